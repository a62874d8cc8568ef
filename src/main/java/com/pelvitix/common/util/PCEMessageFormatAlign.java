package com.pelvitix.common.util;

import com.pelvitix.common.types.PCERuntimeException;

import java.text.ParsePosition;

/**
 * Format for the right and left alignment of a string. The parameter 
 * defines the length of the string. If the length of the string is
 * too small, then the string is padded with blanks to the length of the 
 * parameter. If the parameter is preceeded with '-' then the alignment 
 * is left, if the '-' is missing then the alignment is right. 
 * If the string is longer than the length
 * of the parameter, then it is cut if the preceeding character in the
 * parameter is described by '='. If the string is cut, then the cutting
 * is depending on the alignment, with right alignment the remaining is
 * cutted and vice versa (left alignment).
 */
public class PCEMessageFormatAlign extends PCEFormat {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEMessageFormatAlign.java $, $Revision: 1.2 $, $Date: 2012/03/28 13:41:56CEST $";

	private String pattern;

	/** 
	 * Formats an object and appends the resulting text to a StringBuffer. 
	 *
	 * @param		string The object to format.
	 * @param		toAppendTo the output parameter to receive the formatted text.
	 * @exception	IllegalArgumentException If the Format cannot format the 
	 * 	given object.
	 */
	public StringBuffer format(Object string, StringBuffer toAppendTo)
	{
		// Without a pattern nothing is appended. A non-String argument fails with a
		// ClassCastException below.
		if ( pattern == null )
			return toAppendTo;
			
		return formatString((String) string, pattern, toAppendTo);
	}

	/**
	 * Format the <code>string</code> according to the given <code>pattern</code>. 
	 * @param	string the string to be formated.
	 * @param	pattern the pattern describing the formating. The first character 
	 * 	can be a modifier for the behavior of the alignment. A '=' in front of 
	 * 	the parameter leads to a cutting of the string, if it is too long. A '-'
	 * 	changes the alignment to left, where by default it is right.
	 * @param toAppendTo the new string will be appended here.
	 * @return the formated string.
	 */
	protected StringBuffer formatString(String string, String pattern, StringBuffer toAppendTo)
	{
		int startPos = 0;
		// Modifier order matters: "=" must come before "-". "=-10" means cut and left align;
		// "-=10" leaves "=10" for parseInt, which throws a NumberFormatException.
		boolean exact = pattern.length() > startPos && pattern.charAt(startPos) == '=';
		if ( exact )
			startPos++;

		// addLeft means padding goes on the left, which gives right alignment.
		boolean addLeft = pattern.length() <= startPos || pattern.charAt(startPos) != '-';
		if ( !addLeft) 
			startPos++;

		if ( startPos > 0 )
			pattern = pattern.substring ( startPos );
		
		int length = 0;
		// An empty width, as in "=" or "-", gives a width of 0. Non-numeric text throws a
		// NumberFormatException.
		if ( pattern.length() > 0 )
			length = Integer.parseInt(pattern);
		
		String formatString = PCEStringUtil.formatString(string, length, ' ', addLeft);
		// The string is cut only with "=". For example, "=5" with "abcdefgh" keeps 5 characters,
		// and the side that is cut depends on the alignment.
		if ( exact && (formatString.length() > length) )
		{
			if ( addLeft )
				formatString = PCEStringUtil.rightCut(formatString, length);
			else
				formatString = PCEStringUtil.leftCut(formatString, length);
		}
		toAppendTo.append( formatString );
		return toAppendTo;
	}
	
	public Object parseObject(String source, ParsePosition pos)
	{
		throw new PCERuntimeException("not implemented: parseObject()");
	}

	/**
	 * @see com.pelvitix.common.util.PCEFormat#applyPattern(String)
	 */
	public void applyPattern(String pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * @see com.pelvitix.common.util.PCEFormat#getPattern()
	 */
	public String getPattern()
	{
		return pattern;
	}

	/**
	 * @see com.pelvitix.common.util.PCEFormat#setPattern(String)
	 */
	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

}
