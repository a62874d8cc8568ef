/*
 * Handed to log4j's Logger.getLogger(name, factory) by Log4jMultiLevelLogger's static accessors,
 * so that loggers first created through those calls are Log4jMultiLevelLogger instances that
 * resolve their level per workstation.
 */
package com.pelvitix.common.tservices.tracelog;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * Factory creating Log4jMultiLevelLogger instances.
 */
public class Log4jMultiLevelLoggerFactory implements LoggerFactory {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jMultiLevelLoggerFactory.java $, $Revision: 1.1 $, $Date: 2004/05/03 15:04:14CEST $";
  
  /* (non-Javadoc)
   * @see org.apache.log4j.spi.LoggerFactory#makeNewLoggerInstance(java.lang.String)
   */
  public Logger makeNewLoggerInstance(String category) {
    return new Log4jMultiLevelLogger(category);
  }
  
}
