/*
 * Access modes for a configuration parameter as boxed Integer constants, ranked from 0 (HIDDEN) to
 * 6 (OVERWRITE); PCEConfigParamVo keeps one of them in its accessMode field.
 */
package com.pelvitix.config.interfaces;

// =============================================================================
/**
 *	Interface for pcEnterprise - Configuration Data access modes.
 */
// =============================================================================
public interface IPCEConfigAccessModes
	{
	/**
	 * Each new Integer is a distinct instance, so compare incoming values with equals, never with
	 * ==.
	 */
	public final static Integer HIDDEN                     = new Integer(0);
	public final static Integer READONLY                   = new Integer(1);
	public final static Integer OVERWRITE_TIL_MANDATOR     = new Integer(2);
	public final static Integer OVERWRITE_TIL_INSTITUTE    = new Integer(3);
	public final static Integer OVERWRITE_TIL_SUBSIDIARY   = new Integer(4);
	public final static Integer OVERWRITE_TIL_WKST_PROFILE = new Integer(5);
	public final static Integer OVERWRITE                  = new Integer(6);
	}
