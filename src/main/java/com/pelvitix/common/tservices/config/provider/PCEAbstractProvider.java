package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.exception.PCEProviderException;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Hashtable;

/**
 * Keeps one static, name-keyed registry of providers for the whole class loader. Concrete
 * providers register themselves through setProvider, and PCEProviderManager reads the registry
 * through getInstance.
 */
public abstract class PCEAbstractProvider implements IPCEConfigurationProvider
{

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/provider/PCEAbstractProvider.java $, $Revision: 1.1 $, $Date: 2004/04/29 09:34:41CEST $";

	private static final String MODULE_NAME						= "PCEAbstractProvider" ;

	/**	the list of providers we know about, keyed by provider name.
	*/
	private static Hashtable providers = new Hashtable();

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

	/**	the cunstructor, at this point we don't actually have
	*	anything to initialise in the abstract base class, all
	*	is done in the derived ones.	
	*/
	protected PCEAbstractProvider()
	{
	}

	/**	Returns the desired provider currently instantiated from this class' wrapper.
	*	@param name the name of the provider to return.
	*/
	public static IPCEConfigurationProvider getInstance(String name)
	{
		return (IPCEConfigurationProvider) providers.get(name);
	}

	/**	Returns the desired provider currently instantiated from this class' wrapper.
	*	@param name the name of the provider to return.
	*/
	protected static IPCEConfigurationProvider getProvider(String name)
	{
		return (IPCEConfigurationProvider) providers.get(name);
	}

	/**	Registrates the given provider under its provider name.
	*	@param provider the provider to register.
	*/
	protected static void setProvider(IPCEConfigurationProvider provider)
	{
		// The provider's name must already be set. Registering a second provider under an existing
		// name replaces the first one.
		String name = provider.getProviderName();
		providers.put(name, provider);
	}

	/**	Utility shared by the derived classes.
	*	The actual modification work is delegated to the -performChanges- method of the
	*	concreate class, then the listeners are notified.
	*	@param changes 		the changes to apply to the underlying storage medium.
	*	@param originator	the name of the originator of the changes. Normally this should be the
	*						provider name of the providers that changes originate at.
	*	@exception PCEProviderException when failing to save the changes to the underlying storage medium.
	*/
	public void modifyData(PCEConfigDataExchange changes, String originator) throws PCEProviderException
	{
		// Listeners are told only after performChanges returns normally. A failed change is never
		// announced, and a null change is neither written nor announced.
		try
		{
			performChanges(changes);
			notifyListeners(changes, originator);
		}
		catch(PCEProviderException pe)
		{
			throw pe;
		}
		catch(Exception e)
		{
			// Runtime exceptions from the concrete provider are wrapped, so callers only ever see
			// PCEProviderException. The message keeps the original exception's toString.
			throw new PCEProviderException("Error modifying data: " + e);
		}
	}

	/** 	Default implementation for the updateProviderCache, which does nothing,
	*	for providers that do not care about an updated cache.
	*/
	public void updateProviderCache(PCEConfigDataExchange changes) throws PCEProviderException
	{
	}

	/** 	passes the changed data on to the provider manager for notification,
	*	if there is any changed data.
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#notifyListeners
	*/
	public void notifyListeners(PCEConfigDataExchange changedData, String originator)
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "notifyListeners()");
		}

		if (changedData != null)
		{
			// Passes this provider's own name as providerName and the caller's originator
			// separately. With the manager's two-argument modifyData, the originator is null.
			PCEProviderManager.notifyListeners(changedData, providerName, originator);
		}
	
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "notifyListeners()");
		}
	
	}

   public static void shutdown()
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "shutdown()");
		}

		// Only empties the registry; providers are not disposed. Afterwards getInstance returns
		// null for every name, and a later PCEXMLProvider.init can create a fresh instance.
		providers.clear();

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "shutdown()");
		}
	}

	/** 	the name of the provider
	*/
	protected String providerName = null;

	/**	returns the providerName of this provider.
	*/
	public String getProviderName()
	{
		return providerName;
	}
}
