package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

/**
 * The class <code>PCENotifier</code> asynchronously notifies a listener
 * of a change in its own thread.
 *
 */
public class PCENotifier extends Thread {

    /**
     * Set once in the constructor and passed unchanged to activateListener.
     */
    PCEConfigurationListener    listenerObject;
    PCEDCData                   listenerData;
    PCEDCData                   baseData;
    IPCEConfigChangedListener   initiator;

    /**
     * Returns version constant.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCENotifier.java $, $Revision: 1.1 $, $Date: 2004/04/28 16:08:13CEST $"; //$NON-NLS-1$

    private static transient PCEConfigTrace  myTrace = PCEConfigTrace.getInstance();
    /**
     * Read once when the class loads, so switching tracing on or off later does not affect this
     * class.
     */
    private static boolean myTraceActive = PCEConfigTrace.getInstance().isTraceActivated();

    /**
     * Constructor.
     */
    public PCENotifier(PCEConfigurationListener listenerObject, PCEDCData listenerData, PCEDCData baseData, IPCEConfigChangedListener initiator) {

        this.listenerObject = listenerObject;
        this.listenerData = listenerData;
        this.baseData = baseData;
        this.initiator = initiator;
    }


    /**
     * Using the stored information operates in its own thread
     * to activate the provided listener object by calling its
     * method <code>activateListener</code>.
     *
     */
    @Override
    public void run() {

        if (myTraceActive)
            myTrace.traceMethodEntry("config.listener.PCENotifier", //$NON-NLS-1$
                    "run() "+listenerObject); //$NON-NLS-1$

        // Runs on this thread, so whoever calls start() does not wait. An exception here ends the
        // thread and skips the exit trace.
        listenerObject.activateListener(listenerData, baseData, initiator);

        if (myTraceActive)
            myTrace.traceMethodExit("config.listener.PCENotifier", //$NON-NLS-1$
                    "run() "+listenerObject); //$NON-NLS-1$

   }

}
