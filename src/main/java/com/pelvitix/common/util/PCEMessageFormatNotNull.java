package com.pelvitix.common.util;

import java.text.FieldPosition;

/**
 * Format omits the format, if the corresponding object is <code>null</code>.
 */
public class PCEMessageFormatNotNull extends PCEMessageFormatMap {

	public PCEMessageFormatNotNull(String pattern) {
		super(pattern);
	}

	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		// Writes nothing when the enclosing format flagged this element's first name as missing.
		// Otherwise it formats the shared arguments map and ignores obj.
		if ( !isNull )
		{
			super.format( arguments, toAppendTo, pos );
		}
		
		return toAppendTo;
	}
	
}
