package com.pelvitix.common.tservices.initializer.data;

import com.pelvitix.common.tservices.initializer.util.PCEInitializerTrace;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.config.exceptions.PCEConfigException;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class shall read the initialization description XML document.
 *
 */
public class PCEInitConfigReader {

	/**
	 * Version Control String
	 */
	public static final String PCE_VERSION_CONTROL =
			"@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/data/PCEInitConfigReader.java $, $Revision: 1.7 $, $Date: 2011/06/22 08:25:30CEST $";

	/** Module name used in Trace */
	private final static String MODULE_NAME = "PCEInitConfigReader";

	/**
	 * Constants defining node types in XML document
	 */
	private final static int PCE_INIT = 0;
	private final static int INIT_MODULE = 1;
	private final static int INIT_PARAM = 3;

	/** Default value for parameter values */
	private final static String DEFAULT_VALUE = "";

	/** Reference to trace mechanism */
	private static PCEInitializerTrace myInitTrace = PCEInitializerTrace.getInstance();

	private static PCEConfigHierarchyVo DEFAULT_DC = new PCEConfigHierarchyVo();
	static {
		DEFAULT_DC.setDefaultDatacenter();
	}

	// Reference to the Configuration EJB Bean for db initialisation
	private transient static Object configBean;

	/**
	 * Constructor
	 */
	public PCEInitConfigReader() {
	}

	/**
	 * Parses the XML document.
	 * 
	 * @param uri
	 *            the URI of the source XML document
	 */
	public static PCEInitData parseDoc(String uri)
			throws IOException, SAXException, ParserConfigurationException {

		myInitTrace.traceMethodEntry(MODULE_NAME, "parseDoc(), fileName: " + uri);

		// Creates the Xerces factory directly instead of going through
		// DocumentBuilderFactory.newInstance(), so the feature names set below are applied to this
		// implementation.
		DocumentBuilderFactoryImpl factory = new DocumentBuilderFactoryImpl();
		factory.setIgnoringComments(true);
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Features are set before newDocumentBuilder(), because a builder takes the factory
		// settings at the time it is created.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		DocumentBuilder builder = factory.newDocumentBuilder();
		PCEInitData config = null;
		FileInputStream inputStream = null;

		try {
			// The argument is opened as a local file path. The InputSource gets no system id, so
			// relative references inside the document have no base to resolve against.
			inputStream = new FileInputStream(uri);
			InputSource inputSource = new InputSource(inputStream);
			Document document = builder.parse(inputSource);

			// Starts at the document node, which parse() hands on to the root element. The cast
			// holds only when the root is pceInit. Any other unknown root name yields null.
			config = (PCEInitData) parse(document);
		} finally {
			// Closes the stream even when parsing throws.
			if (inputStream != null) {
				inputStream.close();
			}
		}
		myInitTrace.traceMethodExit(MODULE_NAME, "parseDoc(), fileName: " + uri);
		return config;
	}

	/**
	 * Reads a configuration section of the default datacenter via the configuration bean.
	 *
	 * @return the section; a failure other than a PCEConfigException is rethrown as a RuntimeException
	 */
	private static PCEConfigSectionVo getSection(PCEConfigSectionVo secVo) throws PCEConfigException {
		try {
			// The bean is reached by reflection, so a local or a remote bean can be used alike.
			// The method is matched by name and by exact parameter types on every call.
			Method m = configBean.getClass().getMethod("getSection", new Class[]{PCEConfigSectionVo.class, PCEConfigHierarchyVo.class});
			return (PCEConfigSectionVo)m.invoke(configBean, new Object[]{secVo, DEFAULT_DC});
		}
		catch(InvocationTargetException e) {
			// Unwraps the bean's own PCEConfigException so the caller sees it. Any other failure
			// is printed and rethrown with its cause.
			if(e.getTargetException() instanceof PCEConfigException) {
				throw (PCEConfigException)e.getTargetException();
			}
			else {
				e.printStackTrace();
				throw new RuntimeException(e.getTargetException());
			}
		}
		catch(Throwable e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Read initialisation modules from db
	 * 
	 * @throws PCEConfigException
	 * @throws RemoteException
	 *
	 */
	private static Map readAllModulesFromDb() throws PCEConfigException, RemoteException {
		HashMap allModules = new HashMap();
		PCEConfigSectionVo secVo = new PCEConfigSectionVo();
		secVo.setOwner("Initializer");
		secVo.setSectionName("Modules");

		// The request carries only owner and section name. The subsections read below come from
		// the returned section.
		secVo = getSection(secVo);

		List l = secVo.getSubSections();
		PCEInitModule module = null;
		// Each subsection describes one module and is keyed by its section name.
		for (Iterator iter = l.iterator(); iter.hasNext();) {
			PCEConfigSectionVo moduleSecVo = (PCEConfigSectionVo) iter.next();
			module = new PCEInitModule();

			module.setModuleName(moduleSecVo.getSectionName());

			List lParams = moduleSecVo.getParams();
			for (int j = 0; j < lParams.size(); j++) {
				PCEConfigParamVo param = (PCEConfigParamVo) lParams.get(j);
				// Keys are compared case-sensitively and unknown keys are ignored. Boolean.valueOf
				// gives true only for "true" in any case, so any other text gives false.
				if (param.getKeyName().equals("class")) {
					module.setClassName(param.getValue());
				}
				else if (param.getKeyName().equals("initialize")) {
					module.setInitialize(Boolean.valueOf(param.getValue()));
				}
				else if (param.getKeyName().equals("mandatory")) {
					module.setMandatory(Boolean.valueOf(param.getValue()));
				}
			}

			// get init params
			List subSectL = moduleSecVo.getSubSections();
			// A module without subsections still gets one empty param, the same rule
			// createInitModule keeps for the XML path.
			if (subSectL != null && !subSectL.isEmpty()) {
				for (Iterator iter2 = subSectL.iterator(); iter2.hasNext();) {
					PCEConfigSectionVo paramSectionVo = (PCEConfigSectionVo) iter2.next();
					
					// get params of init param
					PCEInitParam param = new PCEInitParam();
					List subParamL = paramSectionVo.getParams();
					for (int j = 0; j < subParamL.size(); j++) {
						PCEConfigParamVo subSecParam = (PCEConfigParamVo) subParamL.get(j);
						if (subSecParam.getKeyName().equals("value")) {
							param.setParameter(subSecParam.getValue());		
						}
						else if (subSecParam.getKeyName().equals("isRelativeFile")) {
							// setParameter and setRelativeFile both rebuild the param's display
							// text, so the order of the keys does not matter.
							param.setRelativeFile(Boolean.valueOf(subSecParam.getValue()));
						}
					}
					module.addInitParam(param);
				}
			}
			else {
				PCEInitParam param = new PCEInitParam();
				module.addInitParam(param);
			}

			// A later module with the same section name replaces the earlier one.
			allModules.put(module.getModuleName(), module);
		}
		return allModules;
	}

	/**
	 * Parse the database and returns a PCEInitData object
	 *
	 * @return the PCEInitData with the DOM of the configuration
	 *
	 * @exception PCEException if a system exception occurs
	 */
	public static PCEInitData readFromDb() throws PCEException {
		myInitTrace.traceMethodEntry(MODULE_NAME, "readFromDb()");
		PCEInitData initData = new PCEInitData();
		try {
			// look up the local home first, fall back to the remote home
			try {
				// Tries the local home first. Only a NamingException falls back to the remote
				// home. Other failures go to the outer catch.
				Object confighome = new InitialContext().lookup("java:comp/env/PCEConfigurationLocal");
				Method ejbCreate = confighome.getClass().getMethod("create");
				// A null argument array is accepted for a method that takes no parameters.
				configBean = ejbCreate.invoke(confighome, null);
			}
			catch (NamingException e) {
				Object confighome = new InitialContext().lookup("java:comp/env/PCEConfiguration");
				Method ejbCreate = confighome.getClass().getMethod("create");
				configBean = ejbCreate.invoke(confighome, null);
			}

			// Read all available modules
			Map allModules = readAllModulesFromDb();

			// Get the modules to initialize, the init sequence may be
			// spread over multiple parameters
			PCEConfigSectionVo vo = new PCEConfigSectionVo();
			vo.setOwner("Initializer");
			vo.setSectionName("Targets");

			vo = getSection(vo);

			String moduleList = null;

			// find the target names for targets which start with
			// the configured jms provider name
			List l = vo.getParams();
			ArrayList moduleParams = new ArrayList();
			PCEConfigParamVo param;
			for (int i = 0; i < l.size(); ++i) {
				// Select params based on jms provider configured
				param = (PCEConfigParamVo) l.get(i);
				// Keeps keys starting with the JMS provider property, "Cluster" by default. For
				// example, "Cluster1" and "Cluster2" are kept and "Other1" is not.
				if (param.getKeyName().startsWith(System.getProperty("com.pelvitix.jmsprovider", "Cluster"))) {
					moduleParams.add(param.getKeyName());
				}
			}

			// Sorting is lexicographic, and this sets the init order. For example, "Cluster10"
			// comes before "Cluster2".
			Collections.sort(moduleParams);
			Iterator moduleParamIter = moduleParams.iterator();
			String moduleName;
			HashSet modulesAdded = new HashSet();
			while (moduleParamIter.hasNext()) {
				String moduleListParam = (String) moduleParamIter.next();

				// Returns the first parameter with this key.
				moduleList = findParameterValueInSection(vo, moduleListParam);
				myInitTrace.traceRaw(MODULE_NAME, "Append modules to initialize from parameter " + moduleListParam + ": " + moduleList);
				if (moduleList != null) {
					// Add all modules in List
					for (StringTokenizer tokenizer = new StringTokenizer(moduleList, ","); tokenizer.hasMoreTokens();) {
						// Parse List of modules
						moduleName = tokenizer.nextToken().trim();

						// A module named in several lists keeps only its first position.
						if (modulesAdded.contains(moduleName)) {
							myInitTrace.traceRaw(MODULE_NAME, "Removed duplicate Initialize module " + moduleName + " from init sequence.");
							continue; // next module in the list
						}

						if (!allModules.containsKey(moduleName)) {
							// An unknown name aborts the whole read and reaches the caller as a
							// PCEException.
							throw new IllegalArgumentException("Init module " + moduleName + " is not defined!"); 
						}
						// Adds the shared instance from allModules, not a copy.
						initData.addInitModule((PCEInitModule) allModules.get(moduleName));
						modulesAdded.add(moduleName);
					}
				}
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			// Every failure, including the lookup and argument errors above, is reported with
			// error code 2.
			throw new PCEException(PCEProcessingErrorCodes.getInstance(), 2, t);
		}
		myInitTrace.traceMethodExit(MODULE_NAME, "readFromDb()");
		return initData;
	}

	/**
	 * @param vo
	 * @param moduleListParam
	 * @return the value of the parameter named moduleListParam, or null if not found
	 */
	private static String findParameterValueInSection(PCEConfigSectionVo vo, String moduleListParam) {
		PCEConfigParamVo param;
		String moduleList;
		List l = vo.getParams();
		for (Iterator iter = l.iterator(); iter.hasNext();) {
			param = (PCEConfigParamVo) iter.next();
			if (param.getKeyName().equals(moduleListParam)) {
				moduleList = param.getValue();
				return moduleList;
			}
		}
		return null;
	}

	/**
	 * Returns PCEInitData for the root, PCEInitModule for initialize or instantiate elements,
	 * trimmed text for text nodes, and null for anything else. A null node gives null.
	 */
	private static Object parse(Node node) {
		if (node == null) return null;

		int type = node.getNodeType();

		switch (type) {
		case Node.ELEMENT_NODE: {

			String node_name = node.getNodeName();
			int configEntry = -1;

			if (node_name.equals(PCEInitData.TAG_NAME)) {
				configEntry = PCE_INIT;
			}

			else if (node_name.equals(PCEInitModule.TAG_NAME_INIT_MODULE) || node_name.equals(PCEInitModule.TAG_NAME_INST_MODULE)) {
				configEntry = INIT_MODULE;
			}
			else if (node_name.equals(PCEInitParam.TAG_NAME)) {
				configEntry = INIT_PARAM;
			}
			switch (configEntry) {
			case PCE_INIT:
				return PCEInitConfigReader.createInitData(node);
			case INIT_MODULE:
				return PCEInitConfigReader.createInitModule(node);
			case INIT_PARAM:
			// Param elements are read directly by createInitModule, so no object is built here.
			default:
				// no specific object for other elements
				return null;
			}
		}
		case Node.TEXT_NODE: {
			// Only TEXT_NODE is handled here. Whitespace-only text trims to "". A CDATA section
			// falls to default and yields null.
			if (node.getNodeValue().length() > 0) {
				return node.getNodeValue().trim();
			}
			else {
				return DEFAULT_VALUE;
			}
		}
		case Node.DOCUMENT_NODE: {
			return parse(((Document) node).getDocumentElement());
		}
		default:
			break;
		}
		return null;
	}

	/**
	 * Reads data from XML DOM structure and creates a PCEInitData object
	 *
	 * @param node
	 *            the current node in the tree
	 *
	 * @return the constructed PCEInitData
	 */
	private static PCEInitData createInitData(Node node) {
		myInitTrace.traceMethodEntry(MODULE_NAME, "createInitData()");

		PCEInitData initData = new PCEInitData();
		myInitTrace.traceRaw(MODULE_NAME, "createInitData(): Constructed new PCEInitData");

		NodeList children = node.getChildNodes();
		if (children != null) {
			PCEInitModule currentModule = null;
			Node childNode = null;
			int len = children.getLength();
			for (int i = 0; i < len; i++) {
				childNode = children.item(i);
				// Only direct children with a module tag are taken, in document order. The tag
				// name decides the initialize flag. Whitespace text between elements is skipped.
				if (childNode.getNodeName().equals(PCEInitModule.TAG_NAME_INIT_MODULE)) {
					currentModule = (PCEInitModule) parse(childNode);
					currentModule.setInitialize(true);
					initData.addInitModule(currentModule);
				}
				else if (childNode.getNodeName().equals(PCEInitModule.TAG_NAME_INST_MODULE)) {
					currentModule = (PCEInitModule) parse(childNode);
					currentModule.setInitialize(false);
					initData.addInitModule(currentModule);
				}
			}
		}
		myInitTrace.traceMethodExit(MODULE_NAME, "createInitData()");
		return initData;
	}

	/**
	 * Reads data from XML DOM structure and creates a PCEInitModule object
	 *
	 * @param node
	 *            the current node in the tree
	 *
	 * @return the constructed PCEInitModule
	 *
	 */

	private static PCEInitModule createInitModule(Node node) {
		myInitTrace.traceMethodEntry(MODULE_NAME, "createInitModule()");

		PCEInitModule newModule = new PCEInitModule();
		myInitTrace.traceRaw(MODULE_NAME, "createInitModule(): Constructed new PCEInitModule");
		// memorize attributes
		NamedNodeMap attrs = node.getAttributes();
		if (attrs != null) {
			String attrValue = null;
			Node attrNode = attrs.getNamedItem(PCEInitModule.ATTR_NAME_MODULE);
			if (attrNode != null) {
				// The attribute value is read from its first child text node, trimmed.
				attrValue = (String) parse(attrNode.getFirstChild());
				newModule.setModuleName(attrValue);
				myInitTrace.traceRaw(MODULE_NAME, "createInitModule(): Set module name for module: " + attrValue);
			}
			attrNode = attrs.getNamedItem(PCEInitModule.ATTR_NAME_CLASS);
			if (attrNode != null) {
				attrValue = (String) parse(attrNode.getFirstChild());
				newModule.setClassName(attrValue);
				myInitTrace.traceRaw(MODULE_NAME, "createInitModule(): Set classname for module: " + attrValue);
			}
			attrNode = attrs.getNamedItem(PCEInitModule.ATTR_MANDATORY);
			if (attrNode != null) {
				attrValue = (String) parse(attrNode.getFirstChild());
				// A missing or non-"true" value leaves mandatory false.
				newModule.setMandatory(Boolean.valueOf(attrValue).booleanValue());
				myInitTrace.traceRaw(MODULE_NAME, "createInitModule(): Set mandatory for " + attrValue);
			}
		}

		// get init params
		NodeList children = node.getChildNodes();
		if (children != null) {
			int len = children.getLength();
			Node childNode, attrNode;
			PCEInitParam initParam;
			String parameterValue;
			String paramAttrValue;
			NamedNodeMap paramAttrs;
			for (int i = 0; i < len; i++) {
				childNode = children.item(i);
				if (childNode.getNodeName().equals(PCEInitParam.TAG_NAME)) {
					// get param
					initParam = new PCEInitParam();
					// An empty param element has no child, so parse(null) returns null, which
					// becomes "".
					parameterValue = (String) parse(childNode.getFirstChild());
					if (parameterValue == null) {
						parameterValue = DEFAULT_VALUE;
					}
					initParam.setParameter(parameterValue);

					// memorize param attributes
					paramAttrs = childNode.getAttributes();
					if (paramAttrs != null) {
						paramAttrValue = null;
						attrNode = paramAttrs.getNamedItem(PCEInitParam.ATTR_RELATIVE_FILE);
						if (attrNode != null) {
							paramAttrValue = (String) parse(attrNode.getFirstChild());
							// Set after setParameter, so the display text gets the relative-file
							// suffix.
							initParam.setRelativeFile(Boolean.valueOf(paramAttrValue).booleanValue());
						}
						newModule.addInitParam(initParam);
						myInitTrace.traceRaw(MODULE_NAME, "createInitModule(): Set init param for module: " + initParam);
					}
				}
			}
		}

		// Make sure there is at least one Param object
		if (!newModule.getInitParams().hasNext()) {
			PCEInitParam initParam = new PCEInitParam();
			newModule.addInitParam(initParam);
		}
		myInitTrace.traceMethodExit(MODULE_NAME, "createInitModule()");
		return newModule;
	}
}
