package com.bea.cie.common.tree;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes a tree of XMLTreeData nodes as an XML document: an element per tree,
 * with its attributes, comments, text and children.  Reading the document with
 * XMLTreeDataFactory gives the same tree again.
 *
 */
public class
XMLTreeWriter
{

    /**
     * Write the tree as a UTF-8 document; the stream is flushed, not closed.
     * @param tree The root of the document
     * @param os The stream to write to
     */
    public static void write(Tree tree, OutputStream os) throws IOException {
        Writer writer = new OutputStreamWriter(os, "UTF-8");
        writer.write(asString(tree));
        writer.flush();
    }

    /**
     * Return the document that write would write.
     * @param tree The root of the document
     */
    public static String asString(Tree tree) {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        append(tree, "", sb);
        return (sb.toString());
    }

    /**
     * Append the element of a tree and of its children, indented.
     */
    private static void append(Tree tree, String indent, StringBuffer sb) {

        XMLTreeData data = (XMLTreeData)tree.getData();
        sb.append(indent).append('<').append(tree.getId());
        Iterator it = data.getAttributes().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry)it.next();
            sb.append(' ').append(e.getKey()).append("=\"");
            escape((String)e.getValue(), true, sb);
            sb.append('"');
        }

        List comments = data.getComments();
        if (tree.isLeaf() && comments.isEmpty()) {
            if (data.hasText()) {
                sb.append('>');
                escape(data.getText(), false, sb);
                sb.append("</").append(tree.getId()).append(">\n");
            }
            else {
                sb.append("/>\n");
            }
            return;
        }

        sb.append(">\n");
        String childIndent = indent + "  ";
        for (int i = 0; i < comments.size(); i++) {
            sb.append(childIndent).append("<!--").append(comments.get(i)).append("-->\n");
        }
        if (data.hasText()) {
            sb.append(childIndent);
            escape(data.getText(), false, sb);
            sb.append('\n');
        }
        for (int i = 0; i < tree.getChildCount(); i++) {
            append(tree.getChild(i), childIndent, sb);
        }
        sb.append(indent).append("</").append(tree.getId()).append(">\n");
    }

    /**
     * Append a text or an attribute value with the characters that XML reserves escaped;
     * in an attribute, line breaks and tabs too, as the parser would turn them into spaces.
     */
    private static void escape(String s, boolean attribute, StringBuffer sb) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n':
                case '\r':
                case '\t':
                    sb.append(attribute ? "&#" + (int)c + ";" : String.valueOf(c));
                    break;
                default: sb.append(c);
            }
        }
    }
}
