package com.pelvitix.common.tservices.tracelog.syslog;

import java.util.Locale;

/**
 * This Interface declares methods that send instances to the syslog
 */
public interface IPCESyslogProducer {

	/**
	 * Returns if the Syslog is active.
	 * 
	 * @return true if syslog is active, false otherwise
	 */
	public boolean isSyslogActivated();

	/**
	 * Writes message to the syslog facility.
	 * 
	 * @param o the message
	 */
	public void syslog(final Object o);

	/**
	 * Use this locale when necessary!
	 * @return Included locale
	 */
	public Locale getLocale();
}
