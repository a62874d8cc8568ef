package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigSectionExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigSectionStore;
import com.pelvitix.common.tservices.config.data.PCEDocData;
import com.pelvitix.common.tservices.config.data.PCEDocSection;
import com.pelvitix.common.tservices.config.data.PCEXMLData;
import com.pelvitix.common.tservices.config.data.PCEXMLDocData;
import com.pelvitix.common.tservices.config.exception.PCEProviderException;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.File;
import java.util.Hashtable;

/**
 * Provider backed by one XML file. At most one instance exists per provider name, created through
 * init. The parsed store, the exchange view and the doc data are kept in memory, and each change
 * is written back to the file.
 */
public class PCEXMLProvider extends PCEAbstractProvider
{

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/provider/PCEXMLProvider.java $, $Revision: 1.2 $, $Date: 2005/08/31 17:10:02CEST $";

	private static final String MODULE_NAME						= "PCEXMLProvider" ;
	/**
	 * Suffixes are appended to the full file name. For example, "config.xml" gives
	 * "config.xml.booted" and "config.xml.valid".
	 */
	private static final String VALID_FILE_SUFFIX						= ".valid" ;
	private static final String BOOTED_FILE_SUFFIX				= ".booted";

	private static PCEConfigTrace	myConfigTrace = null;
	private static final boolean  TRACE_ACTIVATED;

	// In static initializer of PCEXMLProvider set pointer to trace class and trace status
	static
	{
		myConfigTrace = PCEConfigTrace.getInstance();
		// The value of TRACE_ACTIVATED is fixed once per class loading
		// and will not be changed later in other methods of a class instance.
		TRACE_ACTIVATED = PCEConfigTrace.getInstance().isTraceActivated();
	}

	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCEXMLProvider.class); 


	/**	the reader, writer needed for getting the xml-file config data
	*	to the internal runtime format an back to the disk. 
	*/
	private PCEXMLReader xmlReader = null;
	private PCEXMLWriter xmlWriter = null;

	/**	the internal holdplace for the config settings read from the xml-file.
	*/
	private PCEXMLData configDataStore = null;

	/**	the data to pass around the different levels, 
	*	up to the one that this all started from.
	*/
	private PCEConfigDataExchange configDataExchange = null;

	/** set of documentation for this set of configuration.
	*/
	private PCEXMLDocData docData = null;

	private String xmlFilename = null;

	private File xmlFile = null;
	private File lastValidFile = null;
	/**
	 * Only assigned here. perhapsWriteBackups, the last-valid copy in performChanges and the
	 * second rollback step are all gated on it.
	 */
	private boolean writeBackupFiles = false;

	/** creates the provider with the given name and reads the configuration
	*	data from the given xml-file.
	*	@param name  		the name of this provider
	*	@param dataSource  	the xml-file this provider makes usage of
	*/
	private PCEXMLProvider(String name, String dataSource) throws PCEWrongConfigurationExceptionInt
	{
		// Set before parsing, so that the trace below and getProviderName already see the name. A
		// parse failure propagates out of the constructor, so no half-built instance is ever
		// registered.
		providerName = name;
		xmlFilename = dataSource;
		xmlFile = new File(xmlFilename);

		// Create reader and read/parse the config data
		xmlReader = new PCEXMLReader();
		configDataStore = xmlReader.parseConfigData(xmlFile);
		// Built from the freshly parsed store. getAllData returns this same object until the next
		// successful performChanges replaces it.
		configDataExchange = createExchangeData();

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceConstructor(MODULE_NAME, "Created instance for name: " + providerName);
		}
	}

	/**	releases the references held by this instance.
	*/
	public void dispose()
	{
		// Clears the references, but the instance stays registered under its name. Methods that
		// use the reader or the store would then fail with a NullPointerException.
		xmlReader = null;
		xmlWriter = null;
		configDataStore = null;
		configDataExchange = null;
	}


	/**	Static init creating and registering the provider named in the
	*	given arguments, unless it already exists.
	*/
	public static void init(Hashtable args)
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, "init()");
		}

		// Provider name identifies instance
		String provName = (String) args.get(PROVIDER_NAME);
		if(provName == null)
		{
			if (TRACE_ACTIVATED)
			{
				myConfigTrace.traceRaw(MODULE_NAME, "Error calling init(): " + PROVIDER_NAME + " missing");
			}
			// init declares no throws clause, so PCEWrongConfigurationExceptionInt must be an
			// unchecked exception.
			throw new PCEWrongConfigurationExceptionInt(MODULE_NAME + ".init: " + PROVIDER_NAME + " missing");
		}

		// Has this instance been initialized?
		IPCEConfigurationProvider myProvider = getProvider(provName);
		// The unlocked lookup lets a provider that already exists skip the class lock. Creation
		// itself is serialized on PCEXMLProvider.class.
		if (myProvider == null)
		{
			synchronized(PCEXMLProvider.class)
			{
				// Once again test for null in case the provider has been created in
				// a concurrent thread, in between first test for null and synchronize!
				myProvider = getProvider(provName);
				if (myProvider == null)
				{
					// File name is mandatory for XML-Provider
					String dataSource = (String) args.get(XML_FILE_NAME);
					if (dataSource == null)
					{
						// Trace the error
						String exceptionInfo = "init(): DataSource missing for provider: "  + provName;
						if (TRACE_ACTIVATED)
						{
							myConfigTrace.traceRaw(MODULE_NAME, provName, exceptionInfo);
						}

						throw new PCEWrongConfigurationExceptionInt(MODULE_NAME + "." + exceptionInfo);
					}

					// Create provider instance, read data, and register provider
					String exceptionInfo = null;
					Exception exception = null;
					try
					{
						// Registration comes last. If parsing or writing the backups fails,
						// nothing is registered, and a later init with the same name tries again.
						myProvider = new PCEXMLProvider(provName, dataSource);
						((PCEXMLProvider) myProvider).perhapsWriteBackups();
						setProvider(myProvider);
					}
					catch(PCEWrongConfigurationExceptionInt wce)
					{
						exception = wce;
						exceptionInfo = "init(): Error reading data: " + wce;
					}
					catch(Exception e)
					{
						exception = e;
						exceptionInfo = "init(): Error initializing provider: " + e;
					}

					if (exceptionInfo != null)
					{
						if (TRACE_ACTIVATED)
						{
							myConfigTrace.traceRaw(MODULE_NAME, provName, exceptionInfo);
						}
						// Both failure kinds leave as PCEWrongConfigurationExceptionInt, with the
						// cause attached. Only the message prefix shows which kind it was.
						throw new PCEWrongConfigurationExceptionInt(MODULE_NAME + "." + exceptionInfo, exception);
					}
				}
				else
				{
					// A repeated init with a known name is logged, not thrown. The file named in
					// args is ignored, even if it differs from the one first loaded.
					String infoText = "init(): init already called";
					if (TRACE_ACTIVATED)
					{
						myConfigTrace.traceRaw(MODULE_NAME, provName, infoText);
					}
					context.getLog().log(350003L, PCEProcessingErrorCodes.getInstance(), 2, 3, infoText, false);
				}
			}
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, "init()");
		}
	}


	/***********************************************************
	* 		private utility methods of the class				*
	***********************************************************/

	/**	In case -writeBackupFiles- is true, this will take care of 
	*	writing the booted and last valid copies of the configuration to disk.
	*/
	private synchronized void perhapsWriteBackups()
	{
		if (writeBackupFiles)
		{
			File bootedFile = new File(xmlFilename + BOOTED_FILE_SUFFIX);
			lastValidFile = new File(xmlFilename + VALID_FILE_SUFFIX);

			// Both copies hold the store as just parsed at startup. The ".valid" copy is
			// overwritten after every successful performChanges, while the ".booted" copy is not
			// touched again.
			xmlWriter.saveCopy(bootedFile, configDataStore);
			getWriter().saveCopy(lastValidFile, configDataStore);
		}
	}

	private PCEXMLWriter getWriter()
	{
		// Created lazily. All callers are synchronized on this instance, so at most one writer
		// gets created.
		if (xmlWriter == null)
		{
			xmlWriter = new PCEXMLWriter();
		}
		return xmlWriter;
	}

	/***********************************************************
	* 	public utility methods											*
	***********************************************************/

	/** 	returns the configuration data read from the given source all at once.
	*	The data is returned in the transfer structure -PCEConfigDataExchange-.
	*	@return a container -PCEConfigDataExchange- holding all of the currently
	* 			configuration data obtained from the given source.
	*/
	public PCEConfigDataExchange getAllData()
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceRaw(MODULE_NAME, providerName, "getAllData() method called");
		}

		// Returns the shared exchange object itself, and callers see the same instance on every
		// call. It is replaced, not changed in place, after a successful performChanges.
		return configDataExchange;
	}

	/** 	returns the documentation data, parsed on every call from the doc
	*	part of the stored configuration data. The data is returned in the
	*	transfer structure -PCEDocData-.
	*	@return a container holding all of the currently available documentation 
	*			data obtained from the given source at once.
	*/
	public synchronized PCEDocData getAllDocData()
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, providerName, "getAllDocData()");
		}

		// Get doc data, and populate into container
		docData = xmlReader.parseDocData(configDataStore.getDoc());

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, providerName, "getAllDocData()");
		}

		return docData;
	}

	public String getXMLFileName()
	{
		return xmlFilename;
	}

	/** writes the changed documentation section to the xml-file.
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#modifyDocData
	*	@param changedSection the PCEDocSection to be persisted
	*	@exception PCEProviderException when failing to save the modified doc section
	*/
	public synchronized void modifyDocData(PCEDocSection changedSection) throws PCEProviderException
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, providerName, "modifyDocData()");
		}

		String errorText = null;

		try
		{
			// Write changed data to disk
			boolean changesPerformed = getWriter().saveDocData(xmlFile, docData, changedSection);

			// Is method callable, file open, etc?
			if(!changesPerformed)
			{
				errorText = "File is write protected: " + xmlFilename;
			}
		}
		catch(Exception e)
		{
			errorText = e.toString();
		}

		// Check if anything went wrong...
		if(errorText != null)
		{
			throw new PCEProviderException("Error modifying documentation: " + errorText);
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, providerName, "modifyDocData()");
		}
	}

	/**	writes the changed config data to the xml-file and rebuilds the
	*	exchange data; rolls back if the data construction fails.
	*	@see com.pelvitix.common.tservices.config.provider.IPCEConfigurationProvider#performChanges
	*	@param changes the config data to be persisted
	*	@exception PCEProviderException when failing to save the modified config data
	*/
	public synchronized void performChanges(PCEConfigDataExchange changes) throws PCEProviderException
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, providerName, "performChanges()");
		}

		// A null change is a no-op and does not throw. modifyData in the base class then also
		// skips notification.
		if(changes != null)
		{
			try
			{
				// Save changed props
				boolean changesPerformed = getWriter().saveConfigData(xmlFile, configDataStore, changes);

				// Evaluate result
				if(!changesPerformed)
				{
					String errorText = "performChanges(): File is write protected, performing rollback: " + xmlFilename;

					if (TRACE_ACTIVATED)
					{
						myConfigTrace.traceRaw(MODULE_NAME, providerName, errorText);
					}

					// Thrown as a PCEProviderException, so the catch below does not apply. No
					// rollback runs in this case, and configDataExchange keeps its previous value.
					throw new PCEProviderException(errorText);
				}

				if (TRACE_ACTIVATED)
				{
					myConfigTrace.traceRaw(MODULE_NAME, providerName, "performChanges(): data successfully updated");
				}

				// Create "valid xml-file" for rollback if backup files are enabled
				if(writeBackupFiles)
				{
					if(lastValidFile == null)
					{
						lastValidFile = new File(xmlFilename + VALID_FILE_SUFFIX);
					}
					getWriter().saveCopy(lastValidFile, configDataStore);
				}
				
				// Re-scan the configuration data, since the change has been performed and
				// reflect the change into the configuration object.
				configDataExchange = createExchangeData();
			}
			catch(PCEWrongConfigurationExceptionInt wcei)
			{
				// Only PCEWrongConfigurationExceptionInt triggers a rollback. Other runtime
				// exceptions propagate unchanged, and modifyData wraps them.
				if (TRACE_ACTIVATED)
				{
					myConfigTrace.traceRaw(MODULE_NAME,
												  providerName,
												  "performChanges(): error updating data, performing rollback: " + wcei);
				}
				context.getLog().log(350004L, PCEProcessingErrorCodes.getInstance(), 2, 3, "performChanges(): error updating data, performing rollback: " + wcei, false);

				// Data construction failed - rollback!
				try
				{
					// rollback is synchronized on this same instance, and the monitor is
					// reentrant, so calling it while holding the lock here is allowed.
					rollback();
				}
				catch(PCEProviderException pve)
				{
					context.getLog().log(350005L, PCEProcessingErrorCodes.getInstance(), 2, 3, "performChanges(): Rollback failed: " + pve, false);
				}
				// The caller gets this exception whether or not the rollback succeeded. A failed
				// rollback is only logged.
				throw new PCEProviderException("performChanges(): error updating data, performing rollback (XML-file: " + xmlFilename + ")");
			}
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, providerName, "performChanges()");
		}
	}

	/** asks the provider to update its internal cache to a new state.
	*	@param changes	the set of (validated changes) to be changed. Note that it is 
	*					possible to change properties and sections in one step.
	*	@exception PCEProviderException when trying to modify the cache with invalid data changes.
	*/
	public void updateProviderCache(PCEConfigDataExchange changes) throws PCEProviderException
	{
		// Since the provider does not have an explicit cache, perform changes instead:
		performChanges(changes);
	}

	/***********************************************************
	* 					private helpers								*
	***********************************************************/


	/**	single point to things in terms of how the data handled here
	*	is transformed out to our clients. If the structure, the data 
	*	- or at least the interface to that data - should change, only 
	*	here changes must be performed.
	*/
	private PCEConfigDataExchange createExchangeData()
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, providerName, "createExchangeData()");
		}

		// The return value
		PCEConfigDataExchange exchangeData = new PCEConfigDataExchange();

		// Get all sections of the store
		PCEConfigSectionStore[] storeSections = configDataStore.getSections();
		int sectionCount = storeSections.length;
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceRaw(MODULE_NAME, providerName, "createExchangeData(): Number of sections: " + sectionCount);
		}

		// Copy all sections from section store into sections for exchange structure
		PCEConfigSectionExchange[] exchangeSections = new PCEConfigSectionExchange[sectionCount];
		for (int i = 0; i < sectionCount; i++)
		{
			exchangeSections[i] = new PCEConfigSectionExchange(storeSections[i]);
		}

		// Set all SectionExchanges in the DataExchange
		exchangeData.setSections(exchangeSections);

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, providerName, "createExchangeData()");
		}

		return exchangeData;
	}

	/**	rolls the state back to the one from the xml-file on disk, or if that
	*	fails, to the last valid file. If both fail, an exception is thrown.
	*/
	private synchronized void rollback() throws PCEProviderException
	{
		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodEntry(MODULE_NAME, providerName, "rollback()");
		}

		// Buffer to record the first/second exception for the error text used if both fail
		StringBuffer errorText = new StringBuffer();

		// First roll back to the main xml-file
		try
		{
			// Reloads only configDataStore; configDataExchange is not rebuilt here. It still holds
			// the exchange from before the failed change.
			configDataStore = xmlReader.reParseConfigData(xmlFile);
		}
		catch(Exception firstRollbackEx)
		{
			// The second rollback step runs only if re-reading the main file failed.
			errorText.append(firstRollbackEx);
			if (TRACE_ACTIVATED)
			{
				myConfigTrace.traceRaw(MODULE_NAME, "performChanges(): Rollback failed: " + firstRollbackEx);
				myConfigTrace.traceRaw(MODULE_NAME, "performChanges(): Trying rollback with last valid configuration file.");
			}
			// Now roll back to the valid xml-file
			try
			{
				// Only possible if backup files are written
				if(writeBackupFiles)
				{
					if(lastValidFile != null)
					{
						// If this succeeds, the main file is overwritten with the last valid copy,
						// so the disk and memory agree again.
						configDataStore = xmlReader.reParseConfigData(lastValidFile);
					
						// Copy valid file to the original xml-file
						getWriter().saveCopy(xmlFile, configDataStore);
					}
					else
					{
						// Thrown inside the try, so the catch below appends this message to
						// errorText too, joined to the first failure by a newline.
						throw new PCEProviderException("No last valid file found (writeBackupFile is disabled)");
					}
				}
				else
				{
					throw new PCEProviderException("No last valid file found (writeBackupFile is disabled)");
				}
			}
			catch(Exception secondRollbackEx)
			{
				errorText.append("\n");
				errorText.append(secondRollbackEx);
				if (TRACE_ACTIVATED)
				{
					myConfigTrace.traceRaw(MODULE_NAME, "performChanges(): Rollback failed: " + secondRollbackEx);
				}

				// Reached only when both steps failed. The message lists the first error and then
				// the second.
				throw new PCEProviderException("performChanges(): Rollback failed: " + errorText.toString());
			}
		}

		if (TRACE_ACTIVATED)
		{
			myConfigTrace.traceMethodExit(MODULE_NAME, providerName, "rollback()");
		}
	}
}
