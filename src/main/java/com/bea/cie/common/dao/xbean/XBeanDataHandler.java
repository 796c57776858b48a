/*
 * Wraps an XMLBeans XmlObject behind IDataHandler, reading and writing its schema properties by
 * name through reflection on the generated accessor methods (get, set, isSet, unset, addNew and
 * their Array forms). Construction builds a map from each property's local name to its
 * SchemaProperty, and the attribute, simple and complex name lists are derived from that map and
 * cached on first request. Reads go through getValueFromObject, which falls back to schema
 * defaults and turns enums into strings; writes go through setValueToObject, which reverses the
 * enum conversion and unsets optional values equal to their default. Complex children come back as
 * new handlers around the child objects. Saving first promotes a non-document object into its
 * document wrapper and writes with shared pretty-print options; the file save keeps a backup that
 * it restores if writing fails.
 */
package com.bea.cie.common.dao.xbean;

import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.plateng.common.util.IOUtil;
import com.bea.plateng.common.util.logging.Log;
import com.bea.plateng.common.util.logging.LogFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaProperty;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBase64Binary;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlByte;
import org.apache.xmlbeans.XmlDate;
import org.apache.xmlbeans.XmlDecimal;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlDuration;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XBeanDataHandler implements IDataHandler {

    protected static Log s_log = LogFactory.getLog(XBeanDataHandler.class);
    
    /**
     * The wrapped bean; every reflective lookup in this class is made on its runtime class.
     */
    private XmlObject _object = null;
    
    /**
     * Keyed by the local part of each property's QName only, so two properties with the same local
     * name in different namespaces collide and the later one wins.
     */
    private HashMap _propertyMap = null;
    
    /**
     * This and the two lists below are filled on first request and never cleared, which holds
     * because the property set comes from the schema type fixed at construction.
     */
    private ArrayList _attributeNames = null;
    
    private ArrayList _simpleNames = null;
    
    private ArrayList _complexNames = null;
    
    /**
     * Leaves every field null; getSchemaProperty loads the map lazily, and that load reads
     * _object's schema type.
     */
    protected XBeanDataHandler() {
    }
    
    public XBeanDataHandler(XmlObject object) {
        _object = object;
        // Loaded eagerly because the name-list methods iterate _propertyMap without a null check.
        loadPropertyMap();
    }
    
    public Object getObject() {
        return _object;
    }
    
    /**
     * Order matters: resolve the document, back up any existing file, then write; on IOException
     * the partial file is removed and the backup renamed back, and the finally block deletes the
     * backup only if it still exists and was not kept.
     */
    public void save(File file) throws DataHandlerException {
        XmlObject obj = getDocumentObject();
        XmlOptions opts = getXmlOptions();
        File backup = null;

        if (file.exists()) {
            try {
                // The backup is taken before writing so the previous contents survive a failed
                // save.
                backup = IOUtil.backupFile(file, false);
            } catch (Exception e) {
                throw new DataHandlerException(e);
            }
        }
        
        try {
            obj.save(file, opts);
        } catch (IOException e) {
            // The partial output is deleted first so the backup can be renamed into its place.
            if (file.exists() && !file.delete()) {
                s_log.error("Unable to delete failed save " + file);
            }
            
            // A successful rename means the backup file no longer exists, so the finally block's
            // exists check skips deleting it.
            if ((backup != null) && (!backup.renameTo(file))) {
                s_log.error("Unable to restore backup of " + file +". At this point data may be corrupt. It is recommended that you exit and manually rename " +
                        backup + " to " + file);
                backup = null;  // kept for the user to rename
            }
            throw new DataHandlerException(e);
        } finally {
            // On a successful save the backup is still present and is deleted here; a backup
            // nulled above is left on disk.
            if (backup != null && backup.exists() && !backup.delete()) {
                s_log.warn("Unable to cleanup backup file " + backup);
            }            
        }
    }
    
    /**
     * Same document resolution and options as the file save, without any backup handling;
     * IOException is wrapped in DataHandlerException.
     */
    public void save(OutputStream os) throws DataHandlerException {
        XmlObject obj = getDocumentObject();
        XmlOptions opts = getXmlOptions();
        
        try {
            obj.save(os, opts);
        } catch (IOException e) {
            throw new DataHandlerException(e);
        }
    }
    
    /**
     * Replaces the buffer's content with the document's toString form rather than writing with
     * getXmlOptions.
     */
    public void save(StringBuffer sb) {
        sb.setLength(0);
        sb.append(getDocumentObject().toString());
    }
    
    /**
     * copy() gives a separate XmlObject, and the new handler builds its own property map from it.
     */
    public IDataHandler copy() {
        return new XBeanDataHandler(_object.copy());
    }
    
    public boolean validate() {
        // set the options for validation
        XmlOptions validateOptions = new XmlOptions();

        // keep track of the errors
        List errorList = new ArrayList();
        validateOptions.setErrorListener(errorList);

        // Errors go into errorList through the listener option and are only logged; callers see
        // just the boolean.
        boolean valid =  _object.validate(validateOptions);
        
        if (!valid) {
            // log each validation error
            for (Iterator it = errorList.iterator(); it.hasNext();) {
                XmlError error = (XmlError) it.next();

                s_log.error("  Location of invalid XML: " + error.getLine() + " "
                        + "  Message: " + error.getMessage() + " XML: " + error.getCursorLocation().xmlText());
            }            
        }
        
        return valid;
    }
    
    /**
     * Collects only comment nodes that are direct children of the object's DOM node; nested
     * comments are not included, and a null object or DOM node yields an empty array.
     */
    public String[] getComments() {
        List comments = new ArrayList();
        
        if (_object != null) {
            Node node = _object.getDomNode();
            if (node != null) {
                NodeList nl = node.getChildNodes();
                for (int x = 0; x < nl.getLength(); x++) {
                    Node n = nl.item(x);
                    if (n.getNodeType() == Node.COMMENT_NODE) {
                        comments.add(n.getNodeValue());
                    }
                }
            }
        }
        
        return (String[])comments.toArray(new String[comments.size()]);
    }
    
    /**
     * A document-type object is returned as is. Otherwise every document type in the same type
     * system is scanned for a declared method with one parameter of the object's Java class, such
     * as a setter taking the root element type; a new document is created through that type's
     * nested Factory class and the method is called with _object. If no match is found or
     * reflection fails, _object itself is returned.
     */
    private XmlObject getDocumentObject() {
        XmlObject obj = null;
        if (!_object.schemaType().isDocumentType()) {
            try {
                Class objClass = _object.schemaType().getJavaClass();
                SchemaType[] docs = _object.schemaType().getTypeSystem().documentTypes();
                for (int x = 0; x < docs.length; x++) {
                    Class c = docs[x].getJavaClass();
                    Method[] m = c.getDeclaredMethods();
                    for (int y = 0; y < m.length; y++) {
                        Class[] params = m[y].getParameterTypes();
                        // The first matching single-parameter method found wins.
                        if (params.length == 1 && params[0].equals(objClass)) {
                            Class factoryClass = null;
                            Class[] classes = docs[x].getJavaClass().getClasses();
                            for (int z = 0; z < classes.length; z++) {
                                // The nested factory class is picked by its name ending in
                                // "Factory".
                                if (classes[z].getName().endsWith("Factory")) {
                                    factoryClass = classes[z];
                                    break;
                                }
                            }
                            
                            Method newInstance = factoryClass.getMethod("newInstance", null);
                            // newInstance is static, hence the null target.
                            obj = (XmlObject)newInstance.invoke(null, null);
                            m[y].invoke(obj, new Object[] {_object});
                            break;
                        }
                    }
                    // Stops scanning the remaining document types once a document has been built.
                    if (obj != null) {
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                s_log.debug(e, e);
            } catch (NoSuchMethodException e) {
                s_log.debug(e, e);
            } catch (InvocationTargetException e) {
                s_log.debug(e, e);
            }
        }
        return ((obj == null) ? _object : obj);
    }
    
    /**
     * Shared by both save methods: pretty-print with a 2-space indent, UTF-8 encoding, and
     * setUseDefaultNamespace so the root namespace is written as the default namespace instead of
     * with a prefix.
     */
    public static XmlOptions getXmlOptions() {
        XmlOptions opts = new XmlOptions();
        opts.setSavePrettyPrint();
        opts.setSavePrettyPrintIndent(2);
        opts.setCharacterEncoding("UTF-8");
        opts.setUseDefaultNamespace();
        
        return opts;
    }

    /**
     * A property counts as simple when XMLBeans maps it to a built-in Java type (a type code above
     * XML_OBJECT) or its schema type has simple content. No isAttribute check is made, so
     * attribute names can also appear here. Order follows HashMap iteration.
     */
    public String[] getSimpleNames() {
        if (_simpleNames == null) {
            _simpleNames = new ArrayList();
            for (Iterator it = _propertyMap.keySet().iterator(); it.hasNext();) {
                String name = (String)it.next();
                SchemaProperty prop = (SchemaProperty)_propertyMap.get(name);
                if (prop != null &&
                        (prop.getJavaTypeCode() > SchemaProperty.XML_OBJECT || 
                        prop.getType().getContentType() == SchemaType.SIMPLE_CONTENT)) {
                    _simpleNames.add(name);
                }
            }
        }
        return (String[])_simpleNames.toArray(new String[_simpleNames.size()]);
    }

    /**
     * Requires XML_OBJECT, an element and non-simple content, so no name here can also be in the
     * simple list.
     */
    public String[] getComplexNames() {
        if (_complexNames == null) {
            _complexNames = new ArrayList();
            for (Iterator it = _propertyMap.keySet().iterator(); it.hasNext();) {
                String name = (String)it.next();
                SchemaProperty prop = (SchemaProperty)_propertyMap.get(name);
                if (prop != null && 
                        prop.getJavaTypeCode() == SchemaProperty.XML_OBJECT && 
                        !prop.isAttribute() && 
                        prop.getType().getContentType() != SchemaType.SIMPLE_CONTENT) {
                    _complexNames.add(name);
                }
            }
        }
        return (String[])_complexNames.toArray(new String[_complexNames.size()]);
    }

    /**
     * Attribute and simple accessors share one reflective path; they differ only in which name
     * list supplies the names.
     */
    public Object getAttributeValue(String name) {
        return getValueFromObject(name);
    }

    public void setAttributeValue(String name, Object value) {
        setValueToObject(name, value);
    }

    public Object getSimpleValue(String name) {
        return getValueFromObject(name);
    }

    public void setSimpleValue(String name, Object value) {
        setValueToObject(name, value);
    }

    /**
     * An Array getter result gives one handler per element, a single object gives one handler, and
     * null gives an empty array.
     */
    public IDataHandler[] getComplexValue(String name) {
        return createDataHandler(getValueFromObject(name));
    }

    /**
     * getObjectArray builds a typed array so it can be passed to the reflectively found setXArray,
     * whose parameter is a typed array, not Object[].
     */
    public void setComplexValue(String name, IDataHandler[] value) {
        setValueToObject(name, getObjectArray(value));
    }

    /**
     * A null handler becomes a null value, which for an optional single element leads to unsetting
     * it.
     */
    public void setComplexValue(String name, IDataHandler value) {
        setValueToObject(name, ((value != null) ? value.getObject() : null));
    }

    /**
     * addNewX creates and attaches a new child; the one-element result of createDataHandler is
     * unwrapped.
     */
    public IDataHandler addComplexValue(String name) {
        return createDataHandler(addNewValueToObject(name))[0];
    }

    public String[] getAttributeNames() {
        if (_attributeNames == null) {
            _attributeNames = new ArrayList();
            for (Iterator it = _propertyMap.keySet().iterator(); it.hasNext();) {
                String name = (String)it.next();
                SchemaProperty prop = (SchemaProperty)_propertyMap.get(name);
                if (prop != null && prop.isAttribute()) {
                    _attributeNames.add(name);
                }
            }
        }
        return (String[])_attributeNames.toArray(new String[_attributeNames.size()]);
    }
    
    /**
     * The array's element type is the runtime class of the first handler's object, so every later
     * object must be assignable to it. Null or empty input gives Object[0], which setValueToObject
     * replaces with an empty array of the declared type, clearing all occurrences.
     */
    protected Object[] getObjectArray(IDataHandler[] value) {
        if (value != null && value.length > 0) {
            Object[] array = (Object[])Array.newInstance(value[0].getObject().getClass(), value.length);
            for (int x = 0; x < value.length; x++) {
                array[x] = value[x].getObject();
            }
            return array;
        }
        return new Object[0];
    }
    
    /**
     * Each element is cast to XmlObject, so objects passed here must be XMLBeans instances.
     */
    public	IDataHandler[] createDataHandler(Object object) {
        IDataHandler[] array = null;
        if (object != null) {
            if (object.getClass().isArray()) {
                Object[] objs = (Object[])object;
                array = new XBeanDataHandler[objs.length];
                for (int x = 0; x < objs.length; x++) {
                    array[x] = new XBeanDataHandler((XmlObject)objs[x]);
                }
            } else {
                array = new XBeanDataHandler[1];
                array[0] = new XBeanDataHandler((XmlObject)object);
            }
        } else {
            array = new IDataHandler[0];
        }
        
        return array;
    }
    
    /**
     * Calls getX, or getXArray for multi-occurrence properties, only if isValueSet reports the
     * value present. Reflection failures are logged at debug level and leave the value null. A
     * null value is then replaced by the schema default, and enum values are returned as their
     * string form.
     */
    public Object getValueFromObject(String name) {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();
        Object value = null;
        try {
            // isValueSet returns true when no isSetX method exists, so the getter still runs for
            // such properties.
            if (isValueSet(javaName)) {
                Method m = null;
                if (prop.extendsJavaArray()) {
                    m = _object.getClass().getMethod("get" + javaName + "Array", null);
                } else {
                    m = _object.getClass().getMethod("get" + javaName, null);
                }
                value = m.invoke(_object);
            }
        } catch (NoSuchMethodException e) {
           s_log.debug(e, e);
        } catch (IllegalAccessException e) {
           s_log.debug(e, e);
        } catch (InvocationTargetException e) {
           s_log.debug(e, e);
        }
        
        // Only a default that every instance shares (CONSISTENTLY) is used; callers cannot tell a
        // stored value from this fallback.
        if (value == null && prop.hasDefault() == SchemaProperty.CONSISTENTLY) {
            value = getDefaultValue(prop);
        }
        
        // XMLBeans enum values print as their schema string, so a property whose enumeration holds
        // "on" and "off" returns "on" rather than the enum object.
        if (value != null && prop.getType().hasStringEnumValues()) {
            if (prop.extendsJavaArray()) {
                Object[] objs = (Object[])value;
                String[] values = new String[objs.length];
                for (int x = 0; x < objs.length; x++) {
                    values[x] = objs[x].toString();
                }
                value = values;
            } else {
                value = value.toString();
            }
        }
        
        return value;
    }
    
    /**
     * Converts enum strings back to enum objects, unsets optional single values that are null or
     * equal the default, and otherwise calls setX or setXArray with the parameter type from
     * getJavaClassType.
     */
    public void setValueToObject(String name, Object value) {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();
        Class type = getJavaClassType(prop);
        
        if (value != null && prop.getType().hasStringEnumValues()) {
            if (prop.extendsJavaArray()) {
                Object[] values = (Object[])value;
                // A typed array of the enum class is built so the array setter lookup and call
                // match.
                Object[] objs = (Object[])Array.newInstance(type, values.length);
                for (int x = 0; x < objs.length; x++) {
                    objs[x] = prop.getType().enumForString(values[x].toString());
                }
                value = objs;
            } else {
                value = prop.getType().enumForString(value.toString());
            }
        }
      
        // Applies only when minOccurs is 0 and maxOccurs is exactly 1; a null maxOccurs
        // (unbounded) skips this. Example: an optional int with default 5 set to Integer 5 equals
        // getDefaultValue's Integer 5, so the element is unset and a later read returns 5 through
        // the default fallback. A Long 5 would not be equal and would go on to the setter.
        if (prop.getMaxOccurs() != null && prop.getMaxOccurs().intValue() == 1 &&
                prop.getMinOccurs().intValue() == 0 && 
                (value == null || value.equals(getDefaultValue(prop)))) {
            try {
                // Unset is only attempted when something is stored; failures are logged and the
                // method returns either way.
                if (isValueSet(javaName)) {
                    _object.getClass().getMethod("unset" + javaName).invoke(_object, null);
                }
            } catch (Exception e) {
                s_log.debug("Error unsetting value to _object=" + _object + " name=" + name, e);
            }
            return;
        }
        
        try {
            // Starts from an empty array of the declared type, so a null value clears every
            // occurrence. A single non-array value is wrapped in a one-element array of its own
            // class, e.g. one child bean becomes an array of length 1. A non-empty array is passed
            // through. The setter is looked up with the declared array class, so the passed array
            // must be assignable to it.
            if (prop.extendsJavaArray()) {
                Object arrayVal = Array.newInstance(type, 0);
                Class arrayClass = arrayVal.getClass();
                if (value != null) {
                    if (!value.getClass().isArray()) {
                        arrayVal = Array.newInstance(value.getClass(), 1);
                        ((Object[])arrayVal)[0] = value;
                    } else if (((Object[])value).length > 0) {
                        arrayVal = value;
                    }
                }
                _object.getClass().getMethod(
                        "set" + javaName + "Array", 
                        new Class[] {arrayClass}).invoke(_object, 
                        new Object[] {arrayVal});
            } else {
                // The setter is matched on the exact declared type; for a primitive parameter such
                // as setX(int), Method.invoke unwraps a boxed Integer.
                _object.getClass().getMethod(
                        "set" + javaName, 
                        new Class[] {type}).invoke(_object, 
                        new Object[] {value});
            }
        } catch (Exception e) {
            // Unlike the read path, which only logs, any failure here is rethrown with the object,
            // value, name and type for context.
            throw new IllegalArgumentException("Error setting value to _object=" + _object
                    + " val=" + value
                    + " name=" + name
                    + " type=" + type
                    + " isArray=" + prop.extendsJavaArray(), e);
        }
    }
    
    private XmlObject addNewValueToObject(String name) {
        SchemaProperty prop = getSchemaProperty(name);
        String javaName = prop.getJavaPropertyName();
        
        try {
            return (XmlObject)_object.getClass().getMethod("addNew" + javaName, null).invoke(_object, null);
        } catch (Exception e) {
            throw new IllegalArgumentException("Error adding new object with name " + name + " to " + _object, e);
        } 
    }
    
    /**
     * Lazy load for the protected-constructor path; an unknown name returns null.
     */
    private SchemaProperty getSchemaProperty(String name) {
        if (_propertyMap == null) {
            loadPropertyMap();
        }
        return (SchemaProperty)_propertyMap.get(name);
    }
    
    private void loadPropertyMap() {
        _propertyMap = new HashMap();
        // Only the properties declared on the object's schema type are mapped.
        SchemaProperty[] props = _object.schemaType().getProperties();
        for (int x = 0; x < props.length; x++) {
            _propertyMap.put(props[x].getName().getLocalPart(), props[x]);
        }
    }
     
    /**
     * Maps XMLBeans' Java type code to the Class used to find setters by reflection. The GDATE and
     * GDURATION cases leave type null. Enums use the generated enum class, and the default branch
     * covers XML_OBJECT properties with the type's generated interface.
     */
    protected Class getJavaClassType(SchemaProperty prop) {
        Class type = null;
        switch (prop.getJavaTypeCode()) {
            case SchemaProperty.JAVA_BOOLEAN: {
                type = boolean.class;
                break;
            }
            case SchemaProperty.JAVA_FLOAT: {
                type = float.class;
                break;
            }
            case SchemaProperty.JAVA_DOUBLE: {
                type = double.class;
                break;
            }
            case SchemaProperty.JAVA_BYTE: {
                type = byte.class;
                break;
            }
            case SchemaProperty.JAVA_SHORT: {
                type = short.class;
                break;
            }
            case SchemaProperty.JAVA_INT: {
                type = int.class;
                break;
            }
            case SchemaProperty.JAVA_LONG: {
                type = long.class;
                break;
            }
            case SchemaProperty.JAVA_BIG_DECIMAL: {
                type = BigDecimal.class;
                break;
            }
            case SchemaProperty.JAVA_BIG_INTEGER: {
                type = BigInteger.class;
                break;
            }
            case SchemaProperty.JAVA_STRING: {
                type = String.class;
                break;
            }
            case SchemaProperty.JAVA_BYTE_ARRAY: {
                type = byte[].class;
                break;
            }
            case SchemaProperty.JAVA_GDATE: {
                break;
            }
            case SchemaProperty.JAVA_GDURATION: {
                break;
            }
            case SchemaProperty.JAVA_DATE: {
                type = Date.class;
                break;
            }
            case SchemaProperty.JAVA_QNAME: {
                type = QName.class;
                break;
            }
            case SchemaProperty.JAVA_LIST: {
                type = List.class;
                break;
            }
            case SchemaProperty.JAVA_CALENDAR: {
                type = Calendar.class;
                break;
            }
            case SchemaProperty.JAVA_ENUM: {
                type = prop.getType().getEnumJavaClass();
                break;
            }
            case SchemaProperty.JAVA_OBJECT: {
                type = Object.class;
                break;
            }
            default: {
                type = prop.getType().getJavaClass();
                break;
            }
        }

        return type;
    } 
    
    /**
     * Turns the schema default into the same boxed Java form the generated getter returns, so
     * setValueToObject's equals test and getValueFromObject's fallback see comparable values. Each
     * case reads through XmlObjectBase when the default is that implementation class, else through
     * the specific Xml interface. The GDATE, LIST, CALENDAR and OBJECT cases return the
     * XmlAnySimpleType itself, and a property without a default gives null.
     */
    protected Object getDefaultValue(SchemaProperty prop) {
        XmlAnySimpleType type = prop.getDefaultValue();
        Object value = null;
        if (type != null) {
            switch (prop.getJavaTypeCode()) {
                case SchemaProperty.JAVA_BOOLEAN: {
                    value = new Boolean((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getBooleanValue() : ((XmlBoolean)type).getBooleanValue());
                    break;
                }
                case SchemaProperty.JAVA_FLOAT: {
                    value = new Float((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getFloatValue() : ((XmlFloat)type).getFloatValue());
                    break;
                }
                case SchemaProperty.JAVA_DOUBLE: {
                    value = new Double((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getDoubleValue() : ((XmlDouble)type).getDoubleValue());
                    break;
                }
                case SchemaProperty.JAVA_BYTE: {
                    value = new Byte((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getByteValue() : ((XmlByte)type).getByteValue());
                    break;
                }
                case SchemaProperty.JAVA_SHORT: {
                    value = new Short((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getShortValue() : ((XmlShort)type).getShortValue());
                    break;
                }
                case SchemaProperty.JAVA_INT: {
                    value = new Integer((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getIntValue() : ((XmlInt)type).getIntValue());
                    break;
                }
                case SchemaProperty.JAVA_LONG: {
                    value = new Long((type instanceof XmlObjectBase) ? ((XmlObjectBase)type).getLongValue() : ((XmlLong)type).getLongValue());
                    break;
                }
                case SchemaProperty.JAVA_BIG_DECIMAL: {
                    
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getBigDecimalValue() : 
                            ((XmlDecimal)type).getBigDecimalValue();
                    break;
                }
                case SchemaProperty.JAVA_BIG_INTEGER: {
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getBigIntegerValue() : 
                            ((XmlInteger)type).getBigIntegerValue();
                    break;
                }
                case SchemaProperty.JAVA_STRING: {
                    value = type.getStringValue();
                    break;
                }
                case SchemaProperty.JAVA_BYTE_ARRAY: {
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getByteArrayValue() : 
                            ((XmlBase64Binary)type).getByteArrayValue();
                    break;
                }
                case SchemaProperty.JAVA_GDATE: {
                    value = type;
                    break;
                }
                case SchemaProperty.JAVA_GDURATION: {
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getGDurationValue() : 
                            ((XmlDuration)type).getGDurationValue();
                    break;
                }
                case SchemaProperty.JAVA_DATE: {
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getDateValue() : 
                            ((XmlDate)type).getDateValue();
                    break;
                }
                case SchemaProperty.JAVA_QNAME: {
                    value = (type instanceof XmlObjectBase) ? 
                            ((XmlObjectBase)type).getQNameValue() : 
                            ((XmlQName)type).getQNameValue();
                    break;
                }
                case SchemaProperty.JAVA_LIST: {
                    value = type;
                    break;
                }
                case SchemaProperty.JAVA_CALENDAR: {
                    value = type;
                    break;
                }
                // Yields the enum object that enumForString also produces on the write path.
                case SchemaProperty.JAVA_ENUM: {
                    value = ((SimpleValue)type).getEnumValue();
                    break;
                }
                case SchemaProperty.JAVA_OBJECT: {
                    value = type;
                    break;
                }
            }
        }
        return value;
    }
    
    /**
     * Any failure, including a missing isSetX method, counts as set, so reads proceed to the
     * getter and unsets are attempted.
     */
    protected boolean isValueSet(String name) {
        try {
            return ((Boolean)_object.getClass().getMethod("isSet" + name, null).invoke(_object, null)).booleanValue();
        } catch (Exception e) {
            return true;
        } 
    }
    
    /**
     * An empty string stands for a handler without an object.
     */
    public String toString() {
        if (_object != null) {
            return _object.toString();
        }
        return "";
    }
}
