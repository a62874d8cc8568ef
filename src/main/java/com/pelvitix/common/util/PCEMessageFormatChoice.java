package com.pelvitix.common.util;

import java.text.ChoiceFormat;
import java.text.FieldPosition;

/**
 * This formator combines the index format with the map format. means, it is possible to use
 * index formating and named format elements.
 * 
 * May look like: {name,index_format0,map_format0index_format1,map_format1index_format2,map_format2}
 * 
 * e.g.: {name,choice,3#{value1},4#{value2}index_format0}
 */
public class PCEMessageFormatChoice extends PCEMessageFormatMap {
    /**
     * Constructor for PCEMessageFormatChoice.
     * @param pattern
     */
    public PCEMessageFormatChoice(String pattern) {
        super(pattern);
    }

    /* (non-Javadoc)
     * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // does the index based format for all elements defined.
        ChoiceFormat choiceFormat = new ChoiceFormat(getOriginalFormat());
        // The whole original pattern must be a valid ChoiceFormat pattern. obj only selects the
        // branch; the chosen text is then parsed again as a map pattern.
        StringBuffer tmp = choiceFormat.format(obj, new StringBuffer(), pos);
        
        // formate the rest according to the given arguments.
        PCEMessageFormatMap pceMessageFormatMap = new PCEMessageFormatMap(tmp.toString()); 
        // The arguments field is used here instead of obj. It is filled by the enclosing format
        // before formatting starts.
        pceMessageFormatMap.format(arguments, toAppendTo, new FieldPosition(0));
        
        return toAppendTo;
    }

}
