package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEDocData;
import com.pelvitix.common.tservices.config.data.PCEDocSection;
import com.pelvitix.common.tservices.config.exception.PCEProviderException;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import javax.naming.Context;

/**
 * Static facade over the provider registry: all lookups are by provider name. For an unknown name,
 * the modify and update methods report a PCEProviderException, while getAllData and getAllDocData
 * return null.
 */
public class PCEProviderManager
{
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/provider/PCEProviderManager.java $, $Revision: 1.1 $, $Date: 2004/05/24 15:10:09CEST $";

	private static final String MODULE_NAME						= "PCEProviderManager" ;

	/**	the ref to the actual JNDI Context, kept statically here.
	*/
	private static transient Context jndiContext = null;

	private static PCEConfigTrace	myConfigTrace = null;
	private static final boolean  TRACE_ACTIVATED;

	// In static initializer set pointer to trace class and trace status
	static
	{
		myConfigTrace = PCEConfigTrace.getInstance();
		// The value of TRACE_ACTIVATED is fixed once per class loading
		// and will not be changed later in other methods of a class instance.
		TRACE_ACTIVATED = PCEConfigTrace.getInstance().isTraceActivated();
	}


	/** Private constructor, this class is not to be instantiated.
	*/
	private PCEProviderManager()
	{
	}

	/** Returns the wanted provider specified by the desired provider name
	*	@param name a String stating the desired provider
	*	@return		the desired provider
	*/
	public static IPCEConfigurationProvider getProvider(String name)
	{
		// Returns null for a name that was never registered or was cleared by shutdown.
		return PCEAbstractProvider.getInstance(name);
	}

	/***************************************
	*	Helper methods for gathering JNDI data
	***************************************/

	/** 	checks whether the internal JNDI context is initialized;
	*	no initialization is performed.
	*/
	private final static void perhapsInitJNDIContext() throws PCEProviderException
	{
		if (jndiContext == null)
		{
			synchronized(PCEProviderManager.class)
			{
				if (jndiContext == null)
				{

				}
			}
		}
	}

	/****************************************************************
	* static interface methods of client usage of the provider manager
	****************************************************************/

	/** 	Currently registers nothing; only traces the call.
	*	@param listener PCEProviderConfigChangedListener to be added 
	*/
	public static void addConfigurationChangedListener(String providerName, IPCEProviderConfigChangedListener listener)
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "addConfigurationChangedListener()");
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "addConfigurationChangedListener()");
		}
	}

	/** 	Currently removes nothing; only traces the call.
	*	@param listener PCEProviderConfigChangedListener to be removed.
	*/
	public static void removeConfigurationChangedListener(String providerName, IPCEProviderConfigChangedListener listener)
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "removeConfigurationChangedListener()");
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "removeConfigurationChangedListener()");
		}
	}

	/**	delegates the actual newly requested data setting to the corresponding case 
	*	in the specified provider (which eventually called performChanges in the 
	*	very referenced provider).
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#modifyData
	*/
	public static void modifyData(String providerName, PCEConfigDataExchange changes) throws PCEProviderException
	{
		// A null originator is passed through unchanged to the provider's notification.
		modifyData(providerName, null, changes);
	}

	/** same as the previous one, only that it asks for the notification to be 
	*	performed having a certain originator in mind.
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#modifyData
	*/
	public static void modifyData(String providerName, String originator, PCEConfigDataExchange changes) throws PCEProviderException
	{
		try
		{
			// For an unknown name, provider is null and the next call throws NullPointerException.
			// The catch below turns that into a PCEProviderException.
			IPCEConfigurationProvider provider = getProvider(providerName);
			provider.modifyData(changes, originator);
		}
		catch(PCEProviderException pe)
		{
			// Rethrown as is, so the provider's own message is not wrapped twice.
			throw pe;
		}
		catch(Exception e)
		{
			throw new PCEProviderException("Error modifying data: " + e);
		}
	}

	/**	delegates the documentation modification to the specified provider.
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#modifyDocData
	*/
	public static void modifyDocData(String providerName, PCEDocSection changedDocSection) throws PCEProviderException
	{
		try
		{
			// As in modifyData, an unknown provider name surfaces as a wrapped
			// NullPointerException.
			IPCEConfigurationProvider provider = getProvider(providerName);
			provider.modifyDocData(changedDocSection);
		}
		catch(PCEProviderException pe)
		{
			throw pe;
		}
		catch(Exception e)
		{
			throw new PCEProviderException("Error modifying documentation: " + e);
		}
	}

	/** delegates the necessary cache update calls requested from the Config Mgmnt to 
	*	the corresponding provider so that it might update its own cache also.
	*	This is really just a pass-through method.
	*	@param providerName	specifying the desired provider 
	*	@param changes 		the changes to apply to the provider's cache.
	*	@exception PCEProviderException when failing to save the changes to the underlying cache.
	*/
	public static void updateProviderCache(String providerName, PCEConfigDataExchange changes) throws PCEProviderException
	{
		try
		{
			IPCEConfigurationProvider provider = getProvider(providerName);
			provider.updateProviderCache(changes);
		}
		catch(Exception e)
		{
			// There is no separate PCEProviderException branch here, so even the provider's own
			// PCEProviderException is wrapped again. The old exception text becomes part of the
			// new message.
			throw new PCEProviderException("Error updating provider cache: " + e);
		}
	
	}

	/** 	returns the configuration data read from the given source all at once.
	*   this is normally the xml-file, but this implementation makes no assertions
	*	onto the used store. The data is returned in the transfer structure 
	*	-PCEConfigDataExchange-.
	*	Returns null, should the provider with the given name not exist.
	*	@return a container -PCEConfigDataExchange- holding all of the currently
	* 			configuration data obtained from the given source. Note that the
	*			returned structure might contain modified/new/deleted data that 
	*			has not yet been written back to the given source.
	*	@param providerName the desired provider to be asked for data
	*	@exception com.pelvitix.common.tservices.config.exception.PCEProviderException
	*			   when requesting the data of the given provider fails.
	*/
	public static PCEConfigDataExchange getAllData(String providerName) throws PCEProviderException
	{
		PCEConfigDataExchange data = null;
		try
		{
			IPCEConfigurationProvider provider = getProvider(providerName);
			// An unknown provider is not an error here: data stays null and is returned as null.
			// Only failures inside the provider throw.
			if (provider == null)
			{
				if (TRACE_ACTIVATED)
				{
					myConfigTrace.traceRaw(MODULE_NAME,
												  "(" + providerName + ")",
												  "getAllData(): getProvider returned null");
				}
			}
			else
			{
				data = provider.getAllData();
			}
		}
		catch(Exception ex)
		{
			throw new PCEProviderException("Error calling getAllData() for " + providerName + ": " + ex);
		}

		return data;
	}

	/** 	returns the documentation data read from the given source all at once. 
	*		This implementation makes no assertions onto the source used. The data 
	*		is returned in the transfer structure -PCEDocData-.
	*		See comments on -getAllData()-.
	*	@return a container holding all of the currently available documentation 
	*			data obtained from the given source at once.
	*	@param providerName the desired provider to be asked for data
	*	@exception com.pelvitix.common.tservices.config.exception.PCEProviderException
	*			   when requesting the documentation data of the given provider fails.
	*/
	public static PCEDocData getAllDocData(String providerName) throws PCEProviderException
	{
		PCEDocData docData = null;
		try
		{
			IPCEConfigurationProvider provider = getProvider(providerName);
			if (provider == null)
			{
				if (TRACE_ACTIVATED)
				{
					myConfigTrace.traceRaw(MODULE_NAME,
												  "(" + providerName + ")",
												  "getAllDocData(): getProvider returned null");
				}
			}
			else
			{
				docData = provider.getAllDocData();
			}
		}
		catch(Exception ex)
		{
			// The same as getAllData: null for an unknown provider, and wrapped exceptions for
			// failures inside the provider.
			throw new PCEProviderException("Error calling getAllDocData() for " + providerName + ": " + ex);
		}

		return docData;
	}

	/**	Currently does nothing.
	*/
	public static void notifyListeners(PCEConfigDataExchange changedData, String providerName, String originator)
	{
		
	}

	/** Returns the single context of this class and the derived ones.
	*	@return the internal working context.
	*/
	protected static Context getJNDIContext()
	{
		perhapsInitJNDIContext();
		return jndiContext;
	}

	public static void shutdown()
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "shutdown()");
		}

		// First clean up all static elements of the provider
		PCEAbstractProvider.shutdown();

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "shutdown()");
		}
	}
}
