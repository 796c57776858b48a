package com.bea.cie.common.dao.tree;

import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.cie.common.tree.BasicTree;
import com.bea.cie.common.tree.Tree;
import com.bea.cie.common.tree.XMLTreeData;
import com.bea.cie.common.tree.XMLTreeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;


/**
 * Implementation of IDataHandler that is backed by a Tree with XMLTreeData nodes.
 */
public class TreeDataHandler
    implements IDataHandler
{
    /**
     * Create a new instance.
     */
    public TreeDataHandler(Tree tree)
    {
    	// The given tree is used directly, so every change made through this handler shows in it.
    	_tree = tree;
    }

    /**
     * Get the value of an attribute.
     * @param name - String
     * @return Object The serializable value or null if the attribute is not present.
     */
    public Object getAttributeValue(String name)
    {
    	// Every node in the tree must carry XMLTreeData; any other data type fails this cast with
    	// a ClassCastException.
    	XMLTreeData data = (XMLTreeData)_tree.getData();
    	Properties attribs = data.getAttributes();
    	// The key is checked first so that an absent attribute returns null.
    	if (attribs.containsKey(name))
    		return data.getAttribute(name);
    	else
    		return null;
    }

    /**
     * Set the attribute of a property.
     * @param name String The name of the attribute to add/update.
     * @param value Object The value.  If null then the attribute is removed rather than set.
     */
    public void setAttributeValue(String name, Object value)
    {
    	// A non-null value is stored as its toString() text, so the original type is not kept. A
    	// null value removes the attribute instead.
    	if (value != null)
    		((XMLTreeData)_tree.getData()).setAttribute(name, value.toString());
    	else
    		((XMLTreeData)_tree.getData()).removeAttribute(name);
    }

    /**
     * Get the value of a simple property.
     * @param name - String name/path of the property.
     * @return Object The value of the property (an array of Serializable objects)
     * OR NULL if they are not present. NOTE: If the underlying implementation
     * contains multiple entries of the same name, then array is expected. getSimpleValue() will
     * return an array of length 1 if only one value is present.
     */
    public Object getSimpleValue(String name)
    {
    	// Each child with this id gives one entry, in child order. When there are no matches the
    	// result is null, never an empty array.
    	List children = _tree.getChildTreesWithId(name);
    	if (children != null && children.size() > 0)
    	{
    		String strArray[] = new String[children.size()];
    		for (int x=0;x<children.size();x++)
    			strArray[x] = ((XMLTreeData)((Tree)children.get(x)).getData()).getText();
    		return strArray;
    	}
    	else
    		return null;
    }

    /**
     * Sets a simple value.
     * @param name String The name of the property.
     * @param value Object An array of serializable objects OR a single serializable object.
     */
    public void setSimpleValue(String name, Object value)
    {
    	// Setting replaces every existing child with this id, and a null value only clears them.
    	// New children are appended after any other siblings.
    	removeChildren(name);
    	if (value != null)
    	{
	    	Object array[] = null;
			
	    	// A single object is wrapped in a one-element array. An array value must be an Object
	    	// array, because a primitive array fails the cast below.
	    	if (!value.getClass().isArray())
				array = new Object[]{value};
	    	else
	    		array = (Object[])value;

			// Each element becomes its own child with the same id. For example, {"a","b"} under
			// "x" gives two "x" children with the texts "a" and "b".
			for (int x=0;x<array.length;x++)
			{
				BasicTree bt = new BasicTree(name, new XMLTreeData());
				((XMLTreeData)bt.getData()).setText(array[x].toString());
				_tree.addChild(bt);
			}
    	}
    }

    
    /**
     * Get a complex (aggregate of data handlers) property.
     * @param name String name The name of the element.
     * @return IDataHandler[] 0..n number of occurrences of this
     * element.
     */
    public IDataHandler[] getComplexValue(String name)
    {
    	// Unlike getSimpleValue, no matches give an empty array. The handlers wrap the live child
    	// trees, so writes through them change this tree.
    	List children = _tree.getChildTreesWithId(name);
    	IDataHandler dataHandlers[] = new IDataHandler[children.size()];
    	for (int x=0;x<children.size();x++)
    		dataHandlers[x] =  new TreeDataHandler((Tree)children.get(x));

        return dataHandlers;
    }

    /**
     * Set the complex value. The purpose here is for bean property support. Once a bean property is 
     * requested, the only way to know it has been "changed" is to have the caller explicitly
     * state that the value has been changed/set.
     */
    public void setComplexValue(String name, IDataHandler[] value)
    {
		// Existing children with this id are dropped first, so a null value only removes them.
		removeChildren(name);
		if (value != null)
		{
			for (int x=0;x<value.length;x++)
			{
				// Each handler's getObject() must return a Tree. That tree is attached as it is,
				// not copied.
				Tree valueTree = (Tree)value[x].getObject();
				
				// The id is forced to match so that later lookups by this name find the child.
				if (!name.equals(valueTree.getId()))
					valueTree.setId(name);

				_tree.addChild(valueTree);
			}
		}
	}

	/**
	 * A null value becomes a one-element array holding null, and that fails in the loop above.
	 */
	public void setComplexValue(String name, IDataHandler value)
	{
    	setComplexValue(name, new IDataHandler[] {value});
	}
	
	private void removeChildren(String name)
	{
		List children = _tree.getChildTreesWithId(name);
		for (int x=0;x<children.size();x++)
			_tree.removeChild((Tree)children.get(x));
	}

	/**
	 * Add a new, empty complex element.
	 * @param name String name Element name.
	 * @return IDataHandler the "added" dataHandler.
	 */
	public IDataHandler addComplexValue(String name)
	{
	   	// The new node is added beside any existing children with this id; nothing is replaced.
	   	// The returned handler writes into this tree.
	   	BasicTree bt = new BasicTree(name, new XMLTreeData());
    	_tree.addChild(bt);
    	return new TreeDataHandler(bt);
	}

    /**
     * Get the Attribute names.
     * @return String[] The attribute names.
     */
    public String[] getAttributeNames()
    {
    	// propertyNames() also includes any default properties, and its order is not defined.
    	Enumeration e = ((XMLTreeData)_tree.getData()).getAttributes().propertyNames();
    	List list = new ArrayList();
    	while (e.hasMoreElements())
    		list.add(e.nextElement());

    	return (String[])list.toArray(new String[list.size()]);
    }

    /**
     * Get the names of simple elements from this object's interface.
     * @return String[] Included simple element names.
     */
    public String[] getSimpleNames()
    {
    	// Repeated ids appear once each, in the order they are first seen.
    	Set childIds = new LinkedHashSet();
		
    	Tree child = null;
		for (int x=0;x<_tree.getChildCount();x++)
		{
		    child = _tree.getChild(x);
		    // A child whose data reports text counts as simple and every other child as complex.
		    // An id can therefore appear in both lists.
		    if (((XMLTreeData)child.getData()).hasText())
    		    childIds.add(child.getId());
		}
    	return (String[])childIds.toArray(new String[childIds.size()]);
    }

    /**
     * Get the names of complex elements from this object's interface.
     * @return String[] Included complex element names.
     */
    public String[] getComplexNames()
    {
    	Set childIds = new LinkedHashSet();
		
    	Tree child = null;
		for (int x=0;x<_tree.getChildCount();x++)
		{
	    	child = _tree.getChild(x);
		    if (!((XMLTreeData)child.getData()).hasText())
    		    childIds.add(child.getId());
		}
    	return (String[])childIds.toArray(new String[childIds.size()]);
    }

    /**
     * To be used to get the underlying representation.
     * @return the underlying tree of this implementation.
     */
    public Object getObject()
    {
    	return _tree;
    }

	public void save(File file) throws DataHandlerException {
		// Checked before the file is opened, so that a refused save leaves it as it was.
		if (!Boolean.getBoolean("TreeDataHandler.save.enabled"))
			throw new DataHandlerException("Saving not permitted using TreeDataHandler" +
					" by default.");
		// The stream is closed even when writing fails. An IOException from close() is wrapped as
		// well.
		try {
			OutputStream os = new FileOutputStream(file);
			try {
				save(os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			throw new DataHandlerException(e);
		}
	}
	
	/**
	 * The property is read on every call. Boolean.getBoolean is true only when the value is
	 * "true", ignoring case.
	 */
	public void save(OutputStream os) throws DataHandlerException {
		/*
		 * Saving is only allowed when the system property
		 * TreeDataHandler.save.enabled is set to true.
		 */
		if (Boolean.getBoolean("TreeDataHandler.save.enabled"))
		{
			try
			{
				XMLTreeWriter.write(_tree, os);
			}
			catch (IOException e)
			{
				throw new DataHandlerException(e);
			}
		}
		else
			throw new DataHandlerException("Saving not permitted using TreeDataHandler" +
					" by default.");
		
		
	}
	

	/**
	 * This overload does not consult TreeDataHandler.save.enabled.
	 */
	public void save(StringBuffer sb) {
		sb.append(XMLTreeWriter.asString(_tree));
	}


	/**
	 * Returns a deep copy of this object. 
	 */
	public IDataHandler copy()
	{
		try {
			// The copy is only as deep as Tree.clone() makes it. The method returns null when
			// cloning is not supported.
			return new TreeDataHandler((Tree)_tree.clone());
		} catch (CloneNotSupportedException e) {
			
		}
		return null;
	}
	
    /**
     * Validate this objects content.
     * @return always true
     */
    public boolean validate()
    {
    	return true;
    }

	
    /**
     * Get the comments associated with this data handler.
     * @return String[] comments.
     */
    public String[] getComments()
    {
    	// A null tree yields an empty array.
    	List comments = new ArrayList();
    	if (_tree != null)
    		comments = ((XMLTreeData)_tree.getData()).getComments();
		return (String[])comments.toArray(new String[comments.size()]);
    }
    
	// members.
	private Tree _tree = null;	


	public String toString()
	{
		// A null tree renders as an empty string.
		return _tree == null ? "" : XMLTreeWriter.asString(_tree);
	}
}
