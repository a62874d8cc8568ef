package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;

import java.util.Map;

/**
 * The PCEConfigChangedAdapter class is an adapter implementation 
 * for the IPCEConfigChangedListener interface.  
 * <p>
 * This adapter class provides an empty implementation of methods
 * defined by the IPCEConfigChangedListener interface, so that
 * implementations of the listener do not necessarily have to
 * provide all methods while implementing the interface.
 *
 * @see IPCEConfigChangedListener
 * @see IPCEConfigChangedListener2
 */
public abstract class PCEConfigChangedAdapter implements
		IPCEConfigChangedListener, IPCEConfigChangedListener2 {

	/**
	 * Every callback is an empty no-op, so a subclass overrides only the notifications it needs.
	 * Any event it does not override is dropped without effect.
	 */
	public void configurationChanged() {
	}

	public void sectionChanged(String sectionOwner, String sectionName, Map params) {
	}

	public void sectionCreated(String sectionOwner, String sectionName) {
	}

	/**
	 * modifier is ignored here. Subclasses that care about the kind of change must override this
	 * method.
	 */
	public void paramValueChanged(String sectionOwner, String sectionName,
			String parameterName, String newValue, int modifier) {
	}

	public void ownedSectionChanged(String sectionOwner) {
	}

}
