package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class implements all the functionality to save PCEMeasuringPointCollector objects in
 * a queue and to take away the saved objects out of the queue to pass them to the
 * PCEAggregationManager object.
 */
public class PCEMPAsynchronizerQueue {

	/**************************************************************************
	 * The Revision - Control (RCS) version information:                      *
	 **************************************************************************/

	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEMPAsynchronizerQueue.java $, $Revision: 1.3 $, $Date: 2010/05/26 15:15:16CEST $";


	/**************************************************************************
	 * The static context:                                                    *
	 **************************************************************************/

	private static transient IPCEContext context;

	static LinkedBlockingQueue<PCEMeasuringPointCollector> mpQueue;
	static int counter;

	/**
	 * Singleton instance for this class.
	 */
	static PCEMPAsynchronizerQueue instance;

	/**
	 * The consumer thread that startTaking started last.
	 */
	static Thread taker;

	/**
	 * The queue is created before the instance, so it exists before startTaking or asynchronize
	 * can use it.
	 */
	static
	{
		context =
			PCEContextFactory.getContextForClass( PCEMPAsynchronizerQueue.class );

		PCEMPAsynchronizerQueue.mpQueue =
			new LinkedBlockingQueue<PCEMeasuringPointCollector>();

		PCEMPAsynchronizerQueue.counter = 0;

		PCEMPAsynchronizerQueue.instance = new PCEMPAsynchronizerQueue();
	}

	/**
	 * Private constructor due to the singleton pattern.
	 */
	private PCEMPAsynchronizerQueue()
	{
		super();
	}

	/**
	 * Returns the singleton instance of this class.
	 *
	 * @return The singleton instance.
	 */
	public static PCEMPAsynchronizerQueue getInstance()
	{
		return PCEMPAsynchronizerQueue.instance;
	}

	/**
	 * Starts a thread which takes PCEMeasuringPointCollector
	 * objects from the static asynchronize queue and passes them
	 * to the PCEAggregationManager.
	 */
	public synchronized void startTaking()
	{
		// One consumer at a time: a further call starts one only when the last has ended.
		if( taker != null && taker.isAlive() ) {
			return;
		}
		taker = new Thread()
		{
			@Override
			public void run()
			{
				// The loop ends only when the thread is interrupted, at shutdown or redeploy.
				while( true ){
					// Throwable is caught inside the loop so that one failing collector is logged
					// and lost while this thread keeps taking later entries.
					try{
						// Take one measuring point collector out of
						// the queue (blocks until one is available):
						PCEMeasuringPointCollector mps = PCEMPAsynchronizerQueue.mpQueue.take();
						// Pass the measuring point entries to the aggregation manager:
						PCEAggregationManager.getInstance().addRequestData( mps );
					} catch( InterruptedException e ) {
						return;
					} catch( Throwable e ) {
						context.getLog()
							.logException( 350061L,
								PCEProcessingErrorCodes.getInstance(),
								12,
								3,
								"The data may be lost.",
								e,
								new String[] { "An exception occured while "
									+ "taking MeasuringPoint data." } );
					}
				}
			}
		};
		// A daemon thread does not keep the JVM from exiting.
		taker.setDaemon( true );
		taker.start();
	}

	/**
	 * Handles all monitoring data objects by adding them
	 * to a queue; if the queue is full, the data is discarded.
	 *
	 * @param mps The MeasuringPoint data.
	 */
	public static void asynchronize( PCEMeasuringPointCollector mps )
	{
		// The queue itself has no capacity, so this check against the configured maximum is the
		// only limit. With a maximum of 1000, an item is added while fewer than 1000 are waiting;
		// once 1000 are queued, each further item is dropped and logged.
		if( mpQueue.size() < PCECollectorConfig.getMaxAsynchronizerQueueLength() ) {
			PCEMPAsynchronizerQueue.mpQueue.add( mps );
		}
		else{
			// The message reports the configured maximum, not the current queue size.
			int count = PCECollectorConfig.getMaxAsynchronizerQueueLength();
			PCEMPAsynchronizerQueue.context.getLog()
			.log( 350061L,
				PCEProcessingErrorCodes.getInstance(),
				12,
				3,
				"The data will be discarded.",
				false,
				new String[] { new StringBuilder( "The asynchronizerqueue " )
				.append( "for monitoring has more than " )
				.append( count )
				.append( " entries." )
				.toString() } );
		}
	}

}
