package com.bea.cie.common.dao;

/**
 * This interface is used a mechanism for loading classes in which a data handler
 * object can be passed. The basic concept is this, any class that used this interface
 * "wraps" access to a DataHandler. This way each use case factory class can handle
 * one or more implementations of Wrapper elements. One example is a Data object that
 * accesses a ServiceBroker object. Rather than passing in a ServiceBroker instance,
 * you would use a wrapper instance. The ServiceBroker class, though useful, is not
 * needed by any other class; however the elements with the structure is. The wrapper
 * takes care of that indirection.
 */
public interface IDataHandlerWrapper
{
    public IDataHandler getDataHandler();
}
