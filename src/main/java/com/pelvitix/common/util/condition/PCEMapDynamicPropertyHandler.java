package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCERuntimeException;

import java.util.Map;

import org.apache.commons.jxpath.DynamicPropertyHandler;

/**
 * Make JavaBean properties work for a Map
 * <p>
 * Appl:
 * <p>
 * Shpe:
 */
public class PCEMapDynamicPropertyHandler implements DynamicPropertyHandler {

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#getProperty(java.lang.Object, java.lang.String)
	 */
	public Object getProperty(Object object, String propertyName) {
		// Objects of other types yield null rather than an error.
		Object result = null;
		if (object instanceof Map) {
			IPCEMap iMap = (IPCEMap) object;
			result = iMap.getValue(propertyName);
		} else if (object instanceof IPCEMap) {
			IPCEMap iMap = (IPCEMap) object;
			result = iMap.getValue(propertyName);
		}
		return result;
	}

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#getPropertyNames(java.lang.Object)
	 */
	public String[] getPropertyNames(Object object) {
		// Always throws, so any JXPath step that needs all property names of an IPCEMap fails.
		throw new PCERuntimeException("getPropertyNames not supported!");
	}

	/**
	 * @see org.apache.commons.jxpath.DynamicPropertyHandler#setProperty(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void setProperty(Object object, String propertyName, Object value) {
		// Writes to anything other than an IPCEMap are dropped without notice.
		if (object instanceof IPCEMap) {
			IPCEMap iMap = (IPCEMap) object;
			iMap.setValue(propertyName, value);
		} // else do nothing
	}

}
