package com.pelvitix.common.tservices.config.data;

import java.io.Serializable;

/**
 * Class PCEConfigData will be used as a base of classes that are exchanged between
 * the different 'layers' e.g. of the ConfigurationServer and the user 'classes' in an
 * application.
 */


public abstract class PCEConfigData implements Serializable, IPCEConfigurationConstants {

  /**
   * Serializable base of the exchange and store classes; each subclass declares its own
   * PCE_VERSION_CONTROL, which hides this one.
   */
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigData.java $, $Revision: 1.1 $, $Date: 2002/07/29 17:31:10CEST $";

}
