package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.exception.PCEConfigurationException;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.DocumentType;

/**
 * This class encapsulates an xml config file as save file
 */
public class PCEXMLConfigFile {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEXMLConfigFile.java $, $Revision: 1.2 $, $Date: 2005/05/18 08:29:42CEST $";

	/** the name of the file this instance is reading*/
	protected String m_fileName;
	/** Config sections of this file by name */
	protected HashMap m_configSections = new HashMap();
	private boolean m_modified = false;
	private String m_systemId;

	/**
	 * Stores the system id of the given XML document type.
	 * @param type the XML document type of this file
	 */
	public void setDocumentType(DocumentType type) {
		// A null type leaves any earlier system id in place.
		if ( type != null ){
			m_systemId = type.getSystemId();
		}
	}
	/**
	 * Get the system id of the XML document type of this file.
	 * @return the system id, or null if none was set
	 */
	public String getXMLSystemId() {
		return m_systemId;
	}

	/**
	 * Creates a config file for the given file name.
	 */
	public PCEXMLConfigFile(String fileName) {
		m_fileName = fileName;
	}

	/** set the modified flag, which indicates that changes where made since the data were loaded */
	public void setModified( boolean value ) { m_modified = value; }
	/** returns whether changes where made since the data where loaded */
	public boolean isModified() { return m_modified; }
	/** returns the section with the given name */
	public PCEConfigSection getSection( String name ) {
		return (PCEConfigSection)m_configSections.get(name);
	}
	public void add( PCEConfigSection configSec )
		throws PCEConfigurationException {
		// Duplicates raise the unchecked IllegalArgumentException, not the declared
		// PCEConfigurationException.
		if( m_configSections.containsKey(configSec.getName()) )
			throw new IllegalArgumentException("Section '"
											   +configSec.getName()
											   +"' in file '"+m_fileName
											   +"' more than once defined.");
		// Adding a section does not set the modified flag.
		m_configSections.put( configSec.getName(),configSec );
	}
	/**
		 * Get the name of this file.
		 * @return the file name
		 */
	public String getFileName() {
		return m_fileName;
	}
	
	public void addConfigSection (PCEConfigSection sec) {
		// Unlike add, this replaces an existing section of the same name without error.
		m_configSections.put(sec.getName(),sec);
	}
	
	public PCEConfigSection removeConfigSection(String name) {
		return (PCEConfigSection)m_configSections.remove(name);
	}

	/** Get an iterator over the config sections of this file */
	public Iterator iterator() {
		return m_configSections.values().iterator();
	}

	/** clear internal pointers */
	public void dispose() {
		// The null check lets dispose run twice. After dispose, getSection, add and iterator throw
		// NullPointerException.
		if ( m_configSections != null ) {
			for ( Iterator it = iterator(); it != null && it.hasNext(); ) {
				Object obj = it.next();
				if ( obj instanceof PCEXMLConfigSection )
					((PCEXMLConfigSection)obj).dispose();
			}
		}
		m_configSections = null;
		m_fileName = null;
	}
}
