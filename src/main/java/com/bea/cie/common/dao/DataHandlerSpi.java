package com.bea.cie.common.dao;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Service provider that creates IDataHandler instances.
 */
public abstract class DataHandlerSpi
{

	public static DataHandlerSpi getDataHandlerProvider()
    	throws DataHandlerConfigurationException
    {
		return getDataHandlerProvider(null);
    }

	/**
	 * Returns the default implementation of DataHandlerSpi. If there was no
	 * suitable dao handler implementation found based on the passed in classLoader
	 * or if no dao factory class name set, an exception will be thrown to 
	 * indicate factory configuration problems.
	 * @return DataHandlerSpi implemenation
	 * @throws DataHandlerConfigurationException if unable to locate a sutable implementation 
	 * based on class loader.
	 */
	public static DataHandlerSpi getDataHandlerProvider(ClassLoader classLoader)
		throws DataHandlerConfigurationException
	{
        DataHandlerSpi provider = null;

			/* Check to see if the system property holding the provider is set, 
			 * so we can use that factory provider rather than just index through
			 * the providers and find one that way.
			 *
			 * If the classLoader is not set, we will use the local classLoader.
			 */
		provider = getDataHandlerProvider(classLoader, System.getProperty(DataHandlerSpi.class.getName()));
	
		if (provider == null) 
        {
			Iterator it = ServiceLoader.load(DataHandlerSpi.class, classLoader == null ? DataHandlerSpi.class.getClassLoader() : classLoader).iterator();
			
			if (it.hasNext() == false) 
            {
                throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation.");
			}
			
			provider = (DataHandlerSpi) it.next();
		}
		return provider;
	}
	
	/**
	 * Returns the implementation of DataHandlerSpi based on the passed
	 * value classLoader and the fully qualified class name providerClass.
	 * If providerClass is null or empty, then null is returned.
	 * @param classLoader This can be null.
	 * @param providerClassName the provider class name; null or empty yields null.
	 * @return DataHandlerSpi implementation specified in the class name.
	 * @throws DataHandlerConfigurationException if there was a configuration
	 * problem finding the appropriate class.
	 */
	public static DataHandlerSpi getDataHandlerProvider(ClassLoader classLoader, String providerClassName)
	    throws DataHandlerConfigurationException
	{
        if (providerClassName != null && !"".equals(providerClassName)) 
        {
			try 
            {
                Class providerClass = null;
                if (classLoader == null)
                    providerClass = DataHandlerSpi.class.getClassLoader().loadClass(providerClassName);
                else
                    providerClass = classLoader.loadClass(providerClassName);
				
                return (DataHandlerSpi) providerClass.newInstance();
			}
			catch (ClassNotFoundException e) 
            {
            	throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + providerClassName, e);
			}
			catch (IllegalAccessException e) 
            {
            	throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + providerClassName, e);
			}
			catch (InstantiationException e) 
            {
            	throw new DataHandlerConfigurationException("Unable to locate DataHandlerSpi implementation " + providerClassName, e);
			}
		}
        return null;
	}
	
	/**
	 * Creates an instance of IDataHandler for the given use case namespace
	 * and root name.
	 * @param useCaseNamespace  the name of instance of object to create.
	 * @param rootName the root name of the data handler.
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName);
    
    /**
     * @see #create(String, String)
     */
    public abstract IDataHandler create(String useCaseNamespace, String rootName, ClassLoader classLoader);

	/**
	 * @see #create(String, String)
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName, File file)
		throws DataHandlerException;
    
    /**
     * @see #create(String, String)
     */
    public abstract IDataHandler create(String useCaseNamespace, String rootName, File file, ClassLoader classLoader)
        throws DataHandlerException;

	/**
	 * @see #create(String, String)
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName, InputStream inputStream)
		throws DataHandlerException;

	/**
	 * @see #create(String, String)
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName, InputStream inputStream, ClassLoader classLoader)
		throws DataHandlerException;

	/**
	 * @see #create(String, String)
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName, String xmlDoc)
		throws DataHandlerException;
    
    /**
     * @see #create(String, String)
     */
    public abstract IDataHandler create(String useCaseNamespace, String rootName, String xmlDoc, ClassLoader classLoader)
        throws DataHandlerException;

	/**
	 * @see #create(String, String)
	 */
	public abstract IDataHandler create(String useCaseNamespace, String rootName, URL url)
		throws DataHandlerException;
    
    /**
     * @see #create(String, String)
     */
    public abstract IDataHandler create(String useCaseNamespace, String rootName, URL url, ClassLoader classLoader)
        throws DataHandlerException;

    /**
     * Thrown when an error occurs during data handler instantiation attempts.
     */
    static class DataHandlerConfigurationException extends RuntimeException
    {
        DataHandlerConfigurationException(String msg, Exception x)
        {
            super(msg, x);
        }

        public DataHandlerConfigurationException(String s)
        {
            super(s);
        }
    }
}
