package com.pelvitix.common.util;

import java.text.Format;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Parses a source string against an index pattern such as "Amount: {0,number} for {1}" and records
 * where each argument was found in a {@link PCEParsePosition}.
 */
public class PCEMessageFormatParser {

	/** the literal text in front of each element, and one more after the last element */
	private List literals = new ArrayList();

	/** argument index of each element */
	private List indexes = new ArrayList();

	/** format of each element; null for plain text */
	private List formats = new ArrayList();

	private int maxIndex = -1;

	public PCEMessageFormatParser(String indexPattern, Locale locale) {
		StringBuffer literal = new StringBuffer();
		boolean inQuote = false;
		for (int i = 0; i < indexPattern.length(); i++) {
			char ch = indexPattern.charAt(i);
			if (ch == '\'') {
				if (i + 1 < indexPattern.length() && indexPattern.charAt(i + 1) == '\'') {
					literal.append(ch);
					++i;
				} else {
					inQuote = !inQuote;
				}
			} else if (ch == '{' && !inQuote) {
				int end = endOfElement(indexPattern, i);
				String element = indexPattern.substring(i + 1, end);
				int comma = element.indexOf(',');
				int index = Integer.parseInt((comma < 0 ? element : element.substring(0, comma)).trim());
				String type = comma < 0 ? "" : element.substring(comma + 1).trim();
				Format format = null;
				if (type.length() > 0 && !type.startsWith(",")) {
					format = new MessageFormat("{0," + type + "}", locale).getFormats()[0];
				}
				literals.add(literal.toString());
				literal.setLength(0);
				indexes.add(new Integer(index));
				formats.add(format);
				maxIndex = Math.max(maxIndex, index);
				i = end;
			} else {
				literal.append(ch);
			}
		}
		literals.add(literal.toString());
	}

	/**
	 * Returns the position of the brace that closes the element starting at start.
	 */
	private static int endOfElement(String pattern, int start) {
		int depth = 0;
		boolean inQuote = false;
		for (int i = start + 1; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			if (ch == '\'') {
				inQuote = !inQuote;
			} else if (!inQuote && ch == '{') {
				depth++;
			} else if (!inQuote && ch == '}') {
				if (depth == 0) {
					return i;
				}
				depth--;
			}
		}
		throw new IllegalArgumentException("Unmatched braces in the pattern.");
	}

	/**
	 * Parses the source from the index of pos on.
	 * @return the values in argument index order, or null with the error index of pos set when the
	 *         source does not match the pattern
	 */
	public Object[] parse(String source, PCEParsePosition pos) {
		Object[] result = new Object[maxIndex + 1];
		int current = pos.getIndex();
		for (int i = 0; i <= indexes.size(); i++) {
			String literal = (String) literals.get(i);
			if (!source.regionMatches(current, literal, 0, literal.length())) {
				pos.setErrorIndex(current);
				return null;
			}
			current += literal.length();
			if (i == indexes.size()) {
				break;
			}
			int index = ((Integer) indexes.get(i)).intValue();
			Format format = (Format) formats.get(i);
			int start = current;
			Object value;
			if (format != null) {
				ParsePosition subPos = new ParsePosition(current);
				value = format.parseObject(source, subPos);
				if (subPos.getIndex() == current) {
					pos.setErrorIndex(current);
					return null;
				}
				current = subPos.getIndex();
			} else {
				String next = (String) literals.get(i + 1);
				int end = next.length() == 0 ? source.length() : source.indexOf(next, current);
				if (end < 0) {
					pos.setErrorIndex(current);
					return null;
				}
				value = source.substring(current, end);
				current = end;
			}
			result[index] = value;
			pos.add(index, value, start, current - start);
		}
		pos.setIndex(current);
		return result;
	}
}
