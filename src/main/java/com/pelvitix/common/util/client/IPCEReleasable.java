package com.pelvitix.common.util.client;

/**
 * PCEUSC_Interface Releasable
 * <P>
 * Helper methods for a Releasable. <BR>
 *
 */

public interface IPCEReleasable {

	/**
	 * Release all resources of the releasable
	 * <P>
	 */
	void release();


}
