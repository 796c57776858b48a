package com.bea.cie.common.tree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML document into a tree: one BasicTree per element, whose id is the
 * element's tag name and whose data is a XMLTreeData with the element's attributes,
 * its own text trimmed and the comments directly inside it.
 *
 */
public class
XMLTreeDataFactory
{

    /**
     * Read the document of a stream.
     * @return the tree of the document's root element
     */
    public static Tree create(InputStream is)
        throws IOException, ParserConfigurationException, SAXException {
        return (create(new InputSource(is)));
    }

    /**
     * Read the document of a reader.
     * @return the tree of the document's root element
     */
    public static Tree create(Reader reader)
        throws IOException, ParserConfigurationException, SAXException {
        return (create(new InputSource(reader)));
    }

    /**
     * Read the document at a URL.
     * @return the tree of the document's root element
     */
    public static Tree create(URL url)
        throws IOException, ParserConfigurationException, SAXException {
        // The URL goes in as a system id, so the parser opens it itself and can resolve relative
        // references against it.
        return (create(new InputSource(url.toExternalForm())));
    }

    private static Tree create(InputSource source)
        throws IOException, ParserConfigurationException, SAXException {
        // an outside document's external DTD and external entities are not loaded
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // setFeature throws ParserConfigurationException if the parser cannot set a feature, so
        // create fails rather than reading with these left on. With external entities off, a
        // reference to one yields no text.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element root = factory.newDocumentBuilder().parse(source).getDocumentElement();
        return (createTree(root));
    }

    /**
     * Build the tree of an element and of the elements inside it.
     */
    private static Tree createTree(Element element) {

        XMLTreeData data = new XMLTreeData();
        BasicTree tree = new BasicTree(element.getTagName(), data);

        NamedNodeMap attributes = element.getAttributes();
        // Each attribute is copied as its name and decoded value, so "a &amp; b" is stored as "a &
        // b".
        for (int i = 0; i < attributes.getLength(); i++) {
            data.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }

        // Text and CDATA children are joined even when elements separate them, so "a<b/>c" gives
        // "ac". The whitespace that indents child elements is joined too, which is why it is
        // trimmed below.
        StringBuffer text = new StringBuffer();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Node types not listed, such as processing instructions, are dropped.
            switch (n.getNodeType()) {
                case Node.ELEMENT_NODE:
                    tree.addChild(createTree((Element)n));
                    break;
                case Node.TEXT_NODE:
                case Node.CDATA_SECTION_NODE:
                    text.append(n.getNodeValue());
                    break;
                case Node.COMMENT_NODE:
                    // Only comments directly inside this element are kept here. They are not
                    // trimmed, so "<!-- note -->" keeps its spaces.
                    data.getComments().add(n.getNodeValue());
                    break;
            }
        }
        data.setText(text.toString().trim());

        return (tree);
    }
}
