/*
 * An EventObject that adds an integer event type, with CONFIG_START and CONFIG_END as the defined
 * values; the constructor sets the type once and it is only read afterwards.
 */
package com.pelvitix.common.tservices.config;

import java.util.EventObject;

public class PCEConfigurationChangedEvent extends EventObject 
  {
  /* Version string 
   */
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCEConfigurationChangedEvent.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:37CET $";

  public static final int CONFIG_START = 1;
  public static final int CONFIG_END = 2;
  
  private int eventType = 0;

  
  public PCEConfigurationChangedEvent(Object source, int anEventType)
    {
    super(source);
    this.eventType = anEventType;
    }

  public int getEventType()
    {
    return this.eventType;
    }
    
   
  } // PCEConfigurationChangedEvent
