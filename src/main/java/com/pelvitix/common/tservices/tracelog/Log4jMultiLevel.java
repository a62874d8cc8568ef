/*
 * Stores one Log4jTracePointLevel per workstation id inside a log4j Level whose own value is 0, so
 * the Level is only a container; Log4jMultiLevelLogger reads it to pick a level for the current
 * workstation.
 */
package com.pelvitix.common.tservices.tracelog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Level;

/**
 * Level holding a trace point level per workstation id ("*" as default).
 */
public class Log4jMultiLevel extends Level  {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jMultiLevel.java $, $Revision: 1.1 $, $Date: 2004/05/03 15:06:54CEST $";
  
  protected Map m_workstationToLevelMap = new HashMap();
  
  public Log4jMultiLevel() {
    super(0, "<<Log4jMultiLevel>>", 0);
  }

  public void addTracePointLevel(String wsId, Log4jTracePointLevel level) {
    // A null id is stored under "*", the default entry, and a repeated id overwrites its earlier
    // level.
    if (wsId == null) wsId = "*";
    m_workstationToLevelMap.put(wsId, level);
  }
  
  public Log4jTracePointLevel getTracePointLevel(String wsId) {
    if (wsId == null) wsId = "*";
    return (Log4jTracePointLevel)m_workstationToLevelMap.get(wsId);
  }
  
  public Iterator getWorkstationIds() {
    return m_workstationToLevelMap.keySet().iterator();
  }
  
}
