package com.pelvitix.common.util.converter;

import java.util.Map;

/**
 *
 * The result of a message matching 
 */
public interface PCEConverterResult extends PCEConverterConstants {
	
	/**
	 * @returns the values which were calculated for the record
	 */
	public Map getValues();
	/**  
	 * @returns the state of this instance
	 */
	public int getState();
	/**
	 * @returns an byte buffer with the matching record 
	 */
	public byte[] getMsg();
}
