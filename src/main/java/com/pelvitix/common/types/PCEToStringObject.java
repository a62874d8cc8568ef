package com.pelvitix.common.types;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * toString() for PCE types<br>
 *<br>
 * The methods {@link PCEToStringObject#toString()}, {@link #toString(String, Set)}, {@link #toStringEntries()} and
 * {@link #toString(String, List)} can be easily overwritten to change their functionality.<br>
 *<br>
 * Implementers can set {@link PCEToStringObject#PCE_VISIBLE_MEMBER} and
 * {@link PCEToStringObject#PCE_INVISIBLE_MEMBER} to override default mechanism to decide which member information
 * should be output by the toString() methods. If these fields are used, inheriting classes and super classes have to be
 * non overlapping, i.e. names in PCE_VISIBLE_MEMBER or PCE_INVISIBLE_MEMBER in sub and super classes should be unique
 * and must not override each other.<br>
 *<br>
 * Selection of members which shall be displayed in the generated toString() operations can be influenced by names
 * listed in PCE_VISIBLE_MEMBER and PCE_INVISIBLE_MEMBER. Members with names in PCE_INVISIBLE_MEMBER are removed from
 * further processing. The order in which the members appear in the final output is given by the entries in
 * PCE_VISIBLE_MEMBER. Those members appear first (in the order they have in this array). Members which are found by
 * reflection appear behind this members (in the order in which they have been retrieved by reflection).<br>
 *<br>
 * If names within PCE_VISIBLE_MEMBER do not have a corresponding method, they are ignored.<br>
 *<br>
 * The entries of PCE_VISIBLE_MEMBER and PCE_INVISIBLE_MEMBER of all super classes are combined with the entries of the
 * class itself. Without such entries, all public methods without parameters whose names start with get, has or is are
 * shown.
 */

public abstract class PCEToStringObject {

  /**
   * Versbion control information.
   */
  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCEToStringObject.java $, $Revision: 1.8 $, $Date: 2009/07/28 10:38:08CEST $";

  /**
   * Establishes type of representation.<br>
   * ToString with original version: toStringOld()<br>
   * ToString with adopted version: toStringNew()
   */
  private static final boolean TO_STRING_VERSION_OLD = false;

  /**
   * Provides the implementer with option to suppress methods in toString(), even if they are listed in
   * PCE_VISIBLE_MEMBER. The array is evaluated by exact matching of strings. Any spelling mistake in implementers
   * classes thus leaves the member visible.
   */
  public static final String[] PCE_INVISIBLE_MEMBER = new String[0];

  /**
   * Provides the implementer with option to decide which methods which names shall be shown before the other methods.
   * Members with names in PCE_VISIBLE_MEMBER array, which can be found as suitable method of the viewed
   * instance are displayed first in order of occurrence in the array. All other members are shown in the order, in
   * which they can be retrieved via reflection. <br>
   * The array is evaluated by exact matching of strings. Any spelling mistake in implementers classes thus leads
   * to the name being ignored.
   */
  public static final String[] PCE_VISIBLE_MEMBER = new String[0];

  /**
   * Serial version UID.
   */
  static final long serialVersionUID = -6939862218817608686L;

  /**
   * The objects in the current call hierarchy. They are used to determine whether the object is
   * contained multiple times in data structure under output and thus should be omitted to avoid endless recursions.
   */
  private static ThreadLocal threadWrittenObjects = new ThreadLocal() {
    // Each thread has its own list, so concurrent toString calls on different threads do not see
    // each other's recursion state.
    @Override
    protected Object initialValue() {
      return new WrittenObjects();
    }
  };

  /**
   * The instance specific formatter which influences the output format of the different methods and values.
   */
  private static ThreadLocal threadFormatter = new ThreadLocal();

  /**
   * The map of class to list of member names which are displayed by toString() for this class. The list comprises
   * members in PCE_VISIBLE_MEMBER, which are found via reflection, followed by the other getter methods, and no member
   * in PCE_INVISIBLE_MEMBER.
   */
  private static Map class2MemberNames = Collections.synchronizedMap(new HashMap());

  /**
   * The map of class to the names defined in PCE_VISIBLE_MEMBER. Names which are also in PCE_INVISIBLE_MEMBER are set
   * to null.
   */
  private static Map class2VisibleNames = Collections.synchronizedMap(new HashMap());

  /**
   * The map of class to the names defined in PCE_INVISIBLE_MEMBER of the class and its super classes.
   */
  private static Map class2InvisibleNames = Collections.synchronizedMap(new HashMap());

  /**
   * Empty string array
   */
  private static final String[] noMembers = new String[0];

  /*
   * ***********************************************************************************************************
   * ToString methods
   * ***********************************************************************************************************
   */

  /**
   * Returns a textual representation of this object. Calls {@link #toString(String, Set)} without name and set.
   * @return A textual representation of this object, which should be understandable by users
   */
  @Override
  public String toString() {
    return this.toStringNew();
  }

  /**
   * Obsolete implementation of toString().
   * @return A textual representation of this object, beeing quite compact
   */
  private String toStringOld() {
    StringBuffer sDump = new StringBuffer();
    final Method[] oMethods = this.getClass().getMethods();
    sDump = sDump.append(this.getClass().getName()).append("[");
    boolean first = true;
    for (int i = 0; i < oMethods.length; i++) {
      final Method m = oMethods[i];
      final String methodName = m.getName();
      if ((methodName.startsWith("get") ||
          methodName.startsWith("has") ||
          methodName.startsWith("is"))
          && m.getParameterTypes().length == 0) {
        if (!first) {
          sDump.append(", ");
        }
        first = false;
        try {
          // "get" and "has" are three characters and "is" is two, e.g. "isValid" becomes "Valid".
          int startOffset = 3;
          if (methodName.startsWith("is")) {
            startOffset = 2;
          }
          final String fieldName = methodName.substring(startOffset);
          sDump.append(fieldName).append("=");
          final Class retType = m.getReturnType();
          if (retType.isArray()) {
            final Object arrayField = m.invoke(this);
            if (arrayField != null) {
              sDump.append("{");
              final int length = Array.getLength(arrayField);
              for (int j = 0; j < length; j++) {
                if (j != 0) {
                  sDump.append(", ");
                }
                sDump.append(Array.get(arrayField, j));
              }
              sDump.append("}");
            }
            else {
              sDump.append("null");
            }
          }
          else {
            // A null argument array invokes the method with no arguments.
            final Object o = m.invoke(this, null);
            sDump.append(o);
          }
        }
        catch (final Throwable e) {
          sDump.append("N/A");
          e.printStackTrace();
        }
      }
    }
    sDump.append("]");
    return sDump.toString();
  }

  /**
   * Implementation of toString().
   * @return A textual representation of this object, which should be understandable by users
   */
  private String toStringNew() {
    return this.toString((String) null, (Set) null);
  }

  /**
   * Returns a textual representation of this object.
   * @param name The name to be taken for the object. If null, the name is based on the types class name.
   * @param writtenObjs The objects, which have already been written by an outer instance
   * @return A textual representation of this object, which should be understandable by users
   */
  public String toString(final String name, final Set writtenObjs) {

    // Outermost means this thread's list is empty. This is tested before writtenObjs is merged, so
    // those entries are also cleared when the outermost call ends.
    final WrittenObjects localWritten = (WrittenObjects) PCEToStringObject.threadWrittenObjects.get();
    // test if call is from outer most instance
    final boolean firstCall = localWritten.isEmpty();

    // Lazy formatter initialization
    if (firstCall) {
      // A fresh formatter is stored for this thread at every outermost call. Nested calls on this thread then
      // use the formatter created by the outermost object's toStringFormatter(), not their own.
      PCEToStringObject.threadFormatter.set(this.toStringFormatter());
      // The list is not regarded as stale while the outermost call runs.
      localWritten.expires = Long.MAX_VALUE;
    }
    final PCEToStringFormatter toStringFormatter = (PCEToStringFormatter) PCEToStringObject.threadFormatter.get();

    // Objects passed in by an outer instance count as already written, so they print only as a
    // recursion marker.
    if (writtenObjs != null) {
      localWritten.addAll(writtenObjs);
    }
    String result = null;
    try {
      // Membership is by identity (==), so equal but distinct objects are each printed in full.
      if (localWritten.contains(this)) {
        result = toStringFormatter.toStringRecursion(this, name, new Integer(this.hashCode()));
      }
      else {
        localWritten.add(this);
      }
      // check if something was written inside current instance with positive result
      if (result == null) {
        /*
         * no recursion, not seen previously => get toString entries from template method which can be overwritten by
         * implementers and let formatter print the object
         */
        final List entries = this.toStringEntries();
        // Runs both for newly added objects and when the recursion formatter returned null.
        result = this.toString(name, entries);
      }
    }
    finally {
      // clear recursion protected memory if this is the outer most call
      if (firstCall) {
        // The list is cleared only by the outermost call, and in finally. An exception in a nested
        // toString then cannot leave entries behind for the next call on this thread.
        localWritten.clear();
      }
    }
    return result;
  }

  /**
   * Creates the instance specific formatter which can be used at the end of returning the corresponding object.
   * @return A PCEToStringFormatter object.
   */
  protected PCEToStringFormatter createToStringFormatter() {
    return new PCEToStringXml();
  }

  /**
   * Returns the instance specific formatter which is used for formatting all methods which are part of the textual
   * representation. This inner function is used to enable threads to use there own formatter instance.
   * @return A PCEToStringFormatter object.
   */
  protected PCEToStringFormatter toStringFormatter() {
    // The format is decided by createToStringFormatter(). It runs once per outermost call on each
    // thread.
    return this.createToStringFormatter();
  }

  /**
   * Retrieves the toString information which can be used by the formatter.
   * @return The toString information for this object
   */
  protected List toStringEntries() {
    // retrieve the member names
    final List names = this.getMemberNames(this.getClass());
    // create list of entries to be formatter
    final List entries = new ArrayList();
    // Getters are invoked at formatting time. A getter that fails yields a null value, just like
    // one that returns null.
    for (final Iterator iterator = names.iterator(); iterator.hasNext();) {
      final String memberName = (String) iterator.next();
      final Object value = this.getMemberValue(memberName);
      entries.add(new PCEToStringFormatter.Entry(memberName, value));
    }
    return entries;
  }

  /**
   * Returns a textual representation of this object.
   * @param name The name to be taken for the object. If null, the name is based on the types class name.
   * @param entries The entries which can be retrieved via {@link #toStringEntries()}.
   * @return A textual representation of this object, which should be understandable by users
   */
  String toString(final String name, final List entries) {
    // A null formatter from the thread-local falls back to this object's own formatter.
    PCEToStringFormatter toStringFormatter = (PCEToStringFormatter) PCEToStringObject.threadFormatter.get();
    if (toStringFormatter == null) {
      toStringFormatter = this.toStringFormatter();
    }

    return toStringFormatter.toString(this, name, entries);
  }

  /*
   * ***********************************************************************************************************
   * Inner functions to support member methods
   * ***********************************************************************************************************
   */

  /**
   * Retrieves list of members which shall be represented in the textual representation by names. The members are only
   * evaluated once and then save in the class2MemberNames.
   * @param myClass The class the members should be returned for
   * @return A list of Strings representing the members
   */
  List getMemberNames(final Class myClass) {
    // The map makes each get and put atomic, but two threads may both run initClass for one class.
    // The later put then replaces the earlier list.
    List names = (List) PCEToStringObject.class2MemberNames.get(myClass);
    if (names == null) {
      // lazy function to calculate names for the class
      this.initClass(myClass);
      names = (List) PCEToStringObject.class2MemberNames.get(myClass);
    }

    return names;
  }

  /**
   * Initializes the map class2MemberNames for myClass.
   * @param myClass
   */
  private void initClass(final Class myClass) {

    // Holds the names of this class and all its superclasses, superclass entries first.
    final String[] invisibleMembers = PCEToStringObject.calcInvisibleMembers(myClass);
    PCEToStringObject.class2InvisibleNames.put(myClass, invisibleMembers);

    final String[] visibleMembers = PCEToStringObject.calcVisibleMembers(myClass);

    // remove all methods declared as PCE_INVISIBLE_MEMBER from PCE_VISIBLE_MEMBER
    for (int i = 0; i < visibleMembers.length; i++) {
      // An invisible name always overrides a visible one. The write is only reached for a
      // non-empty array, which getMembers always creates fresh, so the shared empty array is never
      // modified.
      if (this.contains(invisibleMembers, visibleMembers[i])) {
        visibleMembers[i] = null;
      }
    }
    PCEToStringObject.class2VisibleNames.put(myClass, visibleMembers);

    // retrieve all methods
    final Method[] methodsArray = myClass.getMethods();

    // remove all methods declared as PCE_INVISIBLE_MEMBER or having parameters from methodArray
    for (int i = 0; i < methodsArray.length; i++) {
      final Method method = methodsArray[i];
      // getMethods() returns public methods only, including those inherited from Object. For
      // example, getClass() survives this filter unless it is listed as invisible.
      if (this.contains(invisibleMembers, method.getName()) ||
          method.getParameterTypes().length != 0) {
        // unneeded method for visualization
        methodsArray[i] = null;
      }
    }

    // show visible functions first
    List memberNames = new ArrayList();
    for (int i = 0; i < visibleMembers.length; i++) {
      final String methodName = visibleMembers[i];

      Method method = null;
      // search for matching method
      for (int j = 0; j < methodsArray.length; j++) {
        final Method curMethod = methodsArray[j];
        // The loop does not stop at the first hit. All public methods with that name are removed
        // and the last one found is used, so each visible name is added at most once.
        if (curMethod != null && curMethod.getName().equals(methodName)) {
          // method found => write and remove it
          method = curMethod;
          methodsArray[j] = null;
        }
      }

      if (method != null) {
        memberNames.add(method.getName());
      }
    }

    // add remaining methods with correct signature (get,is,has..)
    for (int i = 0; i < methodsArray.length; i++) {
      final Method method = methodsArray[i];
      // Only the name prefix is checked here, because methods with parameters were already
      // removed. Names such as "island" also pass the "is" test.
      if (this.isGetterMethod(method)) {
        // signature is ok => write
        methodsArray[i] = null;
        memberNames.add(method.getName());
      }
    }

    PCEToStringObject.class2MemberNames.put(myClass, memberNames);
  }

  /**
   * Returns a set of class corresponding method names which should be output before all other methods.
   * @param theClass The class the methods should be retrieved for
   * @return A array Strings representing the visible member names for the class
   */
  private static String[] calcVisibleMembers(final Class theClass) {
    String[] members = PCEToStringObject.getMembers(theClass, "PCE_VISIBLE_MEMBER");
    return members;
  }

  /**
   * Returns a set of class corresponding method names which should not be output by the formatter.
   * @param theClass The class the methods should be retrieved for
   * @return A array Strings representing the invisible member names for the class
   */
  private static String[] calcInvisibleMembers(final Class theClass) {
    return PCEToStringObject.getMembers(theClass, "PCE_INVISIBLE_MEMBER");
  }

  /**
   * Returns the member names of the given field of the class, preceded by those of its super classes.
   * @param theClass The class the methods should be retrieved for
   * @param fieldName The name of the field which should be read
   * @return A array Strings representing the member names for the class
   */
  private static String[] getMembers(final Class theClass, final String fieldName) {
    // Recurses up to Object, so superclass entries precede the class's own, matching the
    // documented output order.
    String[] members = PCEToStringObject.noMembers;
    String[] inhMembers = PCEToStringObject.noMembers;
    // retrieve superclass entries first to save order of superclasses
    if (theClass.getSuperclass() != null) {
      inhMembers =
          PCEToStringObject.getMembers(theClass.getSuperclass(), fieldName);
    }
    if (inhMembers == null) {
      inhMembers = PCEToStringObject.noMembers;
    }

    String[] myMembers = PCEToStringObject.noMembers;
    try {
      // getField also finds public static fields inherited from superclasses. A class that
      // declares no own array therefore contributes its nearest ancestor's entries a second time.
      final Field field = theClass.getField(fieldName);
      // A missing field, a non-static field (null receiver) or a field that is not a String[] all
      // end in the catch and count as no members.
      myMembers = (String[]) field.get(null);
    }
    catch (final Exception e) {
      // ignore if exception is thrown
    }
    if (myMembers == null) {
      myMembers = PCEToStringObject.noMembers;
    }

    // concatenate inherited and own members
    final int length = inhMembers.length + myMembers.length;
    // The shared empty array is returned when there are no names, so callers must not write into a
    // zero-length result.
    if (length == 0) {
      members = PCEToStringObject.noMembers;
    }
    else {
      members = new String[length];
      System.arraycopy(inhMembers, 0, members, 0, inhMembers.length);
      System.arraycopy(myMembers, 0, members, inhMembers.length, myMembers.length);
    }

    return members;
  }

  /**
   * Returns true, if the method is a getter method, i.e. its name starts with get, has or is.
   * @return true, if the method can be used to access a member
   */
  private boolean isGetterMethod(final Method method) {
    if (method == null) {
      return false;
    }
    final String methodName = method.getName();
    if (!methodName.startsWith("get") &&
        !methodName.startsWith("has") &&
        !methodName.startsWith("is") || methodName.equals("hashCode")) {
      return false;
    }
    return true;
  }

  /**
   * Returns true, if methodName is contained in methodNames.
   * @return true, if methodName is found
   */
  private boolean contains(final String[] methodNames, final String methodName) {
    // A null list contains nothing.
    if (methodNames == null) {
      return false;
    }

    for (int i = 0; i < methodNames.length; i++) {
      if (methodName.equals(methodNames[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the object which the method returns or null, if an exception occurs.
   * @return A member values of the method
   */
  Object getMemberValue(final String name) {
    Method method;
    try {
      // A null parameter array means no parameters. A failed lookup, e.g. a non-public getter,
      // gives a null value instead of an exception.
      method = this.getClass().getMethod(name, null);
    }
    catch (final Exception e) {
      return null;
    }

    return this.getMemberValue(this, method);
  }

  /**
   * Tries to invokes the method on object. In case of any problems null is returned.
   * @param object The object which method shall be called corresponding to name
   * @param method The method of the object which should be invoked
   * @return The object which the method returns or null, if an exception occurs.
   */
  private Object getMemberValue(final Object object, final Method method) {
    Object value = null;
    try {
      // Every Throwable, including errors raised inside the getter, is swallowed here and becomes
      // null.
      value = method.invoke(object, null);
    }
    catch (final Throwable e) {
      // ignored, null is returned
    }
    return value;
  }

  /*
   * ***********************************************************************************************************
   * Inner functions for the management of recursions
   * ***********************************************************************************************************
   */

  /**
   * The Objects which have already been written.
   */
  private static class WrittenObjects {

    /**
     * The list of objects which have been written.
     */
    private ArrayList writtenObjects = new ArrayList();

    /**
     * Time in milliseconds after which the list is regarded as stale.
     */
    private long expires = System.currentTimeMillis() + 10000;

    /**
     * Initializes the list of objecs.
     */
    WrittenObjects() {
    }

    /**
     * Does not check expiry. A list left non-empty makes later calls behave as nested until
     * contains() drops it.
     */
    public boolean isEmpty() {
      if (this.writtenObjects.size() == 0) {
        return true;
      }
      else {
        return false;
      }
    }

    /**
     * Clears the list and gives further 10 seconds to objects.
     */
    void clear() {
      this.writtenObjects.clear();
      // Restarts the 10 s window, measured from the last clear or from creation.
      this.expires = System.currentTimeMillis() + 10000;
    }

    /**
     * Returns true, if object is in the list.
     */
    boolean contains(final Object object) {
      // clear data structure if it is older than 10 seconds to avoid undeleted lists. Please note, that this should never happen
      final long now = System.currentTimeMillis();
      // The window stays open while an outermost call runs, so entries are not dropped mid-call.
      if (now > this.expires) {
        this.clear();
      }

      // search for object
      for (int i = 0; i < this.writtenObjects.size(); i++) {
        // Identity comparison, matching the recursion check in toString.
        if (this.writtenObjects.get(i) == object) {
          return true;
        }
      }
      return false;
    }

    /**
     * Sets object in the list of objects which are filled during the recursion.
     */
    void add(final Object object) {
      this.writtenObjects.add(object);
    }

    /**
     * Adds objects of the set, to the objects of this instance.
     * @param writtenObjs The objects, which have already been written by an outer instance
     */
    public void addAll(final Set writtenObjs) {
      // The set's iteration order does not matter, since only membership is tested later.
      this.writtenObjects.addAll(writtenObjs);
    }
  }

}
