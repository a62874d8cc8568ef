package com.pelvitix.common.tservices.initializer;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.initializer.data.PCEInitConfigReader;
import com.pelvitix.common.tservices.initializer.data.PCEInitData;
import com.pelvitix.common.tservices.initializer.data.PCEInitModule;
import com.pelvitix.common.tservices.initializer.data.PCEInitParam;
import com.pelvitix.common.tservices.initializer.util.PCEInitializerTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Entry point that initializes the modules listed in a configuration through reflection. Every
 * module class needs a public static init(String), and may have a public static no-argument
 * shutdown(). Most state is static, and the singleton only carries the instance methods.
 */
public class PCEInitializer 
  {

    // CM-RCS-Block
    public static final String PCE_VERSION_CONTROL =
      "@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/PCEInitializer.java $, $Revision: 1.9 $, $Date: 2010/05/12 15:13:33CEST $";

    // our short name
    private static final String MODULE_NAME = "PCEInitializer";

    // name of the static init method to be invoked on each configured module
    private static final String INIT_METHOD_NAME = "init";

    // name of the static shutdown method to be invoked on each configured module
    private static final String SHUTDOWN_METHOD_NAME = "shutdown";

    // parameters for init() method
    private static final Class[] PARAM_TYPES = {String.class};

    // trace status will be cached, so that conditional checks on trace status
    // won't waste too much runtime
    private static final boolean TRACE_ACTIVATED =
      PCEInitializerTrace.getInstance().isTraceActivated();

    /**
     * Shared by all init variants, shutdown() and getInitData(). Each init call replaces it.
     */
    private static PCEInitData initData;   // configured modules and their
                                           // initializing objects

    // run-time state information
    transient private static IPCEContext context =
      PCEContextFactory.getContextForClass(PCEInitializer.class);  // logging and trace context
    // access to trace for internal trace values
    private static PCEInitializerTrace myInitTrace =
      PCEInitializerTrace.getInstance();

    private static PCEInitializer theInstance = null;

    private Hashtable         className2ServiceObjs = null;

    /**
     * Constructor for PCEInitializer
     */
    private PCEInitializer()
      {
        className2ServiceObjs = new Hashtable();
      }  // PCEInitializer()

    /**
     * This method returns a reference of the PCEInitializer instance (Singleton).
     */
    public static PCEInitializer getInstance()
      {
        if (theInstance == null)
          {
            synchronized(PCEInitializer.class)
              {
                // The second check inside the lock keeps two threads that both passed the first
                // check from each creating an instance.
                if (theInstance == null)
                  {
                    PCEInitializer temp = new PCEInitializer();
                    theInstance = temp;
                  }
              }
          }
        return theInstance;
      }  // getInstance()

    /**
     * Main method initializes PC/E module classes by calling the init-
     * method of the module class through reflection. The module class has
     * to be defined in the configuration passed in as a parameter.
     * If the system property config.impl.class is set, the class named there
     * and PCEContextFactory are initialized with the configuration parameter
     * instead of reading the configuration file.
     * The initialization has to complete successfully for all mandatory modules.
     *
     * @param configFileName  name the the (XML) config file.
     *
     * @return information message
     *
     * @exception PCEException
     */
    public static String init(String configFileName)
      throws PCEException
      {
        // abortOnAnyFailure is false here, so optional modules may fail without aborting.
        // Mandatory failures still throw.
        return init(configFileName, false);
      }  // init(String)

    /**
     * Main method initializes PC/E module classes by calling the init-
     * method of the module class through reflection. The module class has
     * to be defined in the configuration passed in as a parameter.
     * If the system property config.impl.class is set, the class named there
     * and PCEContextFactory are initialized with the configuration parameter
     * instead of reading the configuration file.
     * The initialization has to complete successfully for all mandatory modules.
     *
     * @param configFileName  name the the (XML) config file.
     * @param abortOnAnyFailure  if a failue occurs, this specifys weather the
     * init process should be aborted and an existing exception should be thrown out.
     *
     * @return information message
     *
     * @exception PCEException
     */
    public static String init(String configFileName, boolean abortOnAnyFailure)
      throws PCEException
      {
        // result: simple statistics of init process as returned from
        // processInitSequence() method
        String infoString = null;

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodEntry(MODULE_NAME, "init()");
          }  // if

        PCEInitializer initializer = PCEInitializer.getInstance();

        String implClass = System.getProperty("config.impl.class");
        // The field is cleared before reading so that a failed read leaves null and not the
        // previous configuration. getInitData() and shutdown() always see the configuration of the
        // latest init call.
        initData = null;
        // An empty config.impl.class is treated like an unset one, and the configuration file is
        // read instead.
        if (implClass != null && !(implClass.equals("")))
          {
            initData = new PCEInitData();

            // configure the implementation class and the context factory
            PCEInitModule module = new PCEInitModule(implClass);
            PCEInitParam param = new PCEInitParam();
            param.setParameter(configFileName);
            module.addInitParam(param);
            initData.addInitModule(module);

            // The context factory is added after the implementation class. Both receive the same
            // config file name as their only init argument.
            module = new PCEInitModule("com.pelvitix.common.types.PCEContextFactory");
            param = new PCEInitParam();
            param.setParameter(configFileName);
            module.addInitParam(param);
            initData.addInitModule(module);
          }
        else
          {
            // read config for configured modules from a file
            initData = readConfig(configFileName);
          }

        if (initData != null)
          {
            // initialize configured classes
            infoString = initializer.processInitSequence(initData, abortOnAnyFailure);
          }
        else
          {
            String message = 
              new StringBuilder(" init(): no valid configuration data found: ")
                                .append(configFileName).toString();
            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME, message);
              }  // if

            // The message naming the file goes to the trace only. The exception carries just
            // configuration error code 1.
            throw new PCEException(PCEConfigErrorCodes.getInstance(),
            1);
          }

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodExit(MODULE_NAME, "init()");
          }  // if

        return infoString;
      }  // init(String, boolean)

    /**
     * Main method initializes PC/E module classes by calling the init-
     * method of the module class through reflection. The module classes
     * are read from the configuration in the database.
     * The initialization has to complete successfully for all mandatory modules.
     *
     * @return information message
     *
     * @exception PCEException
     */
    public static String init()
      throws PCEException
      {
        // abortOnAnyFailure is false here, with the same optional/mandatory rule as init(String).
        return init(false);
      }

    /**
     * Main method initializes PC/E module classes by calling the init-
     * method of the module class through reflection. The module classes
     * are read from the configuration in the database.
     * The initialization has to complete successfully for all mandatory modules.
     *
     * @param abortOnAnyFailure  if a failue occurs, this specifys weather the
     * init process should be aborted and an existing exception should be thrown out.
     *
     * @return information message
     *
     * @exception PCEException
     */
    public static String init(boolean abortOnAnyFailure)
      throws PCEException
      {
        // result: simple statistics of init process as returned from
        // processInitSequence() method
        String infoString = null;

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodEntry(MODULE_NAME, "init()");
          }  // if

        PCEInitializer initializer = PCEInitializer.getInstance();

        // read config for configured modules from the database
        initData = readConfig();

        if (initData != null)
          {
            // initialize configured classes
            infoString = initializer.processInitSequence(initData, abortOnAnyFailure);
          }
        else
          {
            String message = " init(): no valid configuration data found in database.";
            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME, message);
              }  // if

            throw new PCEException(PCEConfigErrorCodes.getInstance(),
            1);
          }

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodExit(MODULE_NAME, "init()");
          }  // if

        return infoString;
      }  // init(boolean)

    /**
     * Calls the static shutdown method of each configured
     * (mandatory and optional) module in init order.
     */
    public static void shutdown()
      {
        PCEInitializer initializer = PCEInitializer.getInstance();
        initializer.processShutdownSequence();
      }  // shutdown()

    /**
     * Calls the shutdown-method of the configured modules
     *
     */
    private void processShutdownSequence()
      {
        PCEInitModule currentModule = null;
        PCEInitData currentData = initData;
        if (currentData == null)
          {
            return;
          }  // if
        // Every configured module is visited, including those whose init failed or never ran, in
        // the order getInitModules returns them.
        Iterator modules = currentData.getInitModules();
        while (modules.hasNext())
          {
            currentModule = (PCEInitModule) modules.next();
            shutdownModule(currentModule);
          }  // while
      }  // processShutdownSequence

    /**
     * Calls the init-method of the configured modules
     *
     * @param initData  containing initialization configuration
     *
     * @return information message
     *
     * @exception PCEException
     */
    private String processInitSequence(PCEInitData initData, boolean abortOnAnyFailure)
      throws PCEException
      {
        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodEntry(MODULE_NAME, "processInitSequence()");
          }  // if

        // arrays for info string presented to user after
        // initialization: successful and failed init / instantiation
        ArrayList succeededModules = new ArrayList();
        ArrayList failedModules = new ArrayList();

        // parameter to be passed in to init methods
        String[] param = new String[1];
        // current module configuration to be initialized / instantiated
        PCEInitModule currentModule = null;
        Iterator modules = initData.getInitModules();
        while (modules.hasNext())
          {
            currentModule = (PCEInitModule) modules.next();

            try
              {
                // try to get the module class through the class name
                currentModule.resolveClass();

                // loop for each init parameter of the current module
                PCEInitParam currentParam = null;
                Iterator initParams = currentModule.getInitParams();
                // A module with no init parameters never has its init method called, although its
                // class is still resolved. It then appears in neither the succeeded nor the failed
                // list.
                while (initParams.hasNext())
                  {
                    currentParam = (PCEInitParam) initParams.next();

                    String paramString = currentParam.getParameter();
                    param[0] = paramString;

                    // handle relative file names
                    if (currentParam.isRelativeFile())
                      {
                        // A relative parameter is resolved against the directory of the
                        // initializer file, not the working directory. For example, init file
                        // "/opt/cfg/init.xml" and "mod.xml" give "/opt/cfg/mod.xml".
                        paramString =
                          resolveFilename(initData.getFileName(), paramString);
                        param[0] = paramString;
                      }  // if

                    // logging and handling of init method invocation
                    handleInitForParam(initData.getFileName(), abortOnAnyFailure, currentModule, param, succeededModules, failedModules);
                  }  // while
              }  // try
            catch (PCEException pce)
              {
                // if a PCEException is catched and thrown again, we do not use the 
                // abortOnAnyFailure flag to decide if to continue
                // we handle them as mandatory
                context.getLog().logException(
                  350035L, // Error Code
                  PCEProcessingErrorCodes.getInstance(), // Error codes
                  2, 
                  4,
                  new StringBuilder("Mandatory module failed").append((currentModule != null)?new StringBuilder(": ").append(currentModule.getModuleName()).toString():"").toString(), pce);
                throw pce;
              }  // if an Exception is thrown - this can lead to application failure
            catch (Throwable t)
              {

                // if a module fails we have to check the config
                // for optional or mandatory behaviour
                // on optional init and instantiation should go on until configured end

                System.out.println("Fatal error in PCEInitializer.processInitSequence():");
                System.out.println(t);
                t.printStackTrace();

                // currentModule is assigned before the try, so it is set here even when
                // resolveClass fails.
                String errorText =
                  new StringBuilder("PCEInitializer: processInitSequence(): Error initializing / instantiating module ")
                          .append(currentModule.getModuleName())
                          .append(", ")
                          .append(t)
                          .append(", initializer file name: ")
                          .append(initData.getFileName()).toString();

                context.getLog().logException(
                  350036L, // Error Code
                  PCEProcessingErrorCodes.getInstance(), // Error codes
                  2, 
                  3,
                  errorText, t);

                if (TRACE_ACTIVATED)
                  {
                    myInitTrace.traceRaw(MODULE_NAME, errorText);
                  }  // if
                
                // Only an optional module with abortOnAnyFailure off is tolerated here. It is
                // listed by module name alone, without "(argument=...)", and the loop goes on with
                // the next module.
                if (!abortOnAnyFailure && !(currentModule.isMandatory()))
                  {
                    failedModules.add(currentModule.getModuleName());
                  }  // if
                // error initializing mandatory module
                else
                  {
                      // we are here if we are initializing a mandatory module
                    throw new PCEException(PCEProcessingErrorCodes.getInstance(),
                    2,
                    t);
                  }  // else

              }  // catch
          }  // while

          if (TRACE_ACTIVATED)
            {
              myInitTrace.traceMethodExit(MODULE_NAME, "processInitSequence()");
            }  // if

          // create informations string about successful and failed initialization / instantiation
          return createInformationString(succeededModules, failedModules, initData.getFileName());

      }  // processInitSequence()

    /**
     * Method for handling logging and traceing in case of initializing
     * and instantiating a module during init sequence.
     *
     * @param configFileName  name of the initializer file, used for messages.
     * @param abortOnAnyFailure  if a failue occurs, this specifys weather the
     * init process should be aborted and an existing exception should be thrown out.
     * @param  currentModule  current initialization module descripton
     * @param  param  initialization parameters. Handled as an array - may be separated
     *   into several single parameters if needed for handling.
     * @param  succeededModules  modules initialized / instantiated successfully.
     *   Will be extended in case of successful initialization of current module
     * @param  failedModules  modules whose initialization / instantiation failed.
     *   Will be extended in case of failed initialization of current module
     * @throws  PCEException
     */
    private void handleInitForParam(String configFileName, boolean abortOnAnyFailure, PCEInitModule currentModule, String[] param, List succeededModules, List failedModules)
      throws PCEException
      {
        try
          {
            // only modules to be initialized are supported
            if (!(currentModule.isInitialize()))
              {
              // This exception is thrown inside the try, so the Throwable catch below handles it
              // like any other failure. An optional module lands in failedModules, and otherwise
              // the sequence aborts.
              throw new PCEException(PCEProcessingErrorCodes.getInstance(),
              2,
                  new StringBuilder("Module instantiation is not supported. Module: ")
                    .append(currentModule.getModuleName()).toString());
              }
                // invoke the init() method on the module class
                initializeModule(currentModule, param);
                // A module is recorded as succeeded only after its init method has returned
                // normally.
                succeededModules.add(
                  new StringBuilder(String.valueOf(currentModule.getModuleName()))
                        .append(" (argument=")
                        .append(param[0])
                        .append(")")
                        .toString());
          }  // try
        // exception thrown by the invoked init method
        catch (InvocationTargetException ite)
          {
            String errorText =
              new StringBuilder("PCEInitializer: processInitSequence(): Error initializing / instantiating module ")
                    .append(currentModule.getModuleName())
                    .append(", ")
                    .append(ite)
                    .append(": ")
                    .append(ite.getTargetException())
                    .append(", parameter: ")
                    .append(param[0])
                    .append(", initializer file name: ")
                    .append(configFileName).toString();

            context.getLog().logException(
              350037L, // Error Code
              PCEProcessingErrorCodes.getInstance(), // Error codes
              2, 
              3,
              errorText, ite);

            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME, errorText);
              }

            if (abortOnAnyFailure || currentModule.isMandatory())
              {
                // This new exception carries no cause, so the init method's own exception survives
                // only in log entry 350037. In processInitSequence it is logged once more as
                // "Mandatory module failed" and then rethrown.
                throw new PCEException(PCEProcessingErrorCodes.getInstance(),
                2);
              }
            // we are here if we are initializing an optional module
            else
              {
              failedModules.add(
                new StringBuilder(String.valueOf(currentModule.getModuleName()))
                        .append(" (argument=")
                        .append(param[0])
                        .append(")")
                        .toString());
              }
          }  // exception thrown by the invoked init method
        // all other exceptions should lead to "skipping" the current module
        catch (Throwable t)
          {
            System.out.println("Fatal error in PCEInitializer.handleInitForParam():");
            System.out.println(t);
            t.printStackTrace();
            String errorText =
              new StringBuilder("PCEInitializer: processInitSequence(): Error initializing / instantiating module ")
                    .append(currentModule.getModuleName())
                    .append(": ")
                    .append(t)
                    .append(", parameter: ")
                    .append(param[0])
                    .append(", initializer file name: ")
                    .append(configFileName).toString();

            context.getLog().logException(
              350038L, // Error Code
              PCEProcessingErrorCodes.getInstance(), // Error codes
              2, 
              3,
              errorText, t);

            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME, errorText);
              }

            if (abortOnAnyFailure || currentModule.isMandatory())
              {
                throw new PCEException(PCEProcessingErrorCodes.getInstance(),
                2);
              }
            // we are here if we are initializing an optional module
            else
              {
                failedModules.add(
                  new StringBuilder(String.valueOf(currentModule.getModuleName()))
                          .append(" (argument=")
                          .append(param[0])
                          .append(")")
                          .toString());
              }
          }

      }  // handleInitForParam()

    /**
     * Initializes one PCE module by invoking the static init method
     * of its module class.
     *    
     * @param currentModule  current module to be initialized
     * @param param  initialization parameters. Handled as an array - may be separated
     *   into several single parameters if needed for handling.
     *
     * @exception  Exception
     */
    private void initializeModule(PCEInitModule currentModule, Object[] param)
      throws Exception
      {

        //	get init method (calling the module init with reflection
        Method initMethod =
          currentModule.getModuleClass().getMethod(INIT_METHOD_NAME, PARAM_TYPES);
        // invoke init method
        initMethod.invoke(null, param);

        myInitTrace.traceRaw(MODULE_NAME, "init(): Module initialized" +
                                          "\n\tModule name: " +
                                          currentModule.getModuleName() +
                                          "\n\tInit-parameter: " +
                                          param[0]);

      }  // initializeModule(currmodule, param)

    /**
     * Shuts down one PCE module by invoking the static shutdown method
     * of its module class, if there is one.
     *    
     * @param currentModule  current module to be shut down
     */
    private void shutdownModule(PCEInitModule currentModule)
      {

        Method shutdownMethod;
        if (context.getTrace().isTraceMethodEntryActivated())
          {
            context.getTrace().traceMethodEntry("shutdownModule", currentModule);
          }
        try
          {

            //	get shutdown method with reflection
            shutdownMethod =
              currentModule.getModuleClass().getMethod(SHUTDOWN_METHOD_NAME);

          }
        catch (Exception e)
          {
            // the shutdown method is not mandatory
            if (context.getTrace().isTraceCatchedExceptionActivated())
              {
                context.getTrace().traceCatchedException("shutdownModule", e);
              }
            if (context.getTrace().isTraceMethodExitActivated())
              {
                context.getTrace().traceMethodExit("shutdownModule", "No shutdown method available.", null);
              }
            return;
          }

            //	invoke shutdown method
          try
            {
              // A failing shutdown is logged and not rethrown, so the remaining modules are still
              // shut down.
              // An instance shutdown method is called on the module's getInstance() singleton.
              shutdownMethod.invoke(Modifier.isStatic(shutdownMethod.getModifiers()) ? null
                : currentModule.getModuleClass().getMethod("getInstance").invoke(null));
            }
            catch (Exception e)
            {
              context.getLog().logException(
                350060L, // Error Code
                PCEProcessingErrorCodes.getInstance(), // Error codes
                2, 
                3,
                new StringBuilder("An unexpected exception occured while shutting down module ").append(currentModule).toString(), e);
            }

            myInitTrace.traceRaw(MODULE_NAME, "init(): Module " +
                                              currentModule.getModuleName() +
                                              "shut down");

      }  // shutdownModule

    /**
     * Reads an XML configuration file with configuration data for
     * classes to be initialized.
     *
     * @param configFileName  name the the (XML) config file.
     *
     * @return configuration data via PCEInitData object
     * containing all the needed init parameters for the configured classes.
     * <code>null</code> if the read fails.
     */
    private static PCEInitData readConfig(String configFileName)
      {

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodEntry(MODULE_NAME, "readConfig");
          }

        PCEInitData initData = null;

        // read config for configured modules from a file
        try
          {
            initData = PCEInitConfigReader.parseDoc(configFileName);
            // Any failure here, including parseDoc returning null (setFileName then throws
            // NullPointerException), is caught. The method returns null, which init turns into a
            // configuration PCEException.
            initData.setFileName(configFileName);
          }
        catch (Exception e)
          {
            context.getLog().log(
              350039L, // Error Code
              PCEProcessingErrorCodes.getInstance(), // Error codes
              2, 
              3, 
              new StringBuilder(
                    "init(): Error reading init configuration file '").append(
                    configFileName).append("'. ").append(e).toString(), false);
            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME,
                                     new StringBuilder("readConfig(): ")
                                           .append(e).toString());
              }
          }  // catch

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodExit(MODULE_NAME, "readConfig");
          }  // if

        return initData;
      }  // readConfig(String)

    /**
     * Reads the configuration data for classes to be initialized
     * from the database.
     *
     * @return configuration data via PCEInitData object
     * containing all the needed init parameters for the configured classes.
     * <code>null</code> if the read fails.
     */
    private static PCEInitData readConfig()
      {

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodEntry(MODULE_NAME, "readConfig");
          }

        PCEInitData initData = null;

        // read config for configured modules from db
        try
          {
            // The handling of db access is encapsulated in the method below:
            initData = PCEInitConfigReader.readFromDb();
          }
        catch (Exception e)
          {
            context.getLog().log(
              350040L, // Error Code
              PCEProcessingErrorCodes.getInstance(), // Error codes
              2, 
              3, 
              new StringBuilder("init(): Error reading init configuration file ").append(e).toString(), false);
            if (TRACE_ACTIVATED)
              {
                myInitTrace.traceRaw(MODULE_NAME, new StringBuilder("readConfig(): ").append(e).toString());
              }
          }  // catch

        if (TRACE_ACTIVATED)
          {
            myInitTrace.traceMethodExit(MODULE_NAME, "readConfig");
          }  // if

        return initData;
      }  // readConfig()

        /**
         * This method creates an info string for output during init process.
         * Lists modules initialized / instantiated successfully and modules
         * having problems during initialization / instantiation.
         *
         * @param  succeededModules  modules initialized / instantiated successfully.
         * @param  failedModules  modules whose initialization / instantiation failed.
         * @param  configFileName  name of the initializer file
         *
         */
        private String createInformationString(ArrayList succeededModules, ArrayList failedModules, String configFileName)
          {
            StringBuffer result = new StringBuffer();

            // Example: one failed and two succeeded modules give "The initialization /
            // instantiation  failed for 1 module:", then "A (argument=x)", then "The
            // initialization succeeded for 2 modules:", then "B (argument=y), C (argument=z)".
            // Each block ends with ". ", and the initializer file name follows.
            int length = failedModules.size();

            if (length != 0)
              {
                if (length == 1)
                  {
                    result.append(
                      "\n\tThe initialization / instantiation "
                            + " failed for 1 module:\n");

                  }  // if
                else
                  {
                    result.append(
                      "\n\tThe initialization / instantiation "
                            + "failed for "
                            + length);
                    result.append(" modules:\n");
                  }  // else

                // append modules separated by commas on one line
                result.append("\t");
                for (int i = 0; i < length; i++)
                  {
                    if (i > 0)
                      {
                        result.append(", ");
                      }

                    result.append(failedModules.get(i));
                  }  // for
              }  // if
            else
              {
                // With no failures this success line takes the place of the failure block. The
                // success block is still appended below.
                result.append("\n\tInitialization / instantiation process successful");

              }  // else

            result.append(". ");

            length = succeededModules.size();

            if (length != 0)
              {
                if (length == 1)
                  {
                    result.append(
                      "\n\tThe initialization succeeded"
                            + " for 1 module:\n");
                  }  // if
                else
                  {
                    result.append(
                      "\n\tThe initialization succeeded for "
                            + length);
                    result.append(" modules:\n");
                  }  // else

                // append modules separated by commas on one line
                result.append("\t");
                for (int i = 0; i < length; i++)
                  {
                    if (i > 0)
                      {
                        result.append(", ");
                      }

                    result.append(succeededModules.get(i));
                  }  // for
              }  // if
            else
              {
                // With zero successes this line is written, even if the failure block above is
                // also empty.
                result.append("\n\tNo modules initialized / instantiated successfully");
              }  // else

            result.append(". ");

            result.append("\n\tInitializer file name: ");
            result.append(configFileName);

            return result.toString();
          }  // createInformationString(ArrayList,ArrayList)

        /**
         * This method resolves a file name which is configured
         * relative to the appropriate initializer file. Or maybe it is
         * already absolute. The method takes the initializer file name
         * parent if the module filename is relative and creates a new file
         * (platform independent) with the same parent as the initializer file.
         * If the passed module filename is absolute this is the result too.
         *
         *@param initializerFilename  name of the initializer file.
         *@param relModuleFilename  file name of the module to be initialized
         *@return resulting absolute file name
         */
        public static final String resolveFilename(String initializerFilename, String relModuleFilename)
          {
            String absoluteModuleFilename = null;
            File tempFile = new File(relModuleFilename);

            // already absolute filename
            if (tempFile.isAbsolute())
              {
                // An absolute name is returned unchanged and is not normalized.
                absoluteModuleFilename = relModuleFilename;
              }
            // filename MUST be relative to the initializer file name
            else
              {
                tempFile = new File(initializerFilename);

                // If the initializer name has no parent directory, such as "init.xml", the parent
                // is null. The relative name is then resolved against the current working
                // directory.
                tempFile = tempFile.getParentFile();

                tempFile = new File(tempFile, relModuleFilename);

                absoluteModuleFilename = tempFile.getAbsolutePath();


              }  // if

            return absoluteModuleFilename;
          }  // resolveFilename(String, String)

        public String getComponentInfo()
          {
            return "Initializes all configured PC/E modules";
          }  // getComponentInfo()

        public String getComponentName()
          {
            return MODULE_NAME;
          }    // getComponentName()

        public String getVersion()
          {
            return PCE_VERSION_CONTROL;
          }  // getVersion()

        /**
         * Initializes the modules of the configuration file passed as the
         * only argument, or prints usage of this class.
         */
        public static void main(String[] args)
          {
            // Runs only with exactly one argument. A failure is printed to stderr, and the process
            // still ends normally.
            if (args != null && args.length == 1)
              {
                try
                  {
                    System.out.println(init(args[0]));
                  }   // try
                catch (Exception e)
                  {
                    System.err.println(e);
                  }   // catch
              }  // if
            else
              {
                System.out.println("Usage: " +
                                   "java com.pelvitix.common.tservices.initializer.PCEInitializer "
                                   + "<XML configuration file>");
              }  // else

          }  // main(String[])

    /**
     * Returns null before the first init call and after a failed configuration read.
     */
    public static PCEInitData getInitData() {
      return initData;
    }

  }  // class PCEInitializer
