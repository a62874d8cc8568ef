package com.pelvitix.common.tservices.config.exception;

/**
 * Conversion error: type does not match.
 *
 * @version   $Revision: 1.2 $ - $Date: 2005/08/31 17:08:49CEST $
 */

@SuppressWarnings("rawtypes")
public class PCEConfigConversionException extends PCEConfigurationException
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigConversionException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:49CEST $";

  /**
   * PCEConfigConversionException constructor comment.
   * @param aMessage java.lang.String
   */
  public PCEConfigConversionException(String aMessage)
  {
    // Passes extended error code 3 with the message unchanged. No other exception here uses code
    // 3.
    super(3, aMessage);
  }
}
