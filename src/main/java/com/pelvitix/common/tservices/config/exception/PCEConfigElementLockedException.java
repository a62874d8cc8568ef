package com.pelvitix.common.tservices.config.exception;

/**
 * Configuration element is locked.
 *
 * @version  $Revision: 1.2 $ - $Date: 2005/08/31 17:08:50CEST $
 */
@SuppressWarnings("rawtypes")
public class  PCEConfigElementLockedException extends PCEConfigurationException
{
  
  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigElementLockedException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:50CEST $";

/**
 * PCEConfigElementLockedException constructor comment.
 * @param aMessage java.lang.String
 */
public PCEConfigElementLockedException(String aMessage)
{
  // Extended error code 6, shared with PCEConfigChangeFailedException, so the code alone does not
  // distinguish them.
  super(6, aMessage);
}
}
