/*
 * Builds lookup tables once, at class load, for EMV tag names declared as string constants in the
 * nested interfaces of IPCEEmvDefinitions. Each constant in Tags is split into its long name and
 * the short tag left after the common prefix, which gives two maps, one for each direction. The
 * TransactionTags, TerminalTags and CardTags constants are then passed through those maps and kept
 * as key sets. The static getters and is-checks only read these shared maps, and main prints
 * identity comparisons of sample entries.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.interfaces.IPCEEmvDefinitions;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PCEEmvDefinitions implements IPCEEmvDefinitions
{
	public static final String PCE_VERSION_CONTROL = 
		"@(#) " + "$RCSfile: src/com/pelvitix/common/util/PCEEmvDefinitions.java $, $Revision: 1.2 $, $Date: 2011/01/21 13:05:19CET $";

	/**
	 * Drops the last two characters of the sample name, leaving the text before the short tag, so
	 * "EMVDEBITCREDIT_PROP_TAG_57" maps to "57".
	 */
	private static String PCE_TAGS_PREFIX 
		= "EMVDEBITCREDIT_PROP_TAG_5A".substring( 0, "EMVDEBITCREDIT_PROP_TAG_5A".length()-2 );
	private static Map<String,String> TAG_MAP_TO_PCE = null;
	private static Map<String,String> TAG_MAP_TO_PURE = null;
	private static Map<String,String> TRANSACTION_TAG_MAP = null;
	private static Map<String,String> TERMINAL_TAG_MAP = null;
	private static Map<String,String> CARD_TAG_MAP = null;
	static 
	{ 
		// Any Throwable in this block is swallowed; maps assigned after the failing step stay
		// null, and their getters then throw NullPointerException.
		try 
		{
			TAG_MAP_TO_PCE 		= new HashMap<String,String>();
			TAG_MAP_TO_PURE 	= new HashMap<String,String>();
			Class<?> c			= IPCEEmvDefinitions.Tags.class;
			Field[] fields 		= c.getDeclaredFields();
			for (int i=0; i<fields.length; i++) 
			{
				// Each declared field is read as a static String; a field of another type, or one
				// that is not static, throws and ends the whole block.
				String pce	= (String)fields[i].get(null);
				String pure	= pce.substring( PCE_TAGS_PREFIX.length() );
				TAG_MAP_TO_PURE.put( pce, pure );
				TAG_MAP_TO_PCE.put( pure, pce );
			}
			
			TRANSACTION_TAG_MAP = new HashMap<String,String>();
			c 					= IPCEEmvDefinitions.TransactionTags.class;
			fields 				= c.getDeclaredFields();
			for (int i=0; i<fields.length; i++) 
			{
				String pce	= (String)fields[i].get(null);
				// The round trip through the Tags maps stores the String instance held in Tags as
				// the key; a name absent from Tags becomes a null key. Values are null, so the map
				// works as a set.
				TRANSACTION_TAG_MAP.put( getPceEmvTag( getPureEmvTag(pce)), null );
			}
			
			TERMINAL_TAG_MAP = new HashMap<String,String>();
			c 				 = IPCEEmvDefinitions.TerminalTags.class;
			fields 			 = c.getDeclaredFields();
			for (int i=0; i<fields.length; i++) 
			{
				String pce	= (String)fields[i].get(null);
				TERMINAL_TAG_MAP.put( getPceEmvTag( getPureEmvTag(pce)), null );
			}
			
			CARD_TAG_MAP = new HashMap<String,String>();
			c 			 = IPCEEmvDefinitions.CardTags.class;
			fields 		 = c.getDeclaredFields();
			for (int i=0; i<fields.length; i++) 
			{
				String pce	= (String)fields[i].get(null);
				CARD_TAG_MAP.put( getPceEmvTag( getPureEmvTag(pce)), null );
			}
		} 
		catch (Throwable e) 
		{
		}
	}
	
	public static String getPceEmvTag( String pureTag )
	{
		return TAG_MAP_TO_PCE.get( pureTag );
	}
	
	public static String getPureEmvTag( String pceTag )
	{
		return TAG_MAP_TO_PURE.get( pceTag );
	}
	
	/**
	 * Returns the live key view of the shared map, so removing an element removes that tag for
	 * every caller.
	 */
	public static Collection<String> getCardTags()
	{
		return CARD_TAG_MAP.keySet();
	}
	
	public static Collection<String> getTerminalTags()
	{
		return TERMINAL_TAG_MAP.keySet();
	}
	
	public static Collection<String> getTransactionTags()
	{
		return TRANSACTION_TAG_MAP.keySet();
	}
	
	/**
	 * Only long names are keys, so a short tag such as "9F09" returns false.
	 */
	public static boolean isCardTag( String pceTag )
	{
		return CARD_TAG_MAP.containsKey( pceTag );
	}
	
	public static boolean isTerminalTag( String pceTag )
	{
		return TERMINAL_TAG_MAP.containsKey( pceTag );
	}		
			
	public static boolean isTransactionTag( String pceTag )
	{
		return TRANSACTION_TAG_MAP.containsKey( pceTag );
	}		
	
	/**
	 * Compares with == rather than equals, so each printed boolean shows whether a stored key is
	 * the very instance of the literal.
	 */
	public static void main( String[] argv )
	{
		System.out.println( "EMVDEBITCREDIT_PROP_TAG_57" == getPceEmvTag( "57" ));
		System.out.println( getPureEmvTag( "EMVDEBITCREDIT_PROP_TAG_57" ) == getPureEmvTag( "EMVDEBITCREDIT_PROP_TAG_57" ));
		Iterator<String> it = TRANSACTION_TAG_MAP.keySet().iterator();
		while (it.hasNext()) 
		{
			String c = it.next();
			System.out.println( c + " " + (c == "EMVDEBITCREDIT_PROP_TAG_5F2A") );
		}
		it = TERMINAL_TAG_MAP.keySet().iterator();
		while (it.hasNext()) 
		{
			String c = it.next();
			System.out.println( c + " " + (c == "EMVDEBITCREDIT_PROP_TAG_9F1E") );
		}
		it = CARD_TAG_MAP.keySet().iterator();
		while (it.hasNext()) 
		{
			String c = it.next();
			System.out.println( c + " " + (c == "EMVDEBITCREDIT_PROP_TAG_9F09") );
		}		
	}
}
