package com.pelvitix.common.interfaces;

/**
 * Workstation states are used to describe what a workstation is doing at the
 * moment. <br>
 * The interface comes with a list of constants, which represent the possible
 * states.
 * 
 */

public interface IPCEWorkstationStates
{
	/**
	 * Unknown Workstation State
	 */
	public static final int	WKST_STATE_UNKNOWN						= 1;

	/**
	 * Workstation Caption State
	 */
	public static final int	WKST_STATE_TRANSPARENT					= 2;

	/**
	 * Workstation Loading State
	 */
	public static final int	WKST_STATE_STARTUP						= 3;

	/**
	 * Operator State ( Communicating with operators )
	 */
	public static final int	WKST_STATE_OPERATOR						= 4;

	/**
	 * Open Consumer Ready
	 */
	public static final int	WKST_STATE_OPENCONSUMER					= 5;

	/**
	 * Close Consumer
	 */
	public static final int	WKST_STATE_CLOSECONSUMER				= 6;

	/**
	 * Offline state, did NOT get the Open Consumer transaction.
	 */
	public static final int	WKST_STATE_OFFLINE						= 7;

	/**
	 * Open Consumer Ready, with restrictions, i.e. not all Consumers for this
	 * workstation found.
	 */
	public static final int	WKST_STATE_OPENCONSUMER_WITH_RESTRICTIONS	= 8;
}
