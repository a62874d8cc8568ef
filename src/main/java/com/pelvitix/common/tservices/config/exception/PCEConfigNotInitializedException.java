package com.pelvitix.common.tservices.config.exception;

/**
 * Thrown on accession to an uninitialized config.
 * May occur if method init() failed earlier.
 * 
 * @version   $Revision: 1.2 $ - $Date: 2005/08/31 17:08:50CEST $
 */
@SuppressWarnings("rawtypes")
public class PCEConfigNotInitializedException extends PCEConfigurationException
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigNotInitializedException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:50CEST $";

  /**
   * PCEConfigNotInitializedException constructor comment.
   * @param aMessage java.lang.String
   */
  public PCEConfigNotInitializedException(String aMessage)
  {
    // Extended error code 1, the same code the one-argument PCEConfigurationException constructor
    // uses by default.
    super(1, aMessage);
  }
}
