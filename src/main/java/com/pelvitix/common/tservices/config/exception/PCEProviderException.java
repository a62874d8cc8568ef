package com.pelvitix.common.tservices.config.exception;

/**
 * @version  $Revision: 1.1 $ - $Date: 2002/11/29 08:02:08CET $
 */

public class PCEProviderException extends PCEWrongConfigurationExceptionInt
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEProviderException.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:02:08CET $";

/**
 * PCEProviderException constructor comment.
 * @param s java.lang.String
 */
public PCEProviderException(String s)
{
  // Unchecked, since it extends RuntimeException through PCEWrongConfigurationExceptionInt.
  // Callers need not declare it.
  super(s);
}
}
