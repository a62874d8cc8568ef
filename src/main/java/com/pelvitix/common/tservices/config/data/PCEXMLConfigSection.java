package com.pelvitix.common.tservices.config.data;

/**
 * PCEXMLConfigSection is an enhancement of the PCEConfigSectionStore. It marks
 * its config file as modified when parameters are added or removed.
 */
public class PCEXMLConfigSection extends PCEConfigSectionStore {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEXMLConfigSection.java $, $Revision: 1.1 $, $Date: 2005/01/05 14:54:07CET $";

	private PCEXMLConfigFile m_configFile;

	protected void modified() {
		// Sections not tied to a file mark nothing.
		if ( m_configFile != null )
			m_configFile.setModified(true);
	}

	public void setConfigFile( PCEXMLConfigFile configFile ) {
		m_configFile = configFile;
	}

	public void dispose() {
		// The file link is cleared first, so no further change reaches the file during or after
		// dispose.
		this.m_configFile = null;
		PCEConfigParam[] params = getParams();
		if ( params != null )
			for ( int i=0; i < params.length; i++ ) {
				if ( params[i] instanceof PCEXMLConfigParam )
					((PCEXMLConfigParam)params[i]).dispose();
			}
	}

	public void addParam( PCEConfigParam parameter ) {
		// The file is marked modified before delegating, even if the parameter name is already
		// present.
		modified();
		super.addParam(parameter);
	}

	public void removeParam( String paramName ) {
		// Marks the file modified even when no parameter of that name exists.
		modified();
		super.removeParam(paramName);
	}

	public PCEXMLConfigSection( String owner, String name, String parent )
	{
		super ( owner, name, parent );
	}

	/**
	* Constructor
	* @param owner owner of section.
	* @param name section name;
	*/
	public PCEXMLConfigSection( String owner , String name )
	{
		super ( owner, name );
	}
}
