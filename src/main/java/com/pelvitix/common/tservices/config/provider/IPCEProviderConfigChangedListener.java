package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;

/**
 * Callback for configuration changes. The manager's add and remove methods take a listener
 * together with a provider name. The providerName argument of configurationChanged names the
 * provider whose data changed.
 */
public interface IPCEProviderConfigChangedListener
{
	
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/provider/IPCEProviderConfigChangedListener.java $, $Revision: 1.1 $, $Date: 2002/07/29 17:42:42CEST $";

	/**	Operation to be called by the data providers, when a configuration change occurrs.
	*	providers are responsible to give the changed state which must be understood by the 
	*	provider whom changed it. Type information is not included in the sections/ properties
	*	provided - all recipients have to understand the format on their own.
	*	@param changedSections <b>PCEConfigDataExchange</b> the actual state change to be reported to the listener. 
	*/
	public void configurationChanged(PCEConfigDataExchange changedSections, String providerName);

	/**	reports the name of the listener for internal management purposes
	*/
	public String getName();
}
