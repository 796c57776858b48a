package com.bea.cie.common.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A XMLTreeData object holds the text, the attributes and the comments
 * of one XML element.
 *
 */
public class
XMLTreeData
    implements TreeData
{

    /**
     * The text of the element
     */
    private String _text = "";

    /**
     * The attributes of the element
     */
    private Properties _attributes = new Properties();

    /**
     * The comments directly inside the element
     */
    private List _comments = new ArrayList();

    /**
     * Construct an element data with no text, attributes or comments.
     */
    public XMLTreeData() {}

    public String getText() {
        return (_text);
    }

    public void setText(String text) {
        _text = text;
    }

    /**
     * Determines whether the element has a text that isn't empty.
     */
    public boolean hasText() {
        return (_text.length() > 0);
    }

    /**
     * Return the attributes of the element; changes to them change the element.
     */
    public Properties getAttributes() {
        return (_attributes);
    }

    public String getAttribute(String name) {
        return (_attributes.getProperty(name));
    }

    public void setAttribute(String name, String value) {
        _attributes.setProperty(name, value);
    }

    public void removeAttribute(String name) {
        _attributes.remove(name);
    }

    /**
     * Return the list of comment strings; changes to it change the element.
     */
    public List getComments() {
        return (_comments);
    }

    /**
     * Implementation of the TreeData method; the copy has its own attributes and comments.
     */
    public Object clone() throws CloneNotSupportedException {
        XMLTreeData data = (XMLTreeData)super.clone();
        data._attributes = (Properties)_attributes.clone();
        data._comments = new ArrayList(_comments);
        return (data);
    }
}
