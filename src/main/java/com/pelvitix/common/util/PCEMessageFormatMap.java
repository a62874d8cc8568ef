package com.pelvitix.common.util;

import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.util.condition.IPCEMap;

import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * With this format object, maps can be formated. For how the format is done, look
 * in the format guide <code>java.text.MessageFormat</code>.
 * @see java.text.MessageFormat
 *
 */
public class PCEMessageFormatMap extends Format {

	public static final transient String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEMessageFormatMap.java $, $Revision: 1.13 $, $Date: 2010/09/13 13:06:59CEST $";

	
	private MessageFormat format = null;
	private Locale locale = Locale.getDefault();
	private Map name2Index = null;
	private String originalPattern = null;
	private String fixedPattern = null;
	private String[] names = null;
	
	/* this field is set to the arguments before each formating to be possible 
	 * to switch the format on the arguments. */
	protected Map arguments = null;
	protected boolean isNull = false;
	
	
	/**
	 * Constructor for PCEMessageFormatMap.
	 */
	public PCEMessageFormatMap(String pattern) {
		super();
		applyPattern(pattern);
	}
	
	public PCEMessageFormatMap(String pattern, Locale locale) {
		super();
		// The locale must be set before applyPattern, because makeFormat passes it to the factory.
		this.locale = locale;
		applyPattern(pattern);
	}
	
	public void setLocale(Locale locale) {
		this.locale = locale;
		// The pattern is parsed again so that factory-made sub-formats pick up the new locale.
		applyPattern( originalPattern );
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Rewrites named elements "{name,type,style}" into the index form that MessageFormat accepts.
	 * part 0 is literal text, 1 the name, 2 the type and 3 the style. Commas after the third part
	 * stay in the style.
	 */
	public void applyPattern(String pattern) {
		isNull = false;
		originalPattern = pattern;
		name2Index = new HashMap();
		List formats = new ArrayList();
		StringBuffer[] segments = new StringBuffer[4];
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new StringBuffer();
		}
		int part = 0;
		boolean inQuote = false;
		int braceStack = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			if (part == 0) {
				if (ch == '\'') {
					// A doubled quote in literal text is copied as two quotes, and the quote state
					// does not change.
					if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
						segments[part].append(ch); // handle doubles
						++i;
					} else {
						inQuote = !inQuote;
					}
					segments[part].append(ch); // handle doubles
				} else if (ch == '{' && !inQuote) {
					segments[part].append(ch);
					part = 1;
				} else {
					segments[part].append(ch);
				}
			} else if (inQuote) {
				segments[part].append(ch);
				if (ch == '\'') {
					inQuote = false;
				}
			} else {
				switch (ch) {
				case ',' :
					if (part < 3) {
						part += 1;
					} else {
						segments[part].append(ch);
					}
					break;
				case '{' :
					++braceStack;
					segments[part].append(ch);
					break;
				case '}' :
					// Only a closing brace at nesting depth zero ends the element. Braces nested
					// in the style are kept as text.
					if (braceStack == 0) {
						part = 0;
						makeFormat(segments, formats);
						segments[part].append(ch);
					} else {
						--braceStack;
						segments[part].append(ch);
					}
					break;
				case '\'' :
					inQuote = true;
					// falls through to append the quote
				default :
					segments[part].append(ch);
					break;
				}
			}
		}
		if (braceStack == 0 && part != 0) {
			throw new IllegalArgumentException("Unmatched braces in the pattern.");
		}
		fixedPattern =  segments[0].toString();
		
		// Indexes run densely from 0 to size-1, so every slot in the array is filled and names[i]
		// is the argument at index i.
		names = new String[name2Index.size()];
		Iterator iter = name2Index.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			int index = ((Integer)entry.getValue()).intValue();
			names[index] = (String)entry.getKey();
		}

		// The formats list has one entry per element, in order. A null entry leaves
		// MessageFormat's own format for that type.
		this.format = new MessageFormat(fixedPattern, locale);
		for(int j=0; j < formats.size(); j++)
		{
			Format format = (Format) formats.get(j);
			if ( format != null )
				this.format.setFormat( j, format );
		}


		
	}

	/**
	 * Returns a pattern for this formatter. This method is not implemented in
	 * the <code>ProClassic Platform</code> and always throws a
	 * <code>PCERuntimeException</code>.
	 */
	public String toPattern() {
        throw new PCERuntimeException("Not Supported");
	}

	public void setFormatsByArgumentIndex(Format[] newFormats) {
		format.setFormatsByArgumentIndex(newFormats);
	}

	public void setFormats(Format[] newFormats) {
		format.setFormats(newFormats);
	}

	public void setFormatByArgumentIndex(int argumentIndex, Format newFormat) {
		this.format.setFormatByArgumentIndex(argumentIndex, newFormat);
	}

	public void setFormat(int formatElementIndex, Format newFormat) {
		this.format.setFormat(formatElementIndex, newFormat);
	}

	public Format[] getFormatsByArgumentIndex() {
		return this.format.getFormatsByArgumentIndex();
	}

	public Format[] getFormats() {
		return this.format.getFormats();
	}

	/**
	 * Format the given argument list.
	 * @param arguments the argument list as <code>Map</code>.
	 * @param result the stringbuffer to add the result to.
	 * @param pos an not used argument. Giving <code>null</code> is sufficient.
	 */
	public StringBuffer format(Object arguments, StringBuffer result, FieldPosition pos) {
		return subformat((Map) arguments, result, pos);
	}

	/**
	 * A shortcut for formating a String object with a given list of arguments.
	 * @param pattern the pattern to be formated.
	 * @param arguments the argument list as {@link Map}.
	 * @return the formated String.
	 */
	public static String format(String pattern, Map arguments) {
		PCEMessageFormatMap temp = new PCEMessageFormatMap(pattern);
		return temp.subformat(arguments, new StringBuffer(), new FieldPosition(0)).toString();
	}
	
	/**
	 * A shortcut for formating a String object with a given list of arguments.
	 * @param pattern the pattern to be formated.
	 * @param arguments the argument list as {@link IPCEMap}.
	 * @return the formated String.
	 */
	public static String format(String pattern, IPCEMap arguments) {
		PCEMessageFormatMap temp = new PCEMessageFormatMap(pattern);
		return temp.subformat(arguments, new StringBuffer(), new FieldPosition(0)).toString();
	}
	

	private StringBuffer subformat(Map inserts, StringBuffer result, FieldPosition fp) {
		// Direct sub-formats get the whole map so that formats such as the not-null and choice
		// variants can read it.
		setArgumentsOnSubFormats(inserts);
		Object[] insertObjs = new Object[names.length];
		Format[] origFormats = null;

		for (int i = 0; i < insertObjs.length; i++) {
			String name = names[i];
			Object value = inserts.get(name);
			// For a missing value, nested map formats whose first name matches are flagged as
			// null, and the text "{name}" is inserted in place of the value.
			if (value == null) {
				if ( origFormats == null )
					origFormats = format.getFormats();

				for( int j = 0; j < origFormats.length; j++)
				{					
					if ( origFormats[j] instanceof PCEMessageFormatMap )
					{
						PCEMessageFormatMap formatMap = (PCEMessageFormatMap) origFormats[j];
						if (formatMap.names != null && formatMap.names.length > 0 && formatMap.names[0].equals(name) )
						{
							formatMap.isNull = true;
						}
					}
				}
				
				
				value = "{" + name + "}";
			}
			insertObjs[i] = value;
		}

		result = format.format(insertObjs, result, fp);

		if ( origFormats != null ) 
			format.setFormats( origFormats );
			
		return result;
	}
	
	/**
	 * This variant passes the argument values to sub-formats as a map but does not flag missing values.
	 */
	private StringBuffer subformat(IPCEMap inserts, StringBuffer result, FieldPosition fp) {
		Object[] insertObjs = new Object[names.length];
		Map argMap = new HashMap();

		for (int i = 0; i < insertObjs.length; i++) {
			insertObjs[i] = inserts.getValue(names[i]);
			argMap.put(names[i], insertObjs[i]);
		}
		setArgumentsOnSubFormats(argMap);
		result = format.format(insertObjs, result, fp);
		return result;
	}

	protected void setArgumentsOnSubFormats(Map arguments2) {
		this.arguments = arguments2;
		
		Format[] formats = getFormats();
		for(int i=0; i < formats.length; i++)
		{
			Format format = formats[i];
			if ( format instanceof PCEMessageFormatMap )
			{
				PCEMessageFormatMap msgFormatMap = (PCEMessageFormatMap) format;
				msgFormatMap.arguments = arguments2;
				// subformat flags the missing values of each call anew.
				msgFormatMap.isNull = false;
			}
		}
	}
	
	private void makeFormat(StringBuffer[] segments, List formats) {
		int index = indexOf(segments[1].toString(), name2Index);
		
		String format = segments[2].toString().trim();
		
		segments[0].append(index);
		// Built-in types are left to MessageFormat. "choice" and all other types are created by
		// PCEFormatFactory and registered by position, so the type text is left empty.
		if (PCEFormatFactory.isDefaultFormat(format) && ! "choice".equals(format) ) {
			segments[0].append(',').append(segments[2]);
			formats.add(null);
		} else {
			segments[0].append(',').append("");
			Format format2 = PCEFormatFactory.getInstance(format, segments[3].toString().trim(), getLocale() );
			formats.add( format2 );
		}
		if (segments[3].length() > 0) {
			segments[0].append(',').append(segments[3]);
		}
		segments[1].setLength(0);
		segments[2].setLength(0);
		segments[3].setLength(0);
	}
	
	public Object parseObject(String source, ParsePosition pos) {
		return parse(source, pos);
	}

	
	public Map parse(String source, ParsePosition pos) {
		// A PCEParsePosition routes parsing to PCEMessageFormatParser, which uses the rewritten
		// pattern.
		if ( pos instanceof PCEParsePosition )
		{
			PCEParsePosition pcePos = (PCEParsePosition) pos;
			return parse(source, pcePos);
		}
		
		Object[] objects = format.parse(source, pos);
		return convert2Map(objects);
	}

	private Map convert2Map(Object[] objects) {
		Map result = null;
		if ( objects != null ) 
		{
			result = new HashMap();
			for(int i=0; i < objects.length; i++ ) 
			{
				// Parsed values come back in argument-index order, which is the same order as
				// names.
				result.put( names[i], objects[i] );
			}
			
			return result;
		}
		
		return result;
	}

	/**
	 * Parse parses the given String and returns a Map of String-Objects. 
	 * The String must be created with out the format or have an identical format
	 * for all parsed objects, because the parsing cannot be done by identifying 
	 * the stop sequence in the if it is the same in different objects. For example:
	 * if they are all dot separated the second item is lost (going wrong) because 
	 * after the first dot it is parsed.
	 * @param source the string to parse.
	 * @return Map of Strings containing the parsed values.
	 */
	public Map parse(String source) {
		return parse(source, new ParsePosition(0));
	}
	
	/**
	 * @see PCEMessageFormatMap#parse(String)
	 * @param pattern the pattern used for parsing..
	 * @param source the object to parse.
	 * @return {@link Map} of String and String (pairs) containing the result.   
	 */
    public static Map parse(String pattern, String source)
    {
        PCEMessageFormatMap temp = new PCEMessageFormatMap(pattern);
        return temp.parse(source);
    }	
	
	
	public Map parse(String source, PCEParsePosition pos) {
		PCEMessageFormatParser parser = new PCEMessageFormatParser(fixedPattern, locale);
		pos.addNames(names);
		Object[] objects = parser.parse(source, pos);
		return convert2Map(objects);
	}

	
	public String getOriginalFormat() {
		return originalPattern;
	}

	/**
	 * A name gets the next free index when first seen. For example, "{b} {a} {b}" gives b=0 and
	 * a=1, and the pattern becomes "{0} {1} {0}".
	 */
	private int indexOf(String name, Map name2Index) {
		Integer index = (Integer) name2Index.get(name);
		if (index == null) {
			index = new Integer( name2Index.size() );
			name2Index.put(name, index);
		}
		return index;
	}

	public String toString() {
		return getClassname() + "(" + originalPattern + ")";
	}
	
	protected String getClassname() {
		String result = getClass().getName();
		int idx = result.lastIndexOf('.');
		if ( idx > 0 )
			result = result.substring(idx+1);
			
		return result;
	}
}
