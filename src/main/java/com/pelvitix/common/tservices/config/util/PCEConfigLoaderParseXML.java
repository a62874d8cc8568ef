/*
 * Parses a loader XML file into two lists of plain parameter tables: one for provider entries and
 * one for config entries. parseDoc builds a DOM document and hands it to parse, which recurses
 * from the root element. A "pceConfigLoader" element has its child nodes visited. Each "provider"
 * or "config" child becomes a Hashtable of child element name to trimmed text, appended to
 * vtProviders or vtConfigs. Callers read both vectors after parseDoc returns, because for a
 * "pceConfigLoader" root the returned value is null.
 */
package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.PCEWrongConfigurationException;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * creates a object with values read from
 * the given URI. 
 */
public class PCEConfigLoaderParseXML {
	// Constants
	private static final int CONFIG_LOADER = 0;
	/**
	 * Together with CONFIG_LOADER, these are the codes parse assigns to element names; any other
	 * name keeps the code -1 and is skipped.
	 */
	private static final int PROVIDER = 1;
	private static final int CONFIG = 2;

	public static PCEConfigLoaderTrace myConfLoadTrace = PCEConfigLoaderTrace.getInstance();
	/**
	 * Read once when the class loads, so the guarded trace calls below ignore any later change to
	 * trace activation.
	 */
	public static boolean myConfLoadTraceActive = PCEConfigLoaderTrace.getInstance().isTraceActivated();
	public static final String MODULE_NAME = "PCEConfigLoaderParseXML";

	/**
	 * Used only to log parse failures in parseDoc.
	 */
	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCEConfigLoaderParseXML.class);

	// Attribute
	public Vector vtProviders;
	public Vector vtConfigs;

	/**
	 * Constructor
	 */
	public PCEConfigLoaderParseXML() {
		// Filled only as a side effect of parse. Nothing clears them, so a second parseDoc on the
		// same instance appends to the entries from the first.
		vtProviders = new Vector();
		vtConfigs = new Vector();
	}

	public PCEConfigLoader parseDoc(String uri) throws PCEWrongConfigurationException {
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodEntry(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parseDoc() '" + uri + "'");
		}
		// instantiate DOMParser
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// setFeature throws on the first unsupported feature, so the features after it in this
		// block are not set either. When they are all accepted, external entities and external
		// DTDs are not fetched while parsing.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features; keep its defaults
		}
		DocumentBuilder parser = null;
		Document document = null;
		// parse the document
		try {
			parser = dbf.newDocumentBuilder();
			// The string is resolved as a URI by the DOM builder.
			document = parser.parse(uri);
		} catch (Exception e) {
			// Any failure here, including failure to create the builder, is logged with the
			// original message. It is then rethrown as a PCEWrongConfigurationException that
			// carries only the URI.
			context.getLog().log(	350008L, 
									PCEConfigErrorCodes.getInstance(),
									1, 
									4,
									"parseDoc: Error while parsing XML-ConfigFile: '"+uri+"'; " + e.getMessage(), 
									false);
			if (myConfLoadTraceActive) {
				myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parseDoc(): Except. in new DOMParser(): " + uri);
			}
			throw new PCEWrongConfigurationException("Error parsing XML Configfile: '" + uri + "'");
		}
		// get the return document
		PCEConfigLoader returnConf = (PCEConfigLoader) parse(document);
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parseDoc(): parse(document): ");
			myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parseDoc() '" +

			uri + "'");
		}
		return (returnConf);
	}
	// end parseDoc()

	private Object parse(
		org.w3c.dom.Node node) {
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodEntry(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parse()");
		}
		// is there anything to do?
		if (node == null) {
			myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): node == null ");
			return null;
		}
		int type = node.getNodeType();
		org.w3c.dom.NodeList children;
		String sReturn = null;
		switch (type) {
			// handle document node
			case org.w3c.dom.Node.DOCUMENT_NODE : 
				{
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): DOCUMENT_NODE ");
					}
					// The document node itself holds no data, so parsing continues at its root
					// element.
					return parse(((org.w3c.dom.Document) node).getDocumentElement());
				} // end case DOCUMENT_NODE:
			// handle text nodes
			case org.w3c.dom.Node.TEXT_NODE : 
				{
					sReturn = null;
					// Text is returned trimmed, so "  foo\n" gives "foo" and whitespace-only text
					// gives "". Callers then drop the empty value.
					if (node.getNodeValue().length() > 0) {
						sReturn = node.getNodeValue().trim();
					} else {
						sReturn = "";
					}
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parse() TEXT_NODE; '" +

						sReturn + "'");
					}
					return sReturn;
				} // end  case TEXT_NODE
				// handle element
			case org.w3c.dom.Node.ELEMENT_NODE : 
				{
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): ELEMENT_NODE ");
					}
					String node_name = node.getNodeName();
					int    pceType=-1;
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "(parse(): node_name:: " + node_name);
					}
					// Matching is exact and case-sensitive, so "Provider" falls to the unknown
					// branch and its subtree is ignored.
					if (node_name.equals("pceConfigLoader")) {
						pceType = PCEConfigLoaderParseXML.CONFIG_LOADER;
					} else if (node_name.equals("provider")) {
						pceType = PCEConfigLoaderParseXML.PROVIDER;
					} else if (node_name.equals("config")) {
						pceType = PCEConfigLoaderParseXML.CONFIG;
					} else {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): node_name unknown: " + node_name);
					}
					int len = 0;
					org.w3c.dom.Node childNode = null;
					switch (pceType) {

						case PCEConfigLoaderParseXML.CONFIG_LOADER : 
							{
								children = node.getChildNodes();
								if (children != null) {
									len = children.getLength();
									for (int i = 0; i < len; i++) {
										childNode = children.item(i);
										// Only direct children of the root are handled: provider
										// and config elements are recorded, and the strings
										// returned for text nodes are discarded. Elements under an
										// unknown name are never descended into.
										parse(childNode);
									}
								}
								if (myConfLoadTraceActive) {
									myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): CONFIG_LOADER: ");
								}
							} // end case CONFIG_LOADER:
							break;

						case PCEConfigLoaderParseXML.PROVIDER : 
							{
								if (myConfLoadTraceActive) {
									myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parse() PROVIDER");
								}
								// The new provider has already been added to vtProviders inside
								// createProvider, so the return value is not needed to keep it.
								return ( createProvider(node) );
							} // end case PROVIDER:

						case PCEConfigLoaderParseXML.CONFIG : 
							{
								if (myConfLoadTraceActive) {
									myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parse() CONFIG");
								}
								return ( createConfig(node) );
							} // end case CONFIG:

						default: 
							if (myConfLoadTraceActive) {
								myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): pceType unknown: " + pceType);
							}
					} // end switch (pceType)
					break;
				} // end case ELEMENT_NODE:
			default : 
				{
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME,"()", "parse(): invalid node type: " + type);
					}
				}
		} // end switch (type)
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "parse()");
		}
		// Reached for the root element, unknown elements and node types other than document,
		// element and text; all of them yield null.
		return (null);
	}
	// end parse()

	private PCEConfigLoaderProvider createProvider(org.w3c.dom.Node node) {
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodEntry(PCEConfigLoaderParseXML.MODULE_NAME," ()", "createProvider()");
		}
		PCEConfigLoaderProvider clProvider = new PCEConfigLoaderProvider();
		//First find the section
		org.w3c.dom.NodeList children = node.getChildNodes();
		String ch_name = null;
		if (children != null) {
			int len = children.getLength();
			if (myConfLoadTraceActive) {
				myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createProvider(): # children = " + len);
			}
			for (int i = 0; i < len; i++) {
				org.w3c.dom.Node childNode = children.item(i);
				ch_name = childNode.getNodeName();
				if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && !ch_name.equals("")) {
					// Only the first child node is read. An empty element (no child) or one whose
					// first child is a comment or CDATA section falls into parse's null or default
					// path, so no value is recorded. For example, <className> x </className>
					// records "x".
					String tagValue = (String) parse(childNode.getFirstChild());
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createProvider(): Element: '" +

						ch_name + "'='" + tagValue + "' found");
					}
					// Empty values are not stored. When the same child name appears twice, the
					// later value replaces the earlier one in the table.
					if (tagValue != null && !(tagValue.equals(""))) {
						if (myConfLoadTraceActive) {
							myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createProvider(): clProvider.htProvParams=" + clProvider.htProvParams.size());
						}
						clProvider.htProvParams.put(ch_name, tagValue);
					}
				}
			}
		} else {
			if (myConfLoadTraceActive) {
				myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createProvider(): children == null");
			}
		}
		//Now we add the Provider into the vtProviders
		vtProviders.add(clProvider);
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "createProvider()");
		}
		return (clProvider);
	}
	// end createProvider()

	private PCEConfigLoaderConfig createConfig(org.w3c.dom.Node node) {
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodEntry(PCEConfigLoaderParseXML.MODULE_NAME," ()", "createConfig()");
		}
		PCEConfigLoaderConfig clConfig = new PCEConfigLoaderConfig();
		//First find the section
		org.w3c.dom.NodeList children = node.getChildNodes();
		org.w3c.dom.Node childNode = null;
		String ch_name = null;
		if (children != null) {
			int len = children.getLength();
			for (int i = 0; i < len; i++) {
				childNode = children.item(i);
				ch_name = childNode.getNodeName();
				if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && !ch_name.equals("")) {
					// Same rule as for providers: only a text first child gives a value, and it is
					// trimmed.
					String tagValue = (String) parse(childNode.getFirstChild());
					if (myConfLoadTraceActive) {
						myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createConfig(): Element: '" +

						ch_name + "'='" + tagValue + "' found");
					}
					// An empty or missing value is not stored, and a repeated element name keeps
					// its last value.
					if (tagValue != null && !(tagValue.equals(""))) {
						if (myConfLoadTraceActive) {
							myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createConfig(): clProvider.htConfigParams=[" +

							clConfig.htConfigParams.size() + "]: " + ch_name + "=" + tagValue);
						}
						clConfig.htConfigParams.put(ch_name, tagValue);
					}
				}
			}
		} else {
			if (myConfLoadTraceActive) {
				myConfLoadTrace.traceRaw(PCEConfigLoaderParseXML.MODULE_NAME,"()", "createConfig(): children == null");
			}
		}
		//Now we add the Config into the vtConfigs
		vtConfigs.add(clConfig);
		if (myConfLoadTraceActive) {
			myConfLoadTrace.traceMethodExit(PCEConfigLoaderParseXML.MODULE_NAME," ()", "createConfig()");
		}
		return (clConfig);
	}
	// end createConfig()

}
