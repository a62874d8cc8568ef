package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.types.PCEToStringObject;
import com.pelvitix.common.util.PCEBytesString;
import com.pelvitix.common.util.PCEMessageFormatMap;
import com.pelvitix.common.util.PCEStringUtil;

import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Map;

/**
 * Class storing data of COMMTRACE-entries for a dedicated COMMTRACE-Server.
 * Allows converion of bytes to /from String and vice versa
 */
public class PCECTGenericFormat extends PCEToStringObject  {
  // the MODE property is the one used, but to get compatible with old config files we can have 2 syntaxes
  private static final String MODE = "mode";

  // objects for converting bytes to string and vice versa
  private PCEMessageFormatMap messageFormat = null;

  private String modeStr = null;
  private Map<String, String> params =  null;
  private String id = null;

  private PCEBytesString converter;
  private final String parserId;

  // default printable characters for the old 'printable' mode
  private static String STD_PRINTABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00dcabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00fc\u00df .,;:-_!?-+*/\\~@\"'\u00a7$&{}[]()<>#";
  
  public PCECTGenericFormat(String id, PCEMessageFormatMap messageFormat, String mode, String parserId) {
	this.messageFormat = messageFormat;
    this.id = id;
    this.parserId = parserId;

    // A null mode gives empty parameters; MODE is then stored with a null value below.
    if ( mode == null )  params = new HashMap<>();
    else if ( isOldMode(mode) ) parseOldMode(mode);
    else params = PCEStringUtil.getMap(mode);
    
    modeStr = mode;
    
    // MODE is always present afterwards. If parsing did not yield one, the raw mode string is
    // used.
    if ( !params.containsKey(MODE) ) params.put(MODE,modeStr);

    converter = new PCEBytesString();
  }
  
  
  /**
   * The old syntax is assumed when a ':' appears before any '='. "string:x" is old; "a=b:c" is new
   * because '=' comes first.
   */
  private boolean isOldMode(String mode) {
	// had have the format 'name:xxx' we return true
	int idx1 = mode.indexOf(":");
	int idx2 = mode.indexOf("=");
	if ( idx1 >= 0 && (idx2 < 0 || idx1 < idx2) ) return true;
	else return false;
  }

  private void parseOldMode(String mode) {
	// here is the old style parsing
		  
	PCEMessageFormatMap FORMAT_STRING = new PCEMessageFormatMap("string:{encoding}");
    PCEMessageFormatMap FORMAT_PRINTABLE_STRING = new PCEMessageFormatMap("printable:{encoding}:{printableChars}");
    // The printable pattern is tried before the plain string one.
    Map map = FORMAT_PRINTABLE_STRING.parse(mode);
    if ( map != null ) {
      map.put(MODE,"printable");
      // use the standard printable characters if none are given
      String chars = (String)map.get("printableChars");
      // A missing or empty character list falls back to STD_PRINTABLE.
      if ( chars == null || chars.length() == 0 ) map.put("printableChars",STD_PRINTABLE);
    }
	// try to get string mode
	else {
    	map = FORMAT_STRING.parse(mode);
	    // always add the mode even if we use the default
	    if ( map != null ) map.put(MODE,"string");
    }
    
    // Text matching neither pattern leaves empty parameters; the constructor then stores the raw
    // mode string as MODE.
    if ( map != null ) params = map ;
    else params = new HashMap<>();
  }

// ==========================================
//  Public methods
// ==========================================
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  public PCEMessageFormatMap getMessageFormat() {
    return messageFormat;
  }
  public void setMessageFormat(PCEMessageFormatMap messageFormat) {
    this.messageFormat = messageFormat;
  }

  public String getEncoding() {
    return (String)params.get("encoding");
  }

  public void setEncoding(String encoding) {
    // Changes the shared parameters, so every later conversion uses this encoding.
    params.put("encoding",encoding);
  }
  
  public String getModeStr() {
	return modeStr;
  }
  
  public String getParserId() {
	return parserId;
  }
  
  /**
   * Convert bytes to String
   *
   * @param bytes to convert
   * @return string with formated bytes
   */
  public String toString(byte[] bytes) {
	return converter.toString(bytes, params);
  }

  public String toString(byte[] bytes, Map specificValues) {
    Map map = params;
    // Per-call values override the defaults on a copy, so params itself is never changed. Null or
    // empty uses params directly.
    if ( specificValues != null && specificValues.size() != 0 ) {
      map = new HashMap(params);
      map.putAll(specificValues);
    }
	return converter.toString(bytes, map);
  }

  /**
   * Convert formated string to bytes
   *
   * @param bytesAsString formated string
   * @return bytes
   */
  public byte[] toBytes(String bytesAsString) {
	return converter.toBytes(bytesAsString, params);
  }

  public byte[] toBytes(String bytesAsString, Map specificValues) {
    Map map = params;
    // Same override rule as toString: the copy takes the per-call values and params stays
    // unchanged.
    if ( specificValues != null && specificValues.size() != 0 ) {
      map = new HashMap(params);
      map.putAll(specificValues);
    }
	return converter.toBytes(bytesAsString, map);
  }
  public String format(Map inserts) {
    String result = messageFormat.format(inserts);
    return result;
  }
  public Map parse(String text, ParsePosition pos) {
     Map result = messageFormat.parse(text,pos);
     return result;
   }
}
