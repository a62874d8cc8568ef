/*
 * Registry of constant types. A static table maps each type name to one instance, and each
 * instance indexes its constants by id and by name. Constants add themselves via add, and the
 * getters read those indexes. readResolve maps a deserialized type back to the registered instance
 * by name.
 */
package com.pelvitix.common.types.constant;

import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.types.PCEToStringObject;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PCEConstantType 
	extends PCEToStringObject
	implements Serializable {

	private static Map typeMap = new HashMap();  
	private transient Map idMap = new HashMap();  
	private transient Map nameMap = new HashMap();  
	private final String name;
	
	public String getName() {
		return name;
	}
	public List getAll() {
		return new ArrayList(idMap.values());
	}
	public PCEConstantObj get(String name) {
		PCEConstantObj result = (PCEConstantObj)nameMap.get(name);
		return result;
	}
	public PCEConstantObj get(Object id) {
		PCEConstantObj result = (PCEConstantObj)idMap.get(id);
		return result;
	}
	/**
	 * Registering an already used name throws, so typeMap holds one type per name.
	 */
	public PCEConstantType(String name) {
		if (typeMap.containsKey(name)) {
			throw new PCERuntimeException();
		}
		this.name = name;
		typeMap.put(name, this);
	}
	public static PCEConstantType getType(String name) {
		PCEConstantType result = (PCEConstantType)typeMap.get(name);
		return result;
	}
	public synchronized void add(PCEConstantObj constant){
		if (constant.getType() == null) {
			throw new PCERuntimeException("Missing PCEConstantObj Type");	
		}
		if (!this.equals(constant.getType())) {
			throw new PCERuntimeException("wrong PCEConstantObj Type");	
		}
		// On a duplicate id the earlier constant is put back before throwing, so both maps keep
		// the first one.
		PCEConstantObj previous = (PCEConstantObj)idMap.put(constant.getId(), constant);
		if (previous != null) {
			idMap.put(previous.getId(), previous);
			throw new PCERuntimeException("("+constant+").idNr is still existing with "+previous);
		}
		nameMap.put(constant.getName(), constant);
	}	
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof PCEConstantType) {
			PCEConstantType other = (PCEConstantType)obj;
			result = this.name.equals(other.getName());
		}
		return result; 
	}
	public ArrayList getOverview() {
		ArrayList result = new ArrayList();
		// The TreeSet orders constants by their compareTo, i.e. by id.
		Collection values = new TreeSet(this.idMap.values());
		Iterator iterator = values.iterator();
		while (iterator.hasNext()) {
			PCEConstantObj constant = (PCEConstantObj) iterator.next();
			result.add(constant.toStringShort());
		}
		return result;
	}
	public static final String[] PCE_INVISIBLE_MEMBER = new String[] {"getAll", "getClass"};
	public String toString() {
		return name;
	}
	public String toStringLong() {
		return super.toString();
	}
	/**
	 * Returns null when no type with this name has been registered in the receiving JVM.
	 */
	private Object readResolve() throws ObjectStreamException {
		return PCEConstantType.getType(name);
	}
}
