package com.pelvitix.common.tservices.config.data;

import java.util.Vector;

/**
 * Class PCEConfigDataExchange is a helperclass to avoid overhead to transfer the
 * Data from the ConfigurationServer to the 'users' of this 'service'.
 * The datastructure is maintained in a hashtable (String key; PCEConfigSection element)
 * The data is transferred in an array, this class helps to transmit the Data with a
 * minimum of overhead.
 */

public class PCEConfigDataExchange extends PCEConfigData {

  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigDataExchange.java $, $Revision: 1.1 $, $Date: 2004/04/27 15:16:51CEST $";


	/**
	 * Null until set; clone turns a null array into an empty one.
	 */
	private PCEConfigSectionExchange[] sections;
	/**
	 * Stays 0 unless set; clone copies it.
	 */
	private long fileModifiedAt = 0;

	/**
   * Method getSections
	 * @return Returns the sections as arraay
   */
	public PCEConfigSectionExchange[] getSections() {
		return sections;
	}

	/**
	 * Method setSections
	 * @param PCEConfigSectionExchange[] sections
	 * sets the sections
	 */
	public void setSections(PCEConfigSectionExchange[] sections) {
		this.sections = sections;
	}

	/**
	 * Method setSections
	 * @param sectionVec contains the sections of the Data in a Vector. The
	 * Vector items will be put into an array which will be used to hold the data.
	 * No deep copy will be made at this stage.
	 */
	public void setSections(Vector sectionVec) {
		// Snapshot of the Vector; a null Vector throws NullPointerException and an element of
		// another type throws ClassCastException in the cast below.
		Object[] secs = sectionVec.toArray();
		int len = secs.length;
		sections = new PCEConfigSectionExchange[len];
		for (int i = 0; i < len; i++)
			sections[i] = (PCEConfigSectionExchange)secs[i];
	}

	/**
	 * Creates a deep copy of this class, sections will
	 * be cloned.
	 */
	public Object clone() {
        PCEConfigSectionExchange[] copiedSections;
        // The sections and fileModifiedAt are carried over.
        PCEConfigDataExchange copiedData = new PCEConfigDataExchange();
        copiedData.setFileModifiedAt(fileModifiedAt);

        if (sections != null)
        {
            int sectionCount = sections.length;
            copiedSections = new PCEConfigSectionExchange[sectionCount];
            for (int i = 0; i < sectionCount; i++)
            {
                // A null element in the array throws NullPointerException here.
                copiedSections[i] = (PCEConfigSectionExchange) sections[i].clone();
            }
            copiedData.setSections(copiedSections);


        } else
        {
            copiedData.setSections(new PCEConfigSectionExchange[0]);
        }

        return copiedData;
    }

    /**
     * Returns the fileModifiedAt.
     * @return long
     */
    public long getFileModifiedAt() {
        return fileModifiedAt;
    }

    /**
     * Sets the fileModifiedAt.
     * @param fileModifiedAt The fileModifiedAt to set
     */
    public void setFileModifiedAt(long fileModifiedAt) {
        this.fileModifiedAt = fileModifiedAt;
    }
}
