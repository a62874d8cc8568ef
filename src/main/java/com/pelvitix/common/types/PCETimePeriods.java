package com.pelvitix.common.types;

import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Used to define a theDay with different TimeSlots.
 */
public class PCETimePeriods implements Serializable {

  /** Version control information. */
  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCETimePeriods.java $, $Revision: 1.4 $, $Date: 2009/06/16 15:55:34CEST $";

  /**
   * Contains the theDay of this object
   */
  private PCELocalizedDate theDay = null;

  /**
   * Contains 0..n TimeSlot of this DayPeriod
   */
  private final ArrayList timeSlots = new ArrayList();

  /**
   * Constructor
   * @param theDay The theDay of this object
   * @throws PCEException if theDay is null
   */
  public PCETimePeriods(final PCELocalizedDate theDay) throws PCEException {
    // A null day is rejected with parameter error code 1, so getTheDay() never returns null.
    if (theDay != null) {
      this.theDay = theDay;
    }
    else {
      throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
    }
  }

  /**
   * Returns the theDay
   * @return the theDay
   */
  public PCELocalizedDate getTheDay() {
    return this.theDay;
  }

  /**
   * Adds a TimeSlot
   * @param object The TimeSlot to be added
   * @return result True if the added TimeSlot is appended successfully to the list
   */
  public boolean addTimeSlot(final PCETimeSlot object) {
    boolean added = false;
    // Null slots are not stored and are reported by a false return. Slots keep insertion order,
    // and overlaps or duplicates are not checked.
    if (object != null) {
      added = this.timeSlots.add(object);
    }
    return added;
  }

  /**
   * Returns the TimeSlots
   * @return result The TimeSlots
   */
  public ArrayList getTimeSlots() {
    // Returns the live list, so changes by the caller go straight into this object.
    return this.timeSlots;
  }
}
