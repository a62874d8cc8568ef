package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.PCEConfigChange;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Enumeration;
import java.util.Set;

/**
 * This class extends the PCEConfigSectionStore to be used at editors
 */
public class PCEDCSection extends PCEConfigSectionStore {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCSection.java $, $Revision: 1.1 $, $Date: 2004/04/27 17:33:16CEST $";

	private static PCEConfigTrace myTrace=PCEConfigTrace.getInstance();

	/**
	* Transient attribute that contains the status of the calling application's trace.
	*/
	private static transient boolean isTraceActivated=myTrace.isTraceActivated();

	/**
	* The next attribute contains a reference to the Editor to be notified of changes
	*/
	protected PCEConfigChange editor=null;

	/**
	* The next attribute contains latest parent name during editor modifications.
	*/
	protected String newParent="";

	/**
	* Name of the provider
	*/
	protected String provider=null;

	/**
	 * for admin list of listeners to config changes
	 */
	private Set listeners=null;

	/**
	 * Constructor
	 * @param owner owner of section.
	 * @param name section name;
	 */
	public PCEDCSection(String owner,String name) {
		super(owner,name);
		// New sections start with modifier 2, so rollback before any commit removes them from
		// their data.
		this.modifier=NEW;
	}

	/**
	 * Constructor for creating new sections
	 * @param owner user
	 * @param name name of section
	 * @param parent name of parent section
	 */ 
	public PCEDCSection(String owner, String name, String parent) {
		super(owner,name,parent);
		// The two-argument constructor leaves newParent as "", so commit sets the parent to "".
		this.newParent=(parent==null) ? "" : parent;
		this.modifier=NEW;
	}

	/**
	 * Adds parameters to the section.
	 * Sets the parameter's modifier to insert and its section to this one.
	 * @param parameter attributes of a new parameter
	 */
	public void addParam(PCEDCParam parameter) {
		// Forces modifier 2 and replaces any parameter with the same name.
		parameter.modifier=NEW;
		parameter.section=this;
		parameters.put(parameter.name,parameter);
	}

	public void commit() {

		final String METHOD_NAME="commit ()";

		if (isTraceActivated)
			myTrace.traceMethodEntry("PCEDCSection",METHOD_NAME+" "+toStringLong(""));

		switch (this.getModifier()) {
			case UPDATE:
			case NEW:
				// Pending parent becomes the real parent; newParent is then null, not "".
				this.setParent(this.getNewParent());
				this.setNewParent(null);
				this.setEditor(null);
				break;
			case DELETE:
				// myData must be set here, or this throws NullPointerException. It is cleared so
				// the section no longer points at data it left.
				myData.removeSection(this);
				myData=null;
				break;
			default:
		}		
		this.setModifier(NO_CHANGE);

		if (isTraceActivated)
			myTrace.traceMethodExit("PCEDCSection",METHOD_NAME+" "+toStringLong(""));
	}

	public void rollback() {

		final String METHOD_NAME="rollback ()";

		if (isTraceActivated)
			myTrace.traceMethodEntry("PCEDCSection",METHOD_NAME+" "+toStringLong(""));

		switch (this.getModifier()) {
			case UPDATE:
				this.setNewParent(null);
				break;
			case NEW:
				// A section not attached to any data is just reset.
				if (myData!=null) myData.removeSection(this);
				break;
			default:
		}		
		this.setEditor(null);
		this.setModifier(NO_CHANGE);

		if (isTraceActivated)
			myTrace.traceMethodExit("PCEDCSection",METHOD_NAME+" "+toStringLong(""));
	}

	/**
	 * Merges a parameter holding delta modifications into this section
	 * and commits the resulting parameter.
	 * @param deltaParam parameter holding the delta
	 */
	public void merge(PCEDCParam deltaParam) {

		// deltaParam must not be null; its name and modifier drive the merge.
		final String METHOD_NAME="merge ("+deltaParam+")";

		if (isTraceActivated)
			myTrace.traceMethodEntry("PCEDCSection",METHOD_NAME);

		// Merge at parameter level
		PCEDCParam baseParam=null;
		String paramName=deltaParam.getName();
		baseParam=(PCEDCParam) parameters.get(paramName);

		switch (deltaParam.getModifier()) {
			case UPDATE:
				if (baseParam==null) {
					// Parameter should exist
					String errorString=PCEDCData.MSG_STRINGS[PCEDCData.MSG_PARAMETER_NOT_FOUND]; 
					// The method declares no checked exceptions, so this exception type is
					// unchecked and ends the merge with nothing changed.
					throw new PCEWrongConfigurationExceptionInt(errorString);
				} else {
					baseParam.newValue=deltaParam.newValue;
				}
				break;
			case NEW:
				if (baseParam!=null) {
					// Parameter must not exist
					String errorString=PCEDCData.MSG_STRINGS[PCEDCData.MSG_PARAMETER_ALREADY_DEFINED]; 
					throw new PCEWrongConfigurationExceptionInt(errorString);
				} else {
					// addParam marks the new parameter with modifier 2; the copy below sets it to
					// the delta's code.
					baseParam=new PCEDCParam(deltaParam.name,deltaParam.newValue);
					this.addParam(baseParam);
				}
				break;
			case DELETE:
				if (baseParam==null) {
					// Parameter should exist
					String errorString=PCEDCData.MSG_STRINGS[PCEDCData.MSG_PARAMETER_NOT_FOUND]; 
					throw new PCEWrongConfigurationExceptionInt(errorString);
				}
				break;
		}

		// make baseParam status match deltaParam
		baseParam.modifier=deltaParam.modifier;
		baseParam.commit();

		if (isTraceActivated)
			myTrace.traceMethodExit("PCEDCSection",METHOD_NAME);
	}

	/**
	 * Returns string representation of this object and all objects contained within.
	 * Can be overridden in subclasses for variants.
	 */
	public String toStringLong(String prefix) {

		StringBuffer result=new StringBuffer(prefix+"<"+super.toString());

		// Add PCEDCSection informations
		result.append("[" + getTreeDepth() + "] "+ "(Mod:"+modifier+", "
			+"Par:"+this.newParent+", "
			+"Prov:"+this.provider
			+((listeners==null) ? " no " : " "+listeners.size())+" listeners"
                                                                      +")"+"\n");

		// Add PCEDCParam informations
		Enumeration allParameters=this.parameters.elements();
		PCEDCParam parameter;

		while (allParameters.hasMoreElements()) {
			parameter=(PCEDCParam) allParameters.nextElement();
			result.append(parameter.toStringLong(prefix+"\t")+"\n");
		}

		result.append(prefix+"End Section>");
		return result.toString();
	}

	/**
	 * @return PCEConfigChange
	 */
	public PCEConfigChange getEditor() {
		return editor;
	}

	/**
	 * @param editor The editor to set
	 */
	public void setEditor(PCEConfigChange editor) {
		this.editor=editor;
	}

	/**
	 * @return Set
	 */
	public Set getListeners() {
		return listeners;
	}

	/**
	 * Sets the listeners.
	 * @param listeners The listeners to set
	 */
	public void setListeners(Set listeners) {
		this.listeners=listeners;
	}

	/**
	 * @return String
	 */
	public String getProvider() {
		return provider;
	}

	/**
	 * @param provider The provider to set
	 */
	public void setProvider(String provider) {
		this.provider=provider;
	}

	/**
	 * @return String
	 */
	public String getNewParent() {
		return newParent;
	}

	/**
	 * @param newParent The newParent to set
	 */
	public void setNewParent(String newParent) {
		this.newParent=newParent;
	}

}
