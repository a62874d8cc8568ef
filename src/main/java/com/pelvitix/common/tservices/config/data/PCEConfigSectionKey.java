package com.pelvitix.common.tservices.config.data;

import java.io.Serializable;

/**
 * Class PCEConfigSectionKey holds the owner and name identifying a section.
 */

public class PCEConfigSectionKey implements Serializable {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigSectionKey.java $, $Revision: 1.1 $, $Date: 2002/07/29 17:30:32CEST $";

    protected String owner;
    protected String name;

    public PCEConfigSectionKey(String owner, String name) {
        // Null owner and name become empty strings, and the name is trimmed while the owner is
        // not.
        this.owner = owner == null ? "" : owner;
        this.name = name == null ? "" : name.trim();
    }

	public PCEConfigSectionKey(PCEConfigSectionKey section) {
		// The copy constructor does not trim the name.
		owner = (section.owner == null ? "" : section.owner);
		name = (section.name == null ? "" : section.name);
	}

	/**
	 * Method toString returns a string representing this class with its data.
	 */
	public String toString(){
		return new StringBuilder("Section: ").append(owner).append(", ").append((name.equals("") ? null : name)).toString();
	}

    /**
	 * Method getName
	 */
    public String getName() {
        return name;
    }

	/**
	 * Method setName
	 */
    public void setName(String name)
    {
        // Trims like the constructor, but a null is stored as null; equals and hashCode require
        // non-null owner and name.
        this.name = name;
        if (name != null)
            this.name = name.trim();
    }

	/**
	 * Method getOwner
	 */
    public String getOwner() {
        return owner;
    }

	/**
	 * Method setOwner
	 */
    public void setOwner(String owner) {
        this.owner = owner;
    }

	/**
	 * Method equals -- overwrites Object.equals to allow only equal objects to match
	 */
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof PCEConfigSectionKey)) {
            return false;
        } else {
            // instanceof lets a section compare equal to a plain key with the same owner and name.
            if ((((PCEConfigSectionKey)obj).owner.equals(owner)) && (((PCEConfigSectionKey)obj).name.equals(name)))
                return true;
            else
                return false;
        }
    }

    public int hashCode()
    {
        // Example: owner "a" (hash 97) and name "b" (hash 98) give 97 * 17 + 98 = 1747; overflow
        // wraps silently.
        return owner.hashCode() * 17 + name.hashCode();
    }

}
