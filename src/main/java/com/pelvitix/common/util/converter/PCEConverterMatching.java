package com.pelvitix.common.util.converter;

import java.util.Map;

/**
 *
 * Matching of messages are instances of this interface.
 */
public interface PCEConverterMatching<Converter extends PCEConverter, Result extends PCEConverterResult> {

	/**
	 * @returns result object of PCEResult class
	 */
	Result matches(Converter converter, byte[] msgBuffer, int msgOffset, int msgLength, Map<String, Object> addOnParams);
}
