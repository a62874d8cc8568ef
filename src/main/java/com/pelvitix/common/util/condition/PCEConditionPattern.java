package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.types.PCEToStringObject;

import java.util.Map;

/**
 * Appl: Generic<BR>
 * Shpe: Checks if a map of type <String, Object> matches the condition using the @link #evaluate method
 */

public abstract class PCEConditionPattern extends PCEToStringObject {
    
    /**
     * The pattern that defines the condition
     */
    protected String pattern = null;

    

    /**
     * <P>
     * </p>
     * @param pattern
     */
    public PCEConditionPattern(String pattern) {
        super();
        // The pattern is stored as given. Interpreting it is left to subclasses.
        this.pattern = pattern;
    }

    /**
     * @see PCEConditionPattern#evaluate(Object)
     */
    public boolean evaluate(Map map) {
    	// The cast routes to evaluate(Object), so a subclass overriding only that method serves
    	// every overload. Without the cast this call would pick this same overload and recurse.
    	return evaluate ((Object) map);		
	}

    /**
     * Evaluate whether the given object is a match of the compiled pattern.
     * <p>
     * Has to be implemented by subclasses
     * </p>
     * @param contextObject the object to check this condition against
     * @return true if this is a match
     */
    public abstract boolean evaluate(Object contextObject);

    /**
     * Evaluate whether the properties of a IPCEMap fullfil the pattern
     * 
     * @param pceMap
     * @return true if the map matches the condition
     */
    public boolean evaluate(IPCEMap pceMap) {
        // Same routing as for Map. The cast avoids calling this overload again.
        return evaluate ((Object) pceMap);
    }

    /** 
     * Evaluation with two arguments; not supported by default.
     * 
     * @param pceMap
     * @param map
     * @return never returns normally unless overridden
     */
    public boolean evaluate(IPCEMap pceMap, Map map) {
        // Always throws here. Only subclasses that take a second map override it.
        throw new
        PCERuntimeException("evaluate with two arguments is not longer supported");
    }

    /**
     * @return the pattern
     */
    public String getPattern() {
        return pattern;
    }
    
    /**
     * @see com.pelvitix.common.types.PCEToStringObject#toString()
     */
    public String toString() {
        return "Condition ("+this.pattern+")";
    }


}
