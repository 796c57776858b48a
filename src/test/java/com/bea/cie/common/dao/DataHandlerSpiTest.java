/*
 * Checks three things: how DataHandlerSpi picks a provider by name or by system property, how
 * AbstractDaoFactory keeps one provider per class loader, and how wrappers and DataHandlerHelper
 * turn repeated child elements into lists of typed objects. Tests that set a system property or
 * replace the stored default undo it in a finally block. This keeps the tree provider as the
 * default for the other tests in the same JVM.
 */
package com.bea.cie.common.dao;

import static org.junit.Assert.*;

import com.bea.cie.common.dao.tree.TreeDataHandlerSpiImpl;
import com.bea.cie.common.dao.xbean.XBeanDataHandlerSpiImpl;
import com.bea.cie.common.tree.Tree;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Finding providers, building wrappers, and DataHandlerHelper.
 */
public class DataHandlerSpiTest
{
    /**
     * A concrete wrapper with a public constructor taking an IDataHandler; the factory and the
     * helper tests expect to build instances of it from a handler.
     */
    public static class ItemWrapper extends AbstractDataHandlerWrapper
    {
        public ItemWrapper(IDataHandler handler)
        {
            super(handler);
        }
    }

    @Test
    public void findsProviders()
    {
        // With no system property set, the no-argument lookup is expected to give the tree
        // provider.
        assertTrue(DataHandlerSpi.getDataHandlerProvider() instanceof TreeDataHandlerSpiImpl);
        assertTrue(DataHandlerSpi.getDataHandlerProvider(null, DataHandlerEnum.TREE.value()) instanceof TreeDataHandlerSpiImpl);
        assertTrue(DataHandlerSpi.getDataHandlerProvider(null, DataHandlerEnum.XBEAN.value()) instanceof XBeanDataHandlerSpiImpl);
        // An empty name gives null, while a name that matches no class raises
        // DataHandlerConfigurationException.
        assertNull(DataHandlerSpi.getDataHandlerProvider(null, ""));
        try { DataHandlerSpi.getDataHandlerProvider(null, "no.Such"); fail(); }
        catch (DataHandlerSpi.DataHandlerConfigurationException e) {}

        // The property is keyed by the SPI class name and takes precedence over the default, so it
        // must be cleared whatever the assertion does.
        System.setProperty(DataHandlerSpi.class.getName(), DataHandlerEnum.XBEAN.value());
        try
        {
            assertTrue(DataHandlerSpi.getDataHandlerProvider() instanceof XBeanDataHandlerSpiImpl);
        }
        finally
        {
            System.clearProperty(DataHandlerSpi.class.getName());
        }
    }

    @Test
    public void factoryCachesPerClassLoader()
    {
        // The test expects a call with the trailing true to store the provider it returns, so the
        // next two-argument call for the same loader gives back that very object.
        DataHandlerSpi p = AbstractDaoFactory.getProvider(null, null, true);
        assertTrue(p instanceof TreeDataHandlerSpiImpl);
        assertSame(p, AbstractDaoFactory.getProvider(null, null));
        // A child URLClassLoader with no URLs is a different key, so it gets its own provider
        // instance.
        ClassLoader other = new URLClassLoader(new URL[0], getClass().getClassLoader());
        assertNotSame(p, AbstractDaoFactory.getProvider(other, null));
        try
        {
            assertTrue(AbstractDaoFactory.getProvider(null, DataHandlerEnum.XBEAN.value()) instanceof XBeanDataHandlerSpiImpl);
            assertTrue(AbstractDaoFactory.getProvider(null, DataHandlerEnum.XBEAN.value(), true) instanceof XBeanDataHandlerSpiImpl);
            assertTrue(AbstractDaoFactory.getProvider(null, null) instanceof XBeanDataHandlerSpiImpl);
        }
        finally
        {
            // Stores the tree provider again so later tests don't inherit the XBean one.
            AbstractDaoFactory.getProvider(null, null, true);
        }
    }

    @Test
    public void factoryCreatesWrapper()
    {
        // An empty anonymous subclass is enough to get a factory instance.
        AbstractDaoFactory factory = new AbstractDaoFactory() {};
        // With a null source the handler holds a new tree whose id is the given name, as the next
        // line checks; toString is expected to come from the handler.
        ItemWrapper w = (ItemWrapper)factory.createWrapperObject("item", null, ItemWrapper.class);
        assertEquals("item", ((Tree)w.getDataHandler().getObject()).getId());
        assertEquals(w.getDataHandler().toString(), w.toString());
        // The base wrapper class can't be built, and the factory gives null instead of throwing.
        assertNull(factory.createWrapperObject("item", null, AbstractDataHandlerWrapper.class));
    }

    @Test
    public void helperRoundTripsWrappers() throws Exception
    {
        IDataHandler h = new TreeDataHandlerSpiImpl().create(null, "shop", "<shop><item name=\"a\"/><item name=\"b\"/></shop>");
        List wrappers = DataHandlerHelper.getWrapperList(h, "item", ItemWrapper.class);
        assertEquals(2, wrappers.size());
        // Reversing the list and writing it back reorders the elements: the first item is then
        // "b".
        Collections.reverse(wrappers);
        DataHandlerHelper.setWrapperList(h, "item", wrappers);
        assertEquals("b", h.getComplexValue("item")[0].getAttributeValue("name"));
        // A name with no elements gives an empty list, not null; a class that isn't a wrapper is
        // refused.
        assertTrue(DataHandlerHelper.getWrapperList(h, "none", ItemWrapper.class).isEmpty());
        try { DataHandlerHelper.getWrapperList(h, "item", String.class); fail(); }
        catch (IllegalArgumentException e) {}

        // Only true and false words count, in any case: null or another string such as "no" or
        // "yes" gives the default, and a Boolean passes through.
        assertTrue(DataHandlerHelper.getBooleanValue(null, true));
        assertTrue(DataHandlerHelper.getBooleanValue("no", true));
        assertFalse(DataHandlerHelper.getBooleanValue("FALSE", true));
        assertFalse(DataHandlerHelper.getBooleanValue("yes", false));
        assertTrue(DataHandlerHelper.getBooleanValue("TRUE", false));
        assertFalse(DataHandlerHelper.getBooleanValue(Boolean.FALSE, true));
    }
}
