package com.pelvitix.common.tservices.config.data;

import java.util.Vector;

/**
 * Class PCEConfigSectionExchange is a helperclass to avoid overhead to transfer the
 * Data from the ConfigurationServer to the 'users' of this 'service'.
 * The datastructure is maintained in a PCEConfigDataStore (String key; PCEConfigSection element)
 * But the PCEConfigDataStore itself contains a Hashtable in its interface.
 * The data is transferred in an array, this class helps to transmit the Data with a
 * minimum of overhead.
 */

public class PCEConfigSectionExchange extends PCEConfigSection {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigSectionExchange.java $, $Revision: 1.1 $, $Date: 2002/07/29 17:30:36CEST $";

	/**
	 * Null until set; clone treats a null array as no parameters.
	 */
	private PCEConfigParam[] params;

	public PCEConfigSectionExchange(String owner, String name) {
		super(owner, name);
	}

    /**
     * Copies owner, name, parent and modifier; updateMode stays null and tree depth is not
     * carried. getParams gives a new array, but its PCEConfigParam objects are shared with the
     * store section.
     */
    public PCEConfigSectionExchange(PCEConfigSectionStore origSection) {
        super(origSection.owner, origSection.name);

        parent = origSection.parent;
        modifier = origSection.modifier;
                
        setParams(origSection.getParams());
    }
	
	/**
	 * Method getParams returns the parameters of the section.
	 */
	public PCEConfigParam[] getParams() {
		return params;
	}

	/**
	 * Method setParams sets the parameters of the section.
	 */
	public void setParams(PCEConfigParam[] params) {
		this.params = params;
	}

	/**
	 * Method setParams sets the params contained in the datastructure.
	 * @param paramVec contains the params of the Section. The
	 * Vector items will be put into an array which will be used to hold the data.
	 * No deep copy will be made at this stage.
	 */
	public void setParams(Vector paramVec) {
		// An element that is not a PCEConfigParam throws ClassCastException in the cast below.
		Object[] paramArray = paramVec.toArray();
		int len = paramArray.length;
		
		params = new PCEConfigParam[len];
		for (int i = 0; i < len; i++)
			params[i] = (PCEConfigParam) paramArray[i];
	}

	/**
	 * Creates a deep copy of this class, params will
	 * be cloned.
	 */
	protected Object clone() {
        PCEConfigParam[] copiedParams;
        // The copy starts with default sortBy and a null updateMode; only parent and modifier are
        // carried over below.
        PCEConfigSectionExchange copiedSection = new PCEConfigSectionExchange(owner, name);

        if (params != null)
        {
            int paramCount = params.length;
            copiedParams = new PCEConfigParam[paramCount];
            for (int i = 0; i < paramCount; i++)
            {
                // A null element in the array throws NullPointerException here.
                copiedParams[i] = (PCEConfigParam) params[i].clone(); 
            }
            copiedSection.setParams(copiedParams);

            copiedSection.setParent(parent);
            copiedSection.setModifier(modifier);

            return copiedSection;
        } else
        {
            copiedSection.setParent(parent);
            copiedSection.setModifier(modifier);
            return copiedSection;
        }
    }

}
