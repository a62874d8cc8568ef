/*
 * A configuration parameter that reports value changes to its PCEXMLConfigSection, which in turn
 * marks its PCEXMLConfigFile as modified.
 */
package com.pelvitix.common.tservices.config.data;

/**
 * Enhancement of the PCEConfigParam.
 */
public class PCEXMLConfigParam extends PCEConfigParam { 

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEXMLConfigParam.java $, $Revision: 1.1 $, $Date: 2005/01/05 16:45:32CET $";

	protected PCEXMLConfigSection m_section;

	/**
	 * Constructor
	 */
	public PCEXMLConfigParam() {}
	/**
	 * Constructor
	 */
	public PCEXMLConfigParam(String name, String value)
	{
		super(name,value);
	}
	/**
	 * Constructor
	 */
	public PCEXMLConfigParam(String name, String value, PCEXMLConfigSection sec) {
		super(name,value);
		m_section = sec;
	}

	protected void modified() {
		if ( m_section != null )
			m_section.modified();
	}

	public void setValue(String value) {
		// Notifies the section before storing the value, so the file is flagged as modified even
		// when the new value equals the old one.
		modified();
		super.setValue(value);
	}

	public void setSection(PCEXMLConfigSection sec) {
		m_section = sec;
	}

	public void dispose() {
		// Once the section link is dropped, later setValue calls no longer mark any file as
		// modified.
		m_section = null;
	}
}
