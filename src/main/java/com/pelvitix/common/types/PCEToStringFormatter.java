package com.pelvitix.common.types;

import java.util.List;

/**
 * Formats the textual representation of a {@link PCEToStringObject} from its entries.
 */
public abstract class PCEToStringFormatter {

  /**
   * A member of the textual representation: its getter name and value.
   */
  public static class Entry {

    private final String name;

    private final Object value;

    public Entry(final String name, final Object value) {
      this.name = name;
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public Object getValue() {
      return value;
    }
  }

  /**
   * Returns the textual representation of an object.
   * @param obj the object to be represented
   * @param name the name of the object, or null for a name based on its class
   * @param entries the {@link Entry}s to be written
   * @return the textual representation
   */
  public abstract String toString(Object obj, String name, List entries);

  /**
   * Called instead of {@link #toString(Object, String, List)} for an object which is already being written.
   * @param obj the object to be represented
   * @param name the name of the object
   * @param hash the hash code of the object
   * @return the textual representation of the recursion
   */
  public abstract String toStringRecursion(Object obj, String name, Integer hash);

  /**
   * Turns a getter name into a member name, e.g. getId into id and isValid into valid.
   * @param getterName the name of the getter
   * @return the member name
   */
  protected String formatName(final String getterName) {
    int prefix = 0;
    if (getterName.startsWith("get") || getterName.startsWith("has")) {
      prefix = 3;
    } else if (getterName.startsWith("is")) {
      prefix = 2;
    }
    if (prefix == 0 || getterName.length() == prefix) {
      return getterName;
    }
    return Character.toLowerCase(getterName.charAt(prefix)) + getterName.substring(prefix + 1);
  }
}
