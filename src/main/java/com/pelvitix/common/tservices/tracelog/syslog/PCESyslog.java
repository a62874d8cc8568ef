package com.pelvitix.common.tservices.tracelog.syslog;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SyslogAppender;

/**
 * This class encapsulates the syslog.<br>
 * <br>
 * If an instance of <code>org.apache.log4j.net.SyslogAppender</code> is created,
 * it is added to <code>org.apache.log4j.Logger</code>.<br>
 * The configuration of the appender is taken from the PCE configuration.<br>
 */
public class PCESyslog extends PCEConfigChangedAdapter implements IPCESyslogProducer {

	private static final IPCEContext CONTEXT = PCEContextFactory.getContextForClass(PCESyslog.class);

	private static final String CONFIG_OWNER = "PCECommon.Syslog";
	private static final String CONFIG_SECTION = "Main";
	private static final String CONFIG_PARAM_ENABLED = "ENABLED";
	private static final String CONFIG_PARAM_FACILITY = "FACILITY";
	private static final String CONFIG_PARAM_SYSLOG_HOST = "HOST";
	private static final String CONFIG_PARAM_FACILITY_PRINTING = "FACILITY PRINTING";
	private static final String CONFIG_PARAM_LOCALE_LANGUAGE = "LANGUAGE";
	private static final String CONFIG_PARAM_LOCALE_COUNTRY = "COUNTRY";
	private static final String CONFIG_PARAM_LOCALE_VARIANT = "VARIANT";

	/**
	 * Shared producer. getSyslogProducer builds it on first use; sectionChanged or
	 * setSyslogProducer can replace it.
	 */
	private static IPCESyslogProducer SYSLOGPRODUCER = null;

	private Logger sysLogger = null;
	private String facility = "USER";
	private String syslogHost = "localhost";
	private boolean facilityPrinting = false;
	private Locale locale = Locale.ENGLISH;
	private String language = null;
	private String country = null;
	private String variant = null;

	/**
	 * Returns a instance of {@link IPCESyslogProducer} (Singleton).
	 * 
	 * @return the syslog producer
	 */
	public static IPCESyslogProducer getSyslogProducer() {
		if (SYSLOGPRODUCER == null) {
			SYSLOGPRODUCER = new PCESyslog();
		}

		return SYSLOGPRODUCER;
	}

	/**
	 * Constructor of the class.<br>
	 * The constructor configures and creates a <code>org.apache.log4j.net.SyslogAppender</code>.<br>
	 */
	public PCESyslog() {
		Map configParams;

		// A failure to read the section is handled like a missing section: syslog stays off and
		// the field defaults remain.
		try {
			configParams = CONTEXT.getConfig().getParams(CONFIG_OWNER, CONFIG_SECTION);
		} catch (final Throwable t) {
			configParams = null;
		}

		if (configParams != null) {
			CONTEXT.getTrace().traceRaw(16, "configureSyslog",
					"Parsing configuration data for Syslog");
			try {
				boolean enabled = false;

				// Keys match after trimming and ignoring case, so " enabled " sets ENABLED.
				// Unknown keys are ignored.
				for (final Iterator it = configParams.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();

					if (CONFIG_PARAM_ENABLED.equalsIgnoreCase(key.trim())) {
						// Only the text TRUE, in any case, enables syslog. Any other value leaves
						// it disabled.
						enabled = "TRUE".equalsIgnoreCase((String) configParams.get(key));
					} else if (CONFIG_PARAM_FACILITY.equalsIgnoreCase(key.trim())) {
						// A null FACILITY value throws here. The outer catch logs it, and syslog
						// stays disabled.
						facility = ((String) configParams.get(key)).toUpperCase();
					} else if (CONFIG_PARAM_SYSLOG_HOST.equalsIgnoreCase(key.trim())) {
						syslogHost = (String) configParams.get(key);
					} else if (CONFIG_PARAM_FACILITY_PRINTING.equalsIgnoreCase(key.trim())) {
						facilityPrinting = "TRUE".equalsIgnoreCase((String) configParams.get(key));
					} else if (CONFIG_PARAM_LOCALE_LANGUAGE.equalsIgnoreCase(key.trim())) {
						language = (String) configParams.get(key);
					} else if (CONFIG_PARAM_LOCALE_COUNTRY.equalsIgnoreCase(key.trim())) {
						country = (String) configParams.get(key);
					} else if (CONFIG_PARAM_LOCALE_VARIANT.equalsIgnoreCase(key.trim())) {
						variant = (String) configParams.get(key);
					}
				}

				// Country is used only together with a language, and variant only with both. On
				// failure the English default is kept.
				try {
					if (language != null) {
						if (country != null) {
							if (variant != null) {
								locale = new Locale(language, country, variant);
							} else {
								locale = new Locale(language, country);
							}
						} else {
							locale = new Locale(language);
						}
					}
				} catch (final Throwable t) {
					CONTEXT.getLog().logException(0L, PCEConfigErrorCodes.getInstance(),
							3, 2,
							"Wrong parameters for locale of syslog-ng messages! Using en as default.", t);
				}

				// The listener is registered whether or not syslog is enabled, so a later change
				// can switch it on again.
				CONTEXT.getConfig().addSectionChangedListener(this, "PCECommon.Syslog", "Main");

				if (enabled) {
					Logger logger = Logger.getLogger(CONFIG_OWNER);

					SyslogAppender sla = new SyslogAppender();

					sla.setName("PCESyslog");
					sla.setLayout(new PatternLayout());
					sla.setSyslogHost(syslogHost);
					sla.setFacility(facility);
					sla.setFacilityPrinting(facilityPrinting);

					// The Logger is looked up by name and shared by every instance, so old
					// appenders are dropped first. Otherwise a rebuilt instance would send each
					// message twice.
					logger.removeAllAppenders();
					logger.addAppender(sla);
					// Level ALL lets the info calls in syslog pass whatever level would otherwise
					// be inherited.
					logger.setLevel(Level.ALL);

					// Assigned last, so isSyslogActivated turns true only once the appender is
					// attached.
					sysLogger = logger;
				} else {
					// A disabled syslog drops the shared logger's appender, so holders of an
					// earlier instance no longer send either.
					Logger.getLogger(CONFIG_OWNER).removeAllAppenders();
				}
			} catch (final Throwable t) {
				CONTEXT.getLog().logException(350043L, PCEProcessingErrorCodes.getInstance(),
						2, 3, "Can not initialize PCESyslog", t);
			}
		}
	}

	/**
	 * This method will be called whenever the configuration was changed.<br>
	 * Actually the configuration is reread.
	 * 
	 * @param sectionOwner is the PCE section owner
	 * @param sectionName is the PCE Section Name
	 * @param params the map with updated parameters
	 */
	@Override
	public void sectionChanged(final String sectionOwner, final String sectionName, final Map params) {
		try {
			// The new instance registers itself again. Removing this one first keeps a single
			// listener.
			CONTEXT.getConfig().removeConfigurationListener(this);

			// Holders of the previous instance keep it. Only getSyslogProducer returns the new
			// one.
			SYSLOGPRODUCER = new PCESyslog();

			CONTEXT.getTrace().traceRaw("sectionChanged", "Set new configuration parameters for syslog");
		} catch (final Exception e) {
			CONTEXT.getLog().logException(350099L,
					PCEProcessingErrorCodes.getInstance(), 2, 3,
					"Cannot reread Syslog Configuration", e);
		}
	}

	/**
	 * Sets a syslog producer.<br>
	 * 
	 * @param syslogProducer the producer to set
	 */
	public static void setSyslogProducer(final IPCESyslogProducer syslogProducer) {
		SYSLOGPRODUCER = syslogProducer;
	}

	/**
	 * Returns the locale configured for syslog purpose.
	 * With this locale the syslog messages should be localized.
	 * 
	 * @return the configured locale
	 */
	public Locale getLocale() {
		return this.locale;
	}

	/**
	 * Returns if the Syslog is active.
	 * 
	 * @return true if syslog is active, false otherwise
	 */
	public boolean isSyslogActivated() {
		if (sysLogger != null) {
			return true;
		}

		return false;
	}

	/**
	 * Writes message to the syslog facility.
	 * 
	 * @param o the message
	 */
	public void syslog(final Object o) {
		try {
			if (sysLogger != null) {
				// Messages go out at info level. Failures are traced and never reach the caller.
				sysLogger.info(o);
			}
		} catch (final Throwable t) {
			CONTEXT.getTrace().traceCatchedException("syslog", t);
		}
	}
}
