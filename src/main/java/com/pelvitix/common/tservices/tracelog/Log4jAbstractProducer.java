package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.types.errorcodes.PCESystemMessages;
import com.pelvitix.common.util.PCEServerUtil;
import com.pelvitix.server.PCEServerState;

import java.lang.reflect.Field;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Parent class for Log4jLogger and Log4jTrace. Contains common logging routines and diverse
 * information
 * 
 */
public class Log4jAbstractProducer {
	/*
	 * class-scope string constants
	 */
	/**
	 * Version Control string
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jAbstractProducer.java $, $Revision: 1.12 $, $Date: 2011/02/10 18:15:24CET $";

	/**
	 * class-scope variables
	 */
	private static ThreadLocal m_threadsWkstId = new ThreadLocal();
	/**
	 * When set, this id wins over the per-thread id for every thread.
	 */
	private static String ms_allThreadsWsId = null;

	/**
	 * object-scope variables
	 */
	protected Logger[] m_wrappedLog4jLoggers;
	protected String m_className = " ";
	protected String m_classVersionInfo = " ";
	protected Class clazz;

	/**
	 * Constructor for a producer bound to a class.
	 * 
	 * @param clazz
	 *            class whose name and version info are used
	 * @param wrappedLog4jLoggers
	 *            the Log4j loggers the messages are passed to
	 * 
	 */
	public Log4jAbstractProducer(Class clazz, Logger[] wrappedLog4jLoggers) {
		// " " is overwritten by initClassNameAndVersionInfo, which sets "?" for a null class.
		m_className = " ";
		m_wrappedLog4jLoggers = wrappedLog4jLoggers;
		initClassNameAndVersionInfo(clazz);
	}

	/**
	 * Constructor for a named producer.
	 * 
	 * @param loggerName
	 *            Name of this (sub-) logger
	 * @param wrappedLog4jLoggers
	 *            the Log4j loggers the messages are passed to
	 * 
	 */
	public Log4jAbstractProducer(String loggerName, Logger[] wrappedLog4jLoggers) {
		// This constructor leaves clazz null and the version info " ".
		m_className = loggerName;
		m_wrappedLog4jLoggers = wrappedLog4jLoggers;
	}

	/**
	 * Passes the message to all wrapped Log4j loggers.
	 * 
	 * @param level
	 *            log level
	 * @param message
	 *            message to log
	 */
	protected void log(Level level, Object message) {
		logX(level, message);
	}

	protected void logX(Level level, Object message) {
		// If an appender logs back through a producer on the same thread, the nested call is
		// dropped instead of recursing. A PCELogEvent is printed to stdout only when the server
		// version is nonzero and the server is ready.
		if (AvoidReentrance.isAlreadyLogging()) {
			if ((message instanceof PCELogEvent) && ((PCEServerUtil.getServerVersion() != 0) && PCEServerState.isReady())) {
				System.out.println("Exception while logging:");
				System.out.println(message);
			}
			return;
		}
		try {
			if (message instanceof PCELogEvent) {
				PCELogEvent le = (PCELogEvent) message;
				// A PCESystemMessages event with extended error code 1 is raised to ERROR whatever
				// level was requested.
				if ((le.getCodeBase() instanceof PCESystemMessages) && (le.getExtendedErrorCode() == 1))
					level = Level.ERROR;
			}
			// The flag is cleared in finally, so an exception thrown by an appender does not mute
			// this thread for good.
			AvoidReentrance.setIsLogging(true);
			// Every wrapped logger gets the same level and message. An exception from one skips
			// the loggers after it.
			for (int i = 0; i < m_wrappedLog4jLoggers.length; i++)
				(m_wrappedLog4jLoggers[i]).log(level, message);
		} finally {
			AvoidReentrance.setIsLogging(false);
		}
	}

	/**
	 * Sets the class name and, if given, the version info.
	 * 
	 * @param className
	 *            class name
	 * @param version
	 *            version control string, may be null
	 */
	public void setClassInfo(String className, String version) {
		m_className = className;
		if (version != null) {
			m_classVersionInfo = version;
			cutRevisionString();
		}
	}

	/**
	 * Returns the class name
	 * 
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * Returns the class version info
	 */
	public String getClassVersionInfo() {
		return m_classVersionInfo;
	}

	public Class getObjectClass() {
		return clazz;
	}

	/**
	 * Reads class name and the PCE_VERSION_CONTROL field of the given class.
	 * 
	 * @param clazzArg
	 *            the class, may be null
	 * 
	 */
	public void initClassNameAndVersionInfo(Class clazzArg) {
		if (clazzArg == null) {
			m_className = "?";
			return;
		}
		m_className = clazzArg.getName();
		clazz = clazzArg;

		String versionInfo = null;
		try {
			// getDeclaredField sees only fields declared on this class itself, and get(null) needs
			// a static field. Any failure, including a non-String value, keeps the previous
			// version info.
			Field versionInfoField = clazzArg.getDeclaredField("PCE_VERSION_CONTROL");
			versionInfo = (String) versionInfoField.get(null);
		} catch (Throwable ex) {
		}
		if (versionInfo != null) {
			m_classVersionInfo = versionInfo;
			cutRevisionString();
		}
	}

	private void cutRevisionString() {
		// Example: "$Revision: 1.12 $, ..." yields "1.12". The cut starts at "$Revision", index 10
		// is just past "$Revision:", and the text runs up to the last "$,". Without a "$," the
		// text from "$Revision" on is kept.
		int idx = m_classVersionInfo.indexOf("$Revision");
		if (idx >= 0) {
			m_classVersionInfo = m_classVersionInfo.substring(idx);
			int end = m_classVersionInfo.lastIndexOf("$,");
			if ((end >= 0) && (end > 10)) {
				m_classVersionInfo = m_classVersionInfo.substring(10, end).trim();
			}
		}
	}

	public void setWsId(String wsId) {
		Thread.currentThread().getName();
		// Only the calling thread sees this id, and an all-threads id takes precedence over it.
		m_threadsWkstId.set(wsId);
		PCEPciTrace.setThreadClientId(wsId);
	}

	public void setWsIdForAllThreads(String wsId) {
		ms_allThreadsWsId = wsId;
		PCEPciTrace.setThreadClientId(wsId);
	}

	public void removeWsId() {
		Thread.currentThread().getName();
		// This clears only the calling thread's id. An all-threads id, if set, is still returned.
		m_threadsWkstId.set(null);
	}

	public String getWsId() {
		return getWorkstationId();
	}

	public static String getWorkstationId() {
		if (ms_allThreadsWsId != null)
			return ms_allThreadsWsId;
		return (String) m_threadsWkstId.get();
	}

	/*******************************************************************************************************************
	 * Static Class AvoidReentrance - Avoid Reentrance while internal Log4j Exceptions
	 *******************************************************************************************************************/
	public static class AvoidReentrance {
		/**
		 * An unset ThreadLocal reads as false.
		 */
		private static ThreadLocal m_isLogging = new ThreadLocal();
		private static ThreadLocal m_isWhileLogEvent = new ThreadLocal();

		public static void setIsLogging(boolean isLogging) {
			m_isLogging.set(isLogging ? Boolean.TRUE : Boolean.FALSE);
		}

		public static void setIsWhileLogEventProcessing(boolean flag) {
			m_isWhileLogEvent.set(flag ? Boolean.TRUE : Boolean.FALSE);
		}

		public static boolean isAlreadyLogging() {
			Object o = m_isLogging.get();
			if (o == null)
				return false;
			return ((Boolean) o).booleanValue();
		}

		public static boolean isWhileLogEventProcessing() {
			Object o = m_isWhileLogEvent.get();
			if (o == null)
				return false;
			return ((Boolean) o).booleanValue();
		}
	}
}
