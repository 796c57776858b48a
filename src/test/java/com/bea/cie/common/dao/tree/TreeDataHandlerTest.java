/*
 * Exercises the tree-backed IDataHandler from TreeDataHandlerSpiImpl. It covers creation with no
 * source and from a file, a stream, a string and a URL, then reading and replacing attributes,
 * simple and complex children and comments. It also checks deep copies and saving. Saving to a
 * stream or a file is expected to fail and write nothing until the system property
 * TreeDataHandler.save.enabled is "true"; saving to a StringBuffer works without it.
 */
package com.bea.cie.common.dao.tree;

import static org.junit.Assert.*;

import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.cie.common.tree.Tree;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeDataHandlerTest
{
    /**
     * The fixture holds one of each thing the handler lists: an attribute, a comment, a text-only
     * child and two item children, the second with a nested part.
     */
    private static final String XML = "<shop owner=\"ann\"><!--stock--><title>Corner</title>"
        + "<item name=\"a\"/><item name=\"b\"><part>p</part></item></shop>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TreeDataHandlerSpiImpl spi = new TreeDataHandlerSpiImpl();

    /**
     * Splits on single spaces, so "A B" gives the two-element array the value assertions compare
     * against.
     */
    private static String[] strings(String s)
    {
        return s.split(" ");
    }

    @Test
    public void createsFromEachSource() throws Exception
    {
        // Without a source the handler wraps an empty tree with the given id and no attributes.
        IDataHandler empty = spi.create(null, "shop");
        assertEquals("shop", ((Tree)empty.getObject()).getId());
        assertEquals(0, empty.getAttributeNames().length);

        File f = folder.newFile();
        Files.write(f.toPath(), XML.getBytes("UTF-8"));
        IDataHandler[] handlers = {
            spi.create(null, "shop", f),
            spi.create(null, "shop", new ByteArrayInputStream(XML.getBytes("UTF-8"))),
            spi.create(null, "shop", XML),
            spi.create(null, "shop", f.toURI().toURL())
        };
        for (int i = 0; i < handlers.length; i++)
            assertEquals("ann", handlers[i].getAttributeValue("owner"));

        // An unclosed root and a missing file both surface as DataHandlerException.
        try { spi.create(null, "shop", "<shop>"); fail(); } catch (DataHandlerException e) {}
        try { spi.create(null, "shop", new File(folder.getRoot(), "none.xml")); fail(); } catch (DataHandlerException e) {}
    }

    @Test
    public void readsAndWritesValues() throws Exception
    {
        IDataHandler h = spi.create(null, "shop", XML);
        assertArrayEquals(strings("owner"), h.getAttributeNames());
        assertArrayEquals(strings("title"), h.getSimpleNames());
        assertArrayEquals(strings("item"), h.getComplexNames());
        assertArrayEquals(strings("stock"), h.getComments());
        // Simple values come back as arrays of strings, one entry per element of that name; an
        // unknown name gives null.
        assertArrayEquals(strings("Corner"), (Object[])h.getSimpleValue("title"));
        assertNull(h.getSimpleValue("none"));
        assertNull(h.getAttributeValue("none"));

        // Setting null removes the attribute, so reading it gives null.
        h.setAttributeValue("owner", null);
        assertNull(h.getAttributeValue("owner"));
        h.setSimpleValue("title", strings("A B"));
        assertArrayEquals(strings("A B"), (Object[])h.getSimpleValue("title"));
        // A non-array value is stored by its string form, so Integer 1 reads back as the array
        // with the single entry "1".
        h.setSimpleValue("title", new Integer(1));
        assertArrayEquals(strings("1"), (Object[])h.getSimpleValue("title"));

        IDataHandler[] items = h.getComplexValue("item");
        assertEquals("p", ((Object[])items[1].getSimpleValue("part"))[0]);
        h.addComplexValue("item").setAttributeValue("name", "c");
        assertEquals(3, h.getComplexValue("item").length);
        // An array replaces every item element in the given order, dropping the one added above:
        // count 3 becomes 2, with "b" first.
        h.setComplexValue("item", new IDataHandler[] {items[1], items[0]});
        items = h.getComplexValue("item");
        assertEquals("b", items[0].getAttributeValue("name"));
        assertEquals(2, items.length);
        // A single handler under a new name moves that element: item drops from 2 to 1 and thing
        // holds "a".
        h.setComplexValue("thing", items[1]);
        assertEquals(1, h.getComplexValue("item").length);
        assertEquals("a", h.getComplexValue("thing")[0].getAttributeValue("name"));
    }

    @Test
    public void copiesAndSaves() throws Exception
    {
        IDataHandler h = spi.create(null, "shop", XML);
        // The copy is deep: changing its attribute and a nested child leaves the original's "ann"
        // and "a".
        IDataHandler copy = h.copy();
        copy.setAttributeValue("owner", "bob");
        copy.getComplexValue("item")[0].setAttributeValue("name", "z");
        assertEquals("ann", h.getAttributeValue("owner"));
        assertEquals("a", h.getComplexValue("item")[0].getAttributeValue("name"));

        StringBuffer sb = new StringBuffer();
        // The buffer gets the same text as toString, and that text parses back to an equal owner.
        h.save(sb);
        assertEquals(h.toString(), sb.toString());
        assertEquals("ann", spi.create(null, "shop", sb.toString()).getAttributeValue("owner"));

        File f = new File(folder.getRoot(), "shop.xml");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Both saves are refused before writing anything: the stream stays empty and the file is
        // never created.
        try { h.save(os); fail(); } catch (DataHandlerException e) {}
        try { h.save(f); fail(); } catch (DataHandlerException e) {}
        assertEquals(0, os.size());
        assertFalse(f.exists());

        // Cleared in finally so other tests still see saving disabled.
        System.setProperty("TreeDataHandler.save.enabled", "true");
        try
        {
            h.save(os);
            h.save(f);
        }
        finally
        {
            System.clearProperty("TreeDataHandler.save.enabled");
        }
        // Stream and file saves are expected to hold exactly the string form, encoded as UTF-8.
        assertEquals(sb.toString(), os.toString("UTF-8"));
        assertEquals(sb.toString(), new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    }
}
