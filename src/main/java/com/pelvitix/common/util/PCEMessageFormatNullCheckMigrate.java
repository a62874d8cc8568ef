package com.pelvitix.common.util;

import java.text.FieldPosition;

/**
 * This class is used for the check of null values the issolation of legacy format
 * (<i>choice whih index</i>) and the new format (map). This is done by switching 
 * the value of a single parameter when the checked object is <code>null</code> or 
 * not. The format type defines what do do switch what. "{itemid,choice,-1,null,1,__}"
 * This would set the value <code>null</code> when the value of parameter itemid 
 * is undefined. The main reason for this format is to generate concatenated strings 
 * without using <code>PCEStringUtil.concat(...)</code>. 
 */
public class PCEMessageFormatNullCheckMigrate extends PCEMessageFormatChoice {

	/**
	 * Constructor for PCEMessageFormatNullCheckMigrate.
	 * @param pattern
	 */
	public PCEMessageFormatNullCheckMigrate(String pattern) {
		super(pattern);
	}

	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Feeds 0 when the value was flagged missing and 1 otherwise. ChoiceFormat then picks the
		// branch with the greatest limit not above that number.
		if ( isNull )
			super.format(new Double(0), toAppendTo, pos);
		else 
			super.format(new Double(1), toAppendTo, pos);
		return 	toAppendTo;
		}

}
