/*
 * Extends ParsePosition so that a parse can record, along with the index, a list of named results,
 * each holding a parsed value and the span of source text it came from. Names come from an array
 * given to addNames, and each Result looks up its name by index when it is built, so addNames must
 * be called before add. Name lookups scan the results in insertion order and take the first match;
 * a miss gives null, or -1 for positions and lengths.
 */
package com.pelvitix.common.util;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PCEParsePosition extends ParsePosition {

    /**
     * Results are kept in the order added, and duplicate names are allowed.
     */
    List<Result> results = new ArrayList<PCEParsePosition.Result>();
    private String[] names;

    public PCEParsePosition(int index) {
        super(index);
    }

    public class Result {
        String name = null;
        int srcPos = -1;
        int srcLength = -1;
        int nameIndex = -1;
        Object value = null;
        
        public Result(int nameIndex, Object value, int srcPos, int srcLength) {
            this.nameIndex = nameIndex;
            this.value = value;
            this.srcPos = srcPos;
            this.srcLength = srcLength;
            
            // The name is copied from the enclosing instance's array when the result is built. A
            // null array or an out-of-range index throws here, and replacing the array later does
            // not rename existing results.
            this.name = names[nameIndex];
        }

        public String getName() {
            return name;
        }

        public int getSrcPos() {
            return srcPos;
        }

        public int getSrcLength() {
            return srcLength;
        }

        public int getNameIndex() {
            return nameIndex;
        }

        public Object getValue() {
            return value;
        }

        public String toString() {
            return "Pos[" + name + "@" + srcPos + "+" + srcLength + "]";
        }
        
    }

    public String toString() {
        StringBuffer result = new StringBuffer(100);
        // For example, index 5 with no error and one result gives
        // "ParsePosition[5,-1,[Pos[amount@0+3]]]".
        result.append("ParsePosition[").append(getIndex()).append(",")
                .append(getErrorIndex()).append(",").append(results)
                .append("]");
        return result.toString();
    }

    
    public void add(int nameIndex, Object value, int startPos, int length) {
        Result result = new Result(nameIndex, value, startPos, length);
        results.add(result);
    }

    public void addNames(String[] names) {
        // Only results added after this call use the new array.
        this.names = names;

    }

    public Object getValue(String name) {
        Result parseResult = getResult(name);

        Object value = parseResult == null ? null : parseResult.getValue();
        return value;
    }

    public int getPos(String name) {
        Result parseResult = getResult(name);

        int pos = parseResult == null ? -1 : parseResult.getSrcPos();
        return pos;
    }

    public int getLength(String name) {
        Result parseResult = getResult(name);

        int length = parseResult == null ? -1 : parseResult.getSrcLength();
        return length;
    }

    public Result getResult(String name) {
        Result parseResult = null;
        Result currentResult;
        for (Iterator iter = results.iterator(); iter.hasNext();) {
            currentResult = (Result) iter.next();

            // Because the loop breaks on the first match, a name recorded twice always resolves to
            // its earliest result.
            if (currentResult.getName().equals(name)) {
                parseResult = currentResult;
                break;
            }
        }

        // Every lookup writes its outcome to standard output, including those made through
        // getValue, getPos and getLength.
        System.out.println("Got " + parseResult);
        return parseResult;
    }

}
