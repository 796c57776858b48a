package com.bea.cie.common.dao;

/**
 * This is the base class for all use case wrapper handlers. A class that is using
 * the wrapper concept should extend this class and overload the base accessors
 * {@link IDataHandler#getObject()} and {@link IDataHandler#toString()} in
 * order to provide better access.
 */
public abstract class AbstractDataHandlerWrapper implements IDataHandlerWrapper
{
    /**
     * The actual data handler for this  use case.
     */
    private IDataHandler _dataHandler;

    /**
     * @param dataHandler an IDataHandler passed from a use case factory.
     */
    protected AbstractDataHandlerWrapper(IDataHandler dataHandler)
    {
        assert (dataHandler != null);

        _dataHandler = dataHandler;
    }

    /**
     * Gets the implementation specific Data Handler.
     */
    public IDataHandler getDataHandler()
    {
        return _dataHandler;
    }


    /**
     * Returns the string representation of the wrapped data handler, or an
     * empty string if there is none.
     */
    public String toString()
    {
        return (_dataHandler == null ? "" : _dataHandler.toString());
    }
}
