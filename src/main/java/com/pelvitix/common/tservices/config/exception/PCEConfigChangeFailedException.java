package com.pelvitix.common.tservices.config.exception;

/**
 * Change into configuration failed.
 *
 * @version  $Revision: 1.2 $ - $Date: 2005/08/31 17:08:49CEST $
 */
@SuppressWarnings("rawtypes")
public class  PCEConfigChangeFailedException extends PCEConfigurationException
{
  
  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigChangeFailedException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:49CEST $";

/**
 * PCEConfigChangeFailedException constructor comment.
 * @param aMessage java.lang.String
 */
public PCEConfigChangeFailedException(String aMessage)
{
  // Extended error code 6, the same code PCEConfigElementLockedException uses, so only the type
  // tells them apart.
  super(6, aMessage);
}
}
