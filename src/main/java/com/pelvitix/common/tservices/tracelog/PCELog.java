package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.tservices.tracelog.jdevice.IPCEJDeviceTraceLogSupport;
import com.pelvitix.common.tservices.tracelog.weblogic.PCEWeblogicAppender;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * Each configured medium gets a log4j root logger named after the medium, and class loggers sit
 * below it as "<medium>.<class>". A level set on the medium root therefore reaches every class
 * logger under it that has no level of its own.
 */
public class PCELog {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCELog.java $, $Revision: 1.10 $, $Date: 2009/05/12 10:46:26CEST $";

	/** Configuration section for media 'File'. */
	public final static String MEDIA_FILE = "LogFile";

	/** Configuration section for media 'Database'. */
	public final static String MEDIA_DB = "LogDB";

	/** Configuration section for media 'JDevice'. */
	public final static String MEDIA_JDEVICE = "LogJDevice";

	/** Configuration section for media 'Weblogic'. */
	public final static String MEDIA_WLS = "LogWLS";

	/** Configuration section for media 'PCEEvent'. */
	public final static String MEDIA_PCEEVENT = "LogPceEvent";

	/** Name of the section within configuration that holds the logging configuration. */
	public static String PCELOG_SECTION_OWNER = PCELog.class.getName();

	/** Context instance for this class. */
	private static IPCEContext ms_context;

	IPCELogProducer m_startupLogger;

	/**
	 * Media names in the order they were configured. createLogger builds one logger per entry in
	 * this order, and getClassNameForLoggerName matches prefixes against it. Only configureLogging
	 * adds entries.
	 */
	ArrayList m_definedMedias;

	/**
	 * Set only when the LogFile section exists. The archive count is changed on reread only if
	 * this is a RollingFileAppender.
	 */
	FileAppender m_fileAppenderForMediumFile;

	/**
	 * Stays null when the PceEvent medium is switched off, not configured or failed to initialise.
	 * rereadEventAppenderConfiguration does nothing in that case.
	 */
	PCEEventSessionBeanAppender m_eventSessionBeanAppender = null;

	IPCEConfig m_configuration;

	/**
	 * Constructor for PCELog.
	 */
	public PCELog() {

		m_definedMedias = new ArrayList();

		// log4j keeps one logger per name, so appenders added here pile up on the same logger
		// across PCELog instances.
		Logger startupLog4jLogger = Logger.getLogger("(StartupLogger)");
		Layout layout = new Log4jLayoutForPCELogEvents();
		Appender appender = new ConsoleAppender(layout);
		startupLog4jLogger.addAppender(appender);
		// Level.ALL, so the startup logger itself never filters a message.
		startupLog4jLogger.setLevel(Level.ALL);

		// For weblogic, we always log our init messages to the weblogic log.
		String propValue = System.getProperty("weblogic.Name");
		// A non-empty weblogic.Name property is taken to mean the code runs inside WebLogic.
		if ((propValue != null) && (propValue.length() > 0)) {
			Appender weblogicAppender = new PCEWeblogicAppender();
			startupLog4jLogger.addAppender(weblogicAppender);
		}

		m_startupLogger = new Log4jLogProducer("(StartupLogger)", new Logger[] { startupLog4jLogger });
	}

	/**
	 * The startup logger works parallel to the normal logging, it is used to log
	 * messages before the normal logging configuration has been read during
	 * startup. It writes to the console and, when running in weblogic, to the
	 * weblogic log.
	 */
	public IPCELogProducer getStartupLogger() {
		return m_startupLogger;
	}

	/**
	 * Method for trace config change callback. Updates configuration to the
	 * loggingobject for media DB.
	 */
	void rereadDBAppenderConfiguration() {

		// ms_context is assigned only in configureLogging, so this callback must not run before
		// it.
		ms_context.getTrace().traceRaw("rereadDBAppenderConfiguration", "Configuration has changed. Updating LogLevel");

		// getConfigurationParameters returns null when the section is missing or empty.
		Map myConfigParams = getConfigurationParameters(PCELOG_SECTION_OWNER, MEDIA_DB);
		Level logLevel = PCEUtil.getLogLevel(myConfigParams);

		Logger mediaRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_DB, null));
		mediaRootLogger.setLevel(logLevel);
	}

	/**
	 * Method for trace config change callback. Updates configuration to the
	 * loggingobject for media PceEvent.
	 */
	void rereadEventAppenderConfiguration() {

		if (m_eventSessionBeanAppender != null) {
			ms_context.getTrace().traceRaw("rereadEventAppenderConfiguration",
					"Configuration has changed. Updating LogLevel and filterlists");

			Map myConfigParams = getConfigurationParameters(PCELOG_SECTION_OWNER, MEDIA_PCEEVENT);
			m_eventSessionBeanAppender.readConfiguration(myConfigParams);

			Level logLevel = PCEUtil.getLogLevel(myConfigParams);

			Logger mediaRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_PCEEVENT, null));
			mediaRootLogger.setLevel(logLevel);
		}
	}

	/**
	 * Method for trace config change callback. Updates logging configuration to
	 * the rollingfileappender. For media 'File' the count of maxarchivedfiles may
	 * be specified
	 * 
	 */
	void rereadRollingFileAppenderConfiguration() {

		ms_context.getTrace().traceRaw("rereadRollingFileAppenderConfiguration",
				"Configuration has changed. Updating numberOfArchiveFiles");

		// Reads the section under the runtime class name, while configureLogging reads LogFile
		// under PCELOG_SECTION_OWNER. The two are the same only for an exact PCELog instance.
		Map myConfigParams = getConfigurationParameters(this.getClass().getName(), MEDIA_FILE);
		if ((myConfigParams != null) && (m_fileAppenderForMediumFile instanceof RollingFileAppender)) {
			String sNumberOfFiles = (String) myConfigParams.get("NoOfArchiveFiles");
			try {
				// For example, "3" keeps three backups. A missing key reaches parseInt as null and
				// throws NumberFormatException, which leads to 0.
				int nNumberOfFiles = Integer.parseInt(sNumberOfFiles);
				((RollingFileAppender) m_fileAppenderForMediumFile).setMaxBackupIndex(nNumberOfFiles);
			} catch (NumberFormatException e) {
				// invalid or missing value: keep no archive files
				((RollingFileAppender) m_fileAppenderForMediumFile).setMaxBackupIndex(0);
			}
		}

		// The level is updated even when the section is missing or the appender is not a
		// RollingFileAppender.
		Level logLevel = PCEUtil.getLogLevel(myConfigParams);

		Logger mediaFileRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_FILE, null));
		mediaFileRootLogger.setLevel(logLevel);
	}

	/**
	 * Returns Log4j-Logwrapper for all configured medias.
	 * 
	 * @param clazz
	 *        The class, this logger is to be used for.
	 * @return IPCELogProducer
	 */
	public IPCELogProducer createLogger(Class clazz) {

		// One logger per defined medium, in the same order. The array is empty if configureLogging
		// has not run or found no section.
		Logger[] mediaLoggers = new Logger[m_definedMedias.size()];

		for (int i = 0; i < m_definedMedias.size(); i++) {
			String media = (String) m_definedMedias.get(i);
			// For example, media "LogFile" and class com.a.B give "LogFile.com.a.B", a child of
			// the "LogFile" root logger.
			String loggerName = getLoggerNameForClassName(media, clazz.getName());
			Logger mediaLogger = Logger.getLogger(loggerName);
			mediaLoggers[i] = mediaLogger;
		}

		Log4jLogProducer logWrapper = new Log4jLogProducer(clazz, mediaLoggers);
		return logWrapper;
	}

	/**
	 * Computes the log4j Loggername by combining the mediaName from
	 * configuration and the classname. A trailing '*' of the classname is
	 * removed; without classname the media name itself is returned.
	 */
	public static String getLoggerNameForClassName(String media, String className) {

		if (className == null) {
			className = "";
		}
		// Only one trailing '*' is removed: "Foo*" gives "LogFile.Foo", and "*" alone gives just
		// the media name.
		if ((className.length() > 0) && (className.charAt(className.length() - 1) == '*')) {
			className = className.substring(0, className.length() - 1);
		}
		if (className.length() == 0) {
			return media;
		}
		return media + "." + className;
	}

	/**
	 * Reverse from getLoggerNameForClassName. Extracts from the logger name the
	 * classname for which it is installed.
	 * 
	 * @param loggerName
	 *        Complete logger name from LoggingEvent
	 * @return The nested classname or null if no classname could be found.
	 */
	public String getClassNameForLoggerName(String loggerName) {

		if (loggerName == null) {
			return null;
		}

		// The first medium whose name plus "." prefixes the logger name wins. For example,
		// "LogDB.com.a.B" gives "com.a.B". A bare medium name such as "LogDB" has no dot after it
		// and gives null.
		for (Iterator it = m_definedMedias.iterator(); it.hasNext();) {
			String media = (String) it.next();
			media = media + ".";
			if (loggerName.startsWith(media)) {
				return loggerName.substring(media.length());
			}
		}
		return null;
	}

	/**
	 * Configures all log media found in the given configuration.
	 * 
	 */
	public void configureLogging(IPCEConfig configuration, Context jndiContext) throws IOException {

		m_configuration = configuration;

		// ms_context is static, so this call also sets the context the reread callbacks use for
		// every instance.
		ms_context = PCEContextFactory.getContextForClass(PCELog.class);
		ms_context.getStartupTrace().traceMethodEntry("configureLogging", (Object[]) null);

		Map myConfigParams;

		String LOG_FILE_CONFIG_SECTION_OWNER = PCELOG_SECTION_OWNER;

		// First configure Media 'File'
		try {
			myConfigParams = getConfigurationParameters(LOG_FILE_CONFIG_SECTION_OWNER, MEDIA_FILE);
		} catch (IllegalArgumentException e) {
			myConfigParams = null;
		}
		if (myConfigParams != null) {
			ms_context.getStartupTrace().traceRaw(16, "configureLogging",
					"Parsing configuration data for log media '" + MEDIA_FILE + "'");

			m_definedMedias.add(MEDIA_FILE);

			Level logLevel = PCEUtil.getLogLevel(myConfigParams);
			boolean useDailyRollingFileAppender = false;
			try {
				// Only "true", in any case, gives true. A missing key gives null, which yields
				// false.
				useDailyRollingFileAppender = new Boolean((String) myConfigParams.get("UseDailyRollingFileAppender"))
						.booleanValue();
			} catch (Exception e) {
				// accept default value=false
			}
			if (useDailyRollingFileAppender) {
				m_fileAppenderForMediumFile = PCEUtil.createDailyRollingFileAppender(myConfigParams,
						new Log4jLayoutForPCELogEvents(), "PCELog", "prn", ".", "-1", "'.'yyyy-MM-dd");
			} else {
				m_fileAppenderForMediumFile = PCEUtil.createRollingFileAppender(myConfigParams,
						new Log4jLayoutForPCELogEvents(), "PCELog", "prn", ".", "500kb", "-1", "5");
			}
			Logger mediaFileRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_FILE, null));
			mediaFileRootLogger.addAppender(m_fileAppenderForMediumFile);
			mediaFileRootLogger.setLevel(logLevel);
			// Without this, events for this medium would also reach the appenders of the log4j
			// root logger.
			mediaFileRootLogger.setAdditivity(false);
		}

		// Then configure Media 'Database'
		try {
			myConfigParams = getConfigurationParameters(PCELOG_SECTION_OWNER, MEDIA_DB);
		} catch (IllegalArgumentException e) {
			myConfigParams = null;
		}
		if (myConfigParams != null) {
			ms_context.getStartupTrace().traceRaw(16, "configureLogging",
					"Parsing configuration data for log media '" + MEDIA_DB + "'");

			// The medium is registered before the appender is built. If construction fails, class
			// loggers under LogDB still exist but the media root keeps log4j defaults, so events
			// propagate to the log4j root.
			m_definedMedias.add(MEDIA_DB);

			Level logLevel = PCEUtil.getLogLevel(myConfigParams);
			try {
				PCESessionBeanAppender sba = new PCESessionBeanAppender(jndiContext);

				Logger mediaDbRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_DB, null));
				mediaDbRootLogger.addAppender(sba);
				mediaDbRootLogger.setLevel(logLevel);
				mediaDbRootLogger.setAdditivity(false);
			} catch (PCEException e) {
				ms_context.getStartupLog().logException(350046L, 2,
						"Failed to init SessionBeanAppender", e);
			}
		}

		// Next configure Media 'PceEvents' (can be deactivated by a system property).
		if (System.getProperty("com.pelvitix.NO_EVENT_ON_ERROR") == null) {

			// Any value of the NO_EVENT_ON_ERROR property, even an empty one, skips this whole
			// medium.
			try {
				myConfigParams = getConfigurationParameters(PCELOG_SECTION_OWNER, MEDIA_PCEEVENT);
			} catch (IllegalArgumentException e) {
				myConfigParams = null;
			}
			if (myConfigParams != null) {
				ms_context.getStartupTrace().traceRaw(16, "configureLogging",
						"Parsing configuration data for log media '" + MEDIA_PCEEVENT + "'");

				// Registered before the appender is built. On failure the media root keeps
				// additivity and the inherited level, as for LogDB.
				m_definedMedias.add(MEDIA_PCEEVENT);

				Level logLevel = PCEUtil.getLogLevel(myConfigParams);
				try {
					m_eventSessionBeanAppender = new PCEEventSessionBeanAppender(myConfigParams);

					Logger mediaEventRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_PCEEVENT, null));
					mediaEventRootLogger.addAppender(m_eventSessionBeanAppender);
					mediaEventRootLogger.setLevel(logLevel);
					mediaEventRootLogger.setAdditivity(false);
				} catch (Throwable t) {
					ms_context.getStartupLog().logException(350055L, PCEProcessingErrorCodes.getInstance(),
							2, 2, "Failed to init SessionBeanAppender", t);
				}
			}
		}

		// Now configure Media 'Weblogic'
		try {
			myConfigParams = getConfigurationParameters(PCELOG_SECTION_OWNER, MEDIA_WLS);
		} catch (IllegalArgumentException e) {
			myConfigParams = null;
		}
		if (myConfigParams != null) {
			ms_context.getStartupTrace().traceRaw(16, "configureLogging",
					"Parsing configuration data for log media '" + MEDIA_WLS + "'");

			m_definedMedias.add(MEDIA_WLS);

			Level logLevel = PCEUtil.getLogLevel(myConfigParams);

			Appender weblogicAppender = new PCEWeblogicAppender();
			Logger mediaWLSRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_WLS, null));
			mediaWLSRootLogger.addAppender(weblogicAppender);
			mediaWLSRootLogger.setLevel(logLevel);
			mediaWLSRootLogger.setAdditivity(false);
		}

		// Finally configure media 'JDevice', if available in environment
		myConfigParams = getConfigurationParameters(this.getClass().getName(), MEDIA_JDEVICE);
		// This section is also read under the runtime class name.
		if (myConfigParams != null) {
			IPCEJDeviceTraceLogSupport jdeviceSupport = null;
			try {
				jdeviceSupport = PCEUtil.createJDeviceTraceLogSupport();
			} catch (Exception e) {
				e.printStackTrace();
				jdeviceSupport = null;
			}
			if (jdeviceSupport != null) {
				try {
					jdeviceSupport.configureJDeviceLogging(configuration);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The medium is registered only after the support object reports success. Earlier
				// failures are only printed to stderr, and startup continues.
				if (jdeviceSupport.isTraceSuccessfullyConfigured() == true) {
					m_definedMedias.add(MEDIA_JDEVICE);

					Level logLevel = PCEUtil.getLogLevel(myConfigParams);

					Appender appender = jdeviceSupport.getJDeviceLogAppender();
					Logger mediaJDeviceRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_JDEVICE, null));
					mediaJDeviceRootLogger.addAppender(appender);
					// Additivity is left at its default here, so JDevice events also reach the
					// appenders of ancestor loggers.
					mediaJDeviceRootLogger.setLevel(logLevel);
				}
			}
		}
	}

	/**
	 * Method for accessing the configuration data
	 * 
	 * @param owner
	 *        Name of owner of the configuration
	 * @param name
	 *        Name of the section thats information is needed
	 * @return map containing key/value pairs for the section
	 *         null if nothing can be found
	 */
	protected Map getConfigurationParameters(String owner, String name) {

		try {
			Map map = m_configuration.getParams(owner, name);
			// An empty section is treated like a missing one, so callers only need to test for
			// null.
			if (map.isEmpty()) {
				map = null;
			}
			return map;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
