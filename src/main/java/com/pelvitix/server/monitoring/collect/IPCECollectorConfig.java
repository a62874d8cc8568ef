package com.pelvitix.server.monitoring.collect;

/**
 * Interface for data collector configuration.
 */
public interface IPCECollectorConfig {
	/** Default maximal length of the request path. */
	public final static int MAX_REQUEST_PATH_LENGTH_DEFAULT = 20;
	/** Default publishing interval length. */
	public final static int PUBLISHING_INTERVAL_LENGTH_DEFAULT = 10000;
	/** Maximal number of already filled asynchronizer collectors in the buffer. Default value. */
	public final static int MAX_ASYNCHRONIZER_QUEUE_LENGTH_DEFAULT = 1000;	
	
	/**
	 * Retrieve the maximal length of a request path.
	 */
	int getMaxRequestPathLength();

	/**
	 * Is PCE monitoring globally enabled, e.g. within system configuration.
	 */
	boolean isMonitoringEnabled();

	/**
	 * Retrieve interval length for publishing/logging of the aggregated data.
	 * @return Interval length in milliseconds for publishing including retrieval of statistical data
	 * (and resetting the internal data storage).
	 */
	int getPublishingIntervalLength();

	/**
	 * Returns the maximal number of already filled asynchronizer collectors in the buffer.
	 */
	int getMaxAsynchronizerQueueLength();
}
