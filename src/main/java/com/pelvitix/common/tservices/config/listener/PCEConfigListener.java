package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.data.PCEDCData;

/**
 * This class is an implementation of the abstract Parent Class PCEConfigurationListener.<br>
 * The idea of this class is to react on any changes on the given PCEDCData object and 
 * to notify the application, unless the application is the initiator of the change.
 */
public class PCEConfigListener extends PCEConfigurationListener {
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCEConfigListener.java $, $Revision: 1.1 $, $Date: 2004/04/28 15:53:13CEST $";
		
	/**
	 * storePrevChange in this implementation is empty.<br>
	 * Normally this method is to store the alteration since the last creation of this object.
	 * @param listenerData
	 * @param changedObject
	 */
	public void storePrevChange(PCEDCData listenerData, Object changedObject) {
	}
	
	/**
	 * When a change is detected in this listener's PCEDCData structure,<br>
	 * the method configurationChanged() is performed on the application (if it is not the given initiator).
	 * 
	 * @see com.pelvitix.common.tservices.config.listener.PCEConfigurationListener#activateListener(com.pelvitix.common.tservices.config.data.PCEDCData, com.pelvitix.common.tservices.config.data.PCEDCData, com.pelvitix.common.interfaces.IPCEConfigChangedListener)
	 */
	public void activateListener(
		PCEDCData listenerData,
		PCEDCData baseData,
		IPCEConfigChangedListener initiator) {
		// myTraceActive is read once, when the class loads. Trace output and the string
		// concatenation for its arguments only happen if tracing was on at that moment.
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigListener",
					"activateListener(" + listenerData + ", " + baseData + ", " + initiator + ")");
		}
		
		// The application is not notified of a change it started itself. Any other initiator,
		// including null, triggers configurationChanged(). application must be set, or this line
		// throws NullPointerException.
		if (! application.equals(initiator))
			application.configurationChanged();		

		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigListener",
					"activateListener(" + listenerData + ", " + baseData + ", " + initiator + ")");
		}		
	}

}
