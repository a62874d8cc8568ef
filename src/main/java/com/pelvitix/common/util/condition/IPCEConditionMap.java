package com.pelvitix.common.util.condition;

/**
 * Appl: Generic<BR>
 * Shpe: states of an object are represented in a Map. Subclasses might allow
 * negation, concatenation of maps etc.<BR>
 */
public interface IPCEConditionMap {

    /**
     * return a value for the given name.
     * <P>
     * </p>
     * 
     * @param valueName
     * @return null if name is not in the map
     */
    public Object getValue(String valueName);

}
