package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.util.PCEHex;
import com.pelvitix.common.util.cache.PCESimpleCache;
import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Replaceable;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

/**
 * This class holds the rules for PciTrace, configures them and executes them.
 * This also provides methods for writing journal information.
 */
public class PCEPciTrace implements Serializable, Transportable, Replaceable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Joins a rule name and an encoding to name the rule's hex variant, e.g. "encrypted PIN
     * block//-cp1252".
     */
    private static final String ENCODING_DELIMITER = "//-";

    /** Entry for the version control system. */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCEPciTrace.java $, $Revision: 1.26 $, $Date: 2011/06/09 16:32:12CEST $";

    public static final String TRACK2_PAN = "track2/Primary Account Number";
    public static final String TRACK3_PAN = "track3/Primary Account Number";
    public static final String CHIP_PAN = "chip/Primary Account Number";

    public static final String TRACK2_DISCRETIONARY_DATA = "track2/discretionary data";
    public static final String CHIP_DISCRETIONARY_DATA = "chip/discretionary data";

    public static final String PINBLOCK = "encrypted PIN block";
    public static final String PINBLOCK_2 = "second encrypted PIN block";
    
    
    /**
     * Per-thread client id, read by getPciTrace and getInstance(). It stays null until
     * setThreadClientId runs on that thread.
     */
    private static ThreadLocal threadClientId = new ThreadLocal();

    private static PCESimpleCache clientid2instance = PCESimpleCache.createInstance("PciTraceCache");

    private List/*<PCEPciTraceConfidential>*/ rules = new ArrayList();

    private String clientId = null;
    
    /**
     * Contains encodings that should be used to convert all non regex confidentials to hex coded
     * encoded versions.
     */
    private Set hexEncodings = new HashSet();
    
    /**
     * Unset means false. The flag is per thread, so it must be set on the thread that marshals.
     */
    private static ThreadLocal serialSkipSensitive = new ThreadLocal();

    /** Size of the primitive part of the marshalled representation. */
    protected static final int _SIZE = 0;
    
    /**
     * This method determines if the marshalled representation of this object will skip sensitive data.
     * 
     * @param isStoring true for storing, false for loading.
     */
    public static void setSerialSkipSensitive(boolean isStoring){
    	serialSkipSensitive.set(isStoring ? Boolean.TRUE : Boolean.FALSE);
    }
    
    /**
     * This method returns if the object is storing without sensitive data.
     */
    public static boolean isSerialSkipSensitive() {
    	Object o = serialSkipSensitive.get();
		if(o == null){
			return false;
		}
		return ((Boolean)o).booleanValue();
	}

    /**
     * Create private instance from id.
     * This ensures that only one instance per channel is possible.
     * 
     * @param clientId the clientId
     */
    private PCEPciTrace(String clientId) {
        // The constructor is private, so instances come only from getInstance or the unmarshalling
        // constructors.
        this.clientId = clientId;
        // Hex variants are built only from the encodings present when addConfidential runs.
        // Encodings added later do not extend rules already stored.
        hexEncodings.add("cp1252");
        hexEncodings.add("cp273");
    }

    public String getClientId() {
        return clientId;
    }

    /**
     *
     * set Track2 Information for pci.
     *
     * @param track2
     */
    public void setTrack2(String track2) {
        String panName = TRACK2_PAN;
        String discretionaryDataName = TRACK2_DISCRETIONARY_DATA;

        setTrack2(track2, panName, discretionaryDataName);
    }

    /**
     * Set the track 3 for pci.
     * 
     * @param track3
     */
    public void setTrack3(String track3) {
        String panName = TRACK3_PAN;

        setTrack3(track3, panName);
    }

    public void setChipTrack2(String track2) {
        String panName = CHIP_PAN;
        String discretionaryDataName = CHIP_DISCRETIONARY_DATA;

        setTrack2(track2, panName, discretionaryDataName);
    }

    public void setPinblock(String pinblockString) {
        addConfidential(PINBLOCK,pinblockString);
    }
    
    public void setPinblock2(String pinblockString) {
        addConfidential(PINBLOCK_2,pinblockString);
    }
    
    public void setPinblock(byte[] pinblock) {
        // A byte pin block is stored as its hex text, and that text gets hex variants of its own.
        addConfidential(PINBLOCK,PCEHex.toHex(pinblock));
    }
    
    public void setPinblock2(byte[] pinblock) {
        addConfidential(PINBLOCK_2,PCEHex.toHex(pinblock));
    }

    /**
     * set pan for pci
     * 
     * @param pan
     */
    public void setPan(String pan) {
        String name = PCEPciTrace.TRACK2_PAN;

        setPan(pan, name);
    }

    public void setChipPan(String pan) {
        String name = PCEPciTrace.CHIP_PAN;
        
        setPan(pan, name);
    }

    /**
     * set the pan with a specified name
     * 
     * @param pan
     * @param name
     */
   public void setPan(String pan, String name) {
        if ((pan == null) || (pan.length() == 0)) {
            return;
        }

        // The stored rule drops the last character of both the PAN and the mask. Example:
        // "4111111111111111" gives pattern "411111111111111" and replacement "411111******111".
        String mask = getMaskForPan(pan);
        addConfidential(name, pan.substring(0, pan.length() - 1), mask.substring(0,
                                                                                 mask.length() - 1
                        ), false);
    }

    /**
     * Get the mask for the PAN found in data input.
     * 
     * @param pan
     * @return the pan, as it could be written to traces for error analysis
     */
    public String getMaskForPan(String pan) {
        if ((pan == null) || (pan.length() == 0)) {
            return null;
        }

        StringBuffer mask = new StringBuffer(pan);
        // Keeps the first 6 characters (7 when the first is not a digit) and the last 4. A PAN of
        // 10 or fewer characters comes back unmasked.
        int start = 6;

        if (!Character.isDigit(pan.charAt(0))) {
            start++;
        }
        for (int i = start; i < (pan.length() - 4); i++) {
            mask.setCharAt(i, '*');
        }

        return mask.toString();
    }

    /**
     * Method to set the track2 information. Accepts null.
     * 
     * @param track2
     *            the track2 data to set for full support of PCI standard.
     * @param panName
     *            the name used to store the pan in, as we know this number, we have to store
     *            it hidden but for further checks
     * @param discretionaryDataName
     *            the name used to store the discretionary data, aka indication of pin
     *            possibility for chipcards and pindata for magstripe...
     */
    public void setTrack2(String track2, String panName, String discretionaryDataName) {
        if (track2 == null) {
            return;
        }

        int separatorIndex = getIndexFs(track2, 0);

        // The separator must sit at index 10 to 20, so the PAN is 10 to 20 characters long. When
        // it is elsewhere or missing (-1), nothing is recorded.
        if ((separatorIndex < 10) || (separatorIndex > 20)) {
            return; // no valid input data -> no replacement
        }

        String pan = track2.substring(0, separatorIndex);

        setPan(pan, panName);

        // Example "4111111111111111=25121011234567": the separator is at 16. After skipping it, 4
        // non-separator characters and then 3 more, the discretionary data starts at 24 and is
        // "1234567".
        separatorIndex++;

        // sortcode may be present or not...
        if (isSeparator(track2, separatorIndex)) {
            separatorIndex++;
        } else {
            separatorIndex += 4; // we ignore the following 4 (valid) numbers for
            // sortcode
        }

        // Expiry date
        if (isSeparator(track2, separatorIndex)) {
            separatorIndex++;
        } else {
            separatorIndex += 3; // we ignore the following 3 (valid)
            // numbers for expirydate
        }

        // remaining data
        if (separatorIndex < track2.length()) {
            String discretionaryData = track2.substring(separatorIndex);

            addConfidential(discretionaryDataName, discretionaryData);
        }
    }

    /**
     *
     * this method removes the confidential field information from track3
     *
     * @param track3
     *            the track3 string
     * @param panName
     *            the pan name under which the pan is stored
     */
    private void setTrack3(String track3, String panName) {
        if (track3 == null) {
            return;
        }

        // The search begins at 14, so a found separator is at least 14. The PAN runs from index 2
        // up to it, at most 22 characters.
        int separatorIndex = getIndexFs(track3, 14);

        if ((separatorIndex < 10) || (separatorIndex > 24)) {
            return; // no valid input data -> no replacement
        }

        String pan = track3.substring(2, separatorIndex);

        setPan(pan, panName);
    }

    /**
     *
     * @param track2
     * @param separatorIndex
     * @return true, if the String is a pci separator
     */
    private boolean isSeparator(String track2, int separatorIndex) {
        if (track2.length() <= separatorIndex) {
            return false; // index out of range
        }
        
        char c = track2.charAt(separatorIndex);

        // Only 'D' and '=' count, and an index past the end counts as no separator.
        if ((c != 'D') && (c != '=')) {
            return false; // neither a clear nor a encrypted track2
        }

        return true;
    }

    /**
     *
     * @param track2
     *            the track 2 / 3 String
     * @param fromIndex
     *            the index to start searching from
     * @return int index of the field separator, '=' taking precedence over 'D'
     */
    private int getIndexFs(String track2, int fromIndex) {
        int separatorIndex1 = track2.indexOf('D', fromIndex);
        int separatorIndex2 = track2.indexOf('=', fromIndex);

        // '=' wins even when a 'D' comes earlier. -1 means neither was found.
        int separatorIndex = (separatorIndex2 >= 0) ? separatorIndex2 : separatorIndex1;

        return separatorIndex;
    }

    /**
     * Static method to get the id of the actually logging channel.
     * Is used from logging mechanism.
     * @return clientId a String which represents the actual Thread
     */
    public static String getThreadClientId() {
        return (String) threadClientId.get();
    }

    /**
     * Static method to determine the Thread (@see getThreadClientId).
     * @param clientId id of channel to set
     */
    public static void setThreadClientId(String clientId) {
        threadClientId.set(clientId);
    }

    /**
     * Static method to determine the Thread and return a method for further use.
     * Convenience method for getting the instance directly, not via clientId.
     * 
     * @return the pci trace
     */
    public static PCEPciTrace getPciTrace() {
        String clientId = getThreadClientId();

        return getInstance(clientId);
    }

    /**
     * Static method to determine the Thread and return a method for further use.
     * Convenience method for getting the instance directly, not via clientId.
     * 
     * @return the pci trace
     */
    public static PCEPciTrace getInstance() {
        String clientId = getThreadClientId();

        return getInstance(clientId);
    }

    /**
     * return a pci trace for the given client id.
     * Hint: you have to be sure that the client is logged in to avoid memory leakage, as the instances are
     * caches in a map per clientid.
     * 
     * @param clientId the id of the client for which an instance is needed
     * @return the cached pci trace instance, or a new blank one
     */
    public static synchronized PCEPciTrace getInstance(String clientId) {
        PCEPciTrace pciTrace = (PCEPciTrace) clientid2instance.get(clientId);
        
        if (pciTrace == null) {
            pciTrace = new PCEPciTrace(clientId);
            // The third argument is 3,600,000, which is one hour when read as milliseconds.
            clientid2instance.put(clientId, pciTrace, 60 * 60 * 1000);
        }

        return pciTrace;
    }

    /**
     * add another pci trace with new rules to this one. no rules will be overriden.
     * 
     * @param pciTrace
     */
    public void add(final PCEPciTrace pciTrace) {
        add(pciTrace, false);
    }

    /**
     * add another pci trace with new rules to this one.
     * 
     * @param pciTrace PCEPciTrace to add
     * @param override true if new rules should override old rules
     */
    public void add(final PCEPciTrace pciTrace, boolean override) {
        if (pciTrace != null) {
            Iterator iterator = pciTrace.rules.iterator();

            while (iterator.hasNext()) {
                PCEPciTraceConfidential confidential = (PCEPciTraceConfidential) iterator.next();
                int pos = getPos(confidential.getName());

                // An existing name is replaced only when override is set. Otherwise the incoming
                // rule is dropped.
                if (pos >= 0 && override) {
                    rules.set(pos, confidential);
                } else if (pos < 0) {
                    rules.add(confidential);
                }
            }
            // Copied hex-variant rules travel as ordinary named rules, and the encoding sets are
            // merged.
            hexEncodings.addAll(pciTrace.getHexEncodings());
        }

        checkRuleSize(this);
    }

    /**
     * Hook for checking the rule count; currently performs no check.
     * 
     * @param pcePciTrace
     */
    private void checkRuleSize(PCEPciTrace pcePciTrace) {
   }

    /**
     * Find position of entry with that name.
     * 
     * @param name entry to find position for
     * @return position or -1 if entry with that name not found
     */
    private int getPos(String name) {
        int pos = -1;
        for (int i = 0; i < rules.size(); i++) {
            PCEPciTraceConfidential confidential = (PCEPciTraceConfidential) rules.get(i);
            if (confidential.getName().equals(name)) {
                pos = i;
                break;
            }
        }
        return pos;
    }
    
    /**
     *
     * add a confidential replacement rule. If you provide a rule with the same "name",
     * the old one will be overriden, so if you change the replacement, use the same name
     * for the rule.
     *
     * @param name
     *            the name of the confidential (if you want, you can use this as a "key" for the rule)
     * @param confidentialString
     *            the confidential string
     */
    public void addConfidential(String name, String confidentialString) {
        // A null string throws NullPointerException here. The mask is '*' repeated to the same
        // length.
        StringBuffer mask = new StringBuffer(confidentialString);

        for (int i = 0; i < confidentialString.length(); i++) {
            mask.setCharAt(i, '*');
        }

        addConfidential(name, confidentialString, mask.toString(), false);
    }

    /**
     * Add a normal or regexp replacement-rule. A rule with the same name is replaced.
     * 
     * @param name name of the replacement
     * @param pattern String to search
     * @param replacement String to use as replacement for found string matches
     * @param isRegExp true if pattern is a valid Java regular expression
     */
    public void addConfidential(String name, String pattern, String replacement, boolean isRegExp) {
        // A pattern that is null, at most 3 characters long or all '0' is silently ignored. No
        // rule is added, and any existing rule of that name stays unchanged.
        if (checkPattern(pattern, isRegExp)) { // check pattern, if this will match 0-pins we'll see way to long log entries
            PCEPciTraceConfidential entry = new PCEPciTraceConfidential(name, pattern, replacement, isRegExp);
            int pos = getPos(name);
            
            if (pos >= 0) {
                rules.set(pos, entry);
            } else {
                rules.add(entry);
            }
                    
            // Regular expressions get no hex variants. A plain rule gets one extra rule per
            // encoding in hexEncodings, matching the hex text of the pattern's bytes in that
            // encoding. An encoding that fails to convert is skipped.
            if ( !isRegExp ) {
            
                Iterator iterator = hexEncodings.iterator();
                
                // add replacements for hexencoding
                while (iterator.hasNext()) {
                    String encoding = (String) iterator.next();
                    
                    try {
                        String patternEncoded = PCEHex.toHex(PCEEncodingConverter.getBytes(pattern, encoding));
                        String replacementEncoded = PCEHex.toHex(PCEEncodingConverter.getBytes(replacement, encoding));
                        
                        String nameHex = name + ENCODING_DELIMITER + encoding;
                        entry = new PCEPciTraceConfidential(nameHex, patternEncoded, replacementEncoded, isRegExp);
                        
                        pos = getPos(nameHex);
                        if (pos >= 0) {
                            rules.set(pos, entry);
                        } else {
                            rules.add(entry);
                        }
                        
                     } catch (Exception e) {
                        // ignore if conversion does not work
                     }
                }
            }

            checkRuleSize(this);
        }
    }

    /**
     * Check pattern if it can really match confidential / private data.
     * @param pattern the search pattern
     * @param isRegExp true, if pattern is a regular expression
     * @return true, if the pattern could match the described data
     */
    private boolean checkPattern(String pattern, boolean isRegExp) {
        // Do basic checks first
        if(pattern == null || pattern.length() <= 3) {
            return false;
        }
        
        // reject patterns consisting only of 0 (zero, digit), which would match so often that
        // the trace will be enormously enlarged.
        boolean isZero = true;
        
        for(int i = 0; i < pattern.length() && isZero; i++) {
            isZero = pattern.charAt(i) == '0';
        }

        if(isZero) {
            return false;
        }
        
        return true;
    }

    /**
     * return the available hex encodings
     * 
     * @return hex encodings
     */
    public Set getHexEncodings() {
        return hexEncodings;
    }

    /**
     * add a new hex encoding
     * 
     * @param hexEncoding hex encoding as string, e.g. cp1252
     */
    public void addHexEncoding(String hexEncoding) {
        hexEncodings.add(hexEncoding);
    }

    /**
     * clear all rules
     *
     */
    public void clear() {
        // Clears the encodings too, so plain rules added afterwards get no hex variants until
        // addHexEncoding is called.
        rules.clear();
        hexEncodings.clear();
    }

    /**
     *
     * clear rules by name
     *
     * @param name
     *            the name of rules to delete
     */
    public void clear(String name) {
        // Only the rule with exactly this name is removed. Its hex variants remain.
        int pos = getPos(name);

        if (pos >= 0) {
            rules.remove(pos);
        }
    }

    /**
     * get the masked replacement for string 'origin'
     * 
     * @param origin String which to replace
     * @return origin with replacements of matches
     */
    public String maskConfidentials(String origin) {

        if(origin==null)
            return origin;         
        
        String result = origin;
        
        // Rules run over a snapshot, in insertion order, each working on the output of the one
        // before.
        List currentRules = new ArrayList(rules);
        
        Iterator iterator = currentRules.iterator();

        while (iterator.hasNext()) {
            PCEPciTraceConfidential entry = (PCEPciTraceConfidential) iterator.next();

            result = entry.replace(result);
        }

        return result;
    }

    /**
     * sort the confidential entries, if needed
     *
     * @param origin
     *            the String to replace something from
     * @return the replacement result
     */
    public PCEPciTraceResult toJournal(String origin) {

        // The rules are copied and the copy is sorted, so the original rule list
        // is not involved in the sorting.
        List sortedRules = new ArrayList();
        sortedRules.addAll(rules);
        
        // Sorts the copy by getRegex in descending string order. The stored order is left
        // unchanged.
        Collections.sort(sortedRules, new Comparator() {
            public int compare(Object first, Object second) {
                return -1 *
                ((PCEPciTraceConfidential) first).getRegex().
                compareTo(((PCEPciTraceConfidential) second).getRegex());
            }
        });

        PCEPciTraceResult result = new PCEPciTraceResult();
        result.setPciOutput(origin);
        
        for (int i = 0; i < sortedRules.size(); i++) {
            PCEPciTraceConfidential confidential = (PCEPciTraceConfidential) sortedRules.get(i);

            confidential.replace(result);
        }

        return result;
    }

    /**
     * This method is only used for serialization!
     * If sensitive data is to be skipped, a copy without discretionary data and pin block rules is returned.
     * 
     * @return the instance to marshall
     */
	public Object writeReplace() {
        // Without the skip flag, this instance itself is marshalled with all its rules.
        PCEPciTrace newPciTrace = this;
		if(isSerialSkipSensitive()){
			 newPciTrace = new PCEPciTrace(clientId);
			 // The encoding set is shared with this instance, not copied.
			 newPciTrace.hexEncodings=hexEncodings;
			List currentRules = new ArrayList(rules);
			Iterator iterator = currentRules.iterator();
			while(iterator.hasNext()){
				PCEPciTraceConfidential rule = (PCEPciTraceConfidential) iterator.next();
				// startsWith also matches the hex variants named name + ENCODING_DELIMITER +
				// encoding. PINBLOCK_2 needs its own check, since it does not start with PINBLOCK.
				if( !( rule.getName().startsWith(PCEPciTrace.CHIP_DISCRETIONARY_DATA) ||
                       rule.getName().startsWith(PCEPciTrace.TRACK2_DISCRETIONARY_DATA) ||
                       rule.getName().startsWith(PCEPciTrace.PINBLOCK)                  ||
                       rule.getName().startsWith(PCEPciTrace.PINBLOCK_2)
                     ) )
				{
					newPciTrace.rules.add(rule);
				}
			}
		}
		return newPciTrace;
	}

    public PCEPciTrace( UnmarshalStream input ) throws IOException, ClassNotFoundException
    {
    	// _SIZE is 0, so there is no primitive part, only references.
    	this( input, _SIZE );
    	input.accept( _SIZE );
    }

    protected PCEPciTrace( UnmarshalStream input, int startIndex ) throws IOException, ClassNotFoundException
    {
    	input.request(startIndex);
    }

    public void unmarshalReferences( UnmarshalStream input ) throws IOException, ClassNotFoundException
    {
		hexEncodings = (Set)input.readObject();
		clientId = (java.lang.String)input.readObject();
		rules = (List)input.readObject();
    }

    public void marshal(final MarshalStream output) throws IOException {
    	output.reserve(_SIZE);
        byte[] buffer = output.getBuffer();
        int pos = output.getPosition();
        marshalPrimitives(buffer,pos);
        output.deliver(_SIZE);
        marshalReferences(output);
    }

    protected void marshalPrimitives(byte[] buffer, final int pos) throws IOException
    {
    }

    /**
     * Must write in the order unmarshalReferences reads: encodings, client id, rules.
     */
    protected void marshalReferences(final MarshalStream output) throws IOException
    {
        output.writeObject( hexEncodings );
        output.writeObject( clientId );
        output.writeObject( rules );
    }

    /**
     * Creates a deep clone of this object. See {@link DeepClone DeepClone}.
     *
     * @param cloner The cloner which currently is active for the deep clone.
     * @return The cloned object.
     * @see DeepClone
     */
    public final Object deepClone(final DeepClone cloner) throws CloneNotSupportedException
    {
        // clone is shallow. deepCloneReferences then replaces the three references with copies.
        Object copy = clone();
        cloner.add(this, copy);
        ((PCEPciTrace)copy).deepCloneReferences(cloner);
        return copy;
    }

    /**
     * Clones all references of this object in that way, that these references
     * will also have copies from their references and so on.
     * The clone-method will only create a shallow copy of this object. The
     * references will be set to the same instance. This method deep-clones
     * these references too.
     *
     * @param cloner The cloner which currently is active for the deep clone.
     * @see DeepClone
     */
    protected void deepCloneReferences(final DeepClone cloner) throws CloneNotSupportedException
    {
       hexEncodings= (Set)cloner.doDeepClone(hexEncodings);
       clientId= (java.lang.String)cloner.doDeepClone(clientId);
       rules= (List)cloner.doDeepClone(rules);
    }

 
}
