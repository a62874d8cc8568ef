package com.pelvitix.common.tservices.config;

import com.pelvitix.common.types.PCERuntimeException;

/**
 * The general runtime exception of the configuration module.
 */
public class PCEWrongConfigurationException
	extends PCERuntimeException
{
	
	/**
	 * Supplies the programm with some versioning info.
	 */
	public final static String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCEWrongConfigurationException.java $, $Revision: 1.1 $, $Date: 2001/12/19 12:42:56CET $";

	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing instances
	 * written before the change.
	 */
	static final long serialVersionUID = -4390758100885453696L;

	/**
	 * Creates a PCEWrongConfigurationException, with the specified string as an
	 * error message.
	 *
	 * @param		error		An error message.
	 */
	public PCEWrongConfigurationException(String error) {
		// A runtime exception, so methods that throw it need not declare it.
		super(error);
		
	}
	
	/**
	 * Creates a PCEWrongConfigurationException, with the specified string
	 * as an error message and the given exception as its cause.
	 *
	 * @param		error		An error message.
	 * @param		exception	The cause.
	 */
	public PCEWrongConfigurationException(String error, Exception exception) {
		super(error, exception);
	}
}
