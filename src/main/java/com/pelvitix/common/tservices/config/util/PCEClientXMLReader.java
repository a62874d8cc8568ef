package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.tservices.config.data.PCEConfigSection;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigFile;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigParam;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigSection;
import com.pelvitix.common.tservices.config.provider.PCEXMLReader;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a configuration XML file into a DOM once, at construction, and answers simple
 * slash-separated path queries on it.
 */
public class PCEClientXMLReader extends PCEXMLReader {
	protected Document m_document;
	private File m_file;

	private static String CONFIG_SECTION_PATH = "pceConfig/configSection";
	private static String CONFIG_FILE_PATH = "pceConfigLoader/*/fileName";

	public PCEClientXMLReader(File file) {
		m_file = file;
		m_document = readDocument(file);
	}

	/**
	 * After this the document is null. findNodesForPath then starts from a null node, which
	 * findNode skips, so both lookups return empty arrays.
	 */
	public void dipose() {
		m_file = null;
		m_document = null;
	}

	public Document getDocument() {
		return m_document;
	}

	/**
	* @commentary Finds all entries in an Xml-file specified by CONFIG_FILE_PATH, 
	* 			  containing 1...n pceConfig-file entries
	* @return array of strings containing the full path to all pceConfig-files
	*/
	public String[] getConfigurationFiles() {
		// The "*" step matches every element below the root at any depth. A fileName element is
		// therefore found at depth two or deeper, but not as a direct child of the root.
		ArrayList nodes = findNodesForPath(m_document, CONFIG_FILE_PATH);
		ArrayList files = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			String file = getContent(node);
			files.add(file);
		}
		nodes.clear();
		return (String[]) files.toArray(new String[0]);
	}

	public PCEConfigSection[] getConfigSection(PCEXMLConfigFile configFile) {
		// Only configSection elements directly under a pceConfig root element match; sections
		// nested deeper are ignored.
		ArrayList nodes = findNodesForPath(m_document, CONFIG_SECTION_PATH);
		ArrayList configSections = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			PCEConfigSection sec = createSection(configFile, (Node) nodes.get(i));
			if (sec != null) {
				configSections.add(sec);
			}
		}
		nodes.clear();
		return (PCEConfigSection[]) configSections.toArray(new PCEConfigSection[0]);
	}

	private PCEConfigSection createSection(PCEXMLConfigFile configFile, Node node) {
		// Missing attributes become "", so a section always gets non-null owner, name and parent
		// values.
		String parent = getAttribute(node, "parent", "");
		String owner = getAttribute(node, "owner", "");
		String name = getAttribute(node, "name", "");
		PCEXMLConfigSection store = new PCEXMLConfigSection(owner, name, parent);
		store.setConfigFile(configFile);
		readConfigParams(node, store);
		return store;
	}

	private void readConfigParams(Node sectionNode, PCEXMLConfigSection store) {
		NodeList nodeList = sectionNode.getChildNodes();
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				String nodeName = node.getNodeName();
				String value = "";
				// Only direct child elements named sectionEntry count, and the name comparison is
				// case-sensitive.
				if (node.getNodeName().equals("sectionEntry") && node.getNodeType() == Node.ELEMENT_NODE) {
					value = getContent(node);
					String paramName = getAttribute(node, "name", null);
					// Entries without a name attribute are dropped. An empty name attribute still
					// gives a parameter named "".
					if (paramName != null) {
						store.addParam(new PCEXMLConfigParam(paramName, value, store));
					}
				}
			}
		}
	}

	/**
	 * Returns the value of an attribute or a default value
	 * if such an attribute doesn't exist in a given node
	 * @param node
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static String getAttribute(Node node, String name, String defaultValue) {
		// The node must be an element, because getAttributes returns null for other node types.
		NamedNodeMap atts = node.getAttributes();
		Node item = atts.getNamedItem(name);
		if (item == null)
			return defaultValue;
		// An attribute that is present with an empty value returns "", not the default.
		return item.getNodeValue();
	}
	
	/**
	 * Follows a '/'-separated path from the document and returns the nodes found
	 * @return 
	 */
	public static ArrayList findNodesForPath(Document doc, String path) {
		// StringTokenizer drops empty tokens, so "/a//b" yields ["a", "b"] and leading or doubled
		// slashes are ignored.
		String[] tokens = splitString(path, "/");
		ArrayList nodeList = new ArrayList();
		// The walk starts at the document node, so the first token must match the root element
		// name.
		nodeList.add(doc);
		// The walk stops as soon as a step matches nothing.
		for (int i = 0; i < tokens.length && nodeList.size() > 0; i++) {
			String token = tokens[i];
			if (token.equals("#")) {
				nodeList = findNode(nodeList, "#", false);
			} else if (token.equalsIgnoreCase("*")) {
				nodeList = findNode(nodeList, "*", true);
			} else if (token.startsWith("[") && token.endsWith("]")) {
				// Throws NumberFormatException if the text between the brackets is not an integer.
				nodeList = findNodeByNumber(nodeList, Integer.parseInt(token.substring(1, token.length() - 1)));
			} else {
				nodeList = findNode(nodeList, token, false);
			}
		}
		return nodeList;
	}

	/**
	 * Finds nodes by searching for a <i>position</i> in a traversed path
	 * @param nodes
	 * @param number
	 * @return
	 */
	protected static ArrayList findNodeByNumber(ArrayList nodes, int number) {
		ArrayList back = new ArrayList();
		if (nodes == null)
			return back;
		int count = nodes.size();
		for (int k = 0; k < count; k++) {
			Node n = (Node) nodes.get(k);
			NodeList nl = n.getChildNodes();
			// The position counts all child nodes, including whitespace text and comments, unlike
			// name steps, which skip them.
			if (nl.getLength() > number) {
				back.add(nl.item(number));
			}
		}
		return back;
	}

	/**
	 * Finds nodes by searching for their <i>names</i> or
	 * uses a <b>jolly name</b> in their place
	 * @param nodes
	 * @param name
	 * @param recursive
	 * @return
	 */
	protected static ArrayList findNode(ArrayList nodes, String name, boolean recursive) {
		ArrayList back = new ArrayList();
		if (nodes == null)
			return back;
		int count = nodes.size();
		for (int k = 0; k < count; k++) {
			Node n = (Node) nodes.get(k);
			if (n != null) {
				NodeList nl = n.getChildNodes();
				ArrayList tmp = null;
				int size = nl.getLength();
				for (int i = 0; i < size; i++) {
					// Text and comment children are never matched, but CDATA sections and
					// processing instructions are, and "*" or "#" then include them.
					if (nl.item(i).getNodeType() == Node.TEXT_NODE || nl.item(i).getNodeType() == Node.COMMENT_NODE) {
						continue;
					}
					tmp = null;
					String nodeName = nl.item(i).getNodeName();
					// "*" and "#" match any remaining child; otherwise the node name must match
					// exactly.
					if (name.equals("*") || name.equals("#") || nodeName.equals(name)) {
						back.add(nl.item(i));
					}
					// The search is depth-first: a match is added before its own descendants, so
					// results follow document order.
					if (recursive) {
						ArrayList l = new ArrayList();
						l.add(nl.item(i));
						tmp = findNode(l, name, recursive);
						if (tmp != null) {
							back.addAll(tmp);
						}
					}
				}
			}
		}
		return back;
	}

	/**
	 * Creates an string array from a path string for
	 * further analysis.
	 * @param str
	 * @param separator
	 * @return
	 */
	public static String[] splitString(String str, String separator) {
		ArrayList list = new ArrayList();
		StringTokenizer tn = new StringTokenizer(str, separator);
		while (tn.hasMoreTokens()) {
			list.add(tn.nextToken());
		}
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * Concatenates a String array will all his elements using a
	 * given separator
	 * @param str
	 * @param separator
	 * @return
	 */
	public static String concatenate(String[] str, String separator) {
		// An empty array gives "", and ["a", "b"] with "/" gives "a/b".
		if (str == null)
			return null;
		StringBuffer back = new StringBuffer();
		for (int i = 0; i < str.length; i++) {
			if (i == 0) {
				back.append(str[i]);
			} else {
				back.append(separator).append(str[i]);
			}
		}
		return back.toString();
	}

}
