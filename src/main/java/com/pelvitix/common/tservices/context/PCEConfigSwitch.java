/*
 * Picks the IPCEConfig implementation that callers receive and caches each decision in static
 * Boolean fields, so each system property and class lookup is checked once. getConfig tries these
 * in order: the client config loader instance, a class named by the config.impl.class property,
 * the XML configuration when pce.configuration.xml is true, the XML configuration when the service
 * locator class cannot be loaded, and otherwise the config wrapper. init prepares the wrapper only
 * on that last path. getConfigLocal and getErrorLogLocal reach the service locator by reflection
 * and keep what its static factory methods return.
 */
package com.pelvitix.common.tservices.context;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.PCEConfiguration;
import com.pelvitix.common.tservices.config.exception.PCEConfigNotInitializedException;
import com.pelvitix.common.tservices.config.util.PCEClientConfigLoader;
import com.pelvitix.common.tservices.context.config.PCEConfigWrapper;
import com.pelvitix.common.types.PCEContextFactory;

import java.lang.reflect.Method;

/**
 * 
 * Class will exchange some static methods from the PCEConfig-implementation
 * and selects the configuration implementation to use.
 */
public class PCEConfigSwitch {
	/**
	 *	version string
	 */
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/context/PCEConfigSwitch.java $, $Revision: 1.4 $, $Date: 2009/06/29 14:47:47CEST $";

//--------------------- private attributes

	// used for tracing all actions within the PCE-Context
	private transient static IPCEContext context =
		PCEContextFactory.getContextForClass(PCEConfigSwitch.class);
	
	/**
	 * Null means not yet decided; the accessors below fill these flags on first use and nothing
	 * resets them.
	 */
	static Boolean m_newConfigAvailable = null; 
	static Boolean m_TakeXMLBasedConfiguration = null;
	static Boolean m_takeUserDefinedConfig = null;
	
	static Object errorLogLocal = null;
	static Object configLocal = null;

	public static void init()
	{
		// These two checks repeat the last two branches of getConfig, so the wrapper is
		// initialized exactly when getConfig would return it.
		if (!takeXMLBasedConfiguration() )
		{
			// only for NEW configuration. Old configuration will be initialized on first call
			if (newConfigAvailable()	)
			{	
				PCEConfigWrapper.init();
			}
		}	
		
	}
	
	/**
	 * static method getConfig
	 * return the proxy to the PCE-configuration
	 * @return IPCEConfig
	 */
	public static IPCEConfig getConfig() throws PCEConfigNotInitializedException {
		// A non-null client loader takes precedence over every property-based choice below.
		if(PCEClientConfigLoader.getInstance() != null)	{
			return PCEClientConfigLoader.getInstance();
		}
		else if(getUserDefinedConfig() != null) {
			return getUserDefinedConfig(); 
		}	
		else if (takeXMLBasedConfiguration())
		{ 
	    	return PCEConfiguration.getInstance();
	    }
		else if (!newConfigAvailable())
		{
			return PCEConfiguration.getInstance();
		}
		else
		{
			return PCEConfigWrapper.getInstance();
		}
	}
	
	
	static IPCEConfig userDefinedConfig=null;
	private static IPCEConfig getUserDefinedConfig()
	{
		// The outcome is decided once: if the class cannot be loaded, instantiated or cast, the
		// flag becomes false and userDefinedConfig stays null, so getConfig falls through on every
		// later call without retrying.
		if (m_takeUserDefinedConfig == null)
		{
			String implClass = System.getProperty("config.impl.class");
			
			if (implClass == null || implClass.equals(""))
			{
				m_takeUserDefinedConfig = new Boolean(false);
				return null;
			}
			
			try {
				// The named class needs a public no-argument constructor and must implement
				// IPCEConfig; a ClassCastException is caught by the same handler.
				Class clazz = Class.forName(implClass);
				userDefinedConfig = (IPCEConfig)clazz.newInstance();
				m_takeUserDefinedConfig = new Boolean(true);
			} catch (Exception e) {
				m_takeUserDefinedConfig = new Boolean(false);
			} 

		}
		return userDefinedConfig;
	}
	
	
	private static boolean newConfigAvailable()
	{
		if (m_newConfigAvailable == null)
		{
			m_newConfigAvailable = new Boolean(newConfigAvailableIntern());
			context.getTrace().traceRaw("PCEConfigSwitch.newConfigAvailable()","Get new Config? " + m_newConfigAvailable);
		}
		return m_newConfigAvailable.booleanValue();
	}
	
	private static boolean takeXMLBasedConfiguration()
	{
		if (m_TakeXMLBasedConfiguration == null)
		{
			boolean xml = false;
			try {
				String test = System.getProperty("pce.configuration.xml");
				// new Boolean(String) yields true only for "true" in any letter case, so "TRUE"
				// gives true while "yes" or an unset property gives false.
				xml = (new Boolean(test)).booleanValue();
			} catch (Exception e) {
				xml = false;
			} 
			m_TakeXMLBasedConfiguration = new Boolean(xml);
			context.getTrace().traceRaw("takeXMLBasedConfiguration","Take xml configuration because of -Dpce.configuration.xml parameter? " + m_TakeXMLBasedConfiguration);
		}
		return m_TakeXMLBasedConfiguration.booleanValue();
	}

	private static boolean takeStrippedXMLConfiguration()
	{
		// This reads a different property but writes the same cached flag as
		// takeXMLBasedConfiguration, so whichever of the two runs first decides the result for
		// both.
		if (m_TakeXMLBasedConfiguration == null)
		{
			boolean xml = false;
			try {
				String test = System.getProperty("pce.stripped.xml.config");
				xml = (new Boolean(test)).booleanValue();
			} catch (Exception e) {
				xml = false;
			} 
			m_TakeXMLBasedConfiguration = new Boolean(xml);
			context.getTrace().traceRaw("takeXMLBasedConfiguration","Take xml configuration because of -Dpce.configuration.xml parameter? " + m_TakeXMLBasedConfiguration);
		}
		return m_TakeXMLBasedConfiguration.booleanValue();
	}
	
	public static boolean newConfigAvailableIntern()
	{
		boolean available = false;
		try
		{
			// Only whether the class can be loaded is tested; catching Throwable also turns
			// linkage errors into a false result.
			getServiceLocator();
			available = true;
		} catch (Throwable e)
		{
			context.getTrace().traceRaw("newConfigAvailable","Take the xml based configuration:(Service Locator cannot be found) " + e.toString());
			available = false;
		}

		return available;
	}

	/**
	 * @return the PCEServiceLocator
	 * @throws ClassNotFoundException
	 */
	private static Class getServiceLocator() throws ClassNotFoundException {
		return  Class.forName("com.pelvitix.server.servicelocator.PCEServiceLocator");
	}

	public static Object getConfigLocal() throws Exception
	{
		if (configLocal == null)
		{
			Class locatorClass = getServiceLocator();
			// The null argument arrays select and call a parameterless method, and the null target
			// requires it to be static; a null result is fetched again on the next call.
			Method getConfigLocal = locatorClass.getMethod("getConfigurationBean",null);
			configLocal =  getConfigLocal.invoke(null,null);
		}
		return configLocal;
	}
	public static Object getErrorLogLocal() throws Exception
	{

		if (errorLogLocal == null)
		{
			Class locatorClass = getServiceLocator();
			Method getErrorLogLocal = locatorClass.getMethod("getErrorLogBean",null);
			errorLogLocal =  getErrorLogLocal.invoke(null,null);
		}
		return errorLogLocal;
	}
}
