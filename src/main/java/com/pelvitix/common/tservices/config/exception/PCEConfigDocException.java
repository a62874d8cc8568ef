package com.pelvitix.common.tservices.config.exception;

/**
 * At least one error in document.
 *
 * @version   $Revision: 1.2 $ - $Date: 2005/08/31 17:08:49CEST $
 */
@SuppressWarnings("rawtypes")
public class PCEConfigDocException extends PCEConfigurationException
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/exception/PCEConfigDocException.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:08:49CEST $";

  private String sectionOwner = null;
  private String sectionName = null;
  private String paramName = null;

  /**
   * PCEConfigDocException constructor comment.
   * @param aMessage java.lang.String
   * @param aSectionOwner java.lang.String
   * @param aSectionName java.lang.String
   * @param aParamName java.lang.String
   */
  public PCEConfigDocException(String aMessage, String aSectionOwner, String aSectionName, String aParamName)
  {
    // Without a param name the text ends in owner and name, e.g. msg(Owner = 'a', Name = 'b').
    // Otherwise a Param part follows.
    super(5, (aParamName == null) ?
        aMessage + "(Owner = '" + aSectionOwner + "', Name = '" + aSectionName + "')" :
        aMessage + "(Owner = '" + aSectionOwner + "', Name = '" + aSectionName + "', Param ='" + aParamName + "')");
    sectionOwner = aSectionOwner;
    sectionName = aSectionName;
    paramName = aParamName;
  }

  /**
   * PCEConfigDocException constructor comment.
   * @param aMessage java.lang.String
   * @param aSectionOwner java.lang.String
   * @param aSectionName java.lang.String
   */
  public PCEConfigDocException(String aMessage, String aSectionOwner, String aSectionName)
  {
    // Unlike the four-argument form, owner and name are kept only in the fields, not added to the
    // message.
    super(5, aMessage);
    sectionOwner = aSectionOwner;
    sectionName = aSectionName;
  }
  /**
   * All three getters return null for exceptions built this way.
   */
  public PCEConfigDocException(String aMessage)
  {
    super(5, aMessage);
  }
  
  /**
   * Returns the paramName.
   * @return java.lang.String
   */
  public java.lang.String getParamName()
  {
    return paramName;
  }

  /**
   * Returns the sectionName.
   * @return java.lang.String
   */
  public java.lang.String getSectionName()
  {
    return sectionName;
  }

  /**
   * Returns the sectionOwner.
   * @return java.lang.String
   */
  public java.lang.String getSectionOwner()
  {
    return sectionOwner;
  }
}
