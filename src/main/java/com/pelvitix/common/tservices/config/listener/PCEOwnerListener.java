package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.util.Set;

/**
 * This system type Listener listens for changes in sections owned by a specific owner.
 * <br>
 * The registered application is notified with the owner name whenever the
 * listener is activated by an initiator other than the application itself.
 *
 */

public class PCEOwnerListener extends PCEConfigurationListener {

    /**
     * Returns version constant.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCEOwnerListener.java $, $Revision: 1.4 $, $Date: 2005/08/31 17:09:53CEST $"; //$NON-NLS-1$

    /**
     * Null until set by the constructor or setOwner; passed as is to ownedSectionChanged.
     */
    String owner = null;

    /**
     * Constructor.
     */
    public PCEOwnerListener (String owner) {

        super ();
        this.owner = owner;
    }


    /**
     * Takes no action.
     *
     * @param listenerData Ignored
     * @param changedObject Ignored
     *
     */
    @Override
    public void storePrevChange(PCEDCData listenerData, Object changedObject) {
	// nothing to be done
    }

    /**
     * Passes the activation to the application by notifying it that a
     * section of the owner has changed. Failures are logged.
     *
	 * @param listenerData
	 *            - the external Data Collection Data object
	 * @param baseData
	 *            - the global Data Collection Data object
	 * @param initiator
	 *            ConfigurationObject, if this is the same than the registered
	 *            target, no notification takes place.
     */
    @Override
    public void activateListener(PCEDCData listenerData, PCEDCData baseData, IPCEConfigChangedListener initiator) {

        if (myTraceActive)
            myTrace.traceMethodEntry("PCEOwnerListener", //$NON-NLS-1$
                "activateListener(" + listenerData + ", " + baseData +  ", " + initiator + ")"); //$NON-NLS-1$

        // Any exception, including a failing cast below, is logged here and does not reach the
        // caller, which may be a PCENotifier thread.
        try {
            // Changes made by the application itself are not reported back to it.
            if (!application.equals(initiator)) {

	        // The application must implement IPCEConfigChangedListener2; otherwise the cast below
	        // throws and the catch logs it.
	        if (myTraceActive) {
	            myTrace.traceRaw("PCEOwnerListener", //$NON-NLS-1$
			             "activateListener Application: " + application + "  Owner: " + owner); //$NON-NLS-1$

		}
		((IPCEConfigChangedListener2)application).ownedSectionChanged(owner);
            }

        } catch(Exception ex) {
	    String errorString = "activation of listener failed";
	    context.getLog().logException(350002L, PCEProcessingErrorCodes.getInstance(),
				     2, 3,
				     errorString, ex, null);
            if (myTraceActive)
                myTrace.traceRaw("PCEOwnerListener", //$NON-NLS-1$
			 String.valueOf(application), new StringBuilder("Listening for ").append(owner).append("\n").append(ex).toString()); //$NON-NLS-1$
        }

        if (myTraceActive)
            myTrace.traceMethodExit("PCEOwnerListener", //$NON-NLS-1$
                    "activateListener(" + listenerData + ", " + baseData +  ", " + initiator + ")"); //$NON-NLS-1$
    }

    /**
     * Removes this listener from its owner's set of owner listeners, so that
     * the application is no longer told of changes to the owner's sections.
     *
     */
    @Override
    public void removeListenerEntries (PCEDCData listenerData) {

        if (myTraceActive)
            myTrace.traceMethodEntry("PCEOwnerListener", //$NON-NLS-1$
                "removeListenerEntries("+listenerData+")");//$NON-NLS-1$

        ((Set)listenerData.getOwnerListeners().get(owner)).remove(this);

        if (myTraceActive)
            myTrace.traceMethodExit("PCEOwnerListener", //$NON-NLS-1$
                "removeListenerEntries("+listenerData+")");//$NON-NLS-1$
    }

    /**
     * Returns the owner.
     *
     * @return The owner parameter
     *
     */
    public String getOwner() {

        return owner;
    }

    /**
     * Sets the owner.
     *
     * @param owner The owner to set.
     *
     */
    public void setOwner(String owner) {

        this.owner = owner;
    }
}
