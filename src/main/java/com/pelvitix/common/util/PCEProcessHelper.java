/*
 * Gives access through one lazily created instance to native process functions: the current pid,
 * sending signals, and waiting for shutdown or user signals.
 */
package com.pelvitix.common.util;

public class PCEProcessHelper {
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEProcessHelper.java $, $Revision: 1.3 $, $Date: 2006/11/29 15:47:11CET $";

    private static PCEProcessHelper anInstance = null;

    public static PCEProcessHelper getInstance() throws Exception {
        if (anInstance == null) {
            anInstance = new PCEProcessHelper();
        }
        return anInstance;
    }

    private PCEProcessHelper() throws Exception {
        try {
            // A load failure is rethrown as a checked Exception, so anInstance stays null and the
            // next getInstance tries again.
            System.loadLibrary("PCEProcessHelper");
        } catch (RuntimeException e) {
            throw new Exception(e);
        } catch (UnsatisfiedLinkError e) {
            throw new Exception(e);
        }
    }

    public native long getPid();

    public native void kill(long pid, int signal);

    public void terminate(long pid) {
        // On POSIX systems, signal 15 is SIGTERM.
        kill(pid, 15);
    }
    
    public native boolean waitForShutdown(int timeout);

    public native boolean waitForUsr1(int timeout);

    public native boolean waitForUsr2(int timeout);

}
