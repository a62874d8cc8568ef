package com.pelvitix.common.util.client;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.util.PCEProcessHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * PCEClientShutdownThread.java This class houses the client shutdown thread logic for MyPROs servers.
 * <P>
 * Appl: Generic <BR>
 * Shpe: single threaded <BR>
 * 
 */

// @(#) File name: $RCSfile: src/com/pelvitix/common/util/client/PCEClientShutdownThread.java $
// @(#) Version: $Revision: 1.2 $
// @(#) Date: $Date: 2006/04/13 08:37:28CEST $

public class PCEClientShutdownThread extends Thread {

	static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/client/PCEClientShutdownThread.java $, $Revision: 1.2 $, $Date: 2006/04/13 08:37:28CEST $";

	/**
	 * Instance of the PCE context for tracing
	 * <p>
	 */
	private IPCEContext context = PCEContextFactory.getContextForClass(PCEClientShutdownThread.class);

	/**
	 * The handle of the PCEProcessHelper
	 */
	private PCEProcessHelper ph = null;
	/**
	 * The shutdown handler
	 * <P>
	 */
	private IPCEReleasable releasable = null;

	/**
	 * Constructor
	 * <p>
	 * </p>
	 * @param pcePH The instance of PCEProcessHelper used to get the shutdown signal
	 * @param releasable the shutdownHandler
	 * @param pidFileName the name of the pid file
	 */
	public PCEClientShutdownThread(PCEProcessHelper pcePH, IPCEReleasable releasable, String pidFileName) {
		// The thread name shows up in thread dumps and traces.
		super("ShutdownThread");
		this.ph = pcePH;
		this.releasable = releasable;
		// As a daemon, this thread never keeps the JVM alive while it blocks waiting for the
		// shutdown signal.
		this.setDaemon(true);
		PrintStream psout = null;
		try {
			pcePH = PCEProcessHelper.getInstance();
			long pid = pcePH.getPid();
			File pidFile = new File(pidFileName);
			// An existing file is overwritten. It holds only the pid digits with no line end, and
			// PCEStopClient reads them back with readLine.
			psout = new PrintStream(new FileOutputStream(pidFile));
			psout.print(pid);
			// The file is removed on normal JVM exit. PCEStopClient takes its disappearance as the
			// sign that the client has ended.
			pidFile.deleteOnExit();
		} catch (Throwable th) {
			// A failure to write the pid is only reported. Construction still completes and the
			// thread can still run.
			System.err.println("Error writing pid to file!");
			th.printStackTrace();
		}
		finally {
			try {
				psout.close();
			} catch (Throwable th) {
			}
		}
	}
	
	/**
	 * Shutdown thread method
	 * <p>
	 * This mehod waits for the PCEProcessHelper to signal the shutdown and releases the releasable
	 * </p>
	 * 
	 */
	@Override
	public void run() {
		if (this.context.getTrace().isTraceMethodEntryActivated()) {
			this.context.getTrace().traceMethodEntry("PCEClientShutdownThread", (Object) null);
		}
		// Without a helper there is no wait, and the releasable is never released.
		if (this.ph != null) {
			// Blocks until PCEProcessHelper reports a shutdown signal, so release runs only after
			// that.
			this.ph.waitForShutdown(0);
			if (this.context.getTrace().isTraceRawActivated(16)) {
				this.context.getTrace().traceRaw(16, "PCEClientShutdownThread", "System signaled to shut down");
			}
			try {
				// Errors from release are printed and swallowed so that the exit trace below still
				// runs.
				this.releasable.release();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
		if (this.context.getTrace().isTraceMethodExitActivated()) {
			this.context.getTrace().traceMethodExit("PCEClientShutdownThread", null);
		}
	}

}
