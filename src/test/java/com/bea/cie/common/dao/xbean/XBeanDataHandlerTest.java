/*
 * Exercises the XBean provider, found by name through DataHandlerSpi, over the shop schema. It
 * creates handlers empty and from a file, a stream, a string and a URL, then checks typed simple
 * values and schema defaults. It also covers replacing and reordering item lists, listing names,
 * validation and comments. The last test saves whole documents to a stream, a buffer and a file,
 * expects a backup to stay when saving over a folder fails, and checks that copies are
 * independent.
 */
package com.bea.cie.common.dao.xbean;

import static org.junit.Assert.*;

import com.bea.cie.common.dao.DataHandlerEnum;
import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.DataHandlerSpi;
import com.bea.cie.common.dao.IDataHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XBean provider over the test schema src/test/xsd/shop.xsd.
 */
public class XBeanDataHandlerTest
{
    /**
     * A valid document: the integer size, the kind and two items, but no title, so reading title
     * shows the default.
     */
    private static final String XML = "<shop owner=\"ann\"><!--stock--><size>3</size><kind>food</kind>"
        + "<item name=\"a\"/><item name=\"b\"/></shop>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The provider is looked up by the XBEAN enum value rather than built directly.
     */
    private DataHandlerSpi spi = DataHandlerSpi.getDataHandlerProvider(null, DataHandlerEnum.XBEAN.value());

    /**
     * Each call makes a new temporary file holding the content as UTF-8.
     */
    private File write(String content) throws Exception
    {
        File f = folder.newFile();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void createsEmptyAndFromEachSource() throws Exception
    {
        // An empty document has no owner and an empty item array, not null.
        IDataHandler empty = spi.create(null, "shop");
        assertNull(empty.getAttributeValue("owner"));
        assertEquals(0, empty.getComplexValue("item").length);

        File f = write(XML);
        IDataHandler[] handlers = {
            spi.create(null, "shop", f),
            spi.create(null, "shop", new ByteArrayInputStream(XML.getBytes("UTF-8"))),
            spi.create(null, "shop", XML),
            spi.create(null, "shop", f.toURI().toURL())
        };
        for (int i = 0; i < handlers.length; i++)
        {
            assertEquals("ann", handlers[i].getAttributeValue("owner"));
            assertEquals(2, handlers[i].getComplexValue("item").length);
        }
    }

    @Test(expected = DataHandlerException.class)
    public void stringForAnIdWithoutTypeFails() throws Exception
    {
        // No schema type is named "nothing", so parsing the string for it fails with
        // DataHandlerException.
        spi.create(null, "nothing", XML);
    }

    @Test
    public void readsAndWritesValues() throws Exception
    {
        IDataHandler h = spi.create(null, "shop", XML);
        // The absent title reads as "none", and size comes back as an Integer rather than text.
        assertEquals("none", h.getSimpleValue("title"));
        assertEquals(new Integer(3), h.getSimpleValue("size"));
        assertEquals("food", h.getSimpleValue("kind"));

        h.setAttributeValue("owner", "bob");
        h.setSimpleValue("title", "Corner");
        h.setSimpleValue("size", new Integer(5));
        h.setSimpleValue("kind", "books");
        assertEquals("bob", h.getAttributeValue("owner"));
        assertEquals("Corner", h.getSimpleValue("title"));
        assertEquals(new Integer(5), h.getSimpleValue("size"));
        assertEquals("books", h.getSimpleValue("kind"));
        // A String for the integer element is refused, and the stored 5 is kept.
        try { h.setSimpleValue("size", "6"); fail(); } catch (IllegalArgumentException e) {}
        assertEquals(new Integer(5), h.getSimpleValue("size"));

        // Clearing the title with null makes it read "none" again.
        h.setSimpleValue("title", null);
        assertEquals("none", h.getSimpleValue("title"));

        // The added item is appended last, at index 2, and edits on its handler reach the
        // document.
        IDataHandler added = h.addComplexValue("item");
        added.setAttributeValue("name", "c");
        IDataHandler[] items = h.getComplexValue("item");
        assertEquals(3, items.length);
        assertEquals("c", items[2].getAttributeValue("name"));

        // The array sets both order and count: "c" then "a", and "b" is dropped.
        h.setComplexValue("item", new IDataHandler[] {items[2], items[0]});
        items = h.getComplexValue("item");
        assertEquals(2, items.length);
        assertEquals("c", items[0].getAttributeValue("name"));
        assertEquals("a", items[1].getAttributeValue("name"));

        // A single handler replaces the whole list with one item.
        h.setComplexValue("item", items[1]);
        items = h.getComplexValue("item");
        assertEquals(1, items.length);
        assertEquals("a", items[0].getAttributeValue("name"));

        // owner is expected among the simple names as well as the attribute names; the simple
        // names are sorted because their order isn't fixed by the test.
        assertEquals(Arrays.asList(new String[] {"owner"}), Arrays.asList(h.getAttributeNames()));
        assertEquals(Arrays.asList(new String[] {"item"}), Arrays.asList(h.getComplexNames()));
        String[] simple = h.getSimpleNames();
        Arrays.sort(simple);
        assertEquals(Arrays.asList(new String[] {"kind", "owner", "size", "title"}), Arrays.asList(simple));
    }

    @Test
    public void validatesAndReadsComments() throws Exception
    {
        assertTrue(spi.create(null, "shop", XML).validate());
        assertFalse(spi.create(null, "shop", "<shop><kind>food</kind></shop>").validate());
        assertEquals(Arrays.asList(new String[] {"stock"}), Arrays.asList(spi.create(null, "shop", XML).getComments()));
    }

    @Test
    public void savesWholeDocumentAndCopies() throws Exception
    {
        IDataHandler h = spi.create(null, "shop");
        h.setSimpleValue("size", new Integer(7));
        h.setSimpleValue("kind", "food");

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        h.save(os);
        // Text saved to a stream parses back to the same size, 7.
        assertEquals(7, ((Integer)spi.create(null, "shop", os.toString("UTF-8")).getSimpleValue("size")).intValue());

        // The buffer's earlier "old" is expected to be gone: the saved text starts with the root
        // element.
        StringBuffer sb = new StringBuffer("old");
        h.save(sb);
        assertTrue(sb.toString(), sb.toString().startsWith("<shop>"));

        File f = new File(folder.getRoot(), "new.xml");
        // Saving twice overwrites the file, and the listing shows only new.xml, so a successful
        // save leaves no backup or other file behind.
        h.save(f);
        assertEquals(new Integer(7), spi.create(null, "shop", f).getSimpleValue("size"));
        h.setSimpleValue("size", new Integer(8));
        h.save(f);
        assertEquals(new Integer(8), spi.create(null, "shop", f).getSimpleValue("size"));
        assertEquals(Arrays.asList(new String[] {"new.xml"}), Arrays.asList(folder.getRoot().list()));

        // saving over a folder fails, and so does putting the backup back: the backup stays
        File dir = folder.newFolder("dir.xml");
        // A file inside keeps dir.xml non-empty; the backup is expected under the target's name
        // plus ".bak".
        new File(dir, "inside").createNewFile();
        try { h.save(dir); fail(); } catch (DataHandlerException e) {}
        assertTrue(new File(folder.getRoot(), "dir.xml.bak").exists());

        // The copy is independent: setting 9 on it leaves the original at 8.
        IDataHandler copy = h.copy();
        copy.setSimpleValue("size", new Integer(9));
        assertEquals(new Integer(8), h.getSimpleValue("size"));
        assertEquals(new Integer(9), copy.getSimpleValue("size"));
    }
}
