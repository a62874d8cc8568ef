package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.tracelog.jdevice.IPCEJDeviceTraceLogSupport;
import com.pelvitix.common.types.PCEContextFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.InitialContext;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Layout;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

public class PCETrace  {

    public static final String  PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCETrace.java $, $Revision: 1.8 $, $Date: 2012/01/16 13:25:57CET $";

    public static final String ALL_WORKSTATIONS_ID = "*";

    // all medias
    public static final String MEDIA_FILE = "TraceFile";
    public static final String MEDIA_DB = "TraceDB";
    public static final String MEDIA_JDEVICE = "TraceJDevice";

    public static final String TRACE_POINTS_SUFFIX = "TracePoints";

    //------------- static constants used by configuration parameters -------------
	public static String PCETRACE_SECTION_OWNER = PCETrace.class.getName();
	
    private static IPCEContext ms_context;
    
    /**
     * This is static, so the time is shared by all PCETrace instances.
     */
    private static  long m_lastTraceChangedTime = 0;
    
    public static long getLastTraceChangeTime () {
        return m_lastTraceChangedTime;
    }

	Log4jTraceProducer m_startupTracer;
    ArrayList          m_definedMedias = new ArrayList();
    IPCEConfig         m_configuration;
    
    Appender m_fileAppenderForMediumFile;

    public PCETrace() {
        Log4jMultiLevelLogger startupLog4jTracer = (Log4jMultiLevelLogger)Log4jMultiLevelLogger.getLogger("(StartupTracer)");

		Log4jMultiLevel level = new Log4jMultiLevel();
		// A null workstation id sets the default level, here everything.
		level.addTracePointLevel(null, Log4jTracePointLevel.PCE_TRACELEVEL_EVERYTHING);
        // enabled by default, can be switched off with the system property pce.trace.startup
		if (System.getProperty("pce.trace.startup","true").equals("true")) {
            startupLog4jTracer.setLevel(level);
            
            // log starup trace append to the file
            addStartUpFileAppender(startupLog4jTracer, new Log4jLayoutForPCETraceEvents());
        }
		
		// log starup trace append to the DB directly. this only works if there is a DB connection available at startup time.
        // as the trace system has to be initialized before this connection can be estabished. It is default disabled.
		if (System.getProperty("pce.trace.startup.db","false").equals("true")) {
		    addDBAppender(startupLog4jTracer);
		}

		// with the startup tracer we encapsulate trace points and trace levels. it can be initialized with initial trace levels
		// and later swich to start receiving trace events 
		m_startupTracer = new Log4jTraceProducer("(StartupTracer)",new Logger[] {startupLog4jTracer});
    }
    
    private void addStartUpFileAppender(Log4jMultiLevelLogger logger, Layout layout ) {
        try {
            String startupTraceLogFileName = System.getProperty("pelvitix.StartupTraceLogFileName","./StartupTraceLog.prn");
            RollingFileAppender rollingFileAppender = new RollingFileAppender(layout,startupTraceLogFileName);
    
                String maxFileSize = System.getProperty("pelvitix.StartupTraceLogMaxFileSize","5mb");
                rollingFileAppender.setMaxFileSize(maxFileSize);
            
                String maxBackupIndex = System.getProperty("pelvitix.StartupTraceLogMaxBackupIndex","5");
                // A non-numeric value throws here, after the file has been opened. The catch at
                // 100 then skips adding the appender, so the startup trace has no file output.
                rollingFileAppender.setMaxBackupIndex(Integer.parseInt(maxBackupIndex));
            
            rollingFileAppender.setAppend(true);
            
            // With no buffering, every startup event reaches the file immediately, so the trace
            // stays complete even if startup aborts.
            rollingFileAppender.setBufferedIO(false);
            logger.addAppender(rollingFileAppender);
    
            // Don't forward to parent appenders
            logger.setAdditivity(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void addDBAppender(Logger logger) {
        try	{
            Appender appender = new PCESessionBeanAppender(new InitialContext());
            logger.addAppender(appender);
        } catch(Exception e) {
            System.out.println("Cannot create SessionBeanAppender: " + e);
        }
    }

    // returns the parameters set for the given media. the base is PCETRACE_SECTION_OWNER + media / + media + TracePoints
    // Returns null, if no map is found
    protected Map getConfigurationParameters(String traceMediaName,boolean getTracePointDefs) {
		String sectionOwner = PCETRACE_SECTION_OWNER;
		String sectionName = traceMediaName;
		if (getTracePointDefs) {
			sectionName += TRACE_POINTS_SUFFIX;
		}
		
        try {
	        // do NOT use PCEConfigSwitch here, as this is initalizing the trace 
	        Map map = m_configuration.getParams(sectionOwner,sectionName);
	        // An empty section counts as absent, so a medium with no settings is never registered.
	        // IllegalArgumentException from the configuration is handled the same way.
	        if (map.isEmpty()) {
	            map = null;
	        }
	        return map;	        
        } catch (IllegalArgumentException e) {
            return null;
        }
	}

    /* Reads user configurable settings. It creates m_definedMedias list with the trace medias that will be usable in
     * this trace. 
     * Media TraceFile is read first. After that all logger objects are prepared, so that in inheritance will
     * work fine. After that trace points are defined for the rest of media
     * */
    public void configureTracing(IPCEConfig configuration) throws IOException  {

        m_configuration = configuration;
        
		// This must come first, because every trace call in this class, including the static
		// configureTracePoints, goes through ms_context.
		ms_context = PCEContextFactory.getContextForClass(PCETrace.class);
        ms_context.getStartupTrace().traceMethodEntry("configureTracing",(Object[]) null);
		Map myConfigParams;
		
        // configure the standard medias first
        myConfigParams = getConfigurationParameters(MEDIA_FILE,false); 
        if (myConfigParams != null)
        {
            ms_context.getStartupTrace().traceRaw(16,"configureTracing","Parsing configuration data trace media 'TraceFile'");
            // The order of m_definedMedias (TraceFile, TraceJDevice, TraceDB) is the order of the
            // logger arrays passed to each Log4jTraceProducer.
            m_definedMedias.add(MEDIA_FILE);
            
            // compressed file is only used when UseCompression is set to true
            Map compressionParams = getConfigurationParameters("TraceFileCompression",false);
            // Compression is used only when UseCompression equals "true" ignoring case. A missing
            // section, a missing key or any other value selects the rolling appender.
            if (compressionParams != null && compressionParams.get("UseCompression") != null && ((String)compressionParams.get("UseCompression")).equalsIgnoreCase("true")) {
                // use compression
                m_fileAppenderForMediumFile = PCEUtil.createCompressedFileAppender(myConfigParams,compressionParams);
            } else {
            
                // no compressione specified, use RollingFileAppender in standard layout
                m_fileAppenderForMediumFile = PCEUtil.createRollingFileAppender(myConfigParams,new Log4jLayoutForPCETraceEvents(),
                           "TraceLog","prn",".","5mb","-1","5");
            }
            
		    Logger mediaFileRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_FILE,null));
        	mediaFileRootLogger.addAppender(m_fileAppenderForMediumFile);
		    // Without this, TraceFile events would also reach the appenders of the Log4j root
		    // logger.
		    mediaFileRootLogger.setAdditivity(false);
	
			Log4jMultiLevel mlevel = new Log4jMultiLevel();
		    // The medium root traces nothing for the default workstation. Output comes only from
		    // the levels set by the trace point definitions below it.
		    mlevel.addTracePointLevel(null, Log4jTracePointLevel.PCE_TRACELEVEL_NOTHING);
		    mediaFileRootLogger.setLevel(mlevel);

		    myConfigParams = getConfigurationParameters(MEDIA_FILE,true);
		    if (myConfigParams != null) 
            {
                ms_context.getStartupTrace().traceRaw(16,"configureTracing","Parsing configuration data provided for trace media 'TraceFile' trace points");
                configureTracePoints(myConfigParams,MEDIA_FILE);
		    } 	    
        }

        myConfigParams = getConfigurationParameters(MEDIA_JDEVICE,false);
        if (myConfigParams != null)
        {
		    IPCEJDeviceTraceLogSupport jdeviceSupport = null;
		    try 
			{
			    jdeviceSupport = PCEUtil.createJDeviceTraceLogSupport();
		    } 
			catch (Exception e)
			{
    	        e.printStackTrace();
			    jdeviceSupport = null;
		    }
		    
            if (jdeviceSupport != null)
            {
                try {
					jdeviceSupport.configureJDeviceTracing(configuration);
				} catch (Exception e) {
					e.printStackTrace();
				}
                // A configuration exception is only printed, so this flag alone decides whether
                // TraceJDevice is used.
                if (jdeviceSupport.isTraceSuccessfullyConfigured()) {
                    myConfigParams = getConfigurationParameters(MEDIA_JDEVICE,true);
                    if (myConfigParams != null)
                    {
                        ms_context.getStartupTrace().traceRaw(16,"configureTracing","Parsing configuration data provided for trace media 'TraceJDevice' trace points");
                        // TraceJDevice is registered only when its trace point section exists.
                        // Otherwise the call at 218 gets null and does nothing.
                        m_definedMedias.add(MEDIA_JDEVICE);
                        
                        Appender appender = jdeviceSupport.getJDeviceTraceAppender();
                        Logger mediaJDeviceRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_JDEVICE,null));
                        mediaJDeviceRootLogger.addAppender(appender);
                        mediaJDeviceRootLogger.setAdditivity(false);
        			    Log4jMultiLevel mlevel = new Log4jMultiLevel();
        			    mlevel.addTracePointLevel(null, Log4jTracePointLevel.PCE_TRACELEVEL_NOTHING);
        			    mediaJDeviceRootLogger.setLevel(mlevel);
                    }
                    configureTracePoints(myConfigParams,MEDIA_JDEVICE);
                }
            }
        }

        addTraceDB();

        // This must run after all media, including TraceDB, have their trace points, because it
        // merges levels across the whole logger hierarchy.
        configureTracePointInheritance();
    }
    
    // true, if tracing to the DB is switched on in the configuration. this is simple a helper for addTraceDB(). 
    private boolean isTraceDBActive(String entry) {
        
        // PCETrace is acccessing directly the configuration, WITHOUT a config switch
        // Problem here is, that PCEConfigsWitch has PCETrace set that its not yet initialized. Calling it leads to a ring
        // Solution is to make shure, that not this ring is called
        try {
			// This probes whether PCEConfigSwitch can be used yet. Any Throwable, errors included,
			// turns DB tracing off instead of failing initialization.
			PCEConfigSwitch.getErrorLogLocal();
		} catch (Throwable e) {
		    return false;
		}

    	// do NOT use PCEConfigSwitch here, as this is initalizing the trace 
    	String        sectionOwner = PCETRACE_SECTION_OWNER;
    	String        sectionName = entry;
        
        try {
            Map map = m_configuration.getParams(sectionOwner,sectionName);
            if (map == null) return false;

        	String dbTracingActiveString =  (String)map.get("isActive");
            // This is true only for "true" in any letter case. A missing key gives null, which
            // yields false.
            boolean dbTracingActive = new Boolean(dbTracingActiveString).booleanValue();
            return dbTracingActive;
        } catch (Exception e) {
            return false;
        }
    }
    
    private void addTraceDB() {
        boolean dbTracingActive = isTraceDBActive(MEDIA_DB);
        if (!dbTracingActive)
        {
            ms_context.getStartupTrace().traceRaw(16,"configureTracing","TraceDB is not active");
        }
        else 
        {
            ms_context.getStartupTrace().traceRaw(16,"configureTracing","Parsing configuration data trace media 'TraceDB'");
            // The medium is registered even if addDBAppender fails; that failure is only printed
            // to stdout.
            m_definedMedias.add(MEDIA_DB);
            Logger mediaDBRootLogger = Logger.getLogger(getLoggerNameForClassName(MEDIA_DB,null));
            addDBAppender(mediaDBRootLogger);
            mediaDBRootLogger.setAdditivity(false);

            Log4jMultiLevel mlevel = new Log4jMultiLevel();
            mlevel.addTracePointLevel(null, Log4jTracePointLevel.PCE_TRACELEVEL_NOTHING);
            mediaDBRootLogger.setLevel(mlevel);

            Map myConfigParams = getConfigurationParameters(MEDIA_DB,true);
            if (myConfigParams != null) {
                ms_context.getStartupTrace().traceRaw(16,"configureTracing","Parsing configuration data provided for trace media 'TraceDB' trace points");
                configureTracePoints(myConfigParams,MEDIA_DB);
            }
        }    
    }
    
    public void configureTracePointInheritance() {
        Enumeration loggers = LogManager.getCurrentLoggers();
        while (loggers.hasMoreElements()) {
            Logger logger = (Logger)loggers.nextElement();
            
            if (logger instanceof Log4jMultiLevelLogger) {
                Log4jMultiLevelLogger mlogger = (Log4jMultiLevelLogger) logger;
                Log4jMultiLevel mlevel = (Log4jMultiLevel) mlogger.getLevel();
                if (mlevel == null) continue;
                
                Iterator it = mlevel.getWorkstationIds();
                while (it.hasNext()) {
                    String wsId = (String)it.next();
                    // The "*" entry is the default-workstation level itself. Only explicit
                    // workstation ids receive inherited bits.
                    if (wsId.equals(ALL_WORKSTATIONS_ID)) continue;
                    
                    ms_context.getStartupTrace().traceRaw(16,"configureTracing","Calculating bitMask inheritance for wsId '" + wsId + "'");

                    Log4jTracePointLevel tplevel = mlevel.getTracePointLevel(wsId);
                    int newBitMask = tplevel.getBitMask();
                    
                    // calculate bitMask for current workstation
                    for (Category category = mlogger;category != null && category instanceof Log4jMultiLevelLogger; category = category.getParent()) {
                        Log4jMultiLevelLogger mlogger2 = (Log4jMultiLevelLogger) category;
                        Log4jMultiLevel mlevel2 = (Log4jMultiLevel) mlogger2.getLevel();
                        if (mlevel2 == null) continue;
                        Log4jTracePointLevel tplevel2 = mlevel2.getTracePointLevel(null);
                        if (tplevel2 != null) newBitMask |= tplevel2.getBitMask();
                    }
                    // The level is replaced only when inheritance added bits, so running this
                    // again over already merged levels leaves them unchanged.
                    if (newBitMask != tplevel.getBitMask()) {
                        String binaryBitMask = Log4jTracePointLevel.getBitStringForBitMask(newBitMask);
                        ms_context.getStartupTrace().traceRaw(16,"configureTracing","bitMask for wsId '" + wsId + "' is now " + binaryBitMask);
                        tplevel = Log4jTracePointLevel.getTracePointLevelForBitMask(newBitMask);
                        mlevel.addTracePointLevel(wsId, tplevel);
                    }
                }
            }
        }
    }
    
    /** Creates Log4j logger name, which is "media.fullyQuallifiedClassName"
     */
    public static String getLoggerNameForClassName(String media, String className) {
        // Null and empty names both map to the medium root logger.
        if (className == null) className = "";
        
        // Convert method name into package
        if (className.length() > 0 && className.charAt(className.length()-1) == '*') {
            className = className.substring(0,className.length()-1);
        }
        
        if (className.length() == 0) return media;
        return media + "." + className;
    }
    
    /** Retrieves full qualified class name for the given Log4j logger name. Returns null, if the Log4j logger name
     *  was not derived from the full qualified class name
     */
    public String getClassNameForLoggerName(String loggerName) {
        if (loggerName == null) return null;
        
        // The first medium whose prefix matches wins. A name equal to the medium itself has no "."
        // and gives null.
        Iterator it = m_definedMedias.iterator();
        while (it.hasNext()) {
            String media = (String) it.next();
            media += ".";
            
            if (loggerName.startsWith(media)) {
                return loggerName.substring(media.length());
            }
        }
        return null;
    }
    
    /** Creates a new tracer for an object that was created in the given class. 
     *  For every predefined media a Log4j logger is selected. 
     */
    public Log4jTraceProducer createTracer(Class cls) {
        // There is one logger per registered medium, in list order. Before configureTracing, or
        // with no medium configured, the array is empty.
        Log4jMultiLevelLogger[] mediaLoggers = new Log4jMultiLevelLogger[m_definedMedias.size()];
        
        for (int i=0;i<m_definedMedias.size();i++) {
            String media = (String)m_definedMedias.get(i);
            String loggerName = getLoggerNameForClassName(media,cls.getName());
            
            // get a Log4j logger for the given class
            mediaLoggers[i] = (Log4jMultiLevelLogger) Log4jMultiLevelLogger.getLogger(loggerName);
        }

        // Create tracing wrapper
        Log4jTraceProducer traceWrapper = new Log4jTraceProducer(cls,mediaLoggers);
        
        return traceWrapper;
    }
    
    public Log4jTraceProducer createTracer(Class proxyClass, String name) {
        Log4jMultiLevelLogger[] mediaLoggers = new Log4jMultiLevelLogger[m_definedMedias.size()];
        
        // without an explicit name the proxy class name is used
        if (name == null) {
            // Only the logger names come from this name. The producer is still given proxyClass.
            name = proxyClass.getName();
        }
        
        for (int i=0;i<m_definedMedias.size();i++) {
            String media = (String)m_definedMedias.get(i);
            String loggerName = getLoggerNameForClassName(media,name);
            
            // get a Log4j logger for the given class
            mediaLoggers[i] = (Log4jMultiLevelLogger) Log4jMultiLevelLogger.getLogger(loggerName);
        }

        // Create tracing wrapper
        Log4jTraceProducer traceWrapper = new Log4jTraceProducer(proxyClass,mediaLoggers);
        
        return traceWrapper;
    }
    
    public IPCETraceProducer getStartupTracer() {
        return m_startupTracer;
    }
    
    // This method configures user selected trace points and adds new loggers.
    // Params contains arrays that consist of pairs [trace point area expression, tokenized list of trace points]. 
    //                 Trace point definition is an optional WS definition, followed by a trace point definition.
    //                 tokens are splitted with a ",".
    // eg. MEDIA_FILE, {"de.kom.pelvitix.connector",{"isbatch=CEP","ALL"}) -> "TraceFile.de.kom.pelvitix.connector" set to
    //                 WS 'isbatch' to "CEP" and the default WS to 'ALL' 
    
    protected static void configureTracePoints(Map params, String mediaType) {
        Iterator it = null;
        
        if (params != null && params.keySet() != null) {
            it = params.keySet().iterator();
        	
            while (it.hasNext()) {
                // eg. mpce.bootstrap - Example
                String packageName = (String)it.next(); 

                String defValue = (String)params.get(packageName);
                // Tokens are split on "," and trimmed. For example, "isbatch=CEP, ALL" sets
                // workstation "isbatch" to "CEP" and "*" to "ALL".
                StringTokenizer st = new StringTokenizer(defValue,",");
                
                while (st.hasMoreTokens()) {

                    String singleDef = st.nextToken();
                    singleDef = singleDef.trim();
                    
                    String tracePointDef;
                    String wsIdDef;
                    // Only the first "=" splits, so "a=b=c" gives workstation "a" and definition
                    // "b=c".
                    int index = singleDef.indexOf("=");
                    if (index == -1) {
                        wsIdDef = ALL_WORKSTATIONS_ID; // default workstation
                        tracePointDef = singleDef;
                    }
                    else {
                        wsIdDef = singleDef.substring(0,index).trim();
                        tracePointDef = singleDef.substring(index+1).trim();
                    }
                    
                    String log4jLoggerName = getLoggerNameForClassName(mediaType,packageName);
                    Log4jMultiLevelLogger logger = (Log4jMultiLevelLogger)Log4jMultiLevelLogger.getLogger(log4jLoggerName);
    				Log4jMultiLevel       mLevel = (Log4jMultiLevel)logger.getLevel();
    				// A logger without a level gets a new multi-level object, so levels for
    				// several workstations can be stored side by side.
    				if (mLevel==null) {
    					mLevel = new Log4jMultiLevel();
    					logger.setLevel(mLevel);
    				}
                    
    				Log4jTracePointLevel tpLevel = Log4jTracePointLevel.getTracePointLevelForTracePointsDefinition(tracePointDef);

    				// Note, this function overwrites a defined trace point level for the given media
    				mLevel.addTracePointLevel(wsIdDef, tpLevel);
                        
    				// ms_context is static and is set only in configureTracing. This method needs
    				// that call to have happened first.
    				ms_context.getStartupTrace().traceRaw("configureTracePoints","tracePointDef '" + tracePointDef + "' analyzed to level named '" + tpLevel.getName() + "'");
                }
            }
            
            return;
        } else {
            return;
        }
    }
    
    /** Called by the trace dispatcher, when the configuration file changes.
     *  Currently this implementation supports only the changes of property noOfArchiveFiles
     */
    void rereadRollingFileAppenderConfiguration() {
        ms_context.getTrace().traceRaw("rereadRollingFileAppenderConfiguration","Configuration has changed. Updating numberOfArchiveFiles");
            
        Map myConfigParams = getConfigurationParameters(MEDIA_FILE,false); 
        if (myConfigParams != null) {
            String sNumberOfFiles = (String)myConfigParams.get("NoOfArchiveFiles");
            // Only the appender built for TraceFile is updated. The startup appender keeps its
            // settings.
            if (m_fileAppenderForMediumFile instanceof RollingFileAppender) {
                try {
                    // A missing or non-numeric NoOfArchiveFiles throws NumberFormatException here.
                    // It then falls back to 0, which in Log4j means no backups and truncation of
                    // the file at its size limit.
                    int nNumberOfFiles = Integer.parseInt(sNumberOfFiles);
                    ((RollingFileAppender)m_fileAppenderForMediumFile).setMaxBackupIndex(nNumberOfFiles);
                } catch (NumberFormatException e) {
                    ((RollingFileAppender)m_fileAppenderForMediumFile).setMaxBackupIndex(0);
                }

            } else if (m_fileAppenderForMediumFile instanceof PCECompressedFileAppender) {
                // compressed archive, update the compression parameters
                ((PCECompressedFileAppender)m_fileAppenderForMediumFile).setStandardParameters(myConfigParams);            
                ((PCECompressedFileAppender)m_fileAppenderForMediumFile).setCompressionParameters(getConfigurationParameters("TraceFileCompression",false));
                
            }
        }    
    }
    
    /** Called by the trace dispatcher, when the configuration file changes.
     *  Resets the levels of all media sub loggers and reads the trace point definitions again
     */
    void rereadTracePointConfiguration() {
        ms_context.getTrace().traceRaw("rereadTracePointConfiguration","Configuration has changed. Updating trace points");
        
        // rollback trace levels: we have to reset everything to ensure, that all existing trace points are
        // getting the new valid values again
        int     mlevelLoggerCount = 0;
        int     modMlevelLoggerCount = 0;
        Enumeration loggers = LogManager.getCurrentLoggers();
        while (loggers.hasMoreElements()) {
            Logger logger = (Logger)loggers.nextElement();
            
            if (logger instanceof Log4jMultiLevelLogger) {
                Log4jMultiLevelLogger mlogger = (Log4jMultiLevelLogger) logger;
                Log4jMultiLevel       mlevel = (Log4jMultiLevel) mlogger.getLevel();
                mlevelLoggerCount++;
                
                String   name = mlogger.getName();
                boolean  isSubLogger = false;
                Iterator it = m_definedMedias.iterator();
                // Only loggers below a defined medium ("TraceFile.x") are reset. The medium root
                // loggers keep their appenders and their NOTHING default, and "(StartupTracer)" is
                // never touched.
                while (it.hasNext() && !isSubLogger) {
                    String mediaName = (String) it.next();
                    if (name.startsWith(mediaName + ".")) 
                        isSubLogger= true;    
                }
                if (isSubLogger) {
                    if (mlevel != null) {
                        modMlevelLoggerCount++;
                        // A null level makes Log4j use the parent's level until the trace points
                        // are read again below. Resetting first makes points that were removed
                        // from the configuration disappear.
                        mlogger.setLevel(null);
                        System.out.println("Reseting level for '" + name + "'");
                    }
                }
            }
        }
        System.out.println("Considered: " + mlevelLoggerCount + "  Modified: " +modMlevelLoggerCount);

        Iterator it = m_definedMedias.iterator();
        while (it.hasNext()) {
            String mediaName = (String)it.next();
            Map configParams;
            
            configParams = getConfigurationParameters(mediaName,true);
            if (configParams != null) {
                
                configureTracePoints(configParams,mediaName);
            }
        }
        
        // Inheritance has to be recalculated after the fresh levels are set, because resetting
        // dropped the previously merged bits.
        configureTracePointInheritance();
        // This is set only after the new levels are in place. It stays 0 until the first reread.
        m_lastTraceChangedTime = System.currentTimeMillis();
    }
}
