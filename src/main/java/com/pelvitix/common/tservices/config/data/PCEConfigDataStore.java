package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Class PCEConfigDataStore represents the Configuration Datastructure containing all the Sections
 * with their corresponding Parameters and Values.
 * The datastructure will be maintained in a hashtable (String key; PCEConfigSection element)
 */


public class PCEConfigDataStore extends PCEConfigData implements Serializable, Cloneable {

  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigDataStore.java $, $Revision: 1.1 $, $Date: 2004/04/27 15:18:01CEST $";

	/**
	 * Owner maps to a Hashtable of name to section. Hashtable rejects null keys, so owner and name
	 * must not be null when a section is added.
	 */
	protected Hashtable ownerSections;
	
	public PCEConfigDataStore() {
    super();

    ownerSections = new Hashtable();
	}

	/**
	 * Method getSections
	 * @return PCEConfigSectionStore[] = All the sections that are available in the PCEConfigDataStore
	 * If no sections exist, an array of length 0 will be returned.
	 */
	public PCEConfigSectionStore[] getSections() {
		// Merges the sections of all owners; the array order follows HashSet iteration and is not
		// sorted. An empty store gives an array of length 0.
		HashSet sectionSet = new HashSet();
		Enumeration ownerEnum = ownerSections.keys();
        PCEConfigSectionStore[] result;
		
		//Get all the Section Objects and put them into the Set
        while (ownerEnum.hasMoreElements())
        {
        	String curOwner =  (String)ownerEnum.nextElement();
        	Hashtable curSections = (Hashtable)ownerSections.get(curOwner);
        	sectionSet.addAll(curSections.values());
        }
        
        Object[] resultObjects = sectionSet.toArray();
        result = new PCEConfigSectionStore[sectionSet.size()];
        
        for (int i = 0; i < sectionSet.size(); i++)
        {
       		result[i] = (PCEConfigSectionStore)resultObjects[i];
        }
        
        return result;
	}

  /**
   * Method getAllSections
   * @return Iterator = All the sections that are available in the PCEConfigDataStore
   * If no sections exist, an Iterator with no elements will be returned.
   */
  public Iterator getAllSections() {
    // The iterator runs over a fresh set, so adding or removing sections while iterating does not
    // disturb it.
    HashSet sectionSet = new HashSet();
    Enumeration ownerEnum = ownerSections.keys();

    while (ownerEnum.hasMoreElements()) {
      Hashtable curSections = (Hashtable)ownerSections.get(ownerEnum.nextElement());
      sectionSet.addAll(curSections.values());
    }
    return sectionSet.iterator();
  }

	/**
	 * Method setSections
	 * @param sections PCEConfigSectionStore[] sets the sections in the internal Hashtable structure.
	 * NOTE No deep copy will be made from PCEConfigSectionStore[], the sections are added directly.
	 */
	public void setSections(PCEConfigSectionStore[] sections) throws PCEWrongConfigurationExceptionInt {
		// A null array is ignored. On a duplicate the method stops with an exception, and the
		// sections added before it stay in the store.
		if (sections != null)
		{
			int len = sections.length;
			for (int i = 0; i < len; i++)
			{
				addSection(sections[i]);
			}
		}
	}

	/**
	 * Method addSection
	 * @param newSection adds a new Section to the data structure. The section
	 * will _NOT_ be cloned, thus the new section will be added directly (no deep copy).
	 */
	public void addSection(PCEConfigSectionStore newSection)
								throws PCEWrongConfigurationExceptionInt {
		String errorString;
		Object[] errorArgs;


		// A null section is reported with the "not found" message and no owner or name filled in.
		if (newSection == null) {
			errorArgs = new Object[2];
			errorString = MessageFormat.format(MSG_STRINGS[MSG_SECTION_NOT_FOUND], errorArgs);
			throw new PCEWrongConfigurationExceptionInt(errorString);
		}

	    //Get or create the list of sections within this Configuration Data for the
		//actual owner
		Hashtable curOwnerSections = (Hashtable)ownerSections.get(newSection.owner);
		if (curOwnerSections == null) {
			curOwnerSections = new Hashtable();
			ownerSections.put(newSection.owner, curOwnerSections);
		}

		//Test if Section with this name exists in the actual configurationData
		if (curOwnerSections.containsKey(newSection.name)) {
			errorArgs = new Object[2];;
			errorArgs[0] = newSection.owner;
			errorArgs[1] = newSection.name;
			errorString = MessageFormat.format(MSG_STRINGS[MSG_SECTION_ALREADY_DEFINED], errorArgs);
			throw new PCEWrongConfigurationExceptionInt(errorString);
		}

		//Put the sectino into the list of this objects sections
		curOwnerSections.put(newSection.name, newSection);
		// The back-reference is set only after the section is stored, so a rejected section keeps
		// its previous store.
		newSection.myData = this;
	}
	
	/**
	 * Method getSection finds and returns a Section with its key.
	 * @param PCEConfigSectionKey key the section's key
	 * @return PCEConfigSection the corresponding section if the key exists, otherwise null
	 */
	public PCEConfigSectionStore getSection(PCEConfigSectionKey key) {
		return getSection(key.owner, key.name);
	}
	
	/**
	 * Method getSection finds and returns a Section with a given owner and name.
	 * @param String sectionOwner the section's owner
	 * @param String sectionName the section's name
	 * @return PCEConfigSection the corresponding section
	 * 	if the key exists, otherwise null */
	public PCEConfigSectionStore getSection(String sectionOwner, String sectionName) {
		// Null for an unknown owner or an unknown name.
		PCEConfigSectionStore result = null;
		Hashtable curSections;
		
		curSections = (Hashtable)ownerSections.get(sectionOwner);
		if (curSections != null)
			result = (PCEConfigSectionStore)curSections.get(sectionName);
		                
		return result;
	}
	
	/**
	 * Method removeSection finds and removes  a Section with its key.
	 * If section does not exist no action will be taken.
	 * @param PCEConfigSectionKey key the section's key
	 */
	public void removeSection(PCEConfigSectionKey key) {
		removeSection(key.owner, key.name);
	}
	/**
	 * Method removeSection finds and removes a Section with a given owner and name.
	 * If section does not exist no action will be taken.
	 * @param String sectionOwner the section's owner
	 * @param String sectionName the section's name
	 */
	public void removeSection(String sectionOwner, String sectionName) {
		Hashtable curSections;

		curSections = (Hashtable)ownerSections.get(sectionOwner);
		// Dropping an emptied owner table keeps getOwners from reporting owners without sections.
		if (curSections != null)
			curSections.remove(sectionName);
		//remove the section hashtable if it's empty
		if (curSections != null && curSections.size() == 0)
			ownerSections.remove(sectionOwner);
	}
	
	/**
	 * Returns a HashSet containing all available sectionowners
	 */
	public Set getOwners() {
		// A copy, so callers can change the set without touching the store.
		return new HashSet(ownerSections.keySet());
	}

	/**
	 * Returns a HashSet containing all available sectionnames for a given owner
	 */
	public Set getNames(String owner) {
		Hashtable sections = (Hashtable)ownerSections.get(owner);
		// Null rather than an empty set for an unknown owner.
		return sections == null ? null : new HashSet(sections.keySet());
	}
	
	/**
	 * Method clone performs a deep copy of all Sections
	 * @return Object the deep copy of this datastructure.
	 */
	public Object clone() {
		PCEConfigDataStore cloned;
		PCEConfigSectionStore curSection;
		
		try {
			// super.clone copies fields shallowly, so ownerSections must be replaced before
			// sections are added to the copy.
			cloned = (PCEConfigDataStore)super.clone();
			
			//Create a new hashtable, since the cloned ones reference to this content
			cloned.ownerSections = new Hashtable();

			Iterator allSections = getAllSections();
			while (allSections.hasNext()) {
				curSection = (PCEConfigSectionStore)allSections.next();
				// addSection points the cloned section's myData at the copy, replacing the
				// reference to this store that its own clone carried over.
				cloned.addSection((PCEConfigSectionStore)curSection.clone());
			}

			return cloned;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			return null;
		}
	}
}
