/*
 * Records pending edits to a PCEConfiguration's sections and parameters, holds each edited element
 * by making this object its editor, and later sends the edits to providers and commits them or
 * rolls them back. Edits pass through validateSection and validateParameter, which refuse elements
 * held by another change whose deadline has not passed and roll back a change whose deadline has
 * passed. Changed elements are collected in two tables keyed by the elements themselves. commit
 * turns those tables into per-provider exchanges and sends them through modifyAllProvider, commits
 * each element while holding the configuration's monitor, then fires the listeners found for the
 * changed elements plus every configuration-wide listener. Each edit renews this change's
 * deadline, after which other changes may take over its elements.
 */
package com.pelvitix.common.tservices.config;

import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.data.IPCEConfigurationConstants;
import com.pelvitix.common.tservices.config.data.PCEConfigData;
import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigElementLockedException;
import com.pelvitix.common.tservices.config.listener.PCEConfigListener;
import com.pelvitix.common.tservices.config.listener.PCEConfigurationListener;
import com.pelvitix.common.tservices.config.provider.PCEProviderManager;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Instances come only from the protected constructors, so they can be created only within this
 * package or by subclasses.
 */
public class PCEConfigChange implements IPCEConfigurationConstants, IPCEConfigChange
  {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCEConfigChange.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:05:32CEST $";

  /**
   * Deadline of this change's hold on its elements; other changes compare it with the current time
   * and treat the hold as lapsed only once it lies strictly in the past.
   */
  private Date expireDate = null;

  /*
   * duration for change
   *    > 0 in seconds
   *	== 0 for manual check-in
   */
  public static long stdChangeDuration = 600;
  /**
   * Set once by a constructor, so later calls to setStdChangeDuration do not alter changes that
   * already exist.
   */
  private long changeDuration = stdChangeDuration;

  private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
  /**
   * Read once when the class loads, so switching tracing on or off afterwards has no effect on
   * this class.
   */
  private static transient boolean isTraceActivated = myTrace.isTraceActivated();

  private PCEConfiguration myConfig = null;

  /**
   * Sections touched by this change, each stored as both key and value so a lookup with the
   * element itself returns the recorded entry; commit and rollback walk the values.
   */
  private Hashtable allSectorChanges = new Hashtable();
  /**
   * Parameters touched by this change, stored the same way as the sections above.
   */
  private Hashtable allParamChanges = new Hashtable();

  private IPCEConfigChangedListener initiator = null;
  
  /**
   * Shared by all instances and used only to log provider failures in commit and
   * modifyAllProvider.
   */
  private static transient IPCEContext context
    = PCEContextFactory.getContextForClass(PCEConfiguration.class);
  
  /**
   * Takes the standard duration in force at this moment, and the deadline starts counting from
   * construction.
   */
  protected PCEConfigChange(PCEConfiguration config)
    {
    this.myConfig = config;
    this.changeDuration = PCEConfigChange.stdChangeDuration;
    this.refreshExpireDate();
    }

  /**
   * timer is in seconds; 0 selects the ten-year deadline of refreshExpireDate, used for manual
   * check-in.
   */
  protected PCEConfigChange(PCEConfiguration config, int timer)
    {
    this.myConfig = config;
    this.changeDuration = timer;
    this.refreshExpireDate();
    }

  /**
   * Same as the first constructor, but the initiator is handed to the listeners that commit fires.
   */
  protected PCEConfigChange(PCEConfiguration config,
			    IPCEConfigChangedListener initiator)
    {
    this.myConfig = config;
    this.changeDuration = PCEConfigChange.stdChangeDuration;
    this.initiator = initiator;
    this.refreshExpireDate();
    }

  protected PCEConfigChange(PCEConfiguration config, int timer,
			    IPCEConfigChangedListener initiator)
    {
    this.myConfig = config;
    this.changeDuration = timer;
    this.initiator = initiator;
    this.refreshExpireDate();
    }

  /**
   * recompute the expire date from now; a duration of 0 means about ten years
   */

  private void refreshExpireDate()
    {
    Date nowDate = new Date();
    if (this.changeDuration == 0)
      {
      // Ten years are counted as 3650 days of 86,400,000 ms each, without leap days; the 1000L
      // literal makes the product a long so it does not overflow int.
      this.expireDate = new Date(nowDate.getTime() + (1000L * 60 * 60 * 24 * 365 * 10));
      }
    else
      {
      // Example: a duration of 600 puts the deadline 600,000 ms, ten minutes, after now.
      this.expireDate = new Date(nowDate.getTime() + (1000L * this.changeDuration));
      }
    }


  /**
   * change a String parameter value for a given section of a configuration
   */

  public void setValueForKey(String sectionOwner, String sectionName,
                             String paramName,
                             String newValue)
							 throws PCEConfigElementLockedException,
							        IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "setValueForKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ", " + newValue + ")");

    this.myConfig.getReadAccess();

    // The section must already exist and be free of other changes whose deadline has not passed;
    // unlike a missing parameter below, a missing section ends the call here.
    PCEDCSection curSection = this.validateSection(sectionOwner, sectionName);

    PCEDCParam curParam = null;

    // Any IllegalArgumentException means the key is created below, including the case where an
    // expired change's own new parameter was just rolled back.
    try
      {
      curParam = this.validateParameter(curSection, paramName);
      }
    catch (IllegalArgumentException iae)
      {
      ; // catch exception, because new param
      }

    if (curParam == null)
      {
      // The new parameter is added to the section at once, so it is visible in the configuration
      // data before commit; deleteKey removes it again while it is still NEW.
      curParam = new PCEDCParam(paramName, newValue);
      curSection.addParam(curParam);
      }

    // A parameter created by this change keeps its NEW mark through later value edits; every other
    // mark, DELETE included, becomes UPDATE.
    if (curParam.getModifier() != NEW)
      curParam.setModifier(UPDATE);
    curParam.setNewValue(newValue);
    // Making this change the editor causes validateParameter to refuse the parameter to other
    // changes until this change's deadline passes.
    curParam.setEditor(this);
    // Editing the same parameter again replaces its entry instead of adding a second one.
    this.allParamChanges.put(curParam, curParam);

    // Each edit moves the deadline forward by the full duration.
    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
          "setValueForKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ", " + newValue + ")");
    } // setValueForKey

  /**
   * change an array parameter value for a given section of a configuration
   */

  public void setValueForKey(String sectionOwner, String sectionName,
                             String paramName,
                             String[] newValues)
  	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
          "setValueForKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ", " + newValues + ")");

    this.myConfig.getReadAccess();

    // Each element is followed by a comma and a space, the last one too: {"a", "b"} is stored as
    // "a, b, " and an empty array as an empty string.
    StringBuffer paramValue = new StringBuffer("");

    for (int paramNr = 0; paramNr < newValues.length; paramNr++)
      paramValue.append(newValues[paramNr]).append(", ");

    // Validation, locking and renewal of the deadline all happen in the String overload.
    this.setValueForKey(sectionOwner, sectionName, paramName, paramValue.toString());

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
          "setValueForKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ", " + newValues + ")");
    }

  /**
   * commit
   */

  public void commit() throws PCEConfigChangeFailedException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange", "commit ()");

    // The exchanges are built from both tables before anything is sent; modifyAllProvider reads
    // the result as provider name mapped to a table whose keys are the sections for that provider.
    Hashtable allProviderChanges =
      PCEExchangeDataConverter.createDataExchanges(this.allSectorChanges, this.allParamChanges);

    this.myConfig.getReadAccess();
    // A set, so a listener triggered by several elements is activated only once.
    Set triggeredListeners = Collections.synchronizedSet(new HashSet());

    Enumeration changedObjects = allParamChanges.elements();
    while (changedObjects.hasMoreElements())
      {
      PCEDCParam curParam = (PCEDCParam) changedObjects.nextElement();
      // Listeners are collected before the elements are committed below, while each element still
      // carries its pending mark and value.
      triggeredListeners.addAll(PCEConfigurationListener.triggerListeners(curParam, this.myConfig.listenerData));
      }

    changedObjects = allSectorChanges.elements();
    while (changedObjects.hasMoreElements())
      {
      PCEDCSection curSection = (PCEDCSection) changedObjects.nextElement();
      Set foundListeners = PCEConfigurationListener.triggerListeners(curSection, this.myConfig.listenerData);
      if (isTraceActivated)
        myTrace.traceRaw("PCEConfigChange", "Found Listeners " + foundListeners);
      triggeredListeners.addAll(foundListeners);
      }


    try
      {
      // Providers are updated before the in-memory commit: if one fails, the elements stay
      // uncommitted and both tables keep their entries, so the caller can still call rollback.
      this.modifyAllProvider(allProviderChanges);
      }
    catch (Exception ex)
      {
      context.getLog().log(350009L,
			   PCEConfigErrorCodes.getInstance(), 1, 4,
			   "PCEConfiguration.commit()." +
			   "modifyAllProvider(): " + ex.getMessage(),
			   true, null);
      if (isTraceActivated)
        myTrace.traceRaw(this.getClass().getName(),
                         "commit", ex.getMessage());

      // Only the message of the cause is carried into the new exception.
      throw new PCEConfigChangeFailedException(ex.getMessage());
      }
	   
    this.myConfig.getReadAccess();
    // Access is switched off while the elements take on their new state and switched back on once
    // all are committed.
    this.myConfig.setAccess(false);
    
    // Parameters are committed before sections, all inside the configuration's monitor, so code
    // synchronizing on the same configuration object waits until every element is committed.
    synchronized (myConfig)
      {
      changedObjects = allParamChanges.elements();
      while (changedObjects.hasMoreElements())
        {
        PCEDCParam curParam = (PCEDCParam) changedObjects.nextElement();
        curParam.commit();
        }

      changedObjects = allSectorChanges.elements();
      while (changedObjects.hasMoreElements())
        {
        PCEDCSection curSection = (PCEDCSection) changedObjects.nextElement();
        curSection.commit();
        }
      }

    this.myConfig.setAccess(true);

    // Every configuration-wide listener is fired on each commit, whether or not anything it
    // watches changed.
    Enumeration configListenersEnum = this.myConfig.listenerData.getConfigListeners().elements();
    while (configListenersEnum.hasMoreElements())
      {
      PCEConfigListener configListener = (PCEConfigListener) configListenersEnum.nextElement();
      triggeredListeners.add(configListener);
      }

    // The initiator given at construction is passed along and is null if none was given.
    PCEConfigurationListener.activateListeners(triggeredListeners, this.myConfig.listenerData, this.myConfig.myDCData, this.initiator);

    // Emptying the tables lets this object take a new set of edits, and the deadline below
    // restarts from the commit.
    this.allParamChanges.clear();
    this.allSectorChanges.clear();
    triggeredListeners.clear();

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange", "commit ()");
    } // commit

  /**
   * rollback
   */

  public void rollback()
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange:", "rollback ()");

    this.myConfig.getReadAccess();
    
    // Also called on this object by another change's validateSection once this deadline has
    // passed, so the owner may find its tables already empty. Parameters are rolled back before
    // sections, and each table is cleared only after all of its elements have been handled.
    Enumeration changedObjects = this.allParamChanges.elements();
    while (changedObjects.hasMoreElements())
      {
      PCEDCParam curParam = (PCEDCParam) changedObjects.nextElement();
      curParam.rollback();
      }

    this.allParamChanges.clear();

    changedObjects = this.allSectorChanges.elements();
    while (changedObjects.hasMoreElements())
      {
      PCEDCSection curSection = (PCEDCSection) changedObjects.nextElement();
      curSection.rollback();
      }

    this.allSectorChanges.clear();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange: ", "rollback ()");
    } // rollback

  /**
   * create a new section in a configuration
   * by default add the new section to the parent provider, otherwise to the default provider
   */

  public void createSection(String sectionOwner, String sectionName, String parent)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "createSection (" + sectionOwner + ", " + sectionName + ", " + parent + ")");

    // Uses the parent section's provider, falling back to the default provider when there is no
    // parent section.
    PCEDCSection parentSection = (parent == null) ? null
      : (PCEDCSection) this.myConfig.myDCData.getSection(sectionOwner, parent);
    // Example: with parent "P" whose provider is "files", the new section goes to "files"; with a
    // null parent, an unknown parent or a parent without a provider, the configuration's default
    // provider is used.
    String providerName = (parentSection == null) ? null : parentSection.getProvider();

    if (providerName ==  null)
      providerName = this.myConfig.myDCData.getDefaultProvider();

    this.createSection(sectionOwner, sectionName, parent, providerName);

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "createSection (" + sectionOwner + ", " + sectionName + ", " + parent + ")");
    } // createSection

  /**
   * create a new section in a configuration at a given provider
   */

  public void createSection(String sectionOwner, String sectionName, String parent, String providerName)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "createSection (" + sectionOwner + ", " + sectionName + ", " + parent + ", " + providerName + ")");

    this.myConfig.getReadAccess();
    
    PCEDCSection testSection = null;
    boolean sectionAlreadyChanged = false;

    try
      {
      testSection = this.validateSection(sectionOwner, sectionName);
      }
    catch (IllegalArgumentException iae)
      {
      ; // catch exception, because new section
      }

    // Only a section this change already holds can be reused: one it deleted is revived as UPDATE
    // with the new parent, one it created only gets the new parent. In the revived case its
    // parameters keep the DELETE marks set by deleteSection.
    if ((testSection != null) &&
        (this.equals(testSection.getEditor())))
      {
      switch (testSection.getModifier())
        {
        case DELETE:
          testSection.setParent(parent);
          testSection.setModifier(UPDATE);
          sectionAlreadyChanged = true;
          break; // section is removed before, but not a persistant action

        case NEW:
          testSection.setParent(parent);
          sectionAlreadyChanged = true;
          break; // section is created new, but not a persistant action

        } // switch
      }

    // Any other existing section, including one this change only updated, is refused as already
    // defined.
    if ((testSection != null) && !sectionAlreadyChanged)
      {
      final Object errorArgs[] = { sectionOwner, sectionName };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_ALREADY_DEFINED];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }

    if (!sectionAlreadyChanged)
      {
      // The section is added to the configuration data at once, before commit.
      PCEDCSection newSection = new PCEDCSection(sectionOwner, sectionName, parent);
      this.myConfig.myDCData.addSection(newSection);

      // A provider name missing from the configuration's providers is ignored, and no provider is
      // set on the section here.
      if ((providerName != null) &&
            this.myConfig.myDCData.getProviders().contains(providerName))
        newSection.setProvider(providerName);

      newSection.setEditor(this);
      this.allSectorChanges.put(newSection, newSection);
      }

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "createSection (" + sectionOwner + ", " + sectionName + ", " + parent + ", " + providerName + ")");
    } // createSection

  /**
   * delete an existing section in a configuration
   */

  public void deleteSection(String sectionOwner, String sectionName)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "deleteSection (" + sectionOwner + ", " + sectionName + ")");

    this.myConfig.getReadAccess();
    
    // The section must exist and be free of any other change whose deadline has not passed before
    // anything is marked.
    PCEDCSection delSection = this.validateSection(sectionOwner, sectionName);

    // remove all parameters before the section
    PCEConfigParam[] allParams = delSection.getParams();

    int nrOfParams = (allParams == null) ? 0 : allParams.length;

    // Each parameter goes through the private deleteKey, so one held by another live change stops
    // the loop, with the parameters before it already marked or removed.
    for (int curParamNr = 0; curParamNr < nrOfParams; curParamNr++)
      {
      PCEDCParam delParam = (PCEDCParam) allParams[curParamNr];
      this.deleteKey(delSection, delParam.getName());
      } // for

    PCEDCSection changedSection = (PCEDCSection) this.allSectorChanges.get(delSection);
    if (changedSection != null)
      {
      // A NEW section never reached a provider, so it is dropped from the table and from the data
      // instead of being sent as a deletion. UPDATE becomes DELETE; any other mark is left as it
      // is.
      switch (changedSection.getModifier())
        {
        case NEW:
          this.allSectorChanges.remove(changedSection);
          // this is not a persistant action!
          this.myConfig.myDCData.removeSection(changedSection);
          break;

        case UPDATE:
          changedSection.setModifier(DELETE);
          break;
        } // switch
      } // if
    else
      {
      // A section not yet touched by this change is marked, held and recorded.
      delSection.setModifier(DELETE);
      delSection.setEditor(this);
      this.allSectorChanges.put(delSection, delSection);
      }

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "deleteSection (" + sectionOwner + ", " + sectionName + ")");
    } // deleteSection

  /**
   * delete an existing key in a configuration
   */

  public void deleteKey(String sectionOwner, String sectionName, String paramName)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "deleteKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ")");

    this.myConfig.getReadAccess();
    
    // Section checks come first, so a missing or held section fails before the parameter is looked
    // at.
    PCEDCSection curSection = this.validateSection(sectionOwner, sectionName);

    this.deleteKey(curSection, paramName);

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "deleteKey (" + sectionOwner + ", " + sectionName + ", " + paramName + ")");
    } // deleteKey

  /**
   * delete an existing key in a configuration
   */

  private void deleteKey(PCEDCSection curSection, String paramName)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "deleteKey (" + curSection + ", " + paramName + ")");

    // Throws when the parameter is missing or held by another change whose deadline has not
    // passed.
    PCEDCParam delParam = this.validateParameter(curSection, paramName);

    PCEDCParam changedParam = (PCEDCParam) this.allParamChanges.get(delParam);

    if (changedParam != null)
      {
      // A parameter created by this change is simply taken out of the section and the table, never
      // reaching a provider; an updated one turns into a deletion; any other mark is left as it
      // is.
      switch (changedParam.getModifier())
        {
        case NEW:
          this.allParamChanges.remove(changedParam);
          // this is not a persistant action!
          curSection.removeParam(paramName);
          break;

        case UPDATE:
          changedParam.setModifier(DELETE);
          break;
        } // switch
      } // if
    else
      {
      // A parameter not yet touched by this change is marked, held and recorded.
      delParam.setModifier(DELETE);
      delParam.setEditor(this);
      this.allParamChanges.put(delParam, delParam);
      }

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "deleteKey (" + curSection + ", " + paramName + ")");
    } // deleteKey

  /**
   * replace the given parent for a section of the configuration
   */

  public void setParent(String sectionOwner, String sectionName, String sectionParent)
	  throws PCEConfigElementLockedException, IllegalArgumentException
    {
    // A null parent is stored as an empty string.
    String parent = (sectionParent == null) ? "" : sectionParent;
    if (isTraceActivated)
      myTrace.traceMethodEntry("PCEConfigChange",
        "setParent (" + sectionOwner + ", " + sectionName + ", " + parent + ")");

    this.myConfig.getReadAccess();
    // The section with the empty name cannot be given a parent; this is checked before the lookup,
    // so it fails even when no such section exists.
    if (sectionName.equals(""))
      {
      final Object errorArgs[] = { sectionOwner, sectionName, parent };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_MASTER_SECTION_PARENT];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      } // if

    PCEDCSection curSection = this.validateSection(sectionOwner, sectionName);

    // The parent is stored through setNewParent, unlike createSection which calls setParent
    // directly; NEW and DELETE marks are kept and only NO_CHANGE becomes UPDATE.
    curSection.setNewParent(parent);
    if (curSection.getModifier() == NO_CHANGE)
      curSection.setModifier(UPDATE);
    curSection.setEditor(this);
    this.allSectorChanges.put(curSection, curSection);

    refreshExpireDate();

    if (isTraceActivated)
      myTrace.traceMethodExit("PCEConfigChange",
        "setParent (" + sectionOwner + ", " + sectionName + ", " + parent + ")");
    } // setParent

  /**
   * validate a section for changing values: it must exist and must not be locked by another change
   */

  private PCEDCSection validateSection(String sectionOwner, String sectionName)
    throws IllegalArgumentException, PCEConfigElementLockedException
    {
    PCEDCSection testSection = null;

    try
      {
      // A lookup that returns null is turned into an IllegalArgumentException by the inner check
      // and then reported with the requested owner and name.
      testSection = (PCEDCSection) this.myConfig.myDCData.getSection(sectionOwner, sectionName);
      this.validateSection(testSection);

      return testSection;
      }
    catch (IllegalArgumentException iae)
      {
      final Object errorArgs[] = { sectionOwner, sectionName };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_NOT_FOUND];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }
    } // validateSection

  /**
   * validate a section for changing values: an expired lock of another change is rolled back
   */

  private void validateSection(PCEDCSection section)
	throws IllegalArgumentException, PCEConfigElementLockedException
    {
    if (section == null)
      {
      final Object errorArgs[] = { "-UNKNOWN-", "-UNKNOWN-" };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_NOT_FOUND];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }

    PCEConfigChange otherChange = section.getEditor();

    if ((otherChange != null) && (otherChange != this))
      {
      // Another change's hold counts until its deadline is strictly before now, so a change with
      // duration 0 keeps its elements for about ten years.
      if (!otherChange.expireDate.before(new Date()))
        {
        final Object errorArgs[] = { section.getOwner(), section.getName() };
        String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_CHANGE_CONFLICT];
        errorString = MessageFormat.format(errorString, errorArgs);
        throw new PCEConfigElementLockedException(errorString);
        }
      else
        {
        // The expired change is rolled back first. A section that change had created is then
        // reported as not found; any other section becomes free for this change.
        if (section.getModifier() == NEW)
          {
          otherChange.rollback();
          final Object errorArgs[] = { section.getOwner(), section.getName() };
          String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_NOT_FOUND];
          errorString = MessageFormat.format(errorString, errorArgs);
          throw new IllegalArgumentException(errorString);
          }
        else
          {
          otherChange.rollback();
          }
        }
      }
    } // validateSection

  /**
   * validate a parameter for changing values: it must exist and must not be locked by another change
   */

  private PCEDCParam validateParameter(PCEDCSection section, String paramName)
    throws IllegalArgumentException, PCEConfigElementLockedException
    {
    PCEDCParam testParam = null;

    if (section == null)
      {
      final Object errorArgs[] = { "-UNKNOWN-", "-UNKNOWN-" };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_NOT_FOUND];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }

    try
      {
      // A missing parameter reaches the inner check as null and is reported below with the
      // section's owner and name.
      testParam = (PCEDCParam) section.getParam(paramName);
      this.validateParameter(testParam);

      return testParam;
      }
    catch (IllegalArgumentException iae)
      {
      // The message is replaced here, so the -UNKNOWN- arguments of the inner check never reach
      // the caller; setValueForKey relies on this exception to create a missing parameter.
      final Object errorArgs[] = { section.getOwner(), section.getName(), paramName };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_PARAMETER_NOT_FOUND];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }
    } // validateParameter

  /**
   * validate a parameter for changing values: an expired lock of another change is rolled back
   */

  private void validateParameter(PCEDCParam parameter)
	  throws IllegalArgumentException, PCEConfigElementLockedException
    {
    if (parameter == null)
      {
      final Object errorArgs[] = { "-UNKNOWN-", "-UNKNOWN-", "-UNKNOWN-" };
      String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_PARAMETER_NOT_FOUND];
      errorString = MessageFormat.format(errorString, errorArgs);
      throw new IllegalArgumentException(errorString);
      }

    PCEConfigChange otherChange = parameter.getEditor();

    if ((otherChange != null) && (otherChange != this))
      {
      if (!otherChange.expireDate.before(new Date()))
        {
        final Object errorArgs[] = { parameter.getSection().getOwner(),
                                     parameter.getSection().getName(), 
                                     parameter.getName() };
        String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_PARAMETER_CHANGE_CONFLICT];
        errorString = MessageFormat.format(errorString, errorArgs);
        throw new PCEConfigElementLockedException(errorString);
        }
      else
        {
        // Example: another change created key K and its deadline has passed; that change is rolled
        // back and K is reported as missing, so setValueForKey creates it anew for this change.
        if (parameter.getModifier() == NEW)
          {
          otherChange.rollback();
          final Object errorArgs[] = { "-UNKNOWN-",
                                       "-UNKNOWN-", 
                                       parameter.getName() };
          String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_PARAMETER_NOT_FOUND];
          errorString = MessageFormat.format(errorString, errorArgs);
          throw new IllegalArgumentException(errorString);
          }
        else
          {
          otherChange.rollback();
          }
        }
      }
    } // validateParameter

  /**
   * get the number of seconds for a standard change duration
   */

  public static long getStdChangeDuration()
    {
    // In seconds; 0 means manual check-in with the ten-year deadline.
    return stdChangeDuration;
    } // getStdChangeDuration

  /**
   * set the number of seconds for a standard change duration
   */

  public static void setStdChangeDuration(long stdChangeDuration)
    {
    // Affects only changes constructed afterwards, since each constructor copies the value.
    PCEConfigChange.stdChangeDuration = stdChangeDuration;
    } // setStdChangeDuration

  /**
   * tell every provider the changes to update data in the application
   */

  private void modifyAllProvider(Hashtable excProviders)
    throws PCEConfigChangeFailedException
    {
    // do for every provider in excProviders
    Enumeration allProviderNames = excProviders.keys();
    // Providers are handled one at a time in Hashtable order; the first failure stops the loop,
    // and providers already handled keep the data they received.
    while (allProviderNames.hasMoreElements())
      {
      String providerName = (String) allProviderNames.nextElement();

      PCEConfigDataExchange curData = new PCEConfigDataExchange();

      Vector curSectionVector = new Vector();
      // Only the keys of each provider's table are sent, as the section list of one exchange.
      Enumeration excSections = ((Hashtable) excProviders.get(providerName)).keys();

      while (excSections.hasMoreElements())
        curSectionVector.addElement(excSections.nextElement());

      curData.setSections(curSectionVector);
      try
	{
	// The configuration's name is passed with the data so the provider manager knows which
	// configuration it belongs to.
	PCEProviderManager.modifyData(providerName, this.myConfig.getName(), curData);
	}
      catch (Exception ex)
	{
	context.getLog().logException(350010L,
				      PCEConfigErrorCodes.getInstance(), 1, 4,
				      "PCEConfiguration.modifyAllProvider()" +
				      ":"    + providerName + ":" +
				      ex.getMessage(),
				      ex, null);
        if (isTraceActivated)
          myTrace.traceRaw(this.getClass().getName(), "modifyAllProvider", providerName + ": " + ex);

        throw new PCEConfigChangeFailedException(ex.getMessage());
        }
      } // while
    } // modifyAllProvider

  /**
   * is a value for a system parameter correct
   */

  public static boolean checkValueForKey(String sectionName, String paramName, String value)
    throws IllegalArgumentException
    {
    // Only the system parameter changeDuration is known, and sectionName is used only in the error
    // message. Examples: "600" and "0" pass, "-5" and "ten" fail, and any other parameter name
    // throws instead of returning false.
    if ("changeDuration".equals(paramName))
      {
      long changeDuration = 0;

      try
        {
        changeDuration = Long.parseLong(value);
        }
      catch (Exception ex)
        {
        return false;
        }

      if (changeDuration < 0)
        return false;

      return true;
      } // if
    else
      {
      throw new IllegalArgumentException("No information about section <" + sectionName + "> with parameter <" + paramName + ">!");
      }
    }
  } // PCEConfigChange
