/*
 * Constants that belong to a PCEConstantType. Construction registers each constant with its type,
 * which indexes it by id and by name. Per-locale names and descriptions are attached later through
 * addInfo. On deserialization, readResolve replaces the copy with the instance registered under
 * the same id.
 */
package com.pelvitix.common.types.constant;

import com.pelvitix.common.types.PCEToStringFormatter;
import com.pelvitix.common.types.PCEToStringObject;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PCEConstantObj 
	extends PCEToStringObject
	implements Comparable, Serializable {
	
	public static final String[] PCE_VISIBLE_MEMBER = new String[] {"getName", "getNr"};
	private static final List shortList = getIdMethod();
	private final Serializable idObj;
	private final transient String name;
	/**
	 * These maps are transient and are not carried through serialization; the resolved registered
	 * instance holds them.
	 */
	private transient Map locale2Name = new HashMap();
	private transient Map locale2Description = new HashMap();
	private final PCEConstantType type;

	public PCEConstantObj(PCEConstantType pCEConstantType, Serializable id, String name) {
		this.type = pCEConstantType;
		this.idObj = id;
		this.name = name;
		// Because registration happens here, constructing a second constant with an id already
		// used in the same type throws.
		pCEConstantType.add(this);
	}
	public Serializable getId() {
		return idObj;
	}
	public String getName() {
		return name;
	}
	public String getName(Locale locale) {
		return (String)locale2Name.get(locale);
	}
	public String getDescription(Locale locale) {
		return (String)locale2Description.get(locale);
	}
	public PCEConstantType getType() {
		return type;
	}
	public void addInfo(String name, String description, Locale locale) {
		if (locale != null) {
			locale2Name.put(locale, name);
			locale2Description.put(locale, description);
		}
	} 
	/**
	 * Reads a public static TYPE field. If that is absent or null, it climbs the superclasses and
	 * returns null once none is left.
	 */
	public static PCEConstantType getDefaultConstantType(Class clazz) {
		PCEConstantType result = null;
		try {
			Field field = clazz.getField("TYPE");
			result = (PCEConstantType)field.get(null);
		} catch (Exception e) {
			// no TYPE field here, try the superclass
		} 
		if (result == null) {
			if (clazz.getSuperclass() != null) {
				result = getDefaultConstantType(clazz.getSuperclass());
			}
		}
		return result;
	}
	/**
	 * Renders getId as the only member, under the name with spaces turned into underscores; a
	 * failing call records a null value.
	 */
	public String toStringShort() {
		String result = null;
		PCEToStringFormatter formatter = createToStringFormatter();
		String shortName = getName().replaceAll(" ", "_");
		// The formatter takes entries: the name and value of each short list method.
		List entries = new ArrayList();
		for (int i = 0; i < shortList.size(); i++) {
			Method method = (Method) shortList.get(i);
			try {
				entries.add(new PCEToStringFormatter.Entry(method.getName(), method.invoke(this, null)));
			} catch (Exception e) {
				entries.add(new PCEToStringFormatter.Entry(method.getName(), null));
			}
		}
		result = formatter.toString(this, shortName, entries);
		return result;
	}
	private static List getIdMethod() {
		List shortList = new ArrayList();
		try {
			shortList.add(PCEConstantObj.class.getMethod("getId", null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shortList;
	}
	/**
	 * Comparable ids are compared directly; other ids are ordered by their hash codes.
	 */
	public int compareTo(Object o) {
		if (idObj instanceof Comparable) {
			Comparable constComp = (Comparable)getId();
			return constComp.compareTo(((PCEConstantObj)o).getId());
		}
		return Integer.compare(this.idObj.hashCode(), ((PCEConstantObj)o).getId().hashCode());
	}
	protected Object readResolve() throws ObjectStreamException {
		// idObj has static type Serializable, so the get(Object) overload is chosen and the id map
		// is searched even for String ids.
		PCEConstantObj constantObj = type.get(idObj);
		return constantObj;
	}
}
