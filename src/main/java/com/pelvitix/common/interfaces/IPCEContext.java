/*
 * Hands out trace and log producers, each with a separate startup variant, and the configuration.
 * Only getConfig declares a checked exception, PCEConfigNotInitializedException.
 */
package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.config.exception.PCEConfigNotInitializedException;

public interface IPCEContext 
{
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEContext.java $, $Revision: 1.5 $, $Date: 2009/07/07 16:41:27CEST $";

	public IPCETraceProducer getTrace();

	public IPCETraceProducer getStartupTrace();

	public IPCELogProducer getLog();

	public IPCELogProducer getStartupLog();

   	public IPCEConfig getConfig()
		throws PCEConfigNotInitializedException;
}
