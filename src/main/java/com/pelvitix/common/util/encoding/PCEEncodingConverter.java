/*
 * Static entry point for encoding and decoding by charset name. Each call looks up, or builds and
 * caches, a PCECharsetItem for one encoding or a PCECharsetPair for a source and target, and
 * delegates to it. Whether those objects use the alternative converters is decided by
 * isPceEncodingEnabled. That flag is read once from the configuration section named by configOwner
 * and configName, through getConfigValue and getParams. Log lines go to standard output only when
 * the system property pce.encoding.log.enabled is true.
 */
package com.pelvitix.common.util.encoding;

import com.pelvitix.common.tservices.context.config.PCEConfigWrapper;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PCEEncodingConverter {


	
    /**
     * Maps each encoding name to its PCECharsetItem.
     */
    static ConcurrentHashMap charsetItemTable = new ConcurrentHashMap();
    /**
     * Keys are the source and target names joined with nothing between, e.g. "ISO-8859-1" and
     * "UTF-8" give "ISO-8859-1UTF-8".
     */
    static ConcurrentHashMap charsetPairTable = new ConcurrentHashMap();

    static boolean isLogEnabled = false;
    static Boolean isPceEncodingEnabled = null;
    
    // ************ PCE configuration
    // *************************
    // *********************************
	/** Owner of the configuration */
	public static final String configOwner = "com.pelvitix.server.services.PCEServer";

	/** Name of the configuration */
	public static final String configName = "Encoding";
	
	/** datacenter parameters */
	private static PCEConfigHierarchyVo DEFAULT_DC;
	static {
		    DEFAULT_DC = new PCEConfigHierarchyVo();
			DEFAULT_DC.setDefaultDatacenter();
	}
    
    /** List containing the parameters of the encoding configuration */
	private static List params = null;
    /************* End Configuration *************************/

     static {
        try {
            // Boolean of a string is true only for "true" in any case, so a missing property
            // (null) leaves logging off.
            Boolean newValue = new Boolean(System.getProperty("pce.encoding.log.enabled"));
            isLogEnabled = newValue.booleanValue();
        }
        catch (Throwable t) {

            System.out.println("PCEEncodingConverter" + t.getMessage());
        }
    }

    public static byte[] getBytes(String input, String targetCharset) throws UnsupportedEncodingException {

        return getCharsetItem(targetCharset).getBytes(input);
    }

    public static byte[] getBytes(byte[] bytes, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        return getCharsetPair(sourceEncoding, targetEncoding).getBytes(bytes);
    }

    public static byte[] getBytes(byte[] bytes, int offset, int length, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        return getCharsetPair(sourceEncoding, targetEncoding).getBytes(bytes, offset, length);
    }

    public static String getString(byte[] bytes, String sourceEncoding) throws UnsupportedEncodingException {

        return getCharsetItem(sourceEncoding).getString(bytes);
    }

    public static String getString(byte[] bytes, int offset, int length, String sourceEncoding) throws UnsupportedEncodingException {

        return getCharsetItem(sourceEncoding).getString(bytes, offset, length);
    }

    public static boolean isAlternativeEncodingEnabled() {
        // Decided on the first call and reused afterwards; later changes to the configuration are
        // not read again.
        if(isPceEncodingEnabled == null){
        	try{
        		String enabled = getConfigValue("PCEEncodingEnabled");
        		// getConfigValue returns an empty string when the key is absent or reading fails,
        		// so both cases enable the alternative converters; any set value other than "true"
        		// in any case disables them.
        		if (enabled == null || enabled.equals(""))
        			isPceEncodingEnabled = new Boolean(true);
        		else
        			isPceEncodingEnabled = new Boolean(enabled);
        	}
        	catch (Throwable t){
        		log("Config value is not configured: "+t.getMessage());
        		isPceEncodingEnabled = new Boolean(true);
        	}
        	log("Is PCEEncoding enabled: "+isPceEncodingEnabled);
        }
        return isPceEncodingEnabled.booleanValue();
    }

    public static PCECharsetItem getCharsetItem(String encoding) throws UnsupportedEncodingException {

        // ConcurrentHashMap rejects null keys, so a null encoding ends in a NullPointerException
        // here.
        PCECharsetItem result = (PCECharsetItem) charsetItemTable.get(encoding);
        if (result == null) {
            synchronized (PCEEncodingConverter.class) {
                // On a miss the item is built while holding the class lock and stored under the
                // encoding name for later lookups; building can throw UnsupportedEncodingException
                // for an unknown name, and then nothing is stored.
                if (result == null) {
                	result = new PCECharsetItem(encoding);
                	charsetItemTable.put(encoding, result);
                }
            }
        }
        return result;
    }

    public static PCECharsetPair getCharsetPair(String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        // Builds the same joined key as the put below, so lookups find what was stored.
        PCECharsetPair result = (PCECharsetPair) charsetPairTable.get(new StringBuffer(sourceEncoding).append(targetEncoding).toString());
        if (result == null) {
            synchronized (PCEEncodingConverter.class) {
                if (result == null) {
                	result = new PCECharsetPair(sourceEncoding, targetEncoding);
                	charsetPairTable.put(sourceEncoding + targetEncoding, result);
                }
            }
        }
        return result;
    }

    public static void log(String msg) {
        if (isLogEnabled) {
            System.out.println("PCEEncodingConverter: " + msg);
        }
    }
    
    /**
     * Return the value associated with the parameter
     * @param param The parameter searched
     * @return the value for this parameter
     */
    public static String getConfigValue(String param){
        // Scans the parameters for the first entry whose key name equals param; the value stays an
        // empty string when none matches or loading fails.
        String value = "";
        try{
            List parametros = getParams();
            PCEConfigParamVo parametro = null;

            for(int i=0; i<parametros.size(); i++){
                parametro = (PCEConfigParamVo)parametros.get(i);
                if (parametro.getKeyName().equals(param)) {
                    value = parametro.getValue();
                    break;
                }
            }
        }catch(Exception e){
        	log("There were errors reading the configuration for PCEncodingConverter: "+e);
        }
        
        return value;
    }

    /**
     * Return a list of parameter for the PCEncodingConverter
     * @return A list whit parameters of the configuration
     * @throws Exception if occurs some problem searching for parameters
     */
	public static List getParams() throws Exception{
        // Execute this section only the first time
        if(params==null){
        	// The section is fetched for the default datacenter set up in the static block; if
        	// this throws, params stays null and the next call tries again.
        	PCEConfigSectionVo secVo = new PCEConfigSectionVo();
            secVo.setOwner(configOwner);
            secVo.setSectionName(configName);
            secVo = PCEConfigWrapper.getConfigurationLocal().getSection(secVo, DEFAULT_DC);
            params = secVo.getParams();
        }
    	return params;
    }
}
