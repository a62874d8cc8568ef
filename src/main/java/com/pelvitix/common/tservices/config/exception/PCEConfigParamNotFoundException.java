package com.pelvitix.common.tservices.config.exception;

/**
 * Parameter not found.
 * 
 * @version   $Revision: 1.2 $ - $Date: 2005/08/31 17:08:50CEST $
 */
@SuppressWarnings("rawtypes")
public class PCEConfigParamNotFoundException extends PCEConfigurationException
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigParamNotFoundException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:50CEST $";

  private String sectionOwner;
  private String sectionName;
  private String paramName;

  /**
   * PCEConfigParamNotFoundException constructor comment.
   * @param aMessage java.lang.String
   * @param aSectionOwner java.lang.String
   * @param aSectionName java.lang.String
   * @param aParamName java.lang.String
   */
  public PCEConfigParamNotFoundException(String aMessage, String aSectionOwner, String aSectionName, String aParamName)
  {
    // aMessage is not passed on. The error text comes from the args: the param name, then owner
    // and name joined by a bar, e.g. owner A and name B give A|B.
    super(2, new Object[] { aParamName, aSectionOwner + "|" + aSectionName });
    sectionOwner = aSectionOwner;
    sectionName = aSectionName;
    paramName = aParamName;
  }
  public PCEConfigParamNotFoundException(String aMessage)
  {
  	// The fields stay null here, so all three getters return null.
  	super(2, aMessage);
  }
  /**
   * Returns the paramName.
   * @return java.lang.String
   */
  public String getParamName()
  {
    return paramName;
  }

  /**
   * Returns the sectionName.
   * @return java.lang.String
   */
  public String getSectionName()
  {
    return sectionName;
  }

  /**
   * Returns the sectionOwner.
   * @return java.lang.String
   */
  public String getSectionOwner()
  {
    return sectionOwner;
  }
}
