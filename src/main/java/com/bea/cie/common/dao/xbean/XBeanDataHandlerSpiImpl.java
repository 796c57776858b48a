/*
 * Builds xbean-backed data handlers from a schema type found by namespace and id, either as a new
 * empty instance or by parsing a file, stream, string or URL. The parsing overloads share
 * getSchemaType, which uses the given class loader or, when null, the loader of this class. A
 * parsed document type is unwrapped to its inner element by calling a getter whose name is derived
 * from the id. Any exception from parsing or unwrapping is wrapped in DataHandlerException, so
 * callers handle one checked type.
 */
package com.bea.cie.common.dao.xbean;

import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.DataHandlerSpi;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.plateng.common.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * An implementation of the SPI for the xbean data handler
 */
public class XBeanDataHandlerSpiImpl extends DataHandlerSpi {

    public IDataHandler create(String namespace,String id) {
        // Passing a null loader makes the full overload fall back to this class's own loader.
        return create(namespace, id,(ClassLoader)null);
    }
    
    /**
     * Unlike the parsing overloads, this one looks only for a type named id plus "Type", not a
     * document type. A missing type gives an IllegalArgumentException rather than a
     * DataHandlerException. newInstance with null options yields an empty object of that type.
     */
    public IDataHandler create(String namespace,String id,ClassLoader cl) {
        cl = (cl != null) ? cl : XBeanDataHandlerSpiImpl.class.getClassLoader();
        SchemaTypeLoader loader = XmlBeans.typeLoaderForClassLoader(cl);
        QName name = new QName(namespace,id+"Type");
        SchemaType type = loader.findType(name);
        if (type == null) {
            throw new IllegalArgumentException("Unable to locate xbean schema type for id="+id+" namespace="+namespace);
        }
        return new XBeanDataHandler(type.getTypeSystem().newInstance(type,null));
    }
    
    public IDataHandler create(String namespace, String id, File file) throws DataHandlerException {
        return create(namespace,id,file,null);
    }

    public IDataHandler create(String namespace, String id, File file,ClassLoader cl) throws DataHandlerException {
        SchemaType type = getSchemaType(namespace,id,cl);
        XmlObject xo = null;
        try {
            xo = type.getTypeSystem().parse(file, type, XBeanDataHandler.getXmlOptions());
            // A document type's object wraps the root element, so the handler would otherwise hold
            // the wrapper instead of the element whose fields callers read.
            if (type.isDocumentType()) {
                xo = getNonDocumentObject(xo,id);
            }
        } catch (Exception x) {
            throw new DataHandlerException(x);
        }
        return new XBeanDataHandler(xo);
    }

    public IDataHandler create(String namespace, String id, InputStream is) throws DataHandlerException {
        return create(namespace,id,is,null);
    }

    public IDataHandler create(String namespace, String id, InputStream is,ClassLoader cl) throws DataHandlerException {
        SchemaType type = getSchemaType(namespace,id,cl);
        XmlObject xo = null;
        try {
            xo = type.getTypeSystem().parse(is, type, XBeanDataHandler.getXmlOptions());
            if (type.isDocumentType()) {
                xo = getNonDocumentObject(xo,id);
            }
        } catch (Exception x) {
            throw new DataHandlerException(x);
        }
        return new XBeanDataHandler(xo);
    }

    public IDataHandler create(String namespace, String id, String s) throws DataHandlerException {
        return create(namespace,id,s,null);
    }

    public IDataHandler create(String namespace, String id, String s,ClassLoader cl) throws DataHandlerException {
        SchemaType type = getSchemaType(namespace,id,cl);
        if (type == null) {
            throw new DataHandlerException("Unable to locate xbean schema type system for id="+id+" namespace="+namespace);
        }
        XmlObject xo = null;
        try {
            xo = type.getTypeSystem().parse(s, type, XBeanDataHandler.getXmlOptions());
            if (type.isDocumentType()) {
                xo = getNonDocumentObject(xo,id);
            }
        } catch (Exception x) {
            throw new DataHandlerException(x);
        }
        return new XBeanDataHandler(xo);
    }

    public IDataHandler create(String namespace, String id, URL url) throws DataHandlerException {
        return create(namespace,id,url,null);
    }
    
    public IDataHandler create(String namespace, String id, URL url,ClassLoader cl) throws DataHandlerException {
        SchemaType type = getSchemaType(namespace,id,cl);
        XmlObject xo = null;
        try {
            xo = type.getTypeSystem().parse(url, type, XBeanDataHandler.getXmlOptions());
            if (type.isDocumentType()) {
                xo = getNonDocumentObject(xo,id);
            }
        } catch (Exception x) {
            throw new DataHandlerException(x);
        }
        return new XBeanDataHandler(xo);
    }

    /**
     * The document element named by the id wins over a type named id plus "Type"; for id "foo-bar"
     * in namespace N it tries {N}foo-bar, then {N}foo-barType, and returns null if neither exists.
     */
    private SchemaType getSchemaType(String namespace, String id,ClassLoader cl) {
        cl = (cl != null) ? cl : XBeanDataHandlerSpiImpl.class.getClassLoader();
        SchemaTypeLoader loader = XmlBeans.typeLoaderForClassLoader(cl);
        SchemaType type = loader.findDocumentType(new QName(namespace,id));
        if (type == null) {
            type = loader.findType(new QName(namespace,id+"Type"));
        }
        return type;
    }

    /**
     * Sometimes the schema is derived from xsd:complexType, so the binding has to do the same.  This
     * method will traverse into that nested complexType if necessary by using the id as the basic
     * name for the nested type.
     */
    private XmlObject getNonDocumentObject(XmlObject xo, String id) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // For id "foo-bar" this asks for a public method named getFooBar on the runtime class of
        // the parsed document.
        String methodName = getGetterMethod(id);
        Class clazz = xo.getClass();
        // getMethod finds only public methods and throws NoSuchMethodException when no getter
        // matches, which the calling create wraps in DataHandlerException.
        Method m = clazz.getMethod(methodName);
        // The null argument list calls the getter with no arguments; its result is cast, so the
        // getter must return an XmlObject.
        return (XmlObject)m.invoke(xo,null);
    }

    /**
     * Convert the given id to a getter method name.  If the ID is foo-bar, it will convert to
     * fooBar and then return getFooBar.
     * @param id The id
     * @return The getter method
     */
    private String getGetterMethod(String id) {
        int pos = -1;
        // Each pass removes the first remaining hyphen and passes the text after it through
        // StringUtil.capitalize. For example "foo-bar-baz" becomes "fooBar-baz", then "fooBarBaz".
        // The loop ends once no hyphen is left.
        while((pos=id.indexOf("-")) != -1) {
            id = id.substring(0,pos)+StringUtil.capitalize(id.substring(pos+1));
        }
        // The whole result is capitalized again after the prefix is added, so "fooBarBaz" gives
        // "getFooBarBaz".
        return "get"+StringUtil.capitalize(id);
    }
}
