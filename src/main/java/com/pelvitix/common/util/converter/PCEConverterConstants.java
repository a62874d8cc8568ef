/*
 * Integer state codes, from 0 to 3, that converter results report through their getState method.
 */
package com.pelvitix.common.util.converter;

/**
 * constants for the converters
 */
public interface PCEConverterConstants {

	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_OK = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_IGNORED = 3;
}
