/*
 * Looks up localised error texts, hints and level names in property resource bundles cached per
 * language. getConfiguration reads Path and Usage from the context's configuration, sets
 * triedToGetConfiguration and then activates the English and German bundles, loading each either
 * from a properties file on disk or through ResourceBundle.getBundle. Lookups turn the error code
 * and extended error code into a key such as "012_00345", add 'S' for the short text or 'H' for
 * the hint, fetch the pattern and fill it with MessageFormat. Every lookup returns null for a
 * language whose bundle was never activated, and activateBundle does nothing until
 * triedToGetConfiguration is true. All caches and flags are static and shared.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.exception.PCEConfigNotInitializedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEIOErrorCodes;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Reads localised error descriptions, hints and levels from resource bundles.
 */
public class PCEErrorDescriptionReader {

    /**
     * Version control string 
     */
    public static final String PCE_VERSION_CONTROL = 
    "@(#) $RCSfile: src/com/pelvitix/common/tservices/"+
    "tracelog/PCEErrorDescriptionReader.java $, $Revision: 1.4 $, $Date: 2007/02/15 10:36:30CET $";

	/** singleton instance */
	private static volatile PCEErrorDescriptionReader instance = null;

	/**
	 * Maximum length of String.valueOf(errorCode) accepted in a key; formatErrorCode rejects
	 * longer values.
	 */
	private final static int LENGTH_ERROR_CODE = 3;

	private final static int LENGTH_EXTENDED_ERROR_CODE = 5;

	private final static int LENGTH_ERROR_LEVEL = 3;

	/**
	 * Maps a language code such as "de" to its loaded ResourceBundle; whether a language has an
	 * entry here decides if a lookup returns text or null.
	 */
	private static HashMap myBundles = new HashMap();

	private static Locale[] myLocales =
		new Locale[] { Locale.ENGLISH, Locale.GERMAN };

	/**
	 * Languages whose bundle failed to load; activateBundle never retries them.
	 */
	private static ArrayList notActivatedBundles = new ArrayList();

	private static String nameOfBundle = "PCELocalizedLogMsgs";

	/**
	 * Directory prefix for the bundles; getConfiguration makes sure it ends with a separator.
	 */
	protected String path = new String("");

	/**
	 * "1" loads bundles from files under path; any other value uses ResourceBundle.getBundle.
	 */
	protected String usage = new String("0");

	/**
	 * Bundle key of the message used when a requested key is missing; it is filled with the key
	 * and the bundle name plus locale.
	 */
	private final static String MSG_ERROR_INVALID_KEY = "E_001";

	/**
	 * Bundle key of the message used when MessageFormat rejects a pattern.
	 */
	private final static String MSG_ERROR_ILLEGAL_ARG = "E_002";

	/**
	 * E_003 to E_005 are the messages for an error code, extended code or level with too many
	 * characters.
	 */
	private final static String MSG_ERROR_ILLEGAL_ERRCODE = "E_003";

	private final static String MSG_ERROR_ILLEGAL_EXTERRCODE = "E_004";

	private final static String MSG_ERROR_ILLEGAL_LEVEL = "E_005";

	/**
	 * Trace bit that getConfiguration checks before tracing the values it read.
	 */
	protected final static int TRACEBIT_INFORMATION = 17;
		
    private static IPCEContext ms_context = null;
    
    /**
     * Creates the context on first use and caches it in ms_context.
     */
    protected static IPCEContext getContext() {
       if (ms_context == null) ms_context = PCEContextFactory.getContextForClass(PCEErrorDescriptionReader.class);
       return ms_context;
    }

	/**
	 * Becomes true only after a configuration object was obtained; activateBundle loads nothing
	 * while it is false.
	 */
	protected static boolean triedToGetConfiguration = false;

	//Constants for config-access
	private final static String CONFIG_SECTION = "ErrorDescriptionFiles";

	private final static String CONFIG_PATH = "Path";

	private final static String CONFIG_USAGE = "Usage";

	/**
	 * Double-checked locking; the volatile field lets the first, unlocked check see only a fully
	 * constructed instance.
	 */
	public static PCEErrorDescriptionReader getInstance() {
		if (instance == null) {
			synchronized (PCEErrorDescriptionReader.class) {
				if (instance == null) {
					instance = new PCEErrorDescriptionReader();
				}
			}
		}

		return instance;
	}

	public String getErrorDescription(PCEException pex)
		throws MissingResourceException, IllegalArgumentException {
		return getErrorDescription(
			Locale.getDefault(),
			pex.getErrorCode(),
			pex.getExtendedErrorCode(),
			pex.getMsgArgs());
	}

	public String getErrorDescription(
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		return getErrorDescription(
			Locale.getDefault(),
			anErrorCode,
			anExtendedErrorCode,
			msgArgs);
	}

	/**
	 * Returns null when no bundle is cached for the locale's language; otherwise a missing key
	 * raises MissingResourceException and a bad pattern IllegalArgumentException.
	 */
	public String getErrorDescription(
		Locale aLocale,
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		String workString = null;

		if (myBundles.get(aLocale.getLanguage()) != null) {
			workString =
				getFormattedMessage(
					aLocale,
					formatErrorCode(anErrorCode, anExtendedErrorCode),
					msgArgs);
		}

		return workString;
	}

	public String getShortErrorDescription(
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		return getShortErrorDescription(
			Locale.getDefault(),
			anErrorCode,
			anExtendedErrorCode,
			msgArgs);
	}

	/**
	 * Key is the error key plus 'S', e.g. codes 12 and 345 give "012_00345S".
	 */
	public String getShortErrorDescription(
		Locale aLocale,
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		String workString = null;
		String aKey =
			formatErrorCode(anErrorCode, anExtendedErrorCode) + 'S';

		if (myBundles.get(aLocale.getLanguage()) != null) {
			workString = getFormattedMessage(aLocale, aKey, msgArgs);
		}

		return workString;
	}

	public String getErrorHint(
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		return getErrorHint(
			Locale.getDefault(),
			anErrorCode,
			anExtendedErrorCode,
			msgArgs);
	}

	/**
	 * Key is the error key plus 'H', e.g. "012_00345H".
	 */
	public String getErrorHint(
		Locale aLocale,
		int anErrorCode,
		int anExtendedErrorCode,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		String workString = null;
		String aKey =
			formatErrorCode(anErrorCode, anExtendedErrorCode) + 'H';

		if (myBundles.get(aLocale.getLanguage()) != null) {
			workString = getFormattedMessage(aLocale, aKey, msgArgs);
		}

		return workString;
	}

	public String getErrorLevel(int anErrorLevel)
		throws MissingResourceException, IllegalArgumentException {
		return getErrorLevel(Locale.getDefault(), anErrorLevel);
	}

	/**
	 * Level 7 reads key "L_007"; the text is returned as stored, without MessageFormat.
	 */
	public String getErrorLevel(Locale aLocale, int anErrorLevel)
		throws MissingResourceException, IllegalArgumentException {
		String workString = null;

		if (myBundles.get(aLocale.getLanguage()) != null) {
			workString =
				getString(aLocale, formatErrorLevel(anErrorLevel));
		}

		return workString;
	}

	/**
	 * Loads and caches the bundle for the locale's language once; a language already cached or
	 * marked as failed is skipped.
	 */
	public void activateBundle(Locale aLocale) {

		if (triedToGetConfiguration) {
			ResourceBundle tmpBundle =
				(ResourceBundle) myBundles.get(aLocale.getLanguage());

			if (tmpBundle == null
				&& notActivatedBundles.contains(aLocale.getLanguage())
					== false) {
				String completeName = null;
				try {
					// File mode: with path "conf/" and German this opens
					// "conf/PCELocalizedLogMsgs_de.properties"; the finally block closes the
					// stream even if parsing fails.
					if (usage.compareTo("1") == 0) {
						completeName =
							path
								+ nameOfBundle
								+ '_'
								+ aLocale.getLanguage()
								+ ".properties";
						FileInputStream in = new FileInputStream(completeName);
						try {
							tmpBundle = new PropertyResourceBundle(in);
						} finally {
							in.close();
						}
					} else {
						// Base name path plus bundle name, resolved by ResourceBundle.getBundle
						// with its usual locale fallback.
						completeName = path + nameOfBundle;
						tmpBundle =
							ResourceBundle.getBundle(
								completeName,
								aLocale);
					}

					// Cached under the language only, so locales differing just in country share
					// one bundle.
					myBundles.put(aLocale.getLanguage(), tmpBundle);
				} catch (FileNotFoundException fnfe) {
					notActivatedBundles.add(aLocale.getLanguage());
					log(fnfe, completeName);
				} catch (IOException ioe) {
					notActivatedBundles.add(aLocale.getLanguage());
					log(ioe, completeName);
				} catch (MissingResourceException mre) {
					notActivatedBundles.add(aLocale.getLanguage());
					log(mre, completeName);
				}
			}
		}
	}

	private String getFormattedMessage(
		Locale aLocale,
		String aKey,
		Object[] msgArgs)
		throws MissingResourceException, IllegalArgumentException {
		String workString = null;

		try {
			workString =
				MessageFormat.format(
					getString(aLocale, aKey),
					msgArgs);
		} catch (IllegalArgumentException e) {
                    // The replacement message is the E_002 text filled with the key and e.g.
                    // "PCELocalizedLogMsgs_de".
                    throw new IllegalArgumentException(getFormattedMessage(aLocale, 
                    MSG_ERROR_ILLEGAL_ARG,
                    new Object[] { aKey,nameOfBundle + "_" + aLocale}));
		}

		return workString;
	}

	/**
	 * Returns null when no bundle is cached for the language; a missing key becomes a
	 * MissingResourceException carrying the E_001 text.
	 */
	private String getString(Locale aLocale, String aKey)
		throws MissingResourceException {
		String workString = null;

		if (myBundles.get(aLocale.getLanguage()) != null) {
			try {
				workString =
					((ResourceBundle) myBundles.get(aLocale.getLanguage()))
						.getString(
						aKey);
			} catch (MissingResourceException mre) {
				// If E_001 itself is missing, building its message would call this method again
				// for the same key, so the original exception is rethrown.
				if (MSG_ERROR_INVALID_KEY.equals(aKey)) {
					throw mre;
				}
				throw new MissingResourceException(
                    getFormattedMessage(aLocale,
                    MSG_ERROR_INVALID_KEY,
                    new Object[] { aKey,nameOfBundle + "_" + aLocale}),
					nameOfBundle,
					mre.getKey());
			} catch (NullPointerException e) {
				// ResourceBundle.getString throws NullPointerException for a null key; it is
				// reported as a missing resource.
				throw new MissingResourceException(
                    getFormattedMessage(aLocale, 
                    MSG_ERROR_INVALID_KEY,
                    new Object[] { aKey, nameOfBundle + "_" + aLocale}),
					nameOfBundle,
					null);
			}
		}

		return workString;
	}

	/**
	 * Right-aligns both codes in the template "000_00000". For 12 and 345: "345" replaces
	 * positions 6 to 9, giving "000_00345"; pos is 9 - 5 - 1 = 3, so "12" replaces positions 1 to
	 * 3, giving "012_00345".
	 */
	private String formatErrorCode(int anErrorCode, int anExtendedErrorCode)
		throws IllegalArgumentException {
		StringBuffer str = new StringBuffer("000_00000");
		String sErrorCode = String.valueOf(anErrorCode);
		String sExtendedErrorCode = String.valueOf(anExtendedErrorCode);

		if (sErrorCode.length() > LENGTH_ERROR_CODE) {
			throw new IllegalArgumentException(
                    getFormattedMessage(Locale.getDefault(), 
                    MSG_ERROR_ILLEGAL_ERRCODE,
                    new Object[] { Integer.toString(anErrorCode)}));
		}

		if (sExtendedErrorCode.length() > LENGTH_EXTENDED_ERROR_CODE) {
			throw new IllegalArgumentException(
                    getFormattedMessage(Locale.getDefault(),
                    MSG_ERROR_ILLEGAL_EXTERRCODE,
                    new Object[] { Integer.toString(anExtendedErrorCode)}));
		}

		str.replace(
			str.length() - sExtendedErrorCode.length(),
			str.length(),
			sExtendedErrorCode);

		int pos = str.length() - LENGTH_EXTENDED_ERROR_CODE - 1;
		str.replace(
			pos - sErrorCode.length(),
			pos,
			sErrorCode);

		return str.toString();
	}

	/**
	 * Right-aligns the level in "L_000", e.g. 7 gives "L_007" and 123 gives "L_123".
	 */
	private String formatErrorLevel(int aLevel)
		throws IllegalArgumentException {
		StringBuffer str = new StringBuffer("L_000");
		String sLevel = String.valueOf(aLevel);

		if (sLevel.length() > LENGTH_ERROR_LEVEL) {
			throw new IllegalArgumentException(
				getFormattedMessage(Locale.getDefault(), 
                    MSG_ERROR_ILLEGAL_LEVEL,
                    new Object[] { Integer.toString(aLevel)}));
		}

		str.replace(str.length() - sLevel.length(), str.length(), sLevel);

		return str.toString();
	}

	/**
	 * Logs the load failure through the context's log, passing the resource name as the message
	 * argument.
	 */
	private void log(Exception e, String resourceName) {

        getContext().getLog().logException(
            350045L,
            PCEIOErrorCodes.getInstance(),
            1,
            3,
            "",
            e,
            new Object[] { resourceName }
        );
        
	}

	protected PCEErrorDescriptionReader() {
	}

	/** 
	 * This Method retrives the properties from 
	 * an IPCEConfig Object.
	 *
	 */
	public void getConfiguration() {
		try {
			IPCEConfig myConfig = getContext().getConfig();

			// Without a configuration the method returns here, the flag stays false and no bundle
			// is activated.
			if (myConfig == null) {
				return;
			}

			//values could be set really, so set now if all is ok
			triedToGetConfiguration = true;
			path =
				myConfig.getValueForKey(
					this.getClass().getName(),
					"ErrorDescriptionFiles",
					"Path");

			// E.g. "conf" becomes "conf/", so the bundle name can be appended directly.
			if (path.endsWith("/") || path.endsWith("\\")) {
				// OK, it's good, do nothing
			} else {
				path += "/";
			}

			usage =
				myConfig.getValueForKey(
					this.getClass().getName(),
					"ErrorDescriptionFiles",
					"Usage");

			// A missing value falls back to class-path loading.
			if (usage == null) {
				usage = "0";
			}

		} catch (PCEConfigParamNotFoundException e) {
			// parameter not found the default values are ok     
		} catch (PCEConfigNotInitializedException e) {
			// not initialized the default values are ok  
		} catch (Throwable e) {
			// other exceptions are passed on
			throw e;
		} finally {
			//set trace info here because following method will not trace it
			if (triedToGetConfiguration
				&& getContext().getTrace().isTraceRawActivated(
					TRACEBIT_INFORMATION)) {
                
                // Placed in finally so the values are traced also when a parameter exception was
                // caught.
                getContext().getTrace().traceRaw(
                    TRACEBIT_INFORMATION,
                    "getConfiguration()",
                    "Path of error description files: "
                        + path
                        + "; Usage: "
                        + usage);
			}
		}

		// Tries both supported languages, English and German; failures end up in
		// notActivatedBundles.
		for (int i = 0; i < myLocales.length; i++) {
			activateBundle(myLocales[i]);
		}
	}
}
