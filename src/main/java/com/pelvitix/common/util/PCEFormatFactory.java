/*
 * Creates java.text.Format objects by name. getInstance clones a prototype registered under that
 * name, sets its locale if it is a PCEFormat, and applies a non-empty pattern through a
 * reflectively found applyPattern(String), caching that lookup per name. Names with no prototype
 * fall through to getDefaultInstance, which builds standard number, date, time or choice formats
 * from keywords in the pattern. Both maps are static and synchronized, so registrations made with
 * add are seen by every caller.
 */
package com.pelvitix.common.util;

import java.lang.reflect.Method;
import java.text.ChoiceFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PCEFormatFactory
{
	public static final transient String PCE_VERSION_CONTROL = 
		"@(#) " + "$RCSfile: src/com/pelvitix/common/util/PCEFormatFactory.java $, $Revision: 1.4 $, $Date: 2012/03/28 13:41:33CEST $";

    /**
     * Keywords sit at even indices with empty filler between them, and findKeyword returns the
     * first match, so "number" gives 2, "date" 4, "time" 6, "choice" 8, and an empty name gives 0,
     * which no case handles.
     */
    private static final String[] typeList = {
        "", "",
        "number", "",
        "date", "",
        "time", "",
        "choice"
    };

    private static final String[] modifierList = {
        "", "", "currency", "",
        "percent", "", "integer"
    };

	private static final String[] dateModifierList = new String[]
	{
        "", "", "short", "", "medium", "", "long", "", "full"
	};
	
	/**
	 * getInstance hands out clones, never the registered prototype itself.
	 */
	private static Map name2Clone = 
				Collections.synchronizedMap( new HashMap() );
	private static Map name2ApplyPatternMethod = 
				Collections.synchronizedMap( new HashMap() );

	static
	{
		add( "choice", 	new PCEMessageFormatChoice( "" ));
		add( "notNull", new PCEMessageFormatNotNull( "" ));
		add( "nullCheck", new PCEMessageFormatNullCheckMigrate( "" ));
		add( "align",	new PCEMessageFormatAlign());
	}
	
	public static Format add( String name, Format formatClone )
	{
		Format result = (Format)name2Clone.put( name, formatClone );
		// Dropping the cached method makes the next getInstance look up applyPattern again on the
		// new prototype's class.
		name2ApplyPatternMethod.remove( name );
		return result;
	}
	
	public static Format getInstance( String name, String pattern, Locale locale )
	{
		Format format = (Format)name2Clone.get( name );
		Format result = format == null ? null: (Format)format.clone();
		if ( result instanceof PCEFormat)
		{
			((PCEFormat)result).setLocale( locale );
		}
		if ( result == null )
		{	
			// The default path needs a non-null pattern, because findKeyword trims it.
			result = getDefaultInstance( name, pattern, locale );
		}
		else
		{
			// A null or empty pattern leaves the clone as it was registered.
			if (( pattern != null ) && ( pattern.length() > 0 ))
			{
				applyPattern( result, pattern, name );
			}
		}
		return result;
	}
	
	/** Calls applyPattern(String) reflectively; the looked-up method (or null) is cached per name. */
	private static void applyPattern( 
								Format result, 
								String pattern, 
								String name )
	{
		Method method = (Method)name2ApplyPatternMethod.get( name );
		// Testing containsKey rather than null tells a cached "no such method" (a null value)
		// apart from a name not yet looked up.
		if (  ! name2ApplyPatternMethod.containsKey( name ))
		{
			try
			{
				method = result.getClass().getMethod( 
											"applyPattern", 
											String.class );
				name2ApplyPatternMethod.put( name, method );
			}
			catch ( Exception e )
			{
				name2ApplyPatternMethod.put( name, null );
			}
		}
		if ( method != null )
		{
			try
			{
				// Exceptions from the invoked method are ignored and the clone is returned as it
				// is.
				method.invoke( result, pattern );
			}
			catch ( Exception e ) { }
		}
	}
	
	public static Format getDefaultInstance( 
									String name, 
									String pattern, 
									Locale locale )
	{
		Format newFormat = null;
		// Unknown names give -1 and an empty name gives 0; neither matches a case, so the method
		// returns null.
		switch ( findKeyword( name, typeList ) )
		{
			case 1:
			case 2:
				// Matching ignores case and surrounding spaces: "" gives the plain number format,
				// " Currency " gives 2 and a currency format, and any other text is used as a
				// DecimalFormat pattern.
				switch ( findKeyword( pattern, modifierList ) )
				{
					case 0:
						newFormat = NumberFormat.getInstance( locale );
						break;
					case 1:
					case 2:
						newFormat = NumberFormat.getCurrencyInstance( locale );
						break;
					case 3:
					case 4:
						newFormat = NumberFormat.getPercentInstance( locale );
						break;
					case 5:
					case 6:
						newFormat = NumberFormat.getIntegerInstance( locale );
						break;
					default:
						newFormat = new DecimalFormat( 
										pattern, 
										new DecimalFormatSymbols( locale ) );
						
				}
				break;
			case 3:
			case 4:
				switch ( findKeyword( pattern, dateModifierList ) )
				{
					case 0:  // default
						newFormat = DateFormat
										.getDateInstance( 
											DateFormat.DEFAULT, locale );
						break;
					case 1:  // short
					case 2:
						newFormat = DateFormat
										.getDateInstance( 
											DateFormat.SHORT, locale );
						break;
					// "medium" maps to DateFormat.DEFAULT, which the JDK defines as equal to
					// MEDIUM.
					case 3:  // medium
					case 4:
						newFormat = DateFormat
										.getDateInstance( 
											DateFormat.DEFAULT, locale );
						break;
					case 5:  // long
					case 6:
						newFormat = DateFormat
										.getDateInstance( 
											DateFormat.LONG, locale );
						break;
					case 7:  // full
					case 8:
						newFormat = DateFormat
										.getDateInstance(
											DateFormat.FULL, locale );
						break;
					default:
						// Text that is no keyword is taken as a SimpleDateFormat pattern such as
						// "dd.MM.yyyy"; an invalid one makes that constructor throw
						// IllegalArgumentException.
						newFormat = new SimpleDateFormat( pattern, locale );
				}
				break;
			case 5:
			case 6:
				switch ( findKeyword( pattern, dateModifierList ) )
				{
					case 0:  // default
						newFormat = DateFormat
										.getTimeInstance( 
											DateFormat.DEFAULT, locale );
						break;
					case 1:  // short
					case 2:
						newFormat = DateFormat
										.getTimeInstance( 
												DateFormat.SHORT, locale );
						break;
					case 3:  // medium
					case 4:
						newFormat = DateFormat
										.getTimeInstance( 
												DateFormat.DEFAULT, locale );
						break;
					case 5:  // long
					case 6:
						newFormat = DateFormat
										.getTimeInstance( 
												DateFormat.LONG, locale );
						break;
					case 7:  // full
					case 8:
						newFormat = DateFormat
										.getTimeInstance( 
												DateFormat.FULL, locale );
						break;
					default:
						newFormat = new SimpleDateFormat( pattern, locale );
				}
				break;
			case 7:
			case 8:
				try
				{
					newFormat = new ChoiceFormat( pattern );
				}
				catch ( Exception e )
				{
					// The parse error is not passed on as a cause; only this message reaches the
					// caller.
					throw new IllegalArgumentException( 
												"Choice Pattern incorrect" );
				}
				break;
		}
		return newFormat;
	}	

	private static final int findKeyword( String s, String[] list )
	{
		// A null s throws NullPointerException here.
		s = s.trim().toLowerCase();
		for ( int i = 0; i < list.length; ++i )
		{
			if ( s.equals( list[i] ) )
			{
				return i;
			}
		}
		return -1;
	}

	public static boolean isDefaultFormat( String name )
	{
		// An empty or blank name also counts as a default format, because it matches the filler at
		// index 0.
		if ( findKeyword( name, typeList ) >= 0 )
			return true;
		return false;
	}
}
