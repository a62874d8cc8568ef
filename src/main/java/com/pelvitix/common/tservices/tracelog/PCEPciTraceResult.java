/*
 * Carries the result of masking: the text with "{n}" tokens, the replacements each tied to an
 * index, and the next free index shared by rules while they run. getStorableString joins the
 * replacements' own storable forms with "|", and fromStorableString splits them back, dropping
 * entries that parse to null; the output text is not part of that string. removeReplacements turns
 * tokens back into masked or confidential text.
 */
package com.pelvitix.common.tservices.tracelog;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PCEPciTraceResult {
	private int indexOffset=0;
	private String pciOutput;
	private final List replacements= new ArrayList();
	
	public PCEPciReplacement[] getReplacements() {
		return (PCEPciReplacement[]) replacements.toArray(new PCEPciReplacement[0]);
	}
	
	public void addReplacement(PCEPciReplacement replacement) {
		replacements.add(replacement);
	}
	
	/**
	 * Package-private, so only code in this package, such as the masking rule, advances the
	 * counter.
	 */
	int getIndexOffset() {
		return indexOffset;
	}
	void setIndexOffset(int index) {
		indexOffset=index;
	}
	public String getPciOutput() {
		return pciOutput;
	}
	public void setPciOutput(String output) {
		pciOutput=output;
	}
	
	public String getStorableString() {
		StringBuffer result= new StringBuffer();
		for (int i=0;i<replacements.size();i++) {
			result.append(((PCEPciReplacement)replacements.get(i)).getStorableString());
			if (i<replacements.size()-1) result.append("|");			
		}
		return result.toString();
	}
	
	public static PCEPciTraceResult fromStorableString(String string) {
		PCEPciTraceResult result = new PCEPciTraceResult();
		// StringTokenizer skips empty tokens, so an empty string gives a result with no
		// replacements.
		StringTokenizer tok = new StringTokenizer(string, "|");
		while (tok.hasMoreTokens()) {
			String token=tok.nextToken();
			PCEPciReplacement replacement = PCEPciReplacement.fromStorableString(token);
			if (replacement!=null) result.addReplacement(replacement);
		}
		return result;
	}
	
	
	/**
	 * The first replacement with a matching index wins; returns null when none has it.
	 */
	private String getReplacement(int index,boolean mask) {
		for (int i=0;i<replacements.size();i++) {
			PCEPciReplacement replacement = (PCEPciReplacement) replacements.get(i);
			if (replacement.getIndex()==index) return mask ? replacement.getReplacement() : replacement.getConfidential();	
		}
		return null;
	}
	
	/**
	 * With index 0 holding "1234" masked as "****", "pin {0} x {7}" becomes "pin **** x " when
	 * mask is true; tokens with no matching index are dropped.
	 */
	public String removeReplacements(String string,boolean mask) {
		Pattern pattern = Pattern.compile("\\{(\\d+)\\}");
		Matcher matcher = pattern.matcher(string);

		StringBuffer buffer = new StringBuffer();
		int startIndex;
		for (startIndex = 0; matcher.find(startIndex); startIndex = matcher.end()) {
			buffer.append(string.substring(startIndex, matcher.start()));
			// A digit run beyond int range makes parseInt throw NumberFormatException.
			int index=Integer.parseInt(matcher.group(1));
			String replacement=getReplacement(index,mask);
			if (replacement!=null) buffer.append(replacement);
		}
		if (startIndex > 0) buffer.append(string.substring(startIndex));

		// If the only token is unknown, as in "{7}", nothing is appended and the input comes back
		// unchanged.
		return buffer.length() == 0 ? string : buffer.toString();
	}
	
	
}
