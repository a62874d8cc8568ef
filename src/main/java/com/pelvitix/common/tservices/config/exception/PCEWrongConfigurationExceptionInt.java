package com.pelvitix.common.tservices.config.exception;

import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

/**
 * Internal exception, normally does not have to be thrown.
 *
 * @version  $Revision: 1.1 $ - $Date: 2004/04/28 15:32:35CEST $
 */

@SuppressWarnings("serial")
public class PCEWrongConfigurationExceptionInt extends RuntimeException
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEWrongConfigurationExceptionInt.java $, $Revision: 1.1 $, $Date: 2004/04/28 15:32:35CEST $";

  static final long serialVersionUID = -4390758100885453696L;
  private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
  /**
   * Read once when the class loads. Every later construction traces according to that snapshot.
   */
  private static boolean myTraceActive = PCEConfigTrace.getInstance().isTraceActivated();

  /**
   * PCEWrongConfigurationException constructor comment.
   * @param aMessage java.lang.String
   */
  public PCEWrongConfigurationExceptionInt(String aMessage)
  {
  	super(aMessage);
    if (myTraceActive)
  	{
  	  // The name is fixed, so subclasses such as PCEProviderException are traced under this name.
  	  myTrace.traceConstructor("PCEWrongConfigurationExceptionInt", aMessage);
  	}
  }

public PCEWrongConfigurationExceptionInt(String aMessage, Exception e)
{
  // The message and the cause reach the superclass. The trace output matches the one-argument form.
  super(aMessage, e);
  
  if (myTraceActive)
	{
	  myTrace.traceConstructor("PCEWrongConfigurationExceptionInt", aMessage);
	}
}
}
