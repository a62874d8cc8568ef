/*
 * Abstract base for the configuration exceptions: each constructor hands the PCEConfigErrorCodes
 * singleton and an extended error code to PCEException. The two string constructors also write a
 * trace entry when tracing is active. The Object[] constructor passes arguments instead of a
 * message and writes no trace.
 */
package com.pelvitix.common.tservices.config.exception;

import com.pelvitix.common.tservices.config.util.PCEConfigTrace;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;

/**
 * Super class of the error classes
 * 
 * @version   $Revision: 1.3 $ - $Date: 2005/08/26 13:21:13CEST $
 */
@SuppressWarnings("rawtypes")
public abstract class PCEConfigurationException extends PCEException
{
  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigurationException.java $, $Revision: 1.3 $, $Date: 2005/08/26 13:21:13CEST $";
  private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
  
  /**
   * PCEConfigurationException constructor with 1 arguments
   * 
   * @param aMessage [java.lang.String]
   */
  public PCEConfigurationException(String aMessage)
  {
    // With no code given, the extended code is 1, the same code the not-initialized subclass
    // passes.
    super(PCEConfigErrorCodes.getInstance(), 1, aMessage);
    // The trace flag is read on every construction, so a change to tracing applies to exceptions
    // created afterwards.
    if (myTrace.isTraceActivated())
      {
        myTrace.traceConstructor(getClass().getName(), aMessage);
      }
  }

  /**
   * PCEConfigurationException constructor with 2 arguments
   * 
   * @param aExtendedErrorCode [int]
   * @param aMessage [java.lang.String]
   */
  public PCEConfigurationException(int aExtendedErrorCode, String aMessage)
  {
    super(PCEConfigErrorCodes.getInstance(), aExtendedErrorCode, aMessage);
    if (myTrace.isTraceActivated())
      {
        // For example, code 5 with message "bad doc" traces "bad doc extended error code:5".
        myTrace.traceConstructor(getClass().getName(), aMessage + " extended error code:" + new Integer(aExtendedErrorCode).toString());
      }
  }
	
	/**
	 *
	 * @param anExtendedErrorCode
	 * @param args
	 */
	public PCEConfigurationException(int anExtendedErrorCode, Object[] args)
	{
		// The parameter-not-found subclass uses this form, passing the parameter name and
		// "owner|name" as the two arguments.
		super(PCEConfigErrorCodes.getInstance(),anExtendedErrorCode, args);
	}
}
