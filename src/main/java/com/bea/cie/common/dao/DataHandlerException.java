package com.bea.cie.common.dao;

/**
 * Exception thrown when an error occurs during a Data Access Object operation.
 */
public class DataHandlerException extends Exception
{

    public DataHandlerException()
    {
        super();
    }

    public DataHandlerException(String msg)
    {
        super(msg);
    }

    public DataHandlerException(Throwable cause)
    {
        super(cause);
    }

    public DataHandlerException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

}
