/*
 * Holds configuration loaded from a top-level XML file that lists further XML files, and answers
 * IPCEConfig lookups by searching those files' sections in list order. init reads the list through
 * PCEClientXMLReader, resolves each entry against the top file's directory, fills one
 * PCEXMLConfigFile per entry and keeps the array in static state shared by every instance. Reads
 * and writes act directly on that in-memory array, while startModification hands out a
 * PCETinyConfigChange bound to the first instance created. init must run before any lookup,
 * because the section searches index the static array without a null check.
 */
package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.tservices.config.PCETinyConfigChange;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEConfigSection;
import com.pelvitix.common.tservices.config.data.PCEConfigSectionStore;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigFile;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigParam;
import com.pelvitix.common.tservices.config.data.PCEXMLConfigSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigConversionException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.tservices.config.exception.PCEConfigurationException;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 *
 * This class reads the given configuration file and all Configuration files that are referenced in this file.
 * The data is accessed using the interface IPCEConfig.
 *
 */
public class PCEClientConfigLoader implements IPCEConfig
{
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/util/PCEClientConfigLoader.java $, $Revision: 1.4 $, $Date: 2009/05/11 18:01:07CEST $";

	/**
	 * Set by the first constructor call only, so later init calls reuse this instance for
	 * getInstance and startModification.
	 */
	private static PCEClientConfigLoader m_instance;


	private PCEClientConfigLoader()
	{
		if (m_instance == null)
			m_instance = this;
	}
	
	/**
	 * Returns null until init has run at least once.
	 */
	public static IPCEConfig getInstance()
	{
		return m_instance;
	}
	
    
    public static final String MODULE_NAME = "PCEClientConfigLoader";
    /**
     * Static initializers run in textual order, so m_context must be assigned before m_logger,
     * which is read from it.
     */
    private static IPCEContext m_context = PCEContextFactory.getContextForClass(PCEClientConfigLoader.class);
    private static PCEConfigTrace m_trace = PCEConfigTrace.getInstance();
    private static IPCELogProducer m_logger = m_context.getStartupLog();

    
    /**
     * All three flags are read once at class load from the same trace setting; a later change of
     * the trace activation does not reach them.
     */
    private static boolean TRACE_ENTRY = PCEConfigTrace.getInstance().isTraceActivated();
    private static boolean TRACE_EXIT = PCEConfigTrace.getInstance().isTraceActivated();
    private static boolean TRACE_RAW = PCEConfigTrace.getInstance().isTraceActivated();

    /**
     * Replaced wholesale on every init; null before the first init.
     */
    private static PCEXMLConfigFile[] m_xmlConfigFiles;

    
    /**
     * Each call creates a throwaway instance (only the first one is kept), reparses the files and
     * clears their modified flags so freshly loaded data starts unmodified.
     */
    public static void init(final String cpBaseFilePath)
    {
        new PCEClientConfigLoader();
        
        if (TRACE_ENTRY)
            m_trace.traceMethodEntry(MODULE_NAME,"init(), param: " + cpBaseFilePath);

        m_xmlConfigFiles = parseConfigurationFile(new File(cpBaseFilePath));  
        resetModifiedFlag();

        if (TRACE_EXIT)
            m_trace.traceMethodExit(MODULE_NAME, "init()");
    }

    public PCEXMLConfigFile[] getAllFiles ()
    {
        return m_xmlConfigFiles;
    }
    
    /**
     * Missing top-level file: logs code 350006 and returns a zero-length array. Otherwise only the
     * files named in the top file's list are loaded, in list order, so the top file's own sections
     * appear only if it names itself.
     */
    protected static PCEXMLConfigFile[] parseConfigurationFile (File aConfigFile)
    {

        if (TRACE_ENTRY)
            m_trace.traceMethodEntry(MODULE_NAME,"parseConfigData(), file: " + aConfigFile);

        ArrayList files = new ArrayList();

        // an empty file list is returned, if the file does not exist.
        if (!aConfigFile.exists())
        {
            if (TRACE_RAW)
                m_trace.traceRaw(MODULE_NAME,"parseConfigData(): creating new file: " + aConfigFile);

            m_context.getLog().log(350006L, PCEConfigErrorCodes.getInstance(), 1,
            		2, "XML configuration file not found: " + aConfigFile + ". Creating empty document.", false);
        }
        // parse the configuration files.
        else
        {
            PCEClientXMLReader filereader = new PCEClientXMLReader(aConfigFile);
            PCEXMLConfigFile xmlFile;

            String[] configurationFiles = filereader.getConfigurationFiles(); // retrieving list of sources, loaded with top level config file

            // A null list from the reader is handled like an empty one.
            for (int I = 0; ((configurationFiles != null) && (I < configurationFiles.length)); I++)
            {
                // For a top file /cfg/main.xml and an entry trace.xml, this yields /cfg/trace.xml;
                // an absolute entry is used unchanged.
                String filename = resolveFilename(aConfigFile.getAbsolutePath(), configurationFiles[I]);
                xmlFile = new PCEXMLConfigFile(filename);
               
                readConfigSections(xmlFile); // read Data from source
                files.add(xmlFile);
            }

        }

        if (TRACE_EXIT)
            m_trace.traceMethodExit(MODULE_NAME,"parseConfigData(), file: " + aConfigFile);
        
        return (PCEXMLConfigFile[]) files.toArray(new PCEXMLConfigFile[0]);

    }
    
    
    public static void resetModifiedFlag()
    {
        for(int i=0; m_xmlConfigFiles != null && i<m_xmlConfigFiles.length; i++)
        {
            m_xmlConfigFiles[i].setModified(false);
        }
    }

    /**
     * Relative names are resolved against the parent directory of aProviderFilename, and the
     * absolute path of the result is returned.
     */
    private static String resolveFilename  (String aProviderFilename,
                                            String aRelProviderFilename)
    {
        
        if (TRACE_ENTRY)
            m_trace.traceMethodExit(MODULE_NAME,"resolveFilename, file: " + aRelProviderFilename);

        File dipFile = new File(aRelProviderFilename);

        if (dipFile.isAbsolute())
        {
            return(aRelProviderFilename);
        }
        // Der Read Provider wird gesucht
        dipFile = new File(aProviderFilename);

        // Bestimmen der Pfadangabe der DIP-Datei
        dipFile = new File(dipFile.getParent(), aRelProviderFilename);
        
        if (TRACE_EXIT)
            m_trace.traceMethodExit(MODULE_NAME,"resolveFilename, file: " + dipFile.getAbsolutePath());

        
        return(dipFile.getAbsolutePath());
    }

    /**
     * This method is responsible to read the actual section content of a configration file.
     *
     * @pre no
     * @post no
     *
     * @param file - the configuration data structure that is filled.
     */
    protected static void readConfigSections (final PCEXMLConfigFile file)
    {
        // Each referenced file is opened with its own reader, separate from the one that supplied
        // the file list.
        File xmlFilePath = new File(file.getFileName());
        
        if (TRACE_ENTRY)
            m_trace.traceMethodExit(MODULE_NAME,"readConfigSections file: " + xmlFilePath.getAbsolutePath());
        
        PCEClientXMLReader filereader = new PCEClientXMLReader (xmlFilePath);

        // The doctype is kept on the file object alongside its sections.
        file.setDocumentType(filereader.getDocument().getDoctype());

        PCEConfigSection[] sections = filereader.getConfigSection(file);
        for (int i = 0; i < sections.length ; i++)
        {
            try
            {
                if (TRACE_RAW)
                    m_trace.traceRaw("readConfigSection" , "Add section: " + sections[i].getName());

                // A PCEConfigurationException from add is rethrown as
                // PCEWrongConfigurationExceptionInt, which this method does not declare, so it
                // must be unchecked and aborts the whole init.
                file.add (sections[i]); // By reference!
            }
            catch (PCEConfigurationException ex)
            {
                throw new PCEWrongConfigurationExceptionInt (ex.toString());
            }

        }
        sections = null;

        // Releases the reader once the sections have been handed over to the file object.
        filereader.dipose();
        
        if (TRACE_EXIT)
            m_trace.traceMethodExit(MODULE_NAME,"readConfigSections");
            
    }
    

	/**
	 * The owner is ignored; the section is found by name alone. An existing parameter is updated
	 * in place, a missing one is added to that section, and the change takes effect immediately
	 * without a commit. An unknown section raises IllegalArgumentException.
	 */
	public void setValueForKey(String aSectionOwner, String aSectionName, String aParam, String aValue)
			throws IllegalArgumentException, PCEConfigChangeFailedException
	{
        if (TRACE_ENTRY)
            m_trace.traceMethodEntry( "setValueForKey", "Owner: '"+aSectionOwner+"' Section: "+ aSectionName + "Parameter: '" + 
            		    aParam+"' Value: "+aValue);

        PCEXMLConfigSection sec = findConfigSection(aSectionName);
        
        if (sec != null)
        {
        	PCEConfigParam pa = sec.getParam(aParam);
        	if (pa != null)
        	{
        		pa.setValue(aValue);
        	}
        	else
        	{
        		pa = new PCEXMLConfigParam(aParam, aValue, sec);
        		sec.addParam(pa);
        	}
            if (TRACE_EXIT)
                m_trace.traceMethodExit( "setValueForKey","");
        }
        else
        {
        	throw new IllegalArgumentException("Section not found: '"+aSectionName+"'");
        }        

	}

	/**
	 * The array is passed through concatenate with "," and stored as one string, the same
	 * separator the getValueForKeyAsArray variants split on.
	 */
	public void setValueForKey(String aSectionOwner, String aSectionName, String aParam, String[] aValue)
			throws IllegalArgumentException, PCEConfigChangeFailedException
	{
		setValueForKey(aSectionOwner, aSectionName, aParam, PCEClientXMLReader.concatenate(aValue, ","));
	}

	/**
	 * Two failure kinds are distinguished: an unknown section gives IllegalArgumentException,
	 * while a known section without the parameter gives PCEConfigParamNotFoundException.
	 */
	public String getValueForKey(String aSectionOwner, String aSectionName, String aParam)
			throws IllegalArgumentException, PCEConfigParamNotFoundException
	{
		String back = null;
		
        if (TRACE_ENTRY)
            m_trace.traceMethodEntry( "getValueForKey", "Owner: '"+aSectionOwner+"' Section: "+ aSectionName + "Parameter: '" + 
            		    aParam);

        PCEXMLConfigSection sec = findConfigSection(aSectionName);
        
        if (sec != null)
        {
        	if (sec.getParam(aParam) == null)
        	{
        		throw new PCEConfigParamNotFoundException("Parameter not found.",aSectionOwner, aSectionName, aParam );
        	}
        	else
        	{
        		back = sec.getParam(aParam).getValue();
        		
                if (TRACE_EXIT)
                    m_trace.traceMethodExit( "getValueForKey", "Value: "+back);
                
                return back;
        	}
        }
        else
        {
        	throw new IllegalArgumentException("Section '"+aSectionName+"' not defined.");
        }        
		
	}


    /**
     * Files are searched in the order init loaded them, so when two files define a section of the
     * same name, the first file's section wins and the later one is never reached.
     */
    private PCEXMLConfigSection findConfigSection (String aSectionName)
    {
    	PCEXMLConfigSection sec = null;
    	
    	for (int i=0; i<m_xmlConfigFiles.length; i++)
    	{
    		sec = (PCEXMLConfigSection)m_xmlConfigFiles[i].getSection(aSectionName);
    		
    		if (sec != null)
    			return sec;
    	}
    	
    	return null;
    	
    }

	/**
	 * Only a missing parameter falls back to aDefault; an unknown section still throws
	 * IllegalArgumentException.
	 */
	public String getValueForKey(String aSectionOwner, String aSectionName, String aParam, String aDefault) throws IllegalArgumentException
	{
		try {
			return getValueForKey(aSectionOwner, aSectionName, aParam);
		} catch (PCEConfigParamNotFoundException e) {
			return aDefault;
		}
	}

	/**
	 * A stored value of "a,b" comes back as the parts split on ",".
	 */
	public String[] getValueForKeyAsArray(String aSectionOwner, String aSectionName, String aParam) throws IllegalArgumentException, PCEConfigParamNotFoundException
	{
		String back = getValueForKey(aSectionOwner, aSectionName, aParam);
		
		if (back != null)
		{
			return PCEClientXMLReader.splitString(back, ",");
		}
		
		return null; 
	}

	public Object[] getValueForKeyAsArray(String aSectionOwner, String aSectionName, String aParam, String aClassName) throws IllegalArgumentException,
			PCEConfigParamNotFoundException, PCEConfigConversionException
	{
		String back = getValueForKey(aSectionOwner, aSectionName, aParam);
		
		if (back != null)
		{
			return PCEClientXMLReader.splitString(back, ",");
		}
		
		return null; 
	}

	/**
	 * Returns true only when a non-null value is found; a missing section or parameter yields
	 * false instead of an exception, while other runtime errors still propagate.
	 */
	public boolean containsKey(String aSectionOwner, String aSectionName, String aParam)
	{
		boolean back = false;
		
        if (TRACE_ENTRY)
            m_trace.traceMethodEntry( "containsKey", "Owner: "+ aSectionOwner + " Section: " + aSectionName+" Parameter: "+aParam);

        try {
			if (getValueForKey(aSectionOwner, aSectionName, aParam) != null)
			{
				back = true;
			}
		} catch (PCEConfigParamNotFoundException e) {
		} catch (IllegalArgumentException e) {
		}

        if (TRACE_EXIT)
            m_trace.traceMethodExit( "containsKey", ""+back);
        
		return back;
	}

	public void createSection(String aSectionOwner, String aSectionName, String aParentSection) throws IllegalArgumentException, PCEConfigChangeFailedException
	{
		throw new RuntimeException("Not implemented: createSection! " + "SectionOwner: " + aSectionOwner +
				" Sectin: " + aSectionName + " Parent: " + aParentSection);
	}

	public void deleteSection(String aSectionOwner, String aSectionName) throws IllegalArgumentException, PCEConfigChangeFailedException
	{
		throw new RuntimeException("Not implemented: deleteSection! " + "SectionOwner: " + aSectionOwner +
				" Sectin: " + aSectionName);
	}

	public void setParent(String aSectionOwner, String aSectionName, String aParent) throws IllegalArgumentException, PCEConfigChangeFailedException
	{
		throw new RuntimeException("Not implemented: setParent! " + "SectionOwner: " + aSectionOwner +
				" Sectin: " + aSectionName +" Parent: " + aParent);
	}
	

    /**
     * Deletes a key from a configuration section. The configuration value is deleted immediately without explicit commitChanges
     * @param aSectionOwner
     * @param aSectionName
     * @param aParam
     * @throws IllegalArgumentException if the section is not found
     * @throws PCEConfigChangeFailedException
     */
    public void deleteKey(String aSectionOwner, String aSectionName, String aParam)  throws IllegalArgumentException, PCEConfigChangeFailedException
    {
        // Like the setters, this ignores the owner and removes the parameter from the first
        // section with that name; the removal applies immediately.
        PCEXMLConfigSection sec = findConfigSection(aSectionName);
        if (sec != null)
        {
            sec.removeParam(aParam);
        }
        else
        {
        	throw new IllegalArgumentException("Section not found: '"+aSectionName+"'");
        }
        
    }

    /**
     * Finds a configuration section by its name and returns the keys and values of this section.
     * @param aSectionOwner
     * @param aSectionName - the requested section
     * @return values per key in the keyset.
     * @throws IllegalArgumentException if the section is not defined
     */
    public Map getParams(String aSectionOwner, String aSectionName)  throws IllegalArgumentException
    {
    	// Builds a fresh HashMap on each call, so changing it does not alter the stored
    	// parameters; if a section holds two parameters with the same name, the later one's value
    	// is kept.
    	for (int i=0; i<m_xmlConfigFiles.length; i++)
    	{
    		PCEConfigSectionStore sec = (PCEConfigSectionStore)m_xmlConfigFiles[i].getSection(aSectionName);
    		
    		if (sec != null)
    		{
    			PCEConfigParam [] params = sec.getParams();
    			HashMap map = new HashMap ();
    			
    			for  (int j=0; j<params.length; j++)
    			{
    				map.put(params[j].getName(), params[j].getValue());
    			}
    			
    			return map;
    		}
    	}
     	
    	throw new IllegalArgumentException("Section '"+aSectionName+"' not defined.");
    }

    /**
     * Not supported here, always throws a RuntimeException.
     * @param aSectionOwner
     */
    public Map getParamsByOwner(String aSectionOwner)
    {
    	throw new RuntimeException ("Not implemented: Map getParamsByOwner");
    }

    /**
     * returns all configuration sections.
     */
	public Enumeration getAllSections()
	{
		// Copies the sections into a new Vector, ordered by file and then by each file's iterator,
		// so the enumeration is a snapshot that later edits do not change.
		Vector vec = new Vector();
		
		for (int i=0; i<m_xmlConfigFiles.length; i++)
		{
			Iterator itSec = m_xmlConfigFiles[i].iterator();
			
			while(itSec.hasNext())
			{
				vec.add(itSec.next());
			}
		}
		
		return vec.elements();
	}

	public IPCEConfigChange startModification(int aNumberOfChanges)
	{
    	throw new RuntimeException ("Not implemented: IPCEConfigChange startModification(1)");
	}

	/**
	 * The returned change object wraps getInstance(), the first instance created, not necessarily
	 * this one.
	 */
	public IPCEConfigChange startModification()
	{
		return new PCETinyConfigChange(getInstance());
	}

	public IPCEConfigChange startModification(int aNumberOfChanges, IPCEConfigChangedListener aBusyListener)
	{
		return new PCETinyConfigChange(getInstance());
	}

	public IPCEConfigChange startModification(IPCEConfigChangedListener aBusyListener)
	{
		return new PCETinyConfigChange(getInstance());
	}

	/**
	 * This and the following listener methods store nothing; each only writes a trace line, so no
	 * callback will ever fire.
	 */
	public void addConfigurationChangedListener(IPCEConfigChangedListener aLis)
	{
		m_trace.traceRaw("addConfigurationChangeListener", "Function not supported here");
	}

	public void addSectionChangedListener(IPCEConfigChangedListener aLis, String aOwner, String aSectionName)
	{
		m_trace.traceRaw("addSectionChangedListener", "Function not supported here");
	}

	public void addOwnedSectionChangedListener(IPCEConfigChangedListener2 aLis, String aOwner)
	{
		m_trace.traceRaw("addOwnedSectionChangedListener", "Function not supported here");
	}

	public void addSectionCreatedListener(IPCEConfigChangedListener aLis, String aOwner)
	{
		m_trace.traceRaw("addSectionCreatedListener", "Function not supported here");
	}

	public void addParamChangedListener(IPCEConfigChangedListener aLis, String aOwner, String aSectionName, String aParamName)
	{
		m_trace.traceRaw("addParamChangedListener", "Function not supported here");
	}

	public void removeConfigurationListener(IPCEConfigChangedListener aLis)
	{
		m_trace.traceRaw("removeConfigurationListener", "Function not supported here");
	}

    /**
     * Replaces the contents of the trace-point section with the entries of aTraceConfig; a null or
     * empty map leaves the configuration untouched. The edits go through m_context's config and
     * are committed as one change, or rolled back and logged on any failure.
     */
    public void updateTrace(Map aTraceConfig) 
    {
    	if (TRACE_ENTRY)
    		m_trace.traceMethodEntry("PCEConfiguration", "updateTrace ()");
    	
    	String tracePointSection = "TraceJDeviceTracePoints";//section containing the trace points
    	String tracePointOwner="com.pelvitix.common.tservices.tracelog.PCETrace";
    	Map tracePoint = null;
    	IPCEConfigChange chgLevelTrace = null;
    	if ((aTraceConfig != null) && (aTraceConfig.size() > 0)){
    		try {
   			    // If the device trace-point section cannot be read, the name switches to the file
   			    // trace-point section and the next block retries the lookup with it.
   			    tracePoint  = getParams(tracePointOwner, tracePointSection);
    		} catch (Throwable th) {
    			tracePointSection = "TraceFileTracePoints";
    		}
   		    try {
	    		// Example: when both lookups fail, tracePoint stays null, nothing is deleted, and
	    		// the new entries are written under "TraceFileTracePoints".
	    		if (tracePoint == null)
	       			 tracePoint = getParams(tracePointOwner, tracePointSection);
   		    } catch (Throwable th) {
   		    	tracePointSection = "TraceFileTracePoints";
   		    }
			try
			{
			    chgLevelTrace = m_context.getConfig().startModification();
			    if (tracePoint != null)
			    {
				    // All existing key names are collected before any deleteKey call, so every old
				    // trace point is removed before the new ones are written.
				    Vector keysToDelete = new Vector();
				    for (Iterator it = tracePoint.keySet().iterator(); it.hasNext();)
				    {
				    	String tracePointName = (String) it.next();
				    	keysToDelete.addElement(tracePointName);
				    }//for
				    for (int cnt = 0; cnt < keysToDelete.size(); cnt++)
				    {
				    	chgLevelTrace.deleteKey(tracePointOwner, tracePointSection, (String)keysToDelete.get(cnt));
				    }//for
			    }//if
		    	Vector tracePointsNotInConfiguration = new Vector();
			    // Each value is cast to String, so a non-String value fails here and the whole
			    // change is rolled back.
			    for (Iterator it = aTraceConfig.keySet().iterator(); it.hasNext();)
			    {
			    	String name = (String) it.next();
			    	chgLevelTrace.setValueForKey(tracePointOwner, tracePointSection, name, (String) aTraceConfig.get(name));
			    }//for
			    chgLevelTrace.commit();
			} catch (Throwable t)
			{
			    // chgLevelTrace is null only if startModification itself failed, in which case
			    // there is nothing to roll back.
			    if (chgLevelTrace != null)
			    	chgLevelTrace.rollback();
				m_logger.log(350007L, PCEConfigErrorCodes.getInstance(), 1, 3, t.getMessage(), true, null);
			}
		}
		if (TRACE_EXIT)
			m_trace.traceMethodExit("PCEConfiguration", "updateTrace ()");
    }

}
