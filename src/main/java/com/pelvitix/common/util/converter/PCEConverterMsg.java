package com.pelvitix.common.util.converter;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.util.condition.PCEExecutorLink;

import java.util.Map;

/**
 *
 * All messages implement this interface.
 */
public interface PCEConverterMsg<SubElement, Result extends PCEConverterResult> extends PCEConverterElement<SubElement> {

	public void close();
	
	/* parse methods with buffer as parameter */
	public Result parse(byte[] msgBuffer);
	/**
	 * The map overloads carry extra parameters. The map is untyped here, while
	 * PCEConverterMatching takes Map<String, Object>.
	 */
	public Result parse(byte[] msgBuffer, Map addOnParmas);

	/* write methods */
	public Result write();
	/**
	 * Write outcomes are reported through PCEConverterResult, with its state, values and byte
	 * buffer.
	 */
	public Result write(Map addOnParams);
	
	/**
	 * @returns an record name/Object map of the message
	 */
	Map getMap();
	
	/**
	 * method to set values on the object, the map to set
	 * must be a record name/value pair.
	 */
	public void setMap(Map map);	

	/**
	 * @return the last calculated result or null
	 */
	public Result getLastResult();
	
	/**
	 * @return an link object linking to the message
	 */
	PCEExecutorLink getExecutorLink();
	
	/**
	 * the execute method using the map
	 */
	public Object execute(Object[] params) throws PCEException;
}
