package com.pelvitix.common.tservices.config.data;

import java.io.Serializable;

/**
 * Class PCEConfigParam represents a dataparameter with its corresponding
 * name and a value.
 * both, name and value are treated as string.
 * The members are protected, for both in and out-direction their are retrieve and
 * set methods available.
 */


public class PCEConfigParam implements Serializable, Comparable, IPCEConfigurationConstants, Cloneable {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigParam.java $, $Revision: 1.1 $, $Date: 2004/04/27 15:26:35CEST $";

	protected String name = null;
	protected String value = null;
	/**
	 * Transient, so updateMode is not serialized and is null after deserialization.
	 */
	protected transient String updateMode = null;
	/**
	 * A parameter counts as NEW until setModifier changes it.
	 */
	protected int modifier = NEW;
	
	/**
	 * empty constructor
	 */
	public PCEConfigParam() {
	}

	/**
	 * Normally the constructor with name and value should be used.
	 * When receiving an Object from the configuration server the default constructor
	 * is used for instantiating the object and the values will be set with setName();
	 * and setValue();
	 * @param name The name of the configuration parameter
	 * @param value The value of the configuration parameter
	 */
	public PCEConfigParam(String name, String value) {
		// The name is stored as given; unlike section names it is not trimmed.
		this.name = name;
		this.value = value;
	}

	/**
	 * getModifier retrieves this objects modifier. This value
	 * will be used to store if a value changed for this class.
	 * Defaults to NEW.
	 */
	public int getModifier() {
		return modifier;
	}

	/**
	 * setModifier sets the objects modifier.
	 */
	public void setModifier(int modifier) {
		this.modifier = modifier;
	}


	/**
	 * getName returns the name of the Parameter.
	 * @return String, the name of the parameter
	 */
	public String getName() {
		return name;
	}

	/**
	 * setName sets the name of the parameter.
	 * @param String name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getValue returns the value of the Parameter
	 * @return String the parameter's value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * setValue sets the value of the Parameter
	 * @param String value the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Method getUpdateMode returns the mode that will be used when the data is updated.
	 */
	public String getUpdateMode() {
		return updateMode;
	}

	/**
	 * Method setUpdateMode sets the mode for updating the data.
	 * @param updateMode
	 */
	public void setUpdateMode(String updateMode) {
		this.updateMode = updateMode;
	}

	/**
	 * Method toString represents the Parameter by its name and the value.
	 * @return String a string representing this object with its data.
	 */
	public String toString(){
		// Null name, value or updateMode are printed as "null".
		return new StringBuilder("Parameter: ").append(name)
				.append(", ").append(value).append(", UpdateMode: ").append(updateMode).toString();
	}

	/**
	 * Method toStringLong returns the prefix followed by toString().
	 * @param prefix
	 * @return String
	 */
	public String toStringLong(String prefix){
		// String.valueOf makes a null prefix print as "null" instead of throwing.
		return new StringBuilder(String.valueOf(prefix)).append(this).toString();
	}

	/**
	 * @see Object#clone()
	 * Clones this object. No deep copy will be made.
	 */
	public Object clone() {
		try {
			// Shallow copy: the String fields are immutable, so the copy can be changed
			// independently. updateMode is copied too, since transient only affects serialization.
			PCEConfigParam copiedParam = (PCEConfigParam)super.clone();
			return	copiedParam;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * @see Comparable#compareTo(Object)
	 * will return the result of the String's compareTo() method.
	 */
	public int compareTo(Object o) {
		// Orders by name only. A null name, or an argument that is not a PCEConfigParam, throws.
		return name.compareTo(((PCEConfigParam)o).getName());
	}
	
}
