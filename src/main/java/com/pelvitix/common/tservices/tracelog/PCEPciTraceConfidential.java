/*
 * Holds one masking rule for trace text: a name, a pattern that is either a regular expression or
 * literal text, and the replacement text. replace(String) swaps each match straight for the
 * replacement. replace(PCEPciTraceResult) instead swaps each match for a numbered "{n}" token and
 * records the original and its replacement in the result, continuing the result's shared index
 * counter so several rules applied to one result keep numbering on. For uka.transport, the boolean
 * travels in a one-byte primitive block and the three strings follow as objects in the order
 * replacement, regex, name, which unmarshalReferences reads back in the same order.
 */
package com.pelvitix.common.tservices.tracelog;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uka.transport.BasicIO;
import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

public class PCEPciTraceConfidential implements Serializable,Transportable{
	private String name=null;
	private String regex=null;
	/**
	 * Compiled on first use by getPattern and left out of serialization, so it is rebuilt from
	 * regex after transfer.
	 */
	private transient Pattern pattern=null;
	private String replacement=null;
	private final boolean isRegExp;
	
	public PCEPciTraceConfidential(String name,String regex,String replacement,boolean isRegExp) {
		super();
		this.name = name;
		this.regex = regex;
		this.replacement = replacement;
		this.isRegExp = isRegExp;
	}
	
	public String getName() {
		return name;
	}
	
	public String getRegex() {
		return regex;
	}
	
	public boolean isRegExp() {
		return isRegExp;
	}
	
	public String getReplacement() {
		return replacement;
	}
	
	/**
	 * With isRegExp true or false alike, replaceAll reads "$" and backslash in the replacement as
	 * group references and escapes.
	 */
	public String replace(String origin) {
		return getPattern().matcher(origin).replaceAll(this.replacement);	
	}
	
	/**
	 * For origin "a 1234 b 1234 c 99", a pattern matching digit runs and an index offset of 3, the
	 * output becomes "a {3} b {3} c {4}", two replacements are added and the offset ends at 5.
	 */
	public void replace(PCEPciTraceResult traceResult) {
		String origin = traceResult.getPciOutput();
		HashMap replacements = new HashMap();
		Matcher matcher = this.getPattern().matcher(origin);
		int indexOffset=traceResult.getIndexOffset();
		StringBuffer buffer = new StringBuffer();	int startIndex;
		// find() searches from the end of the previous match, stepping past an empty one.
		// Text between matches is copied and each match becomes "{index}".
		for (startIndex = 0; matcher.find(); startIndex = matcher.end()) {
			String confidential = matcher.group(0);
			// The map is keyed on the matched text, so repeated values within one call share one
			// index.
			PCEPciReplacement pciReplacement= (PCEPciReplacement) replacements.get(confidential);
			if (pciReplacement==null) {
				pciReplacement=new PCEPciReplacement(confidential,this.replacement);
				replacements.put(confidential,pciReplacement);
				pciReplacement.setIndex(indexOffset);
				traceResult.setIndexOffset(++indexOffset);
			}
			buffer.append(origin.substring(startIndex, matcher.start()));
			buffer.append("{"+pciReplacement.getIndex()+"}");
		}
		// The buffer is still empty only when nothing matched. The origin
		// is then kept as it is.
		if (buffer.length() > 0) {
			buffer.append(origin.substring(startIndex));
		}	

		traceResult.setPciOutput(buffer.length() == 0 ? origin : buffer.toString());
		// HashMap iteration order is unspecified, so replacements are added in no fixed order;
		// later lookups go by index, not by position.
		for (Iterator iter = replacements.values().iterator(); iter.hasNext(); ) {
			traceResult.addReplacement((PCEPciReplacement)iter.next());
		}
	}

	/**
	 * A literal rule is wrapped in \Q...\E so characters such as "." or "*" match only themselves.
	 * Returns null while regex is null.
	 */
	private Pattern getPattern() {
		if (this.pattern==null && this.regex!=null) {
			String patternStr=null;
			if (this.isRegExp) patternStr=this.regex;
			else patternStr="\\Q"+this.regex+"\\E";			
			this.pattern=Pattern.compile(patternStr);
		}
		return this.pattern;
	}
	
	/**
	 * Reads the one-byte primitive block, then accepts it so the stream moves past it; the strings
	 * are filled in later by unmarshalReferences.
	 */
	public PCEPciTraceConfidential(UnmarshalStream stream) throws IOException, ClassNotFoundException  {
		 this(stream, _SIZE);
		 stream.accept(_SIZE);
	}

	protected PCEPciTraceConfidential(UnmarshalStream stream, int size) throws IOException, ClassNotFoundException {
		 stream.request(size);
		 byte[] buffer = stream.getBuffer();
		 int pos = stream.getPosition();
		 this.isRegExp= BasicIO.extractBoolean(buffer, pos);
		  pos++;
	}

	public void unmarshalReferences(UnmarshalStream stream) throws IOException, ClassNotFoundException {
		 this.replacement =(String)stream.readObject();
		 this.regex =(String)stream.readObject();
		 this.name =(String)stream.readObject();
	}

	/**
	 * Primitives go into the reserved block before the references are written, mirroring the
	 * unmarshalling order.
	 */
	public void marshal(MarshalStream stream) throws IOException {
		 stream.reserve(_SIZE);
		 byte[] buffer = stream.getBuffer();
		 int pos = stream.getPosition();
		 this.marshalPrimitives(buffer, pos);
		 stream.deliver(_SIZE);
		 this.marshalReferences(stream);
	}

	protected static final int _SIZE=1;
	/** marshals primitive fields of this class 
	* @param buffer the buffer to put data in
	* @param pos index after which to add marshalled data 
	*/
	protected void marshalPrimitives(byte[] buffer, int pos) throws IOException {
		 pos = BasicIO.insert(buffer, pos, this.isRegExp);
	}

	protected void marshalReferences(MarshalStream stream) throws IOException {
		 stream.writeObject(this.replacement);
		 stream.writeObject(this.regex);
		 stream.writeObject(this.name);
	}

	/**
	 * The copy is registered with the helper before its strings are cloned, so references already
	 * seen map to the same copy.
	 */
	public final Object deepClone(DeepClone helper) throws CloneNotSupportedException {
		 Object back = this.clone();
		 helper.add(this, back);
		((PCEPciTraceConfidential)back).deepCloneReferences(helper);
		 return back;
	}

	protected void deepCloneReferences(DeepClone helper) throws CloneNotSupportedException {
		 this.replacement =(String)helper.doDeepClone(this.replacement );
		 this.regex =(String)helper.doDeepClone(this.regex );
		 this.name =(String)helper.doDeepClone(this.name );
	}
}
