package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.PCEConfigChange;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Set;

public class PCEDCParam extends PCEConfigParam { 

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCParam.java $, $Revision: 1.1 $, $Date: 2004/04/27 17:09:24CEST $";

	/**
	* For tracing (debugging) purpose
	*/
	private static PCEConfigTrace myTrace=PCEConfigTrace.getInstance();

	/**
	 * Transient attribute that contains the status of the calling application's trace.
	 */
	private static transient boolean isTraceActivated=myTrace.isTraceActivated();

	/**
	* The next attribute contains latest value during editor modifications.
	*/
	protected String newValue="";

	/**
	* The next attribute contains a reference to the editor to be notified of changes
	*/
	protected PCEConfigChange editor=null;

	/**
	* for admin list of listeners to config changes
	*/
	protected Set listeners=null;

	/**
	 * Section to which this parameter belongs to
	 */ 
	protected PCEDCSection section=null;

	/**
	 * Constructor
	 */
	public PCEDCParam(String name,String newValue) {
		// The stored value stays "-Undefined-" until commit copies newValue into it.
		super(name,(String) "-Undefined-");
		// Modifier 2 marks a parameter added during editing; rollback removes it from its section.
		this.modifier=NEW;
		// A null value is stored as an empty string.
		this.newValue=(newValue==null) ? "" : newValue;
	}

	/**
	 * Returns the newValue attribute
	 */
	public String getNewValue() {
		return newValue;
	}

	/**
	 * sets the newValue
	 */
	public void setNewValue(String newValue) {
		this.newValue=newValue;
	}

	/**
	 * sets the editor
	 */
	public void setEditor(PCEConfigChange editor) {
		this.editor=editor;
	}

	/**
	 * returns the editor
	 */
	public PCEConfigChange getEditor() {
		return this.editor;
	}

	/**
	 * Returns parent section.
	 */
	public PCEDCSection getSection() {
		return this.section;
	}

	/**
	 * sets the parent section
	 */
	public void setSection(PCEDCSection section) {
		this.section=section;
	}

	/**
	 * Returns string representation of this object.
	 * Can be overridden in subclasses for variants.
	 */
	public String toString() {
		return super.toString()+" (Mod:"+this.modifier+", NewVal:"+this.newValue+")";
	}

	/**
	 * Returns long string representation of this object.
	 * Can be overridden in subclasses for variants.
	 */
	public String toStringLong(String prefix) {
		return prefix+toString()+
			((listeners==null) ? "" : listeners.size()+" listeners");
	}

	public void commit() {

		final String METHOD_NAME="commit ()";

		if (isTraceActivated)
			myTrace.traceMethodEntry("PCEDCParam",METHOD_NAME+" "+toStringLong("\t"));

		// 1 and 2 apply the pending value, 3 removes the parameter, and any other code only resets
		// the modifier.
		switch (this.getModifier()) {
			case UPDATE:
			case NEW:
				this.setValue(this.getNewValue());
				// After commit, getNewValue returns null, not "".
				this.setNewValue(null);
				this.setEditor(null);
				break;
			case DELETE:
				// remove the parameter from its section
				PCEDCSection section=this.getSection();
				if (section!=null) {
					// Removes the entry directly from the section's map, so section.removeParam is
					// not called.
					section.parameters.remove(this.getName());
					this.setSection(null);
				}
				break;
			default:
		}		
		this.setModifier(NO_CHANGE);

		if (isTraceActivated)
			myTrace.traceMethodExit("PCEDCParam",METHOD_NAME+" "+toStringLong("\t"));
	}

	public void rollback() {

		final String METHOD_NAME="rollback ()";

		if (isTraceActivated)
			myTrace.traceMethodEntry("PCEDCParam",METHOD_NAME+" "+toStringLong("\t"));

		switch (this.getModifier()) {
			case UPDATE:
				this.setNewValue(null);
				break;
			case NEW:
				// The section reference is kept; only the entry in the section goes away.
				if (section!=null) section.removeParam(this.name);
				break;
			default:
		}		
		this.setEditor(null);
		this.setModifier(NO_CHANGE);

		if (isTraceActivated)
			myTrace.traceMethodExit("PCEDCParam",METHOD_NAME+" "+toStringLong("\t"));
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object obj) {

		// Two parameters are equal only when they share a name and the other has a non-null
		// section, so detached parameters are never equal, not even to themselves.
		if ((obj==null) || (!(obj instanceof PCEDCParam))) return false;
		if ((((PCEDCParam) obj).name.equals(this.name)) &&
		         (((PCEDCParam) obj).section!= null) &&
		         (((PCEDCParam) obj).section.equals(this.section)))
				return true;
		return false;
	}

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {

		int sectionHash=(this.section==null) ? 0 : this.section.hashCode();
		// Example: name hash 10 and section hash 3 give 73. name must not be null.
		return this.name.hashCode()*7+sectionHash;
	}

	/**
	 * Returns the listeners.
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

}
