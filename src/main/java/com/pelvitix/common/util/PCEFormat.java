/*
 * Base class for custom java.text.Format types whose pattern doubles as a parameter list.
 * applyPattern keeps the pattern together with the map that PCEStringUtil.getMap parses from it,
 * and getLocale reads a "locale" entry from that map. Subclasses supply only the two-argument
 * format, and parsing is not supported.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.types.PCERuntimeException;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Map;

public abstract class PCEFormat
extends Format
{
	public static final String PCE_VERSION_CONTROL = 
		"@(#) " + "$RCSfile: src/com/pelvitix/common/util/PCEFormat.java $, $Revision: 1.1 $, $Date: 2012/03/28 13:22:39CEST $";
	private String pattern;
	private Map<String,String> paramMap;
	private Locale locale;
	
	public PCEFormat()
	{
		super();
	}
	public PCEFormat( String pattern )
	{
		super();
		applyPattern( pattern );
	}
	
	public StringBuffer format( Object obj, StringBuffer toAppendTo, FieldPosition pos )
	{
		// Field positions are not tracked, so the position is reset to an empty span before
		// delegating.
		pos.setBeginIndex(0);
		pos.setEndIndex(0);  
		return format( obj, toAppendTo );
	}
	
	abstract public StringBuffer format( Object obj, StringBuffer toAppendTo );
	
	public Object parseObject( String source, ParsePosition pos )
	{
		throw new PCERuntimeException( "not implemented: parseObject()" );
	}	
	
	public String getPattern()
	{
		return pattern;
	} 
	
	public Map<String,String> getParamMap()
	{
		return paramMap;
	} 
	
	public void applyPattern( String pattern )
	{
		this.pattern = pattern;
		paramMap = PCEStringUtil.getMap( pattern );
		// An empty map is stored as null, so callers of getParamMap must check for null.
		if ( paramMap.isEmpty())
			paramMap = null;
	}
	public void setPattern( String pattern )
	{
		applyPattern( pattern );
	}
	
	public Locale getLocale()
	{
		// A "locale" parameter wins over setLocale and overwrites the field on every call: "de_CH"
		// gives Locale("de","CH"), "de" gives Locale("de"), and parts after the second are
		// ignored.
		if ( paramMap != null )
		{
			String localeParams = paramMap.get( "locale" );
			if ( localeParams != null )
			{
				String[] split = localeParams.split( "_" );
				if ( split.length >= 2 )
				{
					locale = new Locale( split[0], split[1] );
				}
				else
				{
					locale = new Locale( split[0] );
				}
			}
		}
		if ( locale == null )
			locale = Locale.getDefault();
		return locale;
	} 
	public void setLocale( Locale locale )
	{
		this.locale = locale;
	}
	
}
