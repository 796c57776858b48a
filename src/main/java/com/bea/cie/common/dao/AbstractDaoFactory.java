package com.bea.cie.common.dao;

import com.bea.plateng.common.util.logging.LogFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * This class provides base DAO object creation functionality as well as utility
 * to provide the appropriate DAO type based on use case. This class is not
 * meant to be used directly as the base class for the DAO factories, and will
 * provide an incomplete implementation as there are no methods to create the
 * associated wrapper object.
 */
public abstract class AbstractDaoFactory
{
    /**
     * One provider is cached per class loader, keyed by the resolved loader. Entries are only
     * added or replaced here, never removed. All reads and writes happen inside the synchronized
     * three-argument getProvider.
     */
    private static HashMap _providerCache = new HashMap ();


    /**
     * Returns the provider instance using the given class loader, or the
     * loader of this class if none is given.
     */
    protected static DataHandlerSpi getProvider(ClassLoader classLoader)
    {
        return getProvider(classLoader, null);
    }


    /**
     * Returns the provider instance using the given class loader and a
     * specific provider class name. If the provider class name is
     * null or the empty String, this method will attempt to locate the provider
     * impl. using the standard mechanisms and defaults.
     */
    public static DataHandlerSpi getProvider(ClassLoader classLoader, String providerClassName)
    {
        return getProvider(classLoader, providerClassName, false);
    }


    /**
     * Gets the provider to be used in creting the IDataHandler.
     * @param classLoader the class loader to use; if null, the loader of this class is used.
     * @param providerClassName the name of the provider class to be used.
     * @param reload on true force a reload of the provider.
     */
    public static synchronized DataHandlerSpi getProvider(ClassLoader classLoader,
    						                              String providerClassName,
	    				     	                          boolean reload)
    {
        DataHandlerSpi provider = null;
        // A null loader resolves to this class's loader, so null and that loader share one cache
        // entry.
        ClassLoader cl = classLoader == null ? AbstractDaoFactory.class.getClassLoader() : classLoader;

        // On reload the cached entry is ignored. The newly found provider then replaces it in the
        // cache.
        if(!reload)
            provider = (DataHandlerSpi)_providerCache.get(cl);

        // A cached provider of another class than the one named is not the one requested.
        if(provider != null && providerClassName != null && providerClassName.length() > 0
                && !providerClassName.equals(provider.getClass().getName()))
            provider = null;

        // Only a non-null provider is cached, so a failed lookup is tried again on the next call.
        if(provider == null)
        {
            // A null or empty name falls back to the default lookup for the loader.
            if(providerClassName == null || providerClassName.length() <= 0)
                    provider = DataHandlerSpi.getDataHandlerProvider(cl);
            else
                    provider = DataHandlerSpi.getDataHandlerProvider(cl, providerClassName);

                // Cache the provider for the classloader specified
            if(provider != null)
                _providerCache.put(cl, provider);
        }

        return provider;
    }


    /**
     * Create the actual wrapper object using the use case namespace as well as
     * specified wrapper class. On failure to create the wrapper object, this
     * method will return the value null.
     * @param id the use case specific id.
     * @param namespace the use case namespace
     * @param wrapperClass the wrapper class Object.
     */
    protected Object createWrapperObject(String id, String namespace, Class wrapperClass)
    {
    	return createWrapperObject(id, namespace, wrapperClass, null);
    }

    /**
     * Create the actual wrapper object using the use case namespace as well as
     * specified wrapper class. On failure to create the wrapper object, this
     * method will return the value null.
     * @param id the use case specific id.
     * @param namespace the use case namespace
     * @param wrapperClass the wrapper class Object.
     * @param classLoader the classloader to be used to find other use case wrapper elements.
     */
    protected Object createWrapperObject(String id, String namespace, Class wrapperClass, ClassLoader classLoader)
    {
        // This stays null if any step below fails.
        Object wrapper = null;

        // A missing IDataHandler constructor, a null provider, a failing create, or a throwing
        // constructor all end here. The error is logged and null is returned. The provider comes
        // from the default lookup, which may return whatever provider is already cached for the
        // loader.
        try
        {
        	// First we find the constructor for the use case wrapper class.
            Constructor con = wrapperClass.getConstructor(new Class [] {IDataHandler.class});

            // Then we tell the provider to create the appropriate data handler.
            Object [] args = new Object [] { getProvider(classLoader).create(namespace, id, classLoader)};

            wrapper = con.newInstance(args);
        }
        catch(Exception e)
        {
            LogFactory.getLog(AbstractDaoFactory.class).error("Unable to create DAO object.", e);
        }

        return wrapper;
    }
}
