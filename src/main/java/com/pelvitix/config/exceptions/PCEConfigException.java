package com.pelvitix.config.exceptions;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

// =============================================================================
/**
 *	Root exception for pcEnterprise - Configuration Service exceptions.
 *
 *	A PCEConfigException defines:
 *		- errorCode      : Defined in IPCEConfigExceptionCodes interface
 *		- optional cause : nested exception
 */
// =============================================================================
public class PCEConfigException extends PCEException implements IPCEConfigExceptionCodes
	{
	// -------------------------------------------------------------------------
	// Instance properties
	// -------------------------------------------------------------------------
	private int     errorCode       = UNDEFINED_EXCEPTION;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	// ---- Exception constructor (with nested exception)
	public PCEConfigException(int errorCode, Throwable cause )
		{
		// The base class gets the shared processing error code table and the fixed value 2. The
		// config-specific code is kept separately in errorCode and returned by getErrorCode.
		super( PCEProcessingErrorCodes.getInstance(),
			   2,
			   cause );
		// Zero or negative codes fall back to UNDEFINED_EXCEPTION, so getErrorCode never returns
		// less than 1.
		this.errorCode = ( errorCode > 0 ? errorCode : UNDEFINED_EXCEPTION );
		}

	// -------------------------------------------------------------------------
	// Instance methods
	// -------------------------------------------------------------------------
	@Override
	public int getErrorCode()
		{
		return this.errorCode;
		}

	}
