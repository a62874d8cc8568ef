/*
 * Shared constants that the configuration data classes get by implementing this interface: message
 * codes with their format patterns, modifier codes, sort modes, tree-depth markers and messaging
 * names.
 */
package com.pelvitix.common.tservices.config.data;

/**
 * Class IPCEConfigurationConstants defines constants used in the Configuration DataStructure
 * and Updates
 */

public interface IPCEConfigurationConstants {

	/**
	 * Each MSG_ code is an index into MSG_STRINGS, so its value must match the position of its
	 * pattern; addSection uses MSG_SECTION_ALREADY_DEFINED = 1 to pick the second pattern.
	 */
	public static final int MSG_SECTION_NOT_FOUND = 0;
	public static final int MSG_SECTION_ALREADY_DEFINED = 1;

	public static final int MSG_PARAMETER_ALREADY_DEFINED = 2;
	public static final int MSG_CONFIG_TREE_RECURSIVE = 3;

	public static final int MSG_PARAMETER_NOT_FOUND = 4;

	public static final int MSG_SECTION_CHANGE_CONFLICT = 5;
	public static final int MSG_PARAMETER_CHANGE_CONFLICT = 6;
    public static final int MSG_SECTION_WITHOUT_VALID_PROVIDER = 7;
    public static final int MSG_SECTION_MISSING_PARENT = 8;
	public static final int MSG_MASTER_SECTION_PARENT = 9;
	/**
	 * Patterns are filled by MessageFormat through {0} to {2}; for a null section, addSection
	 * passes two unset arguments.
	 */
	public static final String[] MSG_STRINGS = {
		"Section not found! (Owner:{0}, Name:{1})",
		"Section already defined! (Owner:{0}, Name:{1})",
		"Parameter already defined! (Owner:{0}, Name:{1}, Key:{2})",
		"Configuration Tree is recursive! Found in (Owner:{0}, Name:{1})",
		"Parameter not found! (Owner:{0}, Name:{1}, Key:{2})",
		"Section is changed by another application! (Owner:{0}, Name:{1})",
		"Parameter is being changed by another application!  (Owner:{0}, Name:{1}, Key:{2})",
        "Section has no valid provider! (Owner:{0}, Name:{1}, Provider: {2})",
        "Section has no valid parent! (Owner:{0}, Name:{1}, Parent: {2})",
		"Master Section must not have a parent! (Owner:{0}, Name:{1}, Parent: {2})"
	};


	public static final int PERSISTENT 	= -1;
	public static final int INHERITED 	= -2;
	public static final int NON_EXISTING 	= -3;

	/**
	 * Sections and parameters start as NEW; yetExists treats any other modifier as an existing
	 * section.
	 */
	public static final int NO_CHANGE 	= 0;
	public static final int UPDATE 		= 1;
	public static final int NEW 		= 2;
	public static final int DELETE 		= 3;

	/**
	 * PCEConfigSection.compareTo orders by owner for SORT_BY_OWNER and by name for any other
	 * value.
	 */
	public static final int SORT_BY_OWNER = 0;
	public static final int SORT_BY_NAME = 1;

	public static final int MAX_CONFIGURATION_TREE_DEPTH = 1000;

	//integers denoting the different depth values, used while updating treeDepth
	public static final int IS_RECURSIVE = -1;
	/**
	 * Initial treeDepth of every PCEConfigSectionStore.
	 */
	public static final int UNKNOWN_DEPTH = -2;
	public static final int INVESTIGATING = -3;

	//Name of the JMS-Selector to send the data to the 'correct' consumer
	public static final String JMS_SELECTOR_NAME = "ProviderInitiator";

	//Name of the configuration change topic
	public static final String CONFIG_CHANGE_TOPIC = "PCE_CONFIG_CHANGE_TOPIC";

	/**
	 * Default section parent; a null parent given to the constructor becomes this value, and
	 * toString prints it as null.
	 */
	public static final String DOC_NOT_SET = "";
}
