package com.pelvitix.common.tservices.config;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCEDocData;
import com.pelvitix.common.tservices.config.data.IPCEConfigurationConstants;
import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCDocData;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigConversionException;
import com.pelvitix.common.tservices.config.exception.PCEConfigNotInitializedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.tservices.config.listener.PCEConfigListener;
import com.pelvitix.common.tservices.config.listener.PCEConfigurationListener;
import com.pelvitix.common.tservices.config.listener.PCEDCParamListener;
import com.pelvitix.common.tservices.config.listener.PCEDCSectionListener;
import com.pelvitix.common.tservices.config.listener.PCEOwnerListener;
import com.pelvitix.common.tservices.config.provider.IPCEProviderConfigChangedListener;
import com.pelvitix.common.tservices.config.provider.PCEProviderManager;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;

import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The central Configuration Provider provides base functionality for the PCE Configuration Service.
 * All participating Components in the JVM can access this class via
 * <p>&nbsp;</p>
 * <code>PCEConfiguration.getInstance();</code>
 */
public class PCEConfiguration implements IPCEConfigurationConstants, IPCEConfig, IPCEProviderConfigChangedListener
{
   /**
    * The trace flag is read once when the class loads. Later changes to the trace setting are not
    * seen by this class.
    */
   private static transient PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
   private static transient IPCEContext   context = PCEContextFactory.getContextForClass(PCEConfiguration.class);
   private static transient boolean       isTraceActivated = myTrace.isTraceActivated();

   public static final String             PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/PCEConfiguration.java $, $Revision: 1.4 $, $Date: 2009/12/10 13:15:11CET $";


   /** the instance variable */
   protected static PCEConfiguration theInstance = null;
   /** The instanceName consists of the classname and the id (for local debugging purposes). */
   private String instanceName = "PCEConfiguration/"+hashCode()+"/"+System.currentTimeMillis();

   /** Internal datacontainer. */
   protected PCEDCData         myDCData = null;

   /** Datacontainer holding the registered listeners. */
   protected PCEDCData         listenerData = new PCEDCData();

   /**
    * This is created in initInstance on top of myDCData. It stays null until then.
    */
   protected PCEDCDocData      myDCDocData = null;

   /**
    * This is false until init has merged all providers and read its own settings. shutdown sets it
    * back to false.
    */
   private boolean access = false;

   /**
    * Protected constructor
    */
   protected PCEConfiguration()
   {
   }

   /**
    * Returns the actual Configuration instance.
    * @return the Configuration Instance
    * @throws PCEConfigNotInitializedException if there was no call to PCEConfiguration.init(...) or if there was an error inside init()
    */
   public static PCEConfiguration getInstance() throws PCEConfigNotInitializedException {
      // This happens before init, after shutdown, and when init could not construct the instance.
      if (theInstance == null) { { // Log(Trace), because we do not have any provider
              String errorMessage = "PCEConfiguration.getInstance(): Configuration not started yet!";
              context.getLog().log(350011L, PCEConfigErrorCodes.getInstance(), 1,
                      4, errorMessage, true, null);
              throw new PCEConfigNotInitializedException(errorMessage);
      } }
      return theInstance;
   }

   /**
    * Initialization of the Configuration with the local part of Configdata to retrieve the configuration from
    * Dataproviders in the same JVM.
    * @param allProviders Comma-separated list of providers, e.g. "PROVIDER_LOCAL_FILE,PROVIDER_LOCAL_RELATED,..."
    *    which will be queried in the given order; the first one becomes the default provider.
    */
   public static synchronized void init(String allProviders) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "init ("+allProviders+")");

      // When an instance already exists this returns early. The providers below are then fetched
      // and merged again into the existing data, and any that connect are added to its provider
      // list again.
      PCEConfiguration.initInstance();
      PCEConfigDataExchange excData = null;
      StringTokenizer providers = new StringTokenizer(allProviders, ",");
      while (providers.hasMoreTokens()) {
         String providerName = providers.nextToken().trim();
         // The default is set before the provider is contacted, so the first listed name becomes
         // the default even when its connection then fails. Later names never replace it.
         if (theInstance.getDefaultProvider() == null) {
            theInstance.myDCData.setDefaultProvider(providerName);
         }
         try {
            excData = PCEProviderManager.getAllData(providerName);
            // A provider is listed only after its data was fetched. A provider whose data then
            // fails to merge stays listed, but it gets no change listener, because the second
            // catch skips the registration below.
            theInstance.myDCData.getProviders().add(providerName);
         } catch (Exception ex) {
            if (isTraceActivated) myTrace.traceRaw(theInstance.getClass().getName(), ex.toString());
            context.getLog().log(350013L, PCEConfigErrorCodes.getInstance(), 1,
                    3, "Connection to provider ("+providerName+") failed: "+ex.getMessage(), false, null);
            continue;
         }
         try {
            PCEDCData newData = PCEExchangeDataConverter.convertExchange(excData, providerName);
            PCEExchangeDataConverter.merge(theInstance.myDCData, newData, null);
         } catch (Exception ex) {
            if (isTraceActivated) myTrace.traceRaw(theInstance.getClass().getName(), ex.toString());
            context.getLog().log(350014L, PCEConfigErrorCodes.getInstance(), 1,
                    3, "Integration of Providerdata failed: "+ex, false, null);
            continue;
         }
         // This is reached only when both the fetch and the merge succeeded. Only such providers
         // call back into configurationChanged.
         PCEProviderManager.addConfigurationChangedListener(providerName, theInstance);
      }
      // read the configuration of the configuration service itself
      theInstance.getPersonalConfiguration();
      // The configuration is ready to deliver values
      theInstance.access = true;

      // The full dump is built only while tracing is active.
      if (isTraceActivated) myTrace.traceRaw("PCEConfiguration", "Init():\n" + theInstance.toStringLong());

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "init ("+allProviders+")");
   }



   private static void initInstance() {
      if (theInstance != null) {
         if (isTraceActivated) myTrace.traceRaw("PCEConfiguration", "init()", "Instance already created!!");
         return;
      }
      try{
         // If construction fails, the error is logged and theInstance stays null. The init that
         // follows then fails on its first use of theInstance.
         theInstance = new PCEConfiguration();
      } catch (Exception ex) {
         context.getLog().log(350012L, PCEConfigErrorCodes.getInstance(), 1,
                 4, ex.getMessage(), true, null);
         return;
      }
      theInstance.myDCData =     new PCEDCData();
      // The doc container is built on the data container created just above. The two belong
      // together.
      theInstance.myDCDocData = new PCEDCDocData(theInstance.myDCData);

   }

   private void getPersonalConfiguration() {
      try{
         // The service's own settings live in the section owned by the PCEConfigChange class name,
         // with an empty section name.
         PCEDCSection configChange = (PCEDCSection) myDCData.getSection(PCEConfigChange.class.getName(), "");
         if (configChange != null) {
            PCEDCParam changeDurationString = (PCEDCParam) configChange.getParam("changeDuration");
            if (changeDurationString != null) {
               // A value that is not an integer throws NumberFormatException, which is logged
               // below. The standard change duration then keeps its previous value.
               int changeDuration = Integer.parseInt(changeDurationString.getValue());
               PCEConfigChange.setStdChangeDuration(changeDuration);
            }
         }
      } catch (Exception ex) {
         if (isTraceActivated) myTrace.traceRaw(this.getClass().getName(), ex.toString());
         context.getLog().log(350015L, PCEConfigErrorCodes.getInstance(), 1,
                 3, "PersonalConfiguration not found: "+ex.getMessage(), true, null);
      }
   }

   /**
    * This method waits (at most 100 loops) until the Configuration is ready to answer read queries.
    * Use this method at the beginning of your read queries.
    */
   public void getReadAccess() {
      int errorCounter = 0;
      int maxNrOfPasses = 100;
      // Each pass enters the class monitor that init holds while it runs, so a running init is
      // waited for. The number of passes is bounded by 100, not by a time span.
      while (!access && (errorCounter < maxNrOfPasses)) {
         synchronized (PCEConfiguration.class) {
            if (isTraceActivated) myTrace.traceRaw("PCEConfiguration", "SYNCHRONIZED!!: getReadAccess() access == "+access);
            errorCounter++;
         }
      }
      // Once the counter reaches 100 the read is refused with PCEWrongConfigurationException.
      if (errorCounter == maxNrOfPasses) {
         String errorMessage = "no ReadAccess to Configuration";
         context.getLog().log(350016L, PCEConfigErrorCodes.getInstance(), 1,
                 4, errorMessage, true, null);
         throw new PCEWrongConfigurationException(errorMessage);
      }
   }


   /**
    * Returns a short String with the status of the configuration.
    * @return String with the used providers
    */
   public String toString() {
      // This lists only providers whose data could be fetched during init.
      return "PCEConfiguration ("+myDCData.getProviders()+")";
   }

   /**
    * The value of the parameter specified by the parameter <I>paramName</i> will be set to the value of the parameter
    * <I>newValue</i>. If the section and/or the parameter with the given names do not already exist, these objects will be created.
    * <BR><B>Note:</B>&nbsp;<CODE>setValueForKey(...System.....) </CODE>not all values may be allowed.
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param paramName the name of the parameter
    * @param newValue the new value
    * @throws IllegalArgumentException if the String <I>paramName</i> or the String <I>newValue</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void setValueForKey(String sectionOwner, String sectionName, String paramName, String newValue) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "setValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+", "+newValue+")");

      // Each call runs in its own change and is committed at once. IllegalArgumentException passes
      // unchanged so callers can tell argument errors apart. Any other failure is wrapped, and
      // only its message is kept.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.setValueForKey(sectionOwner, sectionName, paramName, newValue);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "setValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+", "+newValue+")");
   }

   /**
    * Allows assigning several values to one key.
    * <BR><B>Note:</B>&nbsp;<CODE>setValueForKey(...System.....) </CODE>not all values may be allowed.
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param paramName the name of the parameter
    * @param newValues the new values
    * @throws IllegalArgumentException if the String <I>paramName</i> or the String <I>newValue</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void setValueForKey(String sectionOwner, String sectionName, String paramName, String[] newValues) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "setValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+", "+newValues+")");

      // This works like the single-value variant, with one committed change per call.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.setValueForKey(sectionOwner, sectionName, paramName, newValues);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "setValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+", "+newValues+")");
   }

   /**
    * Get the actual value for the specified configuration <CODE>sectionName</CODE> and <CODE>paramName</CODE> from the Master data.
    * It will return the given default value if the specified key is not found
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param paramName the key (or the name of the parameter)
    * @param defaultValue the value returned if the key is not found
    * @return the actual value of the parameter or the default value if the specified key is not found
    * @throws IllegalArgumentException if the String <I>paramName</i> is empty
    */
   public String getValueForKey(String sectionOwner, String sectionName, String paramName, String defaultValue) throws IllegalArgumentException {
      String retValue = null;

      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      // find the configuration
      PCEConfigParam parameter = myDCData.getParamInherited(sectionOwner, sectionName, paramName);
      if (parameter != null) {
        retValue = parameter.getValue();
      } else {
         if (isTraceActivated) myTrace.traceRaw("PCEConfiguration", "getValueForKey", "using defaultValue=" + defaultValue);
         retValue = defaultValue;
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getValueForKey", retValue);

      return retValue;
   }


   /**
    * Get the actual value for the specified configuration <CODE>sectionName</CODE> and <CODE>paramName</CODE> from the Master data.
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param paramName the key (or the name of the parameter)
    * @return the actual value of the parameter
    * @throws IllegalArgumentException if the String <I>paramName</i> is empty
    * @throws PCEConfigParamNotFoundException if the parameter was not found in the inheritance tree
    */
   public String getValueForKey(String sectionOwner, String sectionName, String paramName) throws IllegalArgumentException, PCEConfigParamNotFoundException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getValueForKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      // find the configuration
      PCEConfigParam parameter = myDCData.getParamInherited(sectionOwner, sectionName, paramName);
      // The message arguments are passed in the order owner, section, parameter.
      if (parameter == null) {
         Object[] errorArgs = {sectionOwner, sectionName, paramName};
         String errorString = MSG_STRINGS[MSG_PARAMETER_NOT_FOUND];
         errorString = MessageFormat.format(errorString, errorArgs);
         throw new PCEConfigParamNotFoundException(errorString, sectionOwner, sectionName, paramName);
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getValueForKey", parameter.getValue());

      return parameter.getValue();
   }

   /**
    * Checks whether this object contains the key defined by the parameters
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param paramName the name of the parameter
    * @return the result whether the Key was found
    */
   public boolean containsKey(String sectionOwner, String sectionName, String paramName) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "containsKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      boolean result = myDCData.containsKey(sectionOwner, sectionName, paramName);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "containsKey", ""+result);

      return result;
   }

   /**
    * Returns the comma-separated values of the parameter as trimmed String array.
    */
   public String[] getValueForKeyAsArray(String sectionOwner, String sectionName, String paramName) throws IllegalArgumentException, PCEConfigParamNotFoundException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getValueForKeyAsArray ("+sectionOwner+", "+sectionName+", "+paramName+")");

      // find the configuration with its inheritance path
      PCEConfigParam parameter = myDCData.getParamInherited(sectionOwner, sectionName, paramName);
      if (parameter == null) {
         Object[] errorArgs = {sectionOwner, sectionName, paramName};
         String errorString = MSG_STRINGS[MSG_PARAMETER_NOT_FOUND];
         errorString = MessageFormat.format(errorString, errorArgs);
         throw new PCEConfigParamNotFoundException(errorString, sectionOwner, sectionName, paramName);
      }

      // parse the tokens and return a String[] of all found values
      StringTokenizer stringTokenizer = new StringTokenizer(parameter.getValue(), ",");
      // The array is sized from countTokens before reading, so it always holds exactly the tokens
      // read below.
      String[] parameterValues = new String[stringTokenizer.countTokens()];
      int parameterNr = 0;
      while(stringTokenizer.hasMoreTokens()) {
         parameterValues[parameterNr] = (stringTokenizer.nextToken()).trim();
         parameterNr++;
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getValueForKeyAsArrayForKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      return parameterValues;
   }

   /**
    * To get a value, that will be created from its String constructor.
    * @return a new Object array with all parameters created by the given className
    */
   public Object[] getValueForKeyAsArray(String sectionOwner, String sectionName, String paramName, String className) throws IllegalArgumentException, PCEConfigParamNotFoundException, PCEConfigConversionException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getValueForKeyAsArray ("+sectionOwner+", "+sectionName+", "+paramName+")");

      // get the constructor method
      Constructor constructor = null;
      // The class and its public single-String constructor are resolved before the value is looked
      // up. A bad className therefore fails with a conversion exception even if the key is
      // missing.
      try {
         Class createClass = Class.forName(className);
         Class[] argumentClasses = new Class[1];
         argumentClasses[0] = String.class;
         constructor = createClass.getConstructor(argumentClasses);
      } catch (Exception ex) {
         throw new PCEConfigConversionException(ex.getMessage());
      }

      // parse the tokens and create a new object for every found value
      String[] constructorArgs = this.getValueForKeyAsArray(sectionOwner, sectionName, paramName);
      int nrOfObjects = (constructorArgs == null)?0:constructorArgs.length;
      Object[] resultObjects = new Object[nrOfObjects];
      for (int objectNr = 0; objectNr < nrOfObjects; objectNr++) {
         String[] curArgument = new String[1];
         curArgument[0] = constructorArgs[objectNr];
         // The first value the constructor rejects aborts the whole call. No partial array is
         // returned.
         try {
            resultObjects[objectNr] = constructor.newInstance(curArgument);
         } catch (Exception ex) {
            throw new PCEConfigConversionException(ex.getMessage());
         }
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getValueForKeyAsArrayForKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      return resultObjects;
   }

   /**
    * Creates a new section with the given owner/name combination and new or existing parent section.
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param parent the name of the parent section
    * @throws IllegalArgumentException if the String <I>sectionName</i> or the String <I>parent</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void createSection(String sectionOwner, String sectionName, String parent) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "createSection ("+sectionOwner+", "+sectionName+", "+parent+")");

      // This is a single committed change per call, with the same exception mapping as
      // setValueForKey.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.createSection(sectionOwner, sectionName, parent);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "createSection ("+sectionOwner+", "+sectionName+", "+parent+")");
   }

   /**
    * Deletes the section with the given String name.
    * <BR><B>Note:</B>&nbsp;<CODE>deleteSection(...System.....) </CODE>not all values may be allowed.
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @throws IllegalArgumentException if the String <I>sectionName</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void deleteSection(String sectionOwner, String sectionName) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "deleteSection ("+sectionOwner+", "+sectionName+")");

      // This is a single committed change per call, with the same exception mapping as
      // setValueForKey.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.deleteSection(sectionOwner, sectionName);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "deleteSection ("+sectionOwner+", "+sectionName+")");
   }

   /**
    * Sets the name of the parentSection of the section specified by the parameter <I>sectionName</i> to the String <I>parent</i>.
    * If the section with the name <I>sectionName</i> does not previously exist, it will be created.
    * <BR><B>Note:</B>&nbsp;<CODE>setParent(...System.....) </CODE>not all values may be allowed.
    * <I>Example:</i>
    * <PRE>
    * sectionName = "subSection">   Parent: "section"
    * sectionName = "section">      Parent: <EMPTY>
    * sectionName = "section.sub">  Parent: "section.sub2"
    * sectionName = "section.sub2"> Parent: "section"
    * <I>Example with clonedSections:</i>
    * sectionName = "section.sub2"> Parent: "PRIVAT:section"
    * sectionName = "PRIVAT:section.sub2"> Parent: "PRIVAT:section"
    * I.e.: The cloned section can only have the original section or the cloned section as parent.
    * </PRE>
    * @param sectionOwner the name of the owner
    * @param sectionName the name of the section
    * @param parent the name of the parent section
    * @throws IllegalArgumentException if the String <I>sectionName</i> or the String <I>parent</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void setParent(String sectionOwner, String sectionName, String parent) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "setParent ("+sectionOwner+", "+sectionName+", "+parent+")");

      // This is a single committed change per call, with the same exception mapping as
      // setValueForKey.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.setParent(sectionOwner, sectionName, parent);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "setParent ("+sectionOwner+", "+sectionName+", "+parent+")");
   }

   /**
    * Deletes the parameter key named by the String <I>paramName</i>
    * <BR><B>Note:</B>&nbsp;<CODE>deleteKey(...System.....) </CODE>not all values may be allowed.
    * @param sectionOwner the owner of the section
    * @param sectionName the name of the section
    * @param paramName the key (name of the Parameter), that should be deleted in the specified section, if exist.
    * @throws IllegalArgumentException if the String <I>paramName</i> is empty
    * @throws PCEConfigChangeFailedException if the change couldn't be saved in the configuration.
    */
   public void deleteKey(String sectionOwner, String sectionName, String paramName) throws IllegalArgumentException, PCEConfigChangeFailedException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "deleteKey ("+sectionOwner+", "+sectionName+", "+paramName+")");

      // This is a single committed change per call, with the same exception mapping as
      // setValueForKey.
      PCEConfigChange singleChange = myStartModification();
      try{
         singleChange.deleteKey(sectionOwner, sectionName, paramName);
         singleChange.commit();
      } catch (IllegalArgumentException iae) {
         throw iae;
      } catch (Exception ex) {
         throw new PCEConfigChangeFailedException(ex.getMessage());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "deleteKey ("+sectionOwner+", "+sectionName+", "+paramName+")");
   }

   /**
    * Get all the parameters from a section specified by the <I>sectionName</i>. The parameters are listed in a <code>Map</code> in the format
    * paramName=paramValue.
    * <CODE>getParams(...)</CODE> not all values may be allowed!
    * @param sectionOwner the owner of the section
    * @param sectionName the name of the section
    * @return Map containing all configuration entries.
    */
   public Map getParams(String sectionOwner, String sectionName) throws IllegalArgumentException {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getParams ("+sectionOwner+", "+sectionName+")");

      Map result = new Hashtable();
      // The result holds each parameter by name. Hashtable.put throws NullPointerException for a
      // null value.
      Enumeration allParameters = myDCData.getParams(sectionOwner, sectionName).elements();
      while (allParameters.hasMoreElements()) {
         PCEDCParam curParam = (PCEDCParam) allParameters.nextElement();
         result.put(curParam.getName(),curParam.getValue());
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getParams ("+sectionOwner+", "+sectionName+")");

      return result;
   }

   /**
    * Get all the parameters from all sections with a specified <I>sectionOwner</i>. The result maps each section name
    * to a <code>Map</code> of its parameters in the format paramName=paramValue.
    * <CODE>getParamsByOwner(...)</CODE> not all values may be allowed!
    * @param sectionOwner the owner of the sections
    * @return Map containing all configuration entries
    */
   public Map getParamsByOwner(String sectionOwner) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getParamsByOwner ("+sectionOwner+")");

      Map sectionMap   = new Hashtable();
      Iterator allOwnedSectionsIter = myDCData.getParamsByOwner(sectionOwner).iterator();
      while (allOwnedSectionsIter.hasNext()) {
         PCEDCSection curSection = (PCEDCSection) allOwnedSectionsIter.next();
         // Each section is read again through getParams with the same owner. Two sections with the
         // same name leave only the last one in the map.
         sectionMap.put(curSection.getName(), getParams(sectionOwner, curSection.getName()));
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getParamsByOwner ("+sectionOwner+")");

      return sectionMap;
   }

   /**
    * Get all configuration sections as copies, each containing its own and its inherited parameters.
    * Deleted sections and parameters are left out.
    * @return Enumeration of all sections
    */
   public Enumeration getAllSections() {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "getAllSections ()");

      // The result is keyed by the section objects themselves. Enumeration order follows the
      // Hashtable and is not the order of the sections.
      Hashtable    resultSections = new Hashtable();
      PCEDCData    resultData = new PCEDCData();
      // first the sections (with parentsections)
      Iterator     allSections = myDCData.getAllSections();
      while (allSections.hasNext()) {
         PCEDCSection    curSection   = (PCEDCSection) allSections.next();
         // 2 marks a deleted entry
         if (curSection.getModifier() == NEW) {
            continue;
         }
         // Sections and parameters are cloned, so callers can change the result without touching
         // the live data.
         PCEDCSection    resultSection = (PCEDCSection) curSection.clone();
         resultData.addSection(resultSection);
         resultSections.put(resultSection, resultSection);
         // now the parameters
         Enumeration     allParameters = curSection.getParameters().elements();
         while (allParameters.hasMoreElements()) {
            PCEDCParam   curParam   = (PCEDCParam) allParameters.nextElement();
            if (curParam.getModifier() == NEW) {
               continue;
            }
            resultSection.getParameters().put(curParam.getName(), curParam.clone());
         }
      }
      // then add the inherited parameters to each section
      allSections = resultData.getAllSections();
      while (allSections.hasNext()) {
         PCEDCSection resultSection = (PCEDCSection) allSections.next();
         Hashtable    allParamsInh = null;
         try{
           allParamsInh = resultData.getParams(resultSection.getOwner(), resultSection.getName());
           // getting the params in a flat resultSection
           Enumeration allParams    = allParamsInh.elements();

           StringBuffer traceString = null;
           if (isTraceActivated) traceString = new StringBuffer("Current Section: ("+resultSection+")");
           while (allParams.hasMoreElements()) {
              PCEDCParam resultParam   = (PCEDCParam) allParams.nextElement();

              // The owning section is read before addParam so it can be put back afterwards. The
              // flattened copy then still reports the section it was inherited from, and modifier
              // 0 marks it unchanged.
              PCEDCSection paramSection = resultParam.getSection();
              resultSection.addParam(resultParam);
              // Revert changes to resultParam
              resultParam.setModifier(NO_CHANGE);
              resultParam.setSection(paramSection);
              if (isTraceActivated) traceString.append("\n   Param: "+resultParam);
           }
           if (isTraceActivated) myTrace.traceRaw(this.getClass().getName(), "getAllSections", traceString.toString());
         } catch (Exception ex) {
           if (isTraceActivated) myTrace.traceRaw(this.getClass().getName(), "getAllSections", "Error found!"+ex);
        }
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "getAllSections ()");

      return resultSections.elements();
   }

   /**
    * For description see method with the same name and signature.
    * @param timer as described in the method with the same name and signature.
    * @return the new Change object.
    */
   public IPCEConfigChange startModification(int timer) {
      // The timer is passed through to the change unchanged.
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "startModification ()");

      PCEConfigChange newChange = new PCEConfigChange(this, timer);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "startModification ()");

      return newChange;
   }

   /**
    * Replaces the trace point parameters of the PCETrace configuration with the entries of the given map.
    * @param map the new trace point entries (name=value)
    */
   public void updateTrace(Map map)
   {
       if (isTraceActivated)
       {
           myTrace.traceMethodEntry ("PCEConfiguration",
                                     "updateTrace ()");

       }

       // The JDevice trace point section is tried first. If reading it throws, the file trace
       // point section is used instead.
       String sectionName = "TraceJDeviceTracePoints";
       String ownerName   = "com.pelvitix.common.tservices.tracelog.PCETrace";

       Map    params     = null;

       IPCEConfigChange change   = null;

       // A null or empty map leaves the trace configuration unchanged.
       if (
              (map != null)
           && (map.size() > 0)
          )
       {
           try
           {
               params = getParams (ownerName, sectionName);
           }
           catch (Throwable t)
           {
               sectionName = "TraceFileTracePoints";
           }

           try
           {
              // This is reached with params still null only if the first read threw and the name
              // was switched. If this read also throws, params stays null and no old keys are
              // deleted.
              if (params == null)
              {
                  params = getParams (ownerName, sectionName);
              }
           }
           catch (Throwable t)
           {
               sectionName = "TraceFileTracePoints";
           }

           try
           {
              // The change is taken from the context's configuration, not from this instance. Old
              // keys are deleted and new ones written within the same change.
              IPCEConfig config = context.getConfig ();
              change   = config.startModification ();

              if (params != null)
              {
                  Vector   keys = new Vector ();
                  Iterator it   = params.keySet().iterator();
                  while (it.hasNext())
                  {
                      String key = (String)it.next();
                      keys.addElement (key);
                  }

                  // The keys were copied into a vector first, so the deletes do not run while the
                  // map's key set is being iterated.
                  for (int i=0; i<keys.size(); i++)
                  {
                      change.deleteKey (ownerName, sectionName, (String)keys.get(i));
                  }
              }

              Vector   keys = new Vector ();
              Iterator it   = map.keySet().iterator();
              while (it.hasNext())
              {
                  String key = (String)it.next();
                  // Map values are cast to String. Any other type throws ClassCastException, which
                  // leads to rollback and a log entry below.
                  change.setValueForKey (ownerName, sectionName, key, (String)map.get(key));
              }

              change.commit ();
           }
           catch (Throwable th)
           {
               // Any Throwable, including a failed commit, requests a rollback if a change was
               // started, and is logged instead of thrown.
               if (change != null)
               {
                   change.rollback ();
               }

               context.getLog().log(350017L, PCEConfigErrorCodes.getInstance(), 1,
                       3, th.getMessage(), true, null);
           }
        }

       if (isTraceActivated)
       {
           myTrace.traceMethodExit ("PCEConfiguration",
                                    "updateTrace ()");

       }
   }


   /**
    * Starts a ConfigurationModification and returns an instance of PCEConfigChange, which will be used to be modified.
    * After all modifications have finished, the change has to be committed or stopped (rollback).
    */
   public IPCEConfigChange startModification() {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "startModification ()");

      // This is the same as the public overload but returns the concrete change type, for the
      // single-call methods above.
      PCEConfigChange newChange = new PCEConfigChange(this);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "startModification ()");

      return newChange;
   }

   /**
    * For description see method with the same name and signature.
    * @param timer as described in the method with the same name and signature.
    * @param initiator as described in the method with the same name and signature.
    * @return the new Change object.
    */
   public IPCEConfigChange startModification(int timer, IPCEConfigChangedListener initiator) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "startModification ()");

      PCEConfigChange newChange = new PCEConfigChange(this, timer, initiator);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "startModification ()");

      return newChange;
   }

   /**
    * For description see method with the same name and signature.
    * @param initiator as described in the method with the same name and signature.
    * @return the new Change object.
    */
   public IPCEConfigChange startModification(IPCEConfigChangedListener initiator) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "startModification ()");

      PCEConfigChange newChange = new PCEConfigChange(this, initiator);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "startModification ()");

      return newChange;
   }

   /**
    * Starts a ConfigurationModification and returns an instance of PCEConfigChange, which will be used to be modified.
    */
   private PCEConfigChange myStartModification() {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "startModification ()");

      PCEConfigChange newChange = new PCEConfigChange(this);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "startModification ()");

      return newChange;
   }

   /**
    * Returns the LongString from the Internal Data Container.
    */
   public String toStringLong() {
      return myDCData.toStringLong("");
   }

   /**
    * Retrieves all known configuration doc entries
    * @return A IPCEDocData containing the data for the retrieved configuration doc entries
    */
   public IPCEDocData getAllDocs() {
      // Doc data is loaded on first use only. If loading yields no owners it is loaded again on
      // each call. A clone is returned so callers cannot change the cached docs.
      if (myDCDocData.getOwners().size() == 0) {
         myDCDocData.loadDocData();
      }

      // and now return a clone
      return (IPCEDocData) myDCDocData.clone();
   }

   /**
    * reloads and retrieves all known configuration doc entries
    * @return A IPCEDocData containing the data for the retrieved configuration entries
    */
   public IPCEDocData refreshDocs() {
      // This always reloads, unlike getAllDocs.
      myDCDocData.loadDocData();

      // and now return a clone
      return (IPCEDocData) myDCDocData.clone();
   }

   /**
    * return the default provider
    * @return default provider
    */
   public String getDefaultProvider() {
      return myDCData.getDefaultProvider();
   }

   /**
    * set the default provider (only if the name of the provider is listed among the known providers)
    * @param defaultProvider the default provider
    */
   public void setDefaultProvider(String defaultProvider) {
      if (isTraceActivated) myTrace.traceMethodEntry ("PCEConfiguration", "setDefaultProvider ("+defaultProvider+")");
      // Names that are not among the connected providers are ignored without notice. The listener
      // data is kept on the same default.
      if (myDCData.getProviders().contains(defaultProvider)) {
         myDCData.setDefaultProvider(defaultProvider);
         listenerData.setDefaultProvider(defaultProvider);
      }

      if (isTraceActivated) myTrace.traceMethodExit ("PCEConfiguration", "setDefaultProvider ("+defaultProvider+")");
   }

   /**
    * return all used Providers (alphabetically sorted)
    * @return array of names of the providers
    */
   public String[] getProviderNames() {
      // The array is sized from the provider collection and filled from its name iterator, so both
      // must stay in step.
      int nrOfProviders = myDCData.getProviders().size();
      String[] result = new String[nrOfProviders];
      Iterator providerIter = myDCData.getProviderNames();
      for (int providerNr = 0; providerNr < nrOfProviders; providerNr++) {
         result[providerNr] = (String) providerIter.next();
      }
      // The result is sorted alphabetically, so it does not show the order in which init queried
      // the providers.
      Arrays.sort(result);
      return result;
   }


   /**
    * Is the callback, which is called by the provider if new configuration data is available.
    * @param changedData the data, that has been changed in the provider
    * @param originatorName the name of the provider from which <code>changedData</code> arrive
    */
   public void configurationChanged(PCEConfigDataExchange changedData, String originatorName) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "configurationChanged("+changedData.toString()+", "+originatorName+")");
      PCEDCData newData = PCEExchangeDataConverter.convertExchange(changedData, originatorName);
      // Unlike init, which merges with null, this passes listenerData, so changes that arrive
      // after startup reach the registered listeners.
      PCEExchangeDataConverter.merge(myDCData, newData, theInstance.listenerData);
      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "configurationChanged("+changedData.toString()+", "+originatorName+")");
   }

   /**
    * Introduces an Application as observer of the configuration, which will be notified, when any change in the configuration took place
    * @param application the Application as IPCEConfigChangedListener
    */
   public void addConfigurationChangedListener(IPCEConfigChangedListener application) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "addConfigurationChangedListener ("+application+")");

      // The listener is stored under the application, so adding the same application again
      // replaces its entry in this map.
      PCEConfigListener newListener = new PCEConfigListener();
      newListener.setApplication(application);
      listenerData.getConfigListeners().put(application, newListener);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "addConfigurationChangedListener ("+application+")");

      // The listener is also recorded under the application so that removeConfigurationListener
      // can find it.
      listenerData.addAllListeners(application, newListener);
   }

   /**
    * Introduces an Application as observer of a complete sectionOwner of the configuration, which will be notified, when any change in any section
    * of this owner took place
    * @param application the Application as IPCEConfigChangedListener2
    * @param sectionOwner the sectionOwner of the listener
    */
   public void addOwnedSectionChangedListener(IPCEConfigChangedListener2 application, String sectionOwner) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "addOwnedSectionChangedListener ("+application+")");

      PCEOwnerListener newListener = new PCEOwnerListener(sectionOwner);
      newListener.setApplication(application);
      // The per-owner set is created on first use as a synchronized set. Every call adds a new
      // listener object to it.
      Set ownerListenerSet = (Set) listenerData.getOwnerListeners().get(sectionOwner);
      if (ownerListenerSet == null) {
         ownerListenerSet = Collections.synchronizedSet(new HashSet());
         listenerData.getOwnerListeners().put(sectionOwner, ownerListenerSet);
      }
      ownerListenerSet.add(newListener);

      // The listener is recorded under the application for later removal.
      listenerData.addAllListeners(application, newListener);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "addOwnedSectionChangedListener ("+application+")");
   }

   /**
    * Introduces an Application as observer of a concrete section of the configuration, which will be notified, when any change in this section
    * or following it took place
    * @param application the Application as IPCEConfigChangedListener
    * @param sectionOwner the Application (as owner of the section, which will be observed)
    * @param sectionName the name of the section, which will be observed for changes
    */
   public void addSectionChangedListener(IPCEConfigChangedListener application, String sectionOwner, String sectionName) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "addSectionChangedListener ("+application+
                                                     ", "+sectionOwner+", "+sectionName+")");

      PCEDCSectionListener newSectionListener = new PCEDCSectionListener();
      newSectionListener.setApplication(application);

      // check, if there is no sectionListener for this combination of owner/section
      boolean alreadyAssigned = false;
      // The duplicate check compares only owner and section name, not the application. While any
      // section listener for this pair exists, a new one is dropped and the application is not
      // recorded for it.
      PCEDCSection targetSection  = (PCEDCSection) listenerData.getSection(sectionOwner, sectionName);
      Set definedListeners = (targetSection == null)?null:targetSection.getListeners();
      Iterator listenerIter = (definedListeners == null)?null:definedListeners.iterator();
      while ((listenerIter != null) && (listenerIter.hasNext()) && (!alreadyAssigned)) {
         Object curObject = listenerIter.next();
         if (curObject instanceof PCEDCSectionListener) {
            PCEDCSection curSection = (PCEDCSection) ((PCEDCSectionListener) curObject).getTargetObject();
            alreadyAssigned = curSection.getOwner().equals(sectionOwner) && curSection.getName().equals(sectionName);
         }
      }

      if (!alreadyAssigned) {
         // the listener gets a clone of the target section, so the client doesn't operate on the real objects
         synchronized (listenerData) {
            targetSection = newSectionListener.buildInheritancePath(listenerData, myDCData, sectionOwner, sectionName);
            newSectionListener.setTargetObject(targetSection.clone());
         }
         listenerData.addAllListeners(application, newSectionListener);
      }
      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "addSectionChangedListener ("+application+
                                                     ", "+sectionOwner+", "+sectionName+")");
   }

   /**
    * Introduces an Application as observer of a section creation of the configuration, which will be notified, when a new section will be created
    * @param application the Application as IPCEConfigChangedListener
    * @param sectionOwner the owner of the sections to observe
    */
   public void addSectionCreatedListener(IPCEConfigChangedListener application, String sectionOwner) {
      String infoString = null;
      if (isTraceActivated) {
         infoString = "("+application+", "+sectionOwner+")";
         myTrace.traceMethodEntry("PCEConfiguration", "addSectionCreatedListener", infoString);
      }

      // The listener data object keeps this registration itself.
      listenerData.addSectionCreatedListener(application, sectionOwner);

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "addSectionCreatedListener", infoString);
   }


   /**
    * Introduces an Application as observer of a parameter of the configuration, which will be notified, when any change in this parameter took place
    * @param application the Application as IPCEConfigChangedListener
    * @param sectionOwner the owner of sectionName
    * @param sectionName the name of the section, which will be observed for changes
    * @param key the Parameter (in the observed section), which shall be observed for changes
    */
   public void addParamChangedListener(IPCEConfigChangedListener application, String sectionOwner, String sectionName, String key) {
      if (isTraceActivated) {
          String infoString = "("+application+", "+sectionOwner+", "+sectionName+", "+key+")";
          myTrace.traceMethodEntry("PCEConfiguration", "addParamChangedListener", infoString);
      }

      PCEDCParamListener newParamListener = new PCEDCParamListener();
      newParamListener.setApplication(application);

      // check, if there is no paramListener for this combination of owner/section and key
      boolean alreadyAssigned = false;
      // The duplicate check compares only key, owner and section name, not the application. While
      // any parameter listener for this key exists, a new one is dropped.
      PCEDCSection targetSection  = (PCEDCSection) listenerData.getSection(sectionOwner, sectionName);
      PCEDCParam   targetParam    = (targetSection == null)?null:(PCEDCParam) targetSection.getParam(key);
      Set definedListeners = (targetParam == null)?null:targetParam.getListeners();
      Iterator listenerIter = (definedListeners == null)?null:definedListeners.iterator();
      while ((listenerIter != null) && (listenerIter.hasNext()) && (!alreadyAssigned)) {
         Object curObject = listenerIter.next();
         if (curObject instanceof PCEDCParamListener) {
            PCEDCParam curParam = (PCEDCParam) ((PCEDCParamListener) curObject).getTargetObject();
            alreadyAssigned = curParam.getName().equals(key) &&
                              curParam.getSection().getOwner().equals(sectionOwner) &&
                              curParam.getSection().getName().equals(sectionName);
         }
      }

      if (!alreadyAssigned) {
         // the listener gets a clone of the target parameter, so the client doesn't operate on the real objects
         synchronized (listenerData) {
            targetParam = newParamListener.buildInheritancePath(listenerData, myDCData, sectionOwner, sectionName, key);
            newParamListener.setTargetObject(targetParam.clone());
         }
         listenerData.addAllListeners(application, newParamListener);
      }
      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "addParamChangedListener ("+application+
                                                     ", "+sectionOwner+", "+sectionName+", "+key+")");
   }

   /**
    * Removes all listeners from the listenercontainers which belongs to the given listenerObject
    * @param application the Application as IPCEConfigChangedListener (which is by definition a listener object)
    */
   public void removeConfigurationListener(IPCEConfigChangedListener application) {
      if (isTraceActivated) myTrace.traceMethodEntry("PCEConfiguration", "removeConfigurationListener ("+application+")");

      // An application that was never registered leaves this null, and nothing happens.
      Set allOwnedListener = (Set) listenerData.getAllListeners().get(application);

      if (allOwnedListener != null) {
         // every listener created for this application removes its own entries
         Iterator remListenerIter = allOwnedListener.iterator();
         // Each listener removes its own entries from the containers before the application's
         // record is dropped.
         while (remListenerIter.hasNext()) {
            PCEConfigurationListener remListener = (PCEConfigurationListener) remListenerIter.next();
            remListener.removeListenerEntries(listenerData);
         }
         listenerData.getAllListeners().remove(application);
         listenerData.getConfigListeners().remove(application);
      }

      if (isTraceActivated) myTrace.traceMethodExit("PCEConfiguration", "removeConfigurationListener ("+application+")");
   }

   /**
    * Returns whether the Configuration may be used or not
    * @return the value of access
    */
   public boolean getAccess() {
      return access;
   }

   /**
    * Sets the availability of the configuration.
    * @param access the new value of access
    */
   protected synchronized void setAccess(boolean access) {
      this.access = access;
   }

   /**
    * Gets the instance name.
    * The instanceName consists of the classname and the id (for debugging purposes).
    * @return Name of PCEConfiguration
    */
   public String getName() {
      return instanceName;
   }

   /**
    * Shutdown the Configuration system.
    * Should only be called if the service will be stopped.
    */
   public synchronized void shutdown() {

      // The instance deregisters from each provider it connected to. A failure here is ignored so
      // the remaining providers are still handled.
      Iterator allProviderIter = myDCData.getProviderNames();
      while (allProviderIter.hasNext()) {
         String curProvider = (String) allProviderIter.next();
         try {
            PCEProviderManager.removeConfigurationChangedListener(curProvider, this);
         } catch (Exception e) {
            curProvider = "doNothing";
         }
      }
      // The provider manager is shut down only after all deregistrations were tried.
      PCEProviderManager.shutdown();
      // The data and listener containers are replaced, so every registered listener is dropped.
      myDCData = new PCEDCData();
      listenerData = new PCEDCData();
      access = false;
      // From now on getInstance throws until init is called again.
      theInstance = null;
   }
}
