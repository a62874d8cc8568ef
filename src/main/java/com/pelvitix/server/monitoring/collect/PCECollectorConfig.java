package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This static class is the central place to retrieve the configuration parameters
 * of the PCE data collection. Default values are returned while no configuration is set.
 *
 */
public abstract class PCECollectorConfig {
	/**
	 * Null means no configuration is set, and every getter then falls back to its default.
	 */
	static IPCECollectorConfig config;

	public PCECollectorConfig() {
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d(constructorJp);
	}

	/**
	 * Passing null restores the defaults. The latest call wins.
	 */
	public static void setConfig(IPCECollectorConfig collectorConfig){
		JoinPoint joinPoint = Factory.makeJP(setConfigJp, null, null, collectorConfig);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setConfigJp,
					joinPoint);
			config = collectorConfig;
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setConfigJp);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e,
					setConfigJp);
			throw e;
		}
	}

	/**
	 * Get the length of the request path.
	 * @return Maximal request path length.
	 */
	public static int getMaxRequestPathLength(){
		// Uses the configured value if set, otherwise 20.
		if (config != null){
			return config.getMaxRequestPathLength();
		}
		return IPCECollectorConfig.MAX_REQUEST_PATH_LENGTH_DEFAULT;
	}

	/**
	 * @return Maximal number of already filled asynchronizer collectors in the buffer.
	 */
	public static int getMaxAsynchronizerQueueLength(){
		// Uses the configured value if set, otherwise 1000.
		if (config != null){
			return config.getMaxAsynchronizerQueueLength();
		}
		return IPCECollectorConfig.MAX_ASYNCHRONIZER_QUEUE_LENGTH_DEFAULT;
	}
	
	/**
	 * Indicates, if a globally available variable for monitoring enabling/disabling
	 * is activated.
	 * @return true if monitoring is enabled, false if disabled or no configuration is set.
	 */
	public static boolean isMonitoringEnabled(){
		// Monitoring stays off until a configuration is set. There is no default constant for this
		// flag.
		if (config != null){
			return config.isMonitoringEnabled();
		}
		return false;
	}

	/**
	 * Retrieve interval length for publishing/logging of the aggregated data.
	 * @return Interval length in milliseconds for publishing including retrieval of statistical data
	 * (and resetting the internal data storage).
	 */
	public static float getPublishingIntervalLength(){
		// The int value is widened to float. For example, the default of 10000 ms becomes
		// 10000.0f, which is 10 seconds.
		if (config != null){
			return config.getPublishingIntervalLength();
		}
		return IPCECollectorConfig.PUBLISHING_INTERVAL_LENGTH_DEFAULT;
	}

	public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
		return traceAspectInstance;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static transient PCECommonMethodEntryExitTraceAspect traceAspectInstance;

	private static final JoinPoint.StaticPart staticInitJp;

	private static final JoinPoint.StaticPart constructorJp;

	private static final JoinPoint.StaticPart setConfigJp;

	// Join points and trace aspect for method entry/exit tracing.
	static {
		try {
			Factory factory = new Factory("PCECollectorConfig.java",
					Class.forName("com.pelvitix.server.monitoring.collect.PCECollectorConfig"));
			staticInitJp = factory.makeSJP(
					"staticinitialization", factory.makeInitializerSig("8",
							"com.pelvitix.server.monitoring.collect.PCECollectorConfig"), 21);
			constructorJp = factory.makeSJP(
					"constructor-execution", factory
							.makeConstructorSig(
									"1",
									"com.pelvitix.server.monitoring.collect.PCECollectorConfig",
									"", "", ""), 19);
			setConfigJp = factory
					.makeSJP(
							"method-execution",
							factory
									.makeMethodSig(
											"9",
											"setConfig",
											"com.pelvitix.server.monitoring.collect.PCECollectorConfig",
											"com.pelvitix.server.monitoring.collect.IPCECollectorConfig:",
											"collectorConfig:", "", "void"), 22);
			// Assigned first, since localAspectOf() simply returns this field and the static-init
			// trace below needs it.
			traceAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.monitoring.collect.PCECollectorConfig");
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(staticInitJp);
			// Explicitly starts without a configuration, so the defaults apply until setConfig()
			// is called.
			config = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
}
