package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEXMLData;
import com.pelvitix.common.tservices.config.data.PCEXMLDocData;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads configuration xml files into their data stores. The data keep the document, so that new
 * sections and params can create their nodes in it.
 */
public class PCEXMLReader
{
	/**
	 * Returns the content of a node: the value of an attribute, or the text and CDATA of an
	 * element.
	 *
	 * @param node the node, may be null
	 * @return the content, "" for a null node
	 */
	public static String getContent(Node node)
	{
		if (node == null)
		{
			return "";
		}
		if (node.getNodeType() != Node.ELEMENT_NODE)
		{
			return node.getNodeValue() == null ? "" : node.getNodeValue();
		}
		StringBuffer content = new StringBuffer();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				content.append(child.getNodeValue());
			}
		}
		return content.toString();
	}

	/**
	 * Returns the first child element of a node with the given tag name.
	 *
	 * @param parent the node to search in
	 * @param tagName the tag name
	 * @return the child, or null if there is none
	 */
	public static Node getFirstChildByTagName(Node parent, String tagName)
	{
		if (parent != null)
		{
			for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName()))
				{
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Parses an xml file.
	 *
	 * @param file the file
	 * @return the document
	 */
	public Document readDocument(File file)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(file);
		}
		catch (Exception e)
		{
			throw new PCEWrongConfigurationExceptionInt("Error reading " + file + ": " + e, e);
		}
	}

	/**
	 * Reads the configuration sections of a file.
	 *
	 * @param file the configuration file
	 * @return the configuration data
	 */
	public PCEXMLData parseConfigData(File file)
	{
		Document doc = readDocument(file);
		PCEXMLData data = new PCEXMLData(doc.getDocumentElement());
		data.setDoc(doc);
		return data;
	}

	/**
	 * Reads the configuration sections of a file again, e.g. for a rollback.
	 *
	 * @param file the configuration file
	 * @return the configuration data
	 */
	public PCEXMLData reParseConfigData(File file)
	{
		return parseConfigData(file);
	}

	/**
	 * Reads the documentation sections of a configuration document.
	 *
	 * @param doc the document of the configuration data
	 * @return the documentation data
	 */
	public PCEXMLDocData parseDocData(Document doc)
	{
		PCEXMLDocData docData = new PCEXMLDocData(doc.getDocumentElement());
		docData.setDoc(doc);
		return docData;
	}
}
