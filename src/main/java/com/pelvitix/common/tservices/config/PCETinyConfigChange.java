package com.pelvitix.common.tservices.config;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEConfigSection;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigFile;
import com.pelvitix.common.tservices.config.util.PCEClientConfigLoader;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.File;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each change call is forwarded to the wrapped IPCEConfig. Any exception is logged under a number
 * of its own and not rethrown, so callers cannot tell from the call whether the change took
 * effect.
 */
public class PCETinyConfigChange implements IPCEConfigChange {
	
	protected IPCEConfig m_config;
	
	/**
	 * Supplies the programm with some versioning info.
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCETinyConfigChange.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:05:32CEST $";

	private static IPCEContext m_context = PCEContextFactory.getContextForClass(PCETinyConfigChange.class);
	private static IPCETraceProducer m_trace = m_context.getTrace();
	private static IPCELogProducer   m_logger = m_context.getLog();	
    /**
     * Context, log and trace flags are taken once per class load; later trace settings do not
     * apply here.
     */
    private static boolean TRACE_ENTRY = m_trace.isTraceMethodEntryActivated();
	private static boolean TRACE_RAW = m_trace.isTraceRawActivated(16);
    private static boolean TRACE_EXIT = m_trace.isTraceMethodExitActivated();

	/**
	 * Constructor 
	 *
	 * @param	config	the configuration to be changed
	 */
	public PCETinyConfigChange(IPCEConfig config) {
		m_config = config;
	}
	
    /**
     * Sets the value for a key in a special section
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section.
     * @param paramName The name of the parameter.
     * @param newValue The new value for the key
     */
    public void setValueForKey(String sectionOwner, String sectionName,
                                       String paramName, String newValue){
		try {
			m_config.setValueForKey(sectionOwner,sectionName,paramName,newValue);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350018L,ex,"");
		}
    }

    /**
     * Sets the value for a key in a special section
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section.
     * @param paramName The name of the parameter.
     * @param newValues The new value for the key
     */
    public void setValueForKey(String sectionOwner, String sectionName,
                                       String paramName, String[] newValues){
		try {
			m_config.setValueForKey(sectionOwner,sectionName,paramName,newValues);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350019L,ex,"");
		}
    }

    /**
     * The method to create a section.
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section to create
     * @param parent The name of the parent section
     */
    public void createSection(String sectionOwner, String sectionName,
                                      String parent){
		try {
			m_config.createSection(sectionOwner,sectionName,parent);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350020L,ex,"");
		}
    }

    /**
     * The method to create a section.
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section to create
     * @param parent The name of the parent section
     * @param providerName The name of the provider (not used)
     */
    public void createSection(String sectionOwner, String sectionName,
                                      String parent, String providerName){
		// providerName is ignored; this makes the same call as the three-argument overload but
		// logs under a different number.
		try {
			m_config.createSection(sectionOwner,sectionName,parent);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350021L,ex,"");
		}
    }

    /**
     * The method to delete a secton.
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section, which should be deleted
     */
    public void deleteSection(String sectionOwner, String sectionName){
		try {
			m_config.deleteSection(sectionOwner,sectionName);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350022L,ex,"");
		}
    }

    /**
     * The set parent method.
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section
     * @param parent The new parent to set
     */
    public void setParent(String sectionOwner, String sectionName, String parent){
		try {
			m_config.setParent(sectionOwner,sectionName,parent);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350023L,ex,"");
		}
   }

	/**
     * The method to delete the key.
     *
     * @param sectionOwner The name of the section owner
     * @param sectionName The name of the section
     * @param paramName The name of the parameter
     */
	public void deleteKey(String sectionOwner, String sectionName,
								  String paramName)
	{
		try {
			m_config.deleteKey(sectionOwner,sectionName,paramName);
		}
		catch (Exception ex) {
			PCETinyConfigChange.logException(350024L,ex,"");
		}
	}

    /**
     * Writes all modified configuration files.
     */	
	public void commit() {
		// Only a PCEClientConfigLoader exposes its files; for any other config, commit writes
		// nothing.
		if( m_config instanceof PCEClientConfigLoader ) {
			PCEClientConfigLoader	loader = (PCEClientConfigLoader)m_config;
			PCEXMLConfigFile		files[] = loader.getAllFiles();
			
			for ( int i = 0 ; files != null && i < files.length ; i++ ) {
				if ( files[i].isModified() ) {
					// Each modified file gets a fresh document, so sections from one file never
					// end up in another.
					Document doc = createDocument();
					PCEXMLConfigFile file = files[i];
					createXMLConfigNode(files[i],doc);
					try {
						TransformerFactory tfactory = TransformerFactory.newInstance();
						Transformer transformer = tfactory.newTransformer();
						// A DOCTYPE is written only when the file has a system id.
						if ( file.getXMLSystemId() != null ) {
							transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,file.getXMLSystemId());
						}
		
						DOMSource source = new DOMSource(doc);
						// The file is overwritten under its own name.
						StreamResult res =  new StreamResult(new File(files[i].getFileName()));
						transformer.transform(source, res);
						// Cleared only once the file is saved, so a failed file is written again
						// by the next commit.
						files[i].setModified(false);
					}
					catch (Exception ex) {
						// The failure is logged and the loop goes on with the remaining files.
						logException(350025L,ex,"Error while saving file: " + files[i].getFileName());
					}	
					doc = null;
				}				
			}
		}
	}

    /**
     * Does nothing; changes are not rolled back.
     */	
	public void rollback() {
	}

	static public void logException (long number, Exception ex, String text) {
		m_logger.logException(number,PCEProcessingErrorCodes.getInstance(),10,3,text,ex);
	}

	private Document createDocument() {
		try {
			DocumentBuilderFactory factory =
			DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			factory.setExpandEntityReferences(true);
			factory.setIgnoringElementContentWhitespace(true);
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			// createXMLConfigNode appends all sections below this root element.
			doc.appendChild(doc.createElement("pceConfig"));
			return doc;
		}
		catch (Exception ex) {
			logException(350026L,ex,"Cannot create XML Document object");
		}
		// Reached only when the builder could not be created.
		return null;
	}

	public void createXMLConfigNode(PCEXMLConfigFile configFile, Document doc) {
		// A document without a root element gets no sections.
		if (doc.hasChildNodes() != true) {
			return;
		}
		
		// The first child is the pceConfig root element.
		Node node = doc.getFirstChild();		
		Iterator it = configFile.iterator();

		while (it.hasNext()) {
			addSection((PCEConfigSection)it.next(),node);
			// Newline and tab text nodes only lay out the written file; they carry no data.
			node.appendChild(doc.createTextNode("\n"));
		}
		node.appendChild(doc.createTextNode("\n"));
	}

	protected void addSection(PCEConfigSection sec, Node node) {
		Document doc = node.getOwnerDocument();
		node.appendChild(doc.createTextNode("\n\t"));

		Element section = doc.createElement("configSection");
		section.setAttribute("name",sec.getName());
		section.setAttribute("owner",sec.getOwner());
		section.setAttribute("parent",sec.getParent());
		
		node.appendChild(section);
		
		PCEConfigParam[] params = sec.getParams();
		
		for( int i = 0 ; params != null && i < params.length ; i++ ) {
			addParameter(params[i],section);
		}
		
		section.appendChild(doc.createTextNode("\n\t"));
	}

	protected void addParameter(PCEConfigParam param, Node node) {
		Document doc = node.getOwnerDocument();
		Element section = doc.createElement("sectionEntry");
		
		section.setAttribute("name",param.getName());
		// The value becomes a text node, so the writer escapes markup characters in it.
		section.appendChild(doc.createTextNode(param.getValue()));

		node.appendChild(doc.createTextNode("\n\t\t"));		
		node.appendChild(section);
	}
	
}
