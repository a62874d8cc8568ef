/*
 * Integer error codes for the configuration service, grouped in blocks of hundreds by area:
 * parameters in the 100s, sections in the 200s, owner lookup in the 300s, database and hierarchy
 * lookups in the 400s, and hierarchy retrieval in the 500s. PCEConfigException implements this
 * interface and stores one of these codes, replacing any code of zero or less with
 * UNDEFINED_EXCEPTION.
 */
package com.pelvitix.config.exceptions;

//	=============================================================================
/**
 *	Interface for pcEnterprise - Configuration service exception codes.
 */
// =============================================================================
public interface IPCEConfigExceptionCodes
{
	/**
	 * Fallback code, and the only value below 100, so it never collides with an area block.
	 */
	public final static int UNDEFINED_EXCEPTION                    = 1; 

	// ---- CRUD Config Parameters
	public final static int CREATE_PARAMETER_FAILED                = 100;
	public final static int UPDATE_PARAMETER_FAILED                = 101;
	public final static int DELETE_PARAMETER_FAILED                = 102;
	public final static int GET_PARAMETER_FAILED                   = 103;
	public final static int PARAMETER_NOT_FOUND                    = 104;
	
	// ---- CRUD Config Sections
	public final static int GET_SECTION_FAILED                     = 200;
	public final static int CREATE_SECTION_FAILED                  = 201;
	public final static int UPDATE_SECTION_FAILED                  = 202;
	public final static int DELETE_SECTION_FAILED                  = 203;
	public final static int SECTION_NOT_FOUND                      = 204;
	
	// ---- Owner -------------------------------------------------------------
	public final static int GET_OWNER_FAILED                       = 300;		

	// ---- Database & Hierarchy ----------------------------------------------
	public final static int DB_EXCEPTION                           = 400;
	/**
	 * Codes within each block run in sequence, so a new code for an area takes the next free
	 * number in that block.
	 */
	public final static int DATACENTER_NOT_FOUND                   = 401;
	public final static int PARAMETER_HIERARCHY_NOT_FOUND          = 402;	

	// ---- Hierarchy ---------------------------------------------------------
	public final static int GET_HIERARCHY_FAILED                   = 500;
	}
