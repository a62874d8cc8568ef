package com.pelvitix.common.util.condition;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.jxpath.DynamicPropertyHandler;
import org.apache.commons.jxpath.ri.QName;
import org.apache.commons.jxpath.ri.model.NodeIterator;
import org.apache.commons.jxpath.ri.model.NodePointer;
import org.apache.commons.jxpath.ri.model.NodePointerFactory;
import org.apache.commons.jxpath.ri.model.beans.PropertyIterator;
import org.apache.commons.jxpath.ri.model.dynamic.DynamicPointer;
import org.apache.commons.jxpath.ri.model.dynamic.DynamicPointerFactory;
import org.apache.commons.jxpath.ri.model.dynamic.DynamicPropertyPointer;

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
		// An IPCEMap cannot list its names. The pointers of PointerFactory add the name of each
		// named step to the names returned here, so that the step still reaches getProperty.
		return new String[0];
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

	/**
	 * Creates the JXPath pointers of IPCEMaps. JXPath 1.3 looks the property of a named child step
	 * up among the property names; these pointers name the asked property first.
	 */
	public static class PointerFactory implements NodePointerFactory {
		public int getOrder() {
			return DynamicPointerFactory.DYNAMIC_POINTER_FACTORY_ORDER - 1;
		}

		public NodePointer createNodePointer(QName name, Object bean, Locale locale) {
			return bean instanceof IPCEMap ? new MapPointer(name, bean, locale) : null;
		}

		public NodePointer createNodePointer(NodePointer parent, QName name, Object bean) {
			return bean instanceof IPCEMap ? new MapPointer(parent, name, bean) : null;
		}
	}

	private static class MapPointer extends DynamicPointer {
		MapPointer(QName name, Object bean, Locale locale) {
			super(name, bean, new PCEMapDynamicPropertyHandler(), locale);
		}

		MapPointer(NodePointer parent, QName name, Object bean) {
			super(parent, name, bean, new PCEMapDynamicPropertyHandler());
		}

		public NodeIterator createNodeIterator(String property, boolean reverse, NodePointer startWith) {
			return new PropertyIterator(this, property, reverse, startWith) {
				protected void prepareForIndividualProperty(String name) {
					((DynamicPropertyPointer) getPropertyPointer()).setPropertyName(name);
					super.prepareForIndividualProperty(name);
				}
			};
		}
	}
}
