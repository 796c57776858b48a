/*
 * Tests that XMLTreeDataFactory turns XML from a reader, a URL or a byte stream into Tree nodes
 * holding XMLTreeData, and that XMLTreeWriter output reads back into an equal tree. It also checks
 * that a DOCTYPE naming absent DTD and entity files still parses, and that TreeHelper.wrapTree
 * renders labels and tooltips in a JTree. Tree equality is checked by the recursive
 * assertSameTree.
 */
package com.bea.cie.common.tree;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLTreeTest
{
    /**
     * Holds escaped entities in both an attribute and text, a comment, and an element nested in an
     * element, so decoding and re-encoding are both exercised.
     */
    static final String XML = "<?xml version=\"1.0\"?>\n<shop owner=\"a &amp; b\">\n  <!-- note -->\n"
        + "  <title>Tom &lt;&amp;&gt; Jerry</title>\n  <item name=\"x\"><part/></item>\n</shop>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Compares id, text, attributes, comments and child count, then recurses child by child, so
     * the first difference fails the test; both trees must hold XMLTreeData or the casts throw.
     */
    private static void assertSameTree(Tree expected, Tree actual)
    {
        XMLTreeData e = (XMLTreeData)expected.getData();
        XMLTreeData a = (XMLTreeData)actual.getData();
        assertEquals(expected.getId(), actual.getId());
        assertEquals(e.getText(), a.getText());
        assertEquals(e.getAttributes(), a.getAttributes());
        assertEquals(e.getComments(), a.getComments());
        assertEquals(expected.getChildCount(), actual.getChildCount());
        for (int i = 0; i < expected.getChildCount(); i++)
            assertSameTree(expected.getChild(i), actual.getChild(i));
    }

    @Test
    public void readsAndWritesXml() throws Exception
    {
        Tree tree = XMLTreeDataFactory.create(new StringReader(XML));
        XMLTreeData data = (XMLTreeData)tree.getData();
        assertEquals("shop", tree.getId());
        assertEquals("a & b", data.getAttribute("owner"));
        // The comment keeps its surrounding spaces and is stored on the enclosing element rather
        // than becoming a child.
        assertEquals(" note ", data.getComments().get(0));
        // The root holds only whitespace between its children, which must not count as text.
        assertFalse(data.hasText());
        assertEquals("Tom <&> Jerry", ((XMLTreeData)tree.getChild(0).getData()).getText());
        // Index 1 is item because the comment took no child slot.
        assertEquals("part", tree.getChild(1).getChild(0).getId());

        File f = folder.newFile();
        Files.write(f.toPath(), XML.getBytes("UTF-8"));
        assertSameTree(tree, XMLTreeDataFactory.create(f.toURI().toURL()));

        // Newline, tab and quotes must survive writing and reading, so the writer has to escape
        // them in the attribute.
        data.setAttribute("line", "one\ntwo\t\"3\"");
        ((XMLTreeData)tree.getChild(1).getData()).setText("mixed");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        XMLTreeWriter.write(tree, os);
        assertEquals(XMLTreeWriter.asString(tree), os.toString("UTF-8"));
        assertSameTree(tree, XMLTreeDataFactory.create(new ByteArrayInputStream(os.toByteArray())));
    }

    @Test
    public void readsWithoutLoadingExternalDtdOrEntities() throws Exception
    {
        Tree tree = XMLTreeDataFactory.create(new StringReader(
            "<!DOCTYPE shop SYSTEM \"missing.dtd\" [<!ENTITY part SYSTEM \"missing.txt\">]><shop>&part;</shop>"));
        assertEquals("shop", tree.getId());
        // The entity reference to the absent file contributes no text.
        assertEquals("", ((XMLTreeData)tree.getData()).getText());
    }

    @Test
    public void showsTreeInJTree() throws Exception
    {
        Tree tree = XMLTreeDataFactory.create(new StringReader(XML));
        JTree jtree = TreeHelper.wrapTree(tree);
        assertEquals(2, jtree.getModel().getChildCount(jtree.getModel().getRoot()));
        Object title = jtree.getModel().getChild(jtree.getModel().getRoot(), 0);
        JLabel label = (JLabel)jtree.getCellRenderer().getTreeCellRendererComponent(jtree, title, false, false, true, 1, false);
        // Label text is the id, a space, then the text.
        assertEquals("title Tom <&> Jerry", label.getText());
        label = (JLabel)jtree.getCellRenderer().getTreeCellRendererComponent(jtree, jtree.getModel().getRoot(), false, true, false, 0, false);
        // The tooltip lists each attribute as name=value followed by a space.
        assertEquals("owner=a & b ", label.getToolTipText());

        // Data that is not XMLTreeData: the label falls back to the id and the tooltip to the
        // data's toString.
        final BasicTree plain = new BasicTree("plain", new TreeData() {
            public Object clone() { return this; }
            public String toString() { return "plain data"; }
        });
        jtree = TreeHelper.wrapTree(plain);
        label = (JLabel)jtree.getCellRenderer().getTreeCellRendererComponent(jtree, jtree.getModel().getRoot(), false, false, true, 0, false);
        assertEquals("plain", label.getText());
        assertEquals("plain data", label.getToolTipText());
    }
}
