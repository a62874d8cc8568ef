package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCEException;

/**
 * General purpose executor
 * <p>
 * Appl: Generic<BR>
 * Shpe: Implemented by subclass.
 */
public interface IPCEExecutor {

	/**
	 * Execute something.
	 * 
	 * @param parameters The parameters for the execution
	 * @return A result object. Can be null
	 * @throws  PCEException An exception if something goes wrong. The error must be severe enough to throw the exception
	 */
	public Object execute(Object[] parameters) throws PCEException;

}
