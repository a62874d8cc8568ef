/*
 * Renders an object's member entries as an XML-like string. toString first moves simple values
 * (strings, booleans, numbers) to the front and writes them as attributes of an element named by
 * the given name or the simple class name. It then writes every other value as a child element,
 * recursing into itself or into a PCEToStringObject. toStringRecursion gives a short placeholder
 * element instead of members.
 */
package com.pelvitix.common.types;

import com.pelvitix.common.util.PCEHexConverter;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PCEToStringXml extends PCEToStringFormatter {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCEToStringXml.java $, $Revision: 1.12 $, $Date: 2009/07/28 10:38:32CEST $";

public PCEToStringXml() {
	super();
}
/**
 * Stable partition: attribute entries keep their order and come first, then the rest. A null list
 * becomes an empty list, and when no entry is an attribute the given list itself is returned.
 */
private List sortPrimitivesFirst(Object object, List order) {
	if (order == null) return new ArrayList();
	List primitivesFirst = null;
	List nonprimObjs = null;
	Iterator iterator = order.iterator();
	while (iterator.hasNext()) {
		PCEToStringFormatter.Entry entry = (PCEToStringFormatter.Entry) iterator.next();
		String name = entry.getName();
		Object value = entry.getValue();
		if (isXmlMember(name, value) ) {
			if (primitivesFirst == null) {
				primitivesFirst = new ArrayList();	
			}
			primitivesFirst.add(entry);
		} else {
			if (nonprimObjs == null) {
				nonprimObjs = new ArrayList();	
			}
			nonprimObjs.add(entry);
		}	
	}
	if (primitivesFirst == null) {
		primitivesFirst = order;
	} else if (nonprimObjs != null) {
		primitivesFirst.addAll(nonprimObjs);
	}
	return primitivesFirst;
}
/**
 * Null is never an attribute, so null members become empty child elements; Character values also
 * become children.
 */
private boolean isXmlMember(String name, Object value) {
	if (value == null) return false;
	boolean isMember;
	Class valueClass = value.getClass();
	isMember = valueClass.isPrimitive() || 
	  Boolean.class.equals(valueClass) ||
	  String.class.equals(valueClass) ||
	  Number.class.isAssignableFrom(valueClass);
	return isMember;
}
/**
 * Drops the package, e.g. com.a.Foo gives Foo; a name with no dot is kept whole.
 */
private String getClassName(Object object) {
	String name = object.getClass().getName();
	int packageDelimiter = name.lastIndexOf('.');
	if (packageDelimiter > 0) {
		name = name.substring(packageDelimiter + 1);	
	} 
	return name;
}
public String toString(Object object, String name, List member) {
	member = sortPrimitivesFirst(object, member);
	int nrOfComplexObjects = 0;
	StringBuffer buffer = new StringBuffer();
	if (name == null) {
		name = getClassName(object);
	}
	buffer.append("<").append(name);
	for (int i = 0; i < member.size(); i++) {
		Entry entry = (Entry) member.get(i);
		Object value = entry.getValue();
		String key = entry.getName();
		String formatName = formatName(key);
		if (isXmlMember(key, value) ) {
			buffer.append(' ').append(formatName).append('=');
			if (value == null) {
				buffer.append("'null'");
			} else if (value instanceof String) {
				addQuotedString(buffer, value);
			} else {
				buffer.append("\""+value+"\"");
			}
		} else {
			// The first non-attribute member writes the '>' that ends the start tag, which is why
			// attributes were sorted first. The counter later picks a closing tag or '/>': a=1
			// plus child b gives <Foo a="1"><b>…</b></Foo>, while a=1 alone gives <Foo a="1"/>.
			if (nrOfComplexObjects == 0) {
				buffer.append('>');	
			}
			nrOfComplexObjects++;
			if (value == null) {
				// With no members this yields an empty element such as <child/>.
				buffer.append(toString(null, formatName, null));
			} else {
				// An iterator still counts as a child, so an object whose only member is an
				// iterator gives <Foo></Foo>.
				if (value instanceof Iterator) {
					// iterators are not rendered
				} else if (value.getClass().isArray()) {
					buffer.append("<").append(formatName).append(">").append("[");
					// Byte arrays become one hex string prefixed 0x; other arrays are
					// comma-separated, e.g. int {1,2} as <x>[1,2]</x>.
					if (value.getClass().getComponentType() != byte.class) {
						int length = Array.getLength(value);
						for (int j = 0; j < length; j++) {
							if (j != 0) {
								buffer.append(",");
							}
							buffer.append(Array.get(value, j));
						}
					} else {
						buffer.append("0x").append(PCEHexConverter.bytesToHex((byte[])value));
					}
					buffer.append("]</").append(formatName).append(">");
				} else if (value instanceof PCEToStringObject) {
					PCEToStringObject pceObj = (PCEToStringObject) value;
					boolean toStringOverwritten = false;
					// Checks whether the public no-argument toString is declared below
					// PCEToStringObject. If so, that text is wrapped in an element; otherwise, or
					// on any lookup failure, the object renders itself as XML under this member's
					// name.
					try {
						Method toString = pceObj.getClass().getMethod("toString", null);
						toStringOverwritten = !(toString.getDeclaringClass().equals(PCEToStringObject.class));
					} catch (Exception e) {
						// keep the default rendering
					}
					if (toStringOverwritten) {
						buffer.append("<").append(formatName).append(">").append(pceObj).append("</").append(formatName).append(">");	
					} else {
						buffer.append(pceObj.toString(formatName, (Set) null));
					}
				} else {
					buffer.append("<").append(formatName).append(">").append(value).append("</").append(formatName).append(">");	
				}
			}
			
		}		
	}
	if (nrOfComplexObjects > 0) {
		buffer.append("</").append(name).append(">");		
	} else {
		buffer.append("/>");		
	}
	return buffer.toString();
}
/**
 * A value containing a double quote is wrapped in single quotes instead, e.g. say "hi" becomes
 * 'say "hi"'.
 */
private void addQuotedString(StringBuffer buffer, Object value) {
	String valueStr = (String) value;
	if(valueStr.indexOf("\"") >= 0) {
		buffer.append("'"+escapeXml(valueStr, '\'')+"'");
	} else {
		buffer.append("\""+escapeXml(valueStr, '"')+"\"");
	}
}
/**
 * Besides &, < and >, only the chosen quote character is escaped, so the other quote stays
 * literal.
 */
private String escapeXml(String valueStr, char quote) {
	StringBuffer out = new StringBuffer();
	for (int i = 0; i < valueStr.length(); i++) {
		char c = valueStr.charAt(i);
		if (c == '&') {
			out.append("&amp;");
		} else if (c == '<') {
			out.append("&lt;");
		} else if (c == '>') {
			out.append("&gt;");
		} else if (c == quote) {
			out.append(quote == '\'' ? "&apos;" : "&quot;");
		} else {
			out.append(c);
		}
	}
	return out.toString();
}
/**
 * Emits only the hash, e.g. <Foo seeHashCode="42"/>.
 */
public String toStringRecursion(Object object, String name, Integer hash) {
	if (name == null) {
		name = getClassName(object);
	}
	return "<" + name + " seeHashCode=\""+hash + "\"/>";			
}
}
