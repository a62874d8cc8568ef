package com.pelvitix.common.types;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Formats output in the compact form <code>name[property1=value1, property2=value2]</code>.
 */
public class PCEToStringOld extends PCEToStringFormatter {

  /**
   * Versbion control information.
   */
  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCEToStringOld.java $, $Revision: 1.3 $, $Date: 2008/10/29 14:51:42CET $";

  /**
   * Returns a compact textual representation of the object.<br>
   * Examples for such calls are<br>
   * {@code com.pelvitix.common.types.MyType[property1=DP, property2=DP1, property3=DP12, property4=DP123]}<br>
   *<br>
   * @param object the object to be represented
   * @param name Optional name to be shown before data. If name is no specified using the fully qualified
   *        name of the objects class as default.
   * @param methods The entries which determine the properties which are to be written.
   * @return A string representing the object according to the defined properties.
   */
  @Override
  public String toString(final Object object, String name, final List methods) {
    final StringBuffer buffer = new StringBuffer();
    // A null name falls back to the fully qualified class name, e.g.
    // "com.pelvitix.common.types.MyType".
    if (name == null) {
      // using default name
      name = object.getClass().getName();
    }
    buffer.append(name).append("[");

    for (int i = 0; i < methods.size(); i++) {
      final PCEToStringFormatter.Entry entry = (PCEToStringFormatter.Entry) methods.get(i);
      final Object value = entry.getValue();
      if (i != 0) {
        buffer.append(", ");
      }
      final String formatName = this.formatName(entry.getName());
      // Null values are written as "null".
      if (value == null) {
        buffer.append(formatName).append("=").append("null");
      }
      else if (value.getClass().isArray()) {
        // Arrays are expanded one level, e.g. {1, 2}. Inner arrays go through String.valueOf and
        // show their default text.
        buffer.append(formatName).append("=").append("{");
        final int length = Array.getLength(value);
        for (int j = 0; j < length; j++) {
          if (j != 0) {
            buffer.append(", ");
          }
          buffer.append(String.valueOf(Array.get(value, j)));
        }
        buffer.append("}");
      }
      else {
        // primitives and strings
        buffer.append(formatName).append("=").append(value);
      }
    }
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Called instead of {@link #toString(Object, String, List)} for an object which is already being written, to avoid
   * an infinite recursion.
   * @param object the object to be represented
   * @param name the name of the object
   * @param hash the hash code of the object
   * @return A string comprising the hash code of the object
   */
  @Override
  public String toStringRecursion(final Object object, final String name, final Integer hash) {
    // Ignores the object and name and writes only the hash, e.g. "[seeHashCode=12345]" for hash
    // 12345.
    return new StringBuilder()
        .append("[")
        .append("seeHashCode=")
        .append(hash)
        .append("]")
        .toString();
  }

}
