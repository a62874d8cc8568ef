package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCSection;

import java.util.Set;

/**
 * This system type Listener listens for new sections being available for a
 * given section owner.
 *
 */

public class PCENewSectionListener extends PCEConfigurationListener {

    /**
     * Returns version constant.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCENewSectionListener.java $, $Revision: 1.1 $, $Date: 2004/04/28 16:07:39CEST $"; //$NON-NLS-1$

    /**
     * Owner whose new sections are reported; it is also the key of this listener in listenerData's
     * new-section listeners.
     */
    private String  sectionOwner;
    /**
     * Null by default. While it is unset, getSection is asked for a null name and self-initiated
     * changes are not filtered out.
     */
    private String  sectionName = null;


    /**
     * Constructor.
     */
    public PCENewSectionListener (String owner) {

        super ();
        this.sectionOwner = owner;
    }


    /**
     * Takes no action because the <code>targetObject</code> is unused.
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
     * Tests for a newly created section of the owner. If the section is
     * present in the base data and its modifier allows it, the application
     * is notified about the created section. No changes to the
     * Datacollection result.
     *
	 * @param listenerData
	 *            - the external Data Collection Data object
	 * @param baseData
	 *            - the global Data Collection Data object
	 * @param initiator
	 *            ConfigurationObject, if this is the same than the registered
	 *            target and a section name is set, no notification takes place.
     */
    @Override
    public void activateListener(PCEDCData listenerData, PCEDCData baseData, IPCEConfigChangedListener initiator) {

	if (myTraceActive)
	    myTrace.traceMethodEntry("PCENewSectionListener", //$NON-NLS-1$
	        "activateListener("+listenerData + ", " + baseData +  ", " + initiator + ")"); //$NON-NLS-1$

        // Skipped only when the application itself caused the change and a section name is set;
        // with no name set, every initiator gets through.
        if (!(application.equals(initiator)) || (sectionName == null)) {

            // if this method is executed, we can assume, that a new section shall be communicated

            PCEDCSection    baseSection = (PCEDCSection)baseData.getSection(sectionOwner, sectionName);

            // No notification if the section is absent from baseData or its modifier is 2.
            // listenerData is not read here.
            if ((baseSection != null) && (baseSection.getModifier() != NEW)) {

                application.sectionCreated(sectionOwner, sectionName);
            }
        }

        if (myTraceActive)
            myTrace.traceMethodExit("PCENewSectionListener", //$NON-NLS-1$
                "activateListener("+listenerData + ", " + baseData +  ", " + initiator + ")"); //$NON-NLS-1$
    }

    /**
     * Removes listener entries that existed for the connection target and must
     * be removed before new registration.
     *
     */
    @Override
    public void removeListenerEntries (PCEDCData listenerData) {

        // Removes only this instance from the owner's set; other listeners of the same owner stay
        // registered.
        if (myTraceActive)
            myTrace.traceMethodEntry("PCENewSectionListener", //$NON-NLS-1$
                "removeListenerEntries("+listenerData+")");//$NON-NLS-1$

        ((Set)listenerData.getNewSectionListeners().get(sectionOwner)).remove(this);

        if (myTraceActive)
            myTrace.traceMethodExit("PCENewSectionListener", //$NON-NLS-1$
                "removeListenerEntries("+listenerData+")");//$NON-NLS-1$

    }

    /**
     * Returns the sectionName.
     *
     * @return The sectionName
     *
     */
    public String getSectionName () {

        return sectionName;
    }

    /**
     * Returns the sectionOwner.
     *
     * @return The sectionOwner
     *
     */
    public String getSectionOwner () {
        return sectionOwner;
    }

    /**
     * Sets the sectionName.
     *
     * @param sectionName The sectionName value to set
     */
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Sets the sectionOwner.
     *
     * @param sectionOwner The sectionOwner to set
     *
     */
    public void setSectionOwner(String sectionOwner) {
        this.sectionOwner = sectionOwner;
    }

    /**
     * Converts this object into a human readable string.
     *
     * @return a description containing the section owner
     *
     */
    @Override
    public String toString () {

        return "Listen for new sections with Owner ("+sectionOwner+")"; //$NON-NLS-1$
    }

}
