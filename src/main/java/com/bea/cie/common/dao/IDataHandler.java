package com.bea.cie.common.dao;

import java.io.File;
import java.io.OutputStream;

/**
 * The base class interface for all Data Handler elements. The data names can be
 * one of three options: a) complex - represents an array of IDataHandlers, b) simple -
 * represnts a generic String or simple object reference, and c) attributes -
 * An attribute selection could is similar to simple and complex element names,
 * however acts as a selector within a specific IDataHandler to distinguish
 * between one another.
 * <p>
 * Some attributes, such as "default", are implied in nature; therefore it is
 * suggested that they are defined in the layout xsd. For other implied attributes
 * that are not specified in the layout schema or related schema, it is more
 * appropriate to create an attribute name space and place those attributes
 * at the begining of the parsed tree.
 * <p>
 * In order to create a complex, simple, or attribute name the instance of data
 * handler must be part of a framework. In other words, unless you know what you're
 * doing, you're better off taking a look at TreeDataHandler and use that instead.
 * </p>
 */
public interface IDataHandler
{
    /**
     * Gets the value of the attribute name specified by the attribute address <tt>name</tt>.
     * @param name the element name of the attibute.
     */
    Object getAttributeValue(String name);

    /**
     * Sets the attribute value at the attribute name address.
     * @param name the attribute address.
     * @param value the value represented at the attribute name address.
     */
    void setAttributeValue(String name, Object value);

    /**
     * Gets the simple value of the given name as identified by the param name
     * <tt>name</tt>.
     * @param name the name of the simple element.
     */
    Object getSimpleValue(String name);

    /**
     * Sets a simple value into the XML data handler, specified by the element
     * name and the associated value object.
     * @param name the name of the element.
     * @param value the value represented by the name provided.
     */
    void setSimpleValue(String name, Object value);

    /**
     * Gets a list of children elements represented by <tt>name</tt> in an array
     * of IDataHandler objects.
     * @param name the name of the elements to be retrieves.
     * @return an array of IDataHandler objects containing the associated element's value.
     * @see #setComplexValue(String,IDataHandler[])
     */
    IDataHandler[] getComplexValue(String name);

    /**
     * Sets a list of IDataHandler objects into the DataHandler object represented
     * by the name parameter <tt>name</tt>.
     * @param name the name of the complex object.
     * @param handlers the array of IDataHandler objects.
     * @see #getComplexValue(String)
     */
    void setComplexValue(String name, IDataHandler[] handlers);

    /**
     * Sets a complex element into the implementation tree.
     * @param name the name of the element or value.
     * @param dataHandlers the data handler to set.
     * @see #getComplexValue(String)
     */
    void setComplexValue(String name, IDataHandler dataHandlers);
    
    /**
     * Adds a complex data handler and returns the last occurance of the complex type 
     * that was added to the instance.
     * @param name the name of the type specified to add to the instance.
     * @return the instance of IDataHandler that was added.
     */
    IDataHandler addComplexValue(String name);

    /**
     * Returns the array of attributes within this element structure.
     */
    String[] getAttributeNames();

    /**
     * Gets the names of the simple elements contained within the use case context.
     */
    String[] getSimpleNames();

    /**
     * Returns the names of the complex elements in the use case DataHandler
     */
    String[] getComplexNames();

    /**
     * Returns the object representation of the use case. This is most useful if your
     * use case is complex and you don't want to use the default toString method which
     * may or may not reduce the need for getAttribute or getSimpleValue calls.
     * @return an instance of an Object relivant to the use case or null.
     */
    Object getObject();

    /**
     * Helper method to save the data handler object to a file.
     * @throws DataHandlerException thrown when an exception occurs.
     */
    void save(File file) throws DataHandlerException;

    /**
     * Helper method to save the data handler object to an output stream.
     * @throws DataHandlerException thrown when an exception occurs.
     */
    void save(OutputStream os) throws DataHandlerException;

    /**
     * Helper method to write execution log upon request. To instigate an execution log
     * the underlying Data Handler Implemenation should have an execution log name
     * space during creation as well as a complex-value collection of execution log
     * entry within itself.
     */
    void save(StringBuffer log);

    /**
     * Provides a way to copy this element to another instance of IDataHandler.
     * @return the copy.
     */
    IDataHandler copy();

    /**
     * Attempts to validate the data handler. If there were no respective schemas,
     * it will only validate the main schema.
     * @return true if the data handler validates against the schema reference; otherwise,
     * false is returned. False is also returned if there was a problem parsing the input stream
     * or getting the appropriate schema reference.
     */
    boolean validate();
    
    /**
     * Gets the last comments that were processed or parsed from the parser.
     * @return the comments as an array of String values or null.
     */
    String[] getComments();
}
