package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCETraceBitMasks;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.Priority;

/**
 * Log4j implementation of the tracepoint levels.
 */
public class Log4jTracePointLevel extends Level implements IPCETraceBitMasks {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jTracePointLevel.java $, $Revision: 1.1 $, $Date: 2004/05/03 15:03:42CEST $";
	
	/**
	 * Each single trace point owns one bit. The log4j level value is the bit mask itself.
	 */
	public static final Log4jTracePointLevel PCE_TRACELEVEL_CONSTRUCTOR = new Log4jTracePointLevel(1, "CONSTRUCTOR");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_METHODENTRY = new Log4jTracePointLevel(2, "METHODENTRY");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_METHODEXIT = new Log4jTracePointLevel(4, "METHODEXIT");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_EXCEPTION = new Log4jTracePointLevel(8, "EXCEPTION");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_EVENT = new Log4jTracePointLevel(16, "EVENT");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_EVENTHANDLER = new Log4jTracePointLevel(32, "EVENTHANDLER");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_ACCESSOR = new Log4jTracePointLevel(64, "ACCESSOR");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_CATCHEDEXCEPTION = new Log4jTracePointLevel(128, "CATCHEDEXCEPTION");
			
	public static final Log4jTracePointLevel PCE_TRACELEVEL_RAW =
	  new Log4jTracePointLevel(65536, "RAW");
	  
  // combined TracePointLevels:
  public static final Log4jTracePointLevel PCE_TRACELEVEL_NOTHING = 
	  new Log4jTracePointLevel(0, "NOTHING");
	  
  /**
   * -1 has all 32 bits set, so it shares a bit with any nonzero mask.
   */
  public static final Log4jTracePointLevel PCE_TRACELEVEL_EVERYTHING = 
  	new Log4jTracePointLevel(-1, "EVERYTHING");
	  
	/**
	 * 255 (0xFF) combines the eight single bits from CONSTRUCTOR to CATCHEDEXCEPTION.
	 */
	public static final Log4jTracePointLevel PCE_TRACELEVEL_CLASSIC = 
	  new Log4jTracePointLevel(255, "CLASSIC");
	  
	/**
	 * 131071 (0x1FFFF) covers bits 0 to 16, which includes RAW (65536, bit 16).
	 */
	public static final Log4jTracePointLevel PCE_TRACELEVEL_DEFINED = 
  	new Log4jTracePointLevel(131071, "DEFINED");
	
	private static HashMap m_bitMask2LevelMap = new HashMap();
  
	/**
	 * Constructor, which will create and initialize the level object
	 * with a name derived from the bit mask.
	 * @param bitMask the bit mask.
	 */
	public Log4jTracePointLevel(int bitMask) {
		this(bitMask, "BitMask " + getBitStringForBitMask(bitMask));
	}

  /**
   * Constructor, which will create and initialize the level object.
   * @param bitMask the bit mask.
   * @param bitDescription the bit description.
   */
  public Log4jTracePointLevel(int bitMask, String bitDescription) {
    // The syslog equivalent is always 0. Only the bit mask matters.
    super(bitMask, bitDescription, 0);
  }

	public int getBitMask() { return toInt();	}
  
  public String getName() { return toString();	}
  
	public String getBitMaskAsString() {
		return getBitStringForBitMask(getBitMask());
	}
  
  /**
   * Method returns a static array of all possible log levels.
   * @return all possible logevels
   */
  public static Log4jTracePointLevel[] getAllPossibleTracePointLevels() {
    return new Log4jTracePointLevel[] {
      Log4jTracePointLevel.PCE_TRACELEVEL_CONSTRUCTOR,
      Log4jTracePointLevel.PCE_TRACELEVEL_METHODENTRY,
      Log4jTracePointLevel.PCE_TRACELEVEL_METHODEXIT,
      Log4jTracePointLevel.PCE_TRACELEVEL_EXCEPTION,
      Log4jTracePointLevel.PCE_TRACELEVEL_EVENT,
      Log4jTracePointLevel.PCE_TRACELEVEL_EVENTHANDLER,
      Log4jTracePointLevel.PCE_TRACELEVEL_ACCESSOR,
      Log4jTracePointLevel.PCE_TRACELEVEL_CATCHEDEXCEPTION,
      Log4jTracePointLevel.PCE_TRACELEVEL_RAW,
		  Log4jTracePointLevel.PCE_TRACELEVEL_NOTHING,
      Log4jTracePointLevel.PCE_TRACELEVEL_EVERYTHING,
      Log4jTracePointLevel.PCE_TRACELEVEL_CLASSIC,
      Log4jTracePointLevel.PCE_TRACELEVEL_DEFINED };
  }
  
  /**
   * returns the bit representation of a TracePointLevel as a fixed length
   * (32 bit) string for documentation purposes.
   * @param bitMask bit mask to be returned as binary number string
   * @return String with binary number representation of the input bit mask
   */
	public static String getBitStringForBitMask(int bitMask) {
    // Pads to 32 digits, e.g. 5 gives 29 zeros then "101". Negative masks are already 32 digits
    // long, e.g. -1 gives 32 ones.
    StringBuffer bits = new StringBuffer(32);
    
		bits.append(Integer.toBinaryString(bitMask));
		while (bits.length() < 32) {
      bits.insert(0, '0');
    }
		return bits.toString();
	}
  
  public static Log4jTracePointLevel getTracePointLevelForBitIndex(int bitIndex) {
    // Java uses only the low 5 bits of the shift count, so index 32 yields mask 1, and 31 yields
    // Integer.MIN_VALUE.
    int bitMask = 1 << bitIndex;
    return getTracePointLevelForBitMask(bitMask);
  }
  
  public static Log4jTracePointLevel getTracePointLevelForBitMask(int bitMask) {
    Object key = new Integer(bitMask);
    // Known masks return the named constant. Any other mask gets a generated "BitMask ..." level.
    // Both are cached, so later calls return the same instance.
    Object result = m_bitMask2LevelMap.get(key);
    if (result != null) {
      return (Log4jTracePointLevel)result;
    }
    Log4jTracePointLevel resultLevel = null;
    
    Log4jTracePointLevel[] levels = getAllPossibleTracePointLevels();
    for (int i = 0; i < levels.length; i++) {
      if (levels[i].getBitMask() == bitMask) {
        resultLevel = levels[i];
      }
    }
    if (resultLevel == null) {
      resultLevel = new Log4jTracePointLevel(bitMask);
    }
    m_bitMask2LevelMap.put(key, resultLevel);
    return resultLevel;
  }
  
  /**
   * Combines a "|" separated list of level names and hex bit masks ("0x...").
   * @param tracePointsDef
   * @return
   */
  public static Log4jTracePointLevel getTracePointLevelForTracePointsDefinition(String tracePointsDef) {
    final StringTokenizer st = new StringTokenizer(
      tracePointsDef, "|");
    int overallBitMask = 0;
    while (st.hasMoreTokens()) {
      // process single part
      final String singleDef = st.nextToken().trim();
      // Only a lowercase "0x" prefix is read as hex; "0X..." goes to the name lookup and adds 0.
      // Long.decode then the int cast keeps the low 32 bits, so "0xFFFFFFFF" gives -1. Malformed
      // hex parts are skipped.
      if (singleDef.startsWith("0x")) {
        try {
          final int bitMask = (int)Long.decode(singleDef).longValue();
          overallBitMask |= bitMask;
        }
        catch (NumberFormatException nfe) {
          // nothing to do - OK, next
        }
      } else {
        // check for name
        final int namedBitMask = getBitMaskForName(singleDef);
        // Unknown names add 0. An empty definition therefore yields NOTHING. "CONSTRUCTOR|0x10"
        // yields 1 | 16 = 17.
        overallBitMask |= namedBitMask;
      }
    }
    return getTracePointLevelForBitMask(overallBitMask);
  }
  
  public static int getBitMaskForName(String name) {
    final Log4jTracePointLevel[] levels = getAllPossibleTracePointLevels();
    for (int i = 0; i < levels.length; i++) {
      // Case-sensitive exact match against the constants' names, e.g. "METHODENTRY".
      if (levels[i].getName().equals(name)) {
        return levels[i].getBitMask();
      }
    }
    return 0;
  }
  
  public boolean isGreaterOrEqual(Priority priority)
  {
    // log4j's ordering test becomes a bit test. A level counts as enabled when its mask and the
    // other level's mask share a bit, whichever side is the receiver.
    return isBitAssigned(priority.toInt());    
  }
  
  public boolean isBitAssigned(int bit) {
    int bitMask = getBitMask();
    if ((bitMask & bit) != 0) {
      return true;
    }
    
    // no match, return false
    return false;
  }

}
