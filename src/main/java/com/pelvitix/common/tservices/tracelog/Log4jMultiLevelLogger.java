/*
 * Makes a log4j logger's effective level depend on the current workstation id. Levels set on the
 * logger must be Log4jMultiLevel containers, and each lookup walks the logger hierarchy, asking
 * each container for the id's trace point level and then its "*" default. The static accessors
 * pass the shared factory so that log4j creates this subclass.
 */
package com.pelvitix.common.tservices.tracelog;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Logger whose effective level is determined per workstation id.
 */
public class Log4jMultiLevelLogger extends Logger {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jMultiLevelLogger.java $, $Revision: 1.1 $, $Date: 2004/05/24 15:12:21CEST $";

  private static Log4jMultiLevelLoggerFactory ms_loggerFactory = new Log4jMultiLevelLoggerFactory();
  
  public Log4jMultiLevelLogger(String name) {
    super(name);
  }

  /* (non-Javadoc)
   * @see org.apache.log4j.Category#getEffectiveLevel()
   */
  public Level getEffectiveLevel() {
    Log4jMultiLevel mlevel;

    String wsId = Log4jTraceProducer.getWorkstationId();
    Level level;
    // The walk goes from this logger up through its parents, and the first container holding
    // either the workstation's level or the default wins. A child's default therefore beats a
    // parent's workstation-specific level, and null is returned if nothing matches.
    for(Category c = this; c != null; c = c.getParent()) {
      mlevel = (Log4jMultiLevel)c.getLevel();
      if(mlevel != null) {
        if (wsId != null) {
          level = mlevel.getTracePointLevel(wsId);
          if (level != null) {
            return level;
          }
        }
        // check for a default level
        level = mlevel.getTracePointLevel(null);
        if (level != null) {
          return level;
        }
      }
    }
    return null;
  }
  
  public static Category getInstance(final String name) {
    Logger logger = Logger.getLogger(name, ms_loggerFactory);
    return logger;
  }
  
  public static Logger getLogger(final String name) {
    Logger logger = Logger.getLogger(name, ms_loggerFactory);
    return logger;
  }
  
  @Override
  public void setLevel(Level level) {
    if ((level != null) && !(level instanceof Log4jMultiLevel)
  	    ) {
  	  throw new java.lang.IllegalArgumentException();
	}
    super.setLevel(level);
  }

  public void setPriority(Priority priority) {
    if ((priority != null) && !(priority instanceof Log4jMultiLevel)
  	    ) {
  	  throw new java.lang.IllegalArgumentException();
	}
    super.setLevel((Log4jMultiLevel)priority);
  }
  
}
