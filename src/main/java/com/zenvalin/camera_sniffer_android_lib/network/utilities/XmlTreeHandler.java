/*
 * Builds a tree of XmlNode objects from an XML string by acting as its own SAX handler. parse
 * hands the string to a JAXP SAX parser, which calls startElement, characters and endElement in
 * document order. startElement pushes a new node onto elementStack, characters gathers text, and
 * endElement pops the node, gives it the text and attaches it to the node now on top. After the
 * root closes the stack is empty and currentElement is left on the root, which parse returns.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTreeHandler extends DefaultHandler {
    /**
     * Holds the open elements from root to innermost; its top is the node being filled.
     */
    private Stack elementStack;
    private XmlNode currentElement = null;
    private String text;

    public XmlTreeHandler() {
        elementStack = new Stack();
    }

    public XmlNode parse(String xml) throws SAXException {
        // The platform's SAX parser through JAXP (android.util.Xml needs the device's native Expat)
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), this);
        } catch (ParserConfigurationException | IOException e) {
            throw new SAXException(e);
        }
        return currentElement;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text run across several calls, so pieces are appended rather than
        // replaced.
        text = (text == null) ? new String(ch, start, length) : text + new String(ch, start, length);
        super.characters(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // No more children on this node
        currentElement.setValue(text);

        // Remove last element
        elementStack.remove(elementStack.size() - 1);


        if (!elementStack.isEmpty()) {

            // Add ourselves to our parent
            XmlNode parent = (XmlNode) elementStack.lastElement();
            parent.add(currentElement);
            currentElement = parent;
        }

        // RIP current text value
        text = null;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Falls back to the local name when no qualified name is reported.
        String theName = qName.equals("") ? localName : qName;
        currentElement = new XmlNode(theName);
        currentElement.readAttributes(attributes);
        elementStack.add(currentElement);
    }
}
