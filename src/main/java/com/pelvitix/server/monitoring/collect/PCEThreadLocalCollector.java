package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.common.types.errorcodes.PCESystemMessages;

/**
 * The Class PCEThreadLocalCollector. This is the internal collector used by
 * threads. One object per Thread.
 * 
 * When a request has finished, its collector is handed to the asynchronizer
 * queue and a new collector is created for the next request.
 *
 * This Class is not and must never be made thread safe! Only one thread can use
 * it.
 */
public class PCEThreadLocalCollector {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEThreadLocalCollector.java $, $Revision: 1.6 $, $Date: 2010/10/29 15:39:03CEST $";

	/**
	 * The context.
	 */
	private static transient IPCEContext context = null;

	/**
	 * The collector that holds our measuring points for the current request we
	 * are collecting for.
	 */
	PCEMeasuringPointCollector collector;

	/**
	 * The Collecting Thread is corrupted and will collect nothing. Instead it
	 * will try to recover from a problem. If a user of the thread calls
	 * startMeasuring we ignore it, if the user calls endMeasuring with the
	 * first measuring point we use it to recover with a new collector.
	 */
	boolean threadIsCorrupted;

	// class static initialization
	static {
		// The context is looked up once per class and shared by every per-thread instance; only
		// its log is used.
		context = PCEContextFactory
				.getContextForClass(PCEThreadLocalCollector.class);
	}

	/**
	 * Instantiates a new PCEThreadLocalCollector
	 * 
	 */
	public PCEThreadLocalCollector() {
		// The monitoring flag is read each time a collector is created, so a config change takes
		// effect from the next request.
		collector = new PCEMeasuringPointCollector(PCECollectorConfig
				.isMonitoringEnabled());
		threadIsCorrupted = false;
	}

	/**
	 * Start measuring a collectable Node like a method or something more
	 * complex. Catches any exception and handles the thread.
	 * 
	 * @param id
	 *            the id of the measured node
	 * 
	 * @param additionalInfo
	 *            the additional info
	 * 
	 * @return the MeasuringPoint that must be given to endMeasuring() in the
	 *         future, or null if the thread is corrupted.
	 */
	public PCEMeasuringPoint startMeasuring(int id, String additionalInfo) {
		PCEMeasuringPoint returnValue = null;
		try {
			// While corrupted, this returns null; callers still pass that value to endMeasuring,
			// which ignores it unless isFirstMP accepts it.
			if (!threadIsCorrupted) {
				returnValue = collector.startMeasuring(id,
						additionalInfo);
			}
		} catch (Throwable e) {
			String collectorLongPath = null;
			// Guards the log call so building the message cannot throw inside the catch.
			if (collector == null) {
				collectorLongPath = "collector object is null";
			} else {
				collectorLongPath = collector.getLongPath();
			}
			context
					.getLog()
					.logException(
							350062L,
							PCEProcessingErrorCodes.getInstance(),
							12,
							3,
							collectorLongPath,
							e,
							new String[] { "The DataCollector for this thread threw an Exception, the thread will not collect any more data until it recovers" });
			threadIsCorrupted = true;
		}
		return returnValue;
	}

	/**
	 * The pair to startMeasuring(). When the request has finished, hands the
	 * collector to the asynchronizer queue. Catches any exception and handles
	 * the thread.
	 * 
	 * @param mp
	 *            the measuring point returned by startMeasuring()
	 */
	public void endMeasuring(PCEMeasuringPoint mp) {
		try {
			// While corrupted, every point is dropped except one that isFirstMP accepts; that
			// point starts a fresh collector.
			if (threadIsCorrupted) {
				if (collector.isFirstMP(mp)) {// We recover on the first MP With
												// which we get called.
					recover(mp);
				}
			} else {
				collector.endMeasuring(mp);

				// After a finished collector is queued, this thread replaces its reference and
				// never touches that object again, so the queue owns it.
				if (collector.requestHasFinished()) {
					// asynchronize
					PCEMPAsynchronizerQueue.asynchronize(collector);
					// recreate this collector
					collector = new PCEMeasuringPointCollector(
							PCECollectorConfig.isMonitoringEnabled());
				}
			}
		} catch (Throwable e) {
			// The flag is set before logging, so collection stays off even if the log call fails.
			threadIsCorrupted = true;
			context
					.getLog()
					.logException(
							350063L,
							PCEProcessingErrorCodes.getInstance(),
							12,
							3,
							collector.getLongPath(),
							e,
							new String[] { "The DataCollector for this thread threw an Exception, the thread will not collect any more data until it recovers" });
			// If the failing point was the request's first, recovery happens at once and the next
			// request is collected normally.
			if (collector.isFirstMP(mp)) {// We recover on the first MP With
											// which we get called.
				recover(mp);
			}
		}
	}

	/**
	 * Adds an already finished action with its duration in one go. Catches
	 * any exception and handles the thread.
	 * 
	 * @param globalId
	 *            the global id
	 * @param duration
	 *            the duration
	 * @param additionalInfo
	 *            the additional info
	 */
	public void addFinishedAction(int globalId, int duration,
			String additionalInfo) {
		try {
			if (!threadIsCorrupted) {
				collector.addFinishedAction(globalId, duration, additionalInfo);

				if (collector.requestHasFinished()) {
					// asynchronize
					PCEMPAsynchronizerQueue.asynchronize(collector);
					// recreate this collector
					collector = new PCEMeasuringPointCollector(
							PCECollectorConfig.isMonitoringEnabled());
				}
			}
		} catch (Throwable e) {
			// This path never recovers; only endMeasuring can clear the flag.
			threadIsCorrupted = true;
			context
					.getLog()
					.logException(
							350062L,
							PCEProcessingErrorCodes.getInstance(),
							12,
							3,
							"The thread will not collect any more data until it recovers",
							e,
							new String[] { "The DataCollector for this thread threw an Exception" });
		}
	}

	/**
	 * Recover from a failure. Create a new collector.
	 * 
	 * @param mp
	 *            the measuring point that triggered the recovery; it is
	 *            discarded
	 */
	private void recover(PCEMeasuringPoint mp) {
		// The old collector and its partial data are discarded, not queued, and mp is not
		// recorded.
		threadIsCorrupted = false;
		collector = new PCEMeasuringPointCollector(PCECollectorConfig
				.isMonitoringEnabled());
		context
				.getLog()
				.log(
						350064L,
						PCESystemMessages.getInstance(),
						2,
						1,
						"The thread has recovered. The PCEDataCollector will collect data again.",
						false);
	}

}
