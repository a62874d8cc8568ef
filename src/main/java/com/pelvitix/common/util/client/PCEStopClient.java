package com.pelvitix.common.util.client;

import com.pelvitix.common.util.PCEProcessHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * PCEStopClient.java This class sends a terminate signal to a client whose pid is stored in a file.
 * <P>
 * Appl: Generic <BR>
 * Shpe: single threaded <BR>
 * 
 */

// @(#) File name: $RCSfile: src/com/pelvitix/common/util/client/PCEStopClient.java $
// @(#) Version: $Revision: 1.1 $
// @(#) Date: $Date: 2006/04/13 08:20:33CEST $

public class PCEStopClient {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/client/PCEStopClient.java $, $Revision: 1.1 $, $Date: 2006/04/13 08:20:33CEST $";

	/**
	 * This method sends a termination signal to the process with a pid that is saved in a filename submitted as first argument
	 * <P>
	 * </p>
	 * @param args
	 */
	public static void main(String[] args) {
		BufferedReader in;
		// Exactly one argument, the pid file path, is accepted. Anything else exits with -1.
		if (args.length != 1) {
			System.err.println("Usage: java " + PCEStopClient.class.getName() + " pidfile");
			System.exit(-1);
		}
		File pidFile = new File(args[0]);
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(pidFile)));
			// Only the first line is read, and it must be a plain integer such as "4711". An empty
			// file gives null, which parseInt rejects, so the exit code is 2.
			String buf = in.readLine();
			in.close();
			int pid = Integer.parseInt(buf);
			System.out.println("Send terminate signal to process " + pid);
			PCEProcessHelper ph = PCEProcessHelper.getInstance();
			ph.terminate(pid);
			// Let's wait 2 seconds to make sure that client is really down
			int counter = 20;
			// Polls up to 20 times at 100 ms, about 2 seconds in all, and stops early once the
			// client's deleteOnExit has removed the pid file.
			while (counter > 0 && pidFile.exists()) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				counter--;
			}
			// A pid file that still exists is only reported, and main still returns normally.
			if (pidFile.exists()) {
				System.out.println(pidFile + " still exists. Please check if client has terminated.");
			} else {
				System.out.println(pidFile + " deleted. Assume client has terminated.");
			}
		}
		catch (NumberFormatException e) {
			System.err.println("Unexpected pid in " + pidFile.getName());
			System.exit(2);
		}
		catch (FileNotFoundException fnfe) {
			System.err.println(pidFile.getName() + "not found");
			fnfe.printStackTrace();
			System.exit(3);
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			System.exit(4);
		}
		catch (Exception e) {
			// Any other exception, including failures from PCEProcessHelper, exits with 5.
			System.out.println("can't load PCEProcessHelper" + e.toString());
			e.printStackTrace();
			System.exit(5);
		}
	}

}
