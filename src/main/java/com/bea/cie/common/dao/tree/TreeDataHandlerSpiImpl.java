/*
 * Builds TreeDataHandler instances, either with an empty root or parsed from XML read from a file,
 * a stream, a string or a URL. Each overload without a ClassLoader passes null for it to the
 * overload that takes one. namespaceUri and the ClassLoader are never read, and id is used only as
 * the id of the empty root. Parsing goes through XMLTreeDataFactory, and its IOException,
 * ParserConfigurationException and SAXException are each wrapped in DataHandlerException, so
 * callers catch one checked type.
 */
package com.bea.cie.common.dao.tree;

import com.bea.cie.common.dao.DataHandlerException;
import com.bea.cie.common.dao.DataHandlerSpi;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.cie.common.tree.BasicTree;
import com.bea.cie.common.tree.XMLTreeData;
import com.bea.cie.common.tree.XMLTreeDataFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * DataHandlerSpi implementation.
 */
public class TreeDataHandlerSpiImpl
	extends DataHandlerSpi
{
	/* (non-Javadoc)
	 * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String)
	 */
	public IDataHandler create(String namespaceUri, String id)
	{
		// The cast picks the ClassLoader overload over the File, InputStream, String and URL ones,
		// which a bare null would make ambiguous; passing null is harmless because that overload
		// ignores the loader.
		return create(namespaceUri, id, (ClassLoader)null);
	}

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.lang.ClassLoader)
	  */
	 public IDataHandler create(String namespaceUri, String id, ClassLoader classloader)
	 {
		 // The root takes id as its node id and starts with a new XMLTreeData, so the handler
		 // begins with whatever attributes, text and children that new object holds.
		 return new TreeDataHandler(new BasicTree(id, new XMLTreeData()));
	 }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.io.File)
	  */
	 public IDataHandler create(String namespaceUri, String id, File file) throws DataHandlerException
	 {
		 return create(namespaceUri, id, file, null);
	 }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.io.File, java.lang.ClassLoader)
	  */
	 public IDataHandler create(String namespaceUri, String id, File file, ClassLoader classloader) throws DataHandlerException {
		 try {
			// A missing or unreadable file fails in the FileInputStream constructor and is wrapped
			// below; parse failures arrive from the stream overload already wrapped.
			return create(namespaceUri, id, new FileInputStream(file), classloader); 
		 } catch (FileNotFoundException e) {
			 throw new DataHandlerException(e);
		 }
	 }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.io.InputStream)
	  */
	 public IDataHandler create(String namespaceUri, String id, InputStream is) throws DataHandlerException {
		 return create(namespaceUri, id, is, null);
	 }

	 public IDataHandler create(String namespaceUri, String id, InputStream is, ClassLoader classloader) throws DataHandlerException
	 {
		try {
			// Neither id nor namespaceUri is passed to the factory, so the parsed content alone
			// decides the tree this handler wraps.
			return new TreeDataHandler(XMLTreeDataFactory.create(is));
		} catch (IOException e) {
			throw new DataHandlerException(e);
		} catch (ParserConfigurationException e) {
			throw new DataHandlerException(e);
		} catch (SAXException e) {
			throw new DataHandlerException(e);
		}

	 }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.lang.String)
	  */
	 public IDataHandler create(String namespaceUri, String id, String content) throws DataHandlerException
	 {
		 return create(namespaceUri, id, content, null);
	 }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.lang.String, java.lang.ClassLoader)
	  */
	 public IDataHandler create(String namespaceUri, String id, String content, ClassLoader classloader) throws DataHandlerException {
		try {
			// Parsing matches the stream overload but reads characters through a StringReader; a
			// null content throws NullPointerException from the StringReader constructor, which is
			// not wrapped.
			return new TreeDataHandler(XMLTreeDataFactory.create(new StringReader(content))); 
		} catch (IOException e) {
			throw new DataHandlerException(e);
		} catch (ParserConfigurationException e) {
			throw new DataHandlerException(e);
		} catch (SAXException e) {
			throw new DataHandlerException(e);
		}
	 }

   	 /* (non-Javadoc)
   	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.net.URL)
   	  */
   public IDataHandler create(String namespaceUri, String id, URL url) throws DataHandlerException
   {
		 return create(namespaceUri, id, url, null);
   }

	 /* (non-Javadoc)
	  * @see com.bea.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.net.URL, java.lang.ClassLoader)
	  */
	 public IDataHandler create(String namespaceUri, String id, URL url, ClassLoader classloader) throws DataHandlerException
	 {
		try {
			// The URL is handed to the factory as is, so opening and reading it happen there, and
			// any IOException they raise is wrapped below.
			return new TreeDataHandler(XMLTreeDataFactory.create(url));
		} catch (IOException e) {
			throw new DataHandlerException(e);
		} catch (ParserConfigurationException e) {
			throw new DataHandlerException(e);
		} catch (SAXException e) {
			throw new DataHandlerException(e);
		}

	 }
	
}
