package com.pelvitix.server.services.monitor.jdbc.aspect;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

/**
 * The JDBC monitor aspect woven around the statement and connection adapters. It hands the woven
 * code its monitor service.
 */
@PCENoAopTrace
public class PCEJdbcMonitorAspect
{
	private static final PCEJdbcMonitorAspect ms_instance = new PCEJdbcMonitorAspect();

	/** the service that the executions are reported to; never null */
	private final PCEJdbcMonitorService monitorService = new PCEJdbcMonitorService();

	/**
	 * @return the single instance of the aspect
	 */
	public static PCEJdbcMonitorAspect aspectOf()
	{
		return ms_instance;
	}

	/**
	 * Read access of the woven code to the monitor service.
	 *
	 * @param aspect the aspect instance
	 * @return its monitor service
	 */
	public static PCEJdbcMonitorService ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(final PCEJdbcMonitorAspect aspect)
	{
		return aspect.monitorService;
	}
}
