package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.tservices.config.PCEConfiguration;
import com.pelvitix.common.tservices.config.PCEWrongConfigurationException;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.provider.PCEXMLProvider;

import java.io.File;
import java.util.Enumeration;

/**
 * The <code>ConfigLoader</code> is responsible to read all Providers and all configurations
 * from the provided <code>XML filename</code>and go through following 
 * process steps:
 * <ul>
 * <li> read first all Provider entries
 * <li> Check if we must init the PCEXMLProvider
 * <li> check all configurations in the configuration section
 * <li> create the Configurations
 * </ul>
 */
public class PCEConfigLoader {

	protected PCEConfigLoader() {
	}
	
	public static void load() {
	
	}

	public static PCEConfigLoaderTrace myConfLoadTrace = PCEConfigLoaderTrace.getInstance();

	public static final String MODULE_NAME = "PCEConfigLoader";
	
	/**
	 * Expects the loader XML filename as the first argument. With no argument the index error is
	 * caught, and only its message is printed.
	 */
	public static void main(String[] args) {
		myConfLoadTrace.traceMethodEntry(PCEConfigLoader.MODULE_NAME," ()", "main()");
		try {
			myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "main(): PCEConfigLoader.load('"+args[0]+"')");
			PCEConfigLoader.init(args[0]);
		} catch (Exception ex) {
			myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "main(): PCEConfigLoader.load(): throwed Exception: " + ex.getMessage());
			System.out.println("" + ex.getMessage());
			myConfLoadTrace.traceMethodExit(PCEConfigLoader.MODULE_NAME," ()", "main() exit via exception");
		}
		myConfLoadTrace.traceMethodExit(PCEConfigLoader.MODULE_NAME," ()", "main()");

	}
	
	public static void load(String xmlFile) {
		init(xmlFile);
	}

	public static void init(String xmlFile) {

		myConfLoadTrace.traceMethodEntry(PCEConfigLoader.MODULE_NAME,"()", "init(" + xmlFile + ")");
		String listOfProviders = null;
		PCEConfigLoaderParseXML parser = null;
		parser = new PCEConfigLoaderParseXML();
		try {
			// A parse failure is rethrown unchanged after tracing, so no provider or configuration
			// is started.
			parser.parseDoc(xmlFile);
		} catch (PCEWrongConfigurationException we) {
			myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): parseDoc() throwed Exc. " + we);
			throw we;
		}
		myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): parseDoc() finished");
		// Both enumerations are taken after parsing has finished, when the parser's vectors are
		// complete.
		Enumeration enProvs = parser.vtProviders.elements();
		Enumeration enConfs = parser.vtConfigs.elements();
		PCEConfigLoaderProvider aProv = null;
		String Klasse = null;
		while (enProvs.hasMoreElements()) {
			aProv = (PCEConfigLoaderProvider) enProvs.nextElement();
			// A provider with no parameters keeps " ", and a missing className gives null. Neither
			// matches the check below, so such providers are skipped.
			Klasse = " ";
			if (aProv.htProvParams.size() != 0) {
				Klasse = (String) aProv.htProvParams.get("className");
			}
			myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): className='" + Klasse + "'");
			//Lets begin here only to control the provider with the className "com.pelvitix.common.tservices.config.provider.PCEXMLProvider"
			if ("com.pelvitix.common.tservices.config.provider.PCEXMLProvider".equalsIgnoreCase(Klasse)) {
				myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): start the XMLProvider '" + (String) aProv.htProvParams.get("providerName") + "'");
				try {
					//- resolveFilename to augment an relative filename 
					String filename = (String)aProv.htProvParams.get("fileName");
					if (filename != null) {
						// The resolved name is written back into the map so that
						// PCEXMLProvider.init sees the absolute path.
						filename = resolveFilename(xmlFile, filename);
						aProv.htProvParams.put("fileName", filename);
					}
					
					PCEXMLProvider.init(aProv.htProvParams);
				} catch (PCEWrongConfigurationExceptionInt we) {
					myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): PCEXMLProvider.init(" + (String) aProv.htProvParams.get("providerName") + " throwed Exc. " + we.getMessage());
				}
			}
		}
		PCEConfigLoaderConfig aConfig = null;
		// Every XML provider has been started before the first configuration. dataStorageName is
		// null when the config element had no non-empty value for it.
		while (enConfs.hasMoreElements()) {
			aConfig = (PCEConfigLoaderConfig) enConfs.nextElement();
			listOfProviders = (String) aConfig.htConfigParams.get("dataStorageName");
			myConfLoadTrace.traceRaw(PCEConfigLoader.MODULE_NAME,"()", "init(): start the Configuration '" + listOfProviders + "'");
			PCEConfiguration.init(listOfProviders);
		}
		myConfLoadTrace.traceMethodExit(PCEConfigLoader.MODULE_NAME,"init()", "init()");
	}

	/**
	  * @commentary Takes a configLoader-filename (contains an absolute path)
	  * and a referenced provider-filename (eventually a relative path
	  * relative to the config-file) and creates from both a
	  * standard-able absoulate filename.
	 * @param configLoaderFilename
	 *				configLoader filename; the filename must contain the complete path
	 * @param relProviderFilename
	 * 				relative path to the provider
	*/
	private static String resolveFilename(String configLoaderFilename, String relProviderFilename) {
		// Resolves against the directory of the loader file. For example, "/etc/pce/loader.xml"
		// and "prov/a.xml" give "/etc/pce/prov/a.xml". Segments such as ".." are not collapsed.
		String absoluteProviderFilename = null;
		File tempFile = new File(relProviderFilename);
		if (tempFile.isAbsolute()) {
			//- the provider-filename contains already the absolute path
			absoluteProviderFilename = relProviderFilename;
		} else {
			//- extract configLoader-file path and append the provider-filename
			tempFile = new File(configLoaderFilename);
			// This is null when the loader filename has no directory part. The provider name is
			// then resolved against the current working directory.
			tempFile = tempFile.getParentFile();
			tempFile = new File(tempFile, relProviderFilename);
			absoluteProviderFilename = tempFile.getAbsolutePath();
		}
		return absoluteProviderFilename;
	}
}
