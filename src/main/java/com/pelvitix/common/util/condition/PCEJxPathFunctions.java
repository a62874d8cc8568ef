package com.pelvitix.common.util.condition;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.jxpath.ExpressionContext;
import org.apache.commons.jxpath.Pointer;

/**
 * A container for functions used in PCEConditionJXPath
 * <p>
 * </p>
 * <p>
 * Appl:
 * <p>
 * Shpe:
 */
public class PCEJxPathFunctions {

	/**
	 * Filter the objects that are the same or a subclass of a given class
	 * <p>
	 * <P>
	 * </p>
	 * 
	 * @param objects The objects to filter
	 * @param className The name of the actual class
	 * @return the objects that are instances of the class
	 * @throws ClassNotFoundException If the class for the name was not found
	 */
	public static Collection<Object> instanceOf(Collection<Object> objects, String className) throws ClassNotFoundException {
		// className must be loadable by Class.forName, or ClassNotFoundException is thrown.
		// Matching objects keep their order.
		Class actualClass = Class.forName(className);
		Collection result = new ArrayList();
		for (Object next : objects) {
			if (actualClass.isInstance(next)) {
				result.add(next);
			}
		}
		return result;
	}
	
	/**
	 * Tests the current context node rather than a collection. Without a context node the result
	 * is false.
	 */
	public static boolean instanceOf2 (ExpressionContext context, String className) throws ClassNotFoundException {
		boolean result = false;
		Class actualClass = Class.forName(className);
		Pointer contextNode = context.getContextNodePointer();
		result = contextNode == null ? false : actualClass.isInstance(contextNode.getValue());
		return result;				
	}

}
