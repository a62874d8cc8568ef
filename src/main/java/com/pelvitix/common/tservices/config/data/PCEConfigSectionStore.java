package com.pelvitix.common.tservices.config.data;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Class PCEConfigSectionStore describes a Section within the Configuration Datastructure and
 * can do management tasks on the Section ensuring 'data integrity'.
 * Data management is done upto the Section, a Section contains parameters with their
 * data which is managed for consistency in the PCEConfigDataStore.
 */


public class PCEConfigSectionStore extends PCEConfigSection implements Cloneable {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigSectionStore.java $, $Revision: 1.2 $, $Date: 2005/08/26 12:48:58CEST $";


	/**
	 * Parameters keyed by name; adding a parameter with an existing name replaces the old one.
	 */
	protected Hashtable parameters;
	//reference to the PCEConfigDataStore object this section is part of
	protected PCEConfigDataStore myData = null;
	//depth of this section within the configuration tree
	protected int treeDepth = UNKNOWN_DEPTH;

	/**
	 * myData is set by PCEConfigDataStore.addSection; treeDepth starts at UNKNOWN_DEPTH.
	 */
	public PCEConfigSectionStore(String owner, String name) {
		super(owner, name);
		parameters = new Hashtable();
	}

	public PCEConfigSectionStore(String owner, String name, String parent) {
		super(owner, name, parent);
		parameters = new Hashtable();
	}

	/**
	 * Method toStringLong returns a string containing the complete Section with all parameters
	 * within, this method will be mainly used for troubleshooting.
	 * @param prefix, a string that will be prefixed before the corresponding line within
	 * the string representing this object.
	 */
	public String toStringLong(String prefix){
            Enumeration allParameters = null;
	    StringBuffer resultBuffer = null;
	    
	    // Output is prefix + "<" + key and parent, one line per parameter indented with prefix
	    // plus a tab, then prefix + "End Section>".
	    resultBuffer = new StringBuffer(new StringBuilder(String.valueOf(prefix)).append("<").append(super.toString()).append("\n").toString());

		allParameters = parameters.elements();
		while(allParameters.hasMoreElements()) {
			PCEConfigParam parameter = (PCEConfigParam)allParameters.nextElement();
			resultBuffer.append(new StringBuilder(parameter.toStringLong(new StringBuilder(String.valueOf(prefix)).append("\t").toString())).append("\n").toString());
		}

		resultBuffer.append(new StringBuilder(String.valueOf(prefix)).append("End Section>").toString());

		return resultBuffer.toString();
	}

	/**
	 * Method addParam adds a Parameter to the section
	 */
	public void addParam(PCEConfigParam parameter) {
		// A parameter with a null name throws NullPointerException, since Hashtable rejects null
		// keys.
		parameters.put(parameter.getName(), parameter);
	}

	/**
	 * Method getParam returns a parameter for the given name.
	 * If no parameter exists with this name, null is returned.
	 */
	public PCEConfigParam getParam(String nameX) {
		return (PCEConfigParam)parameters.get(nameX);
	}

	/**
	 * Method getParams returns all parameters of the section copied in an array.
	 */
	public PCEConfigParam[] getParams() {
		// A new array on each call, but the parameter objects are shared; the order follows the
		// Hashtable.
		Object[] values = parameters.values().toArray();
		PCEConfigParam[] configParams;
		int len = values.length;

		configParams = new PCEConfigParam[len];
		for (int i = 0; i < len; i++)
			configParams[i] = (PCEConfigParam)values[i];

		return configParams;
	}

	/**
	 * Method removeParam removes the parameter with the given name.
	 */
	public void removeParam(String nameX) {
		parameters.remove(nameX);
	}

	/**
	 * Method yetExists verifies if the Section will be created new.
	 * @param section of type PCEConfigSectionStore, the section that should be tested
	 * @return true, if the section yet exists or an update of the section is necessary
         * false the section does not (yet) exist, an insert must therefore be made.
	 */
	public static boolean yetExists(PCEConfigSectionStore section){
		// A null section counts as not existing; NO_CHANGE, UPDATE and DELETE all count as
		// existing.
		if ( (section != null) && (section.modifier != NEW) )
			return true;
		else
			return false;
	}

	/**
	 * Method getParameters returns the internal parameter table.
	 */
	public Hashtable getParameters() {
		// The live table, not a copy; changes made through it skip addParam.
		return parameters;
	}

	/**
	 * Method getKeys returns a HashSet containing all available parameter-keys of this Section
	 */
	public Set getKeys() {
		return new HashSet(parameters.keySet());
	}

	/**
	 * Method getTreeDepth returns the depth of this sections' position
	 * within the Configuration-Data Tree.
	 */
	public int getTreeDepth() {
		return treeDepth;
	}
		
	public void setTreeDepth(int treeDepth) {
		this.treeDepth = treeDepth;
	}

	/**
	 * Method clone performs a deep copy of all Parameters
	 * @return Object the deep copy of this object
	 */
	public Object clone() {
		PCEConfigSectionStore copiedSection = null;

		try {
			// super.clone copies myData and treeDepth as they are; only the parameter table is
			// replaced, so the copy does not share it.
			copiedSection = (PCEConfigSectionStore)super.clone();
			
			copiedSection.parameters = new Hashtable();
			PCEConfigParam[] origParams = getParams();
			int paramCount = origParams.length;
			for (int i = 0; i < paramCount; i++) {
				// Each parameter is cloned so that value changes in the copy do not reach the
				// original.
				PCEConfigParam copiedParam = (PCEConfigParam)origParams[i].clone(); 
				copiedSection.addParam(copiedParam);
			}

			return copiedSection;    
		} catch (Exception e) {
			// Any failure while copying returns null instead of throwing.
			return null;
		}
	}

}
