package com.pelvitix.common.types;

import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;

import java.io.Serializable;

/**
 * Used to record a time slot on a day in which something is done (e.g. availability).<br>
 * THE TIME SLOT SHALL HAVE THE FOLLOWING FORM HH-HH OR HH:MM-HH:MM
 */
public class PCETimeSlot implements Serializable {

  /** Version control information. */
  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCETimeSlot.java $, $Revision: 1.3 $, $Date: 2009/05/14 11:43:36CEST $";

  /**
   * Defines that a time is not defined (e.g. only hour but not minutes)
   */
  public static int TIME_NOT_DEFINED = -1;

  /**
   * The start hour of the time slot
   */
  private int startHour = PCETimeSlot.TIME_NOT_DEFINED;

  /**
   * The start minute of the time slot
   */
  private int startMinute = PCETimeSlot.TIME_NOT_DEFINED;

  /**
   * The end hour of the time slot
   */
  private int endHour = PCETimeSlot.TIME_NOT_DEFINED;

  /**
   * The end minute of the time slot
   */
  private int endMinute = PCETimeSlot.TIME_NOT_DEFINED;

  /**
   * The constructor of the TimeSlot
   * @param startHour The start hour of the time slot
   * @param endHour The end hour of the time slot
   * @throws PCEException if parameters are not set correctly
   */
  public PCETimeSlot(final int startHour, final int endHour) throws PCEException {
    // The hour-only form: both minutes are TIME_NOT_DEFINED (-1).
    this(startHour, PCETimeSlot.TIME_NOT_DEFINED, endHour, PCETimeSlot.TIME_NOT_DEFINED);
  }

  /**
   * The constructor of the TimeSlot
   * @param startHour The start hour of the time slot
   * @param startMinute The start minute of the time slot
   * @param endHour The end hour of the time slot
   * @param endMinute The end minute of the time slot
   * @throws PCEException if parameters are not set correctly
   */
  public PCETimeSlot(final int startHour, final int startMinute, final int endHour, final int endMinute) throws PCEException {
    // check startHour parameter
    if (startHour > -1 && startHour < 24) {
      // Hours must be 0..23. Minutes must be 0..59 or -1 for "not defined". Any violation throws
      // parameter error code 1.
      this.startHour = startHour;
    }
    else {
      throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
    }

    // check startMinute parameter
    if (startMinute > -2 && startMinute < 60) {
      this.startMinute = startMinute;
    }
    else {
      throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
    }

    // check endHour parameter
    if (endHour > -1 && endHour < 24 && endHour >= startHour) {
      // An equal end hour is accepted here. The minute check below decides whether the slot is
      // empty.
      this.endHour = endHour;
    }
    else {
      throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
    }

    // check endMinute parameter
    if (endMinute > -2 && endMinute < 60) {
      // Rejects an end minute when the start minute is undefined, and requires start < end in
      // total minutes. 8:30-8:30 gives 510 >= 510 and is rejected. 8-9 with both minutes -1 gives
      // 479 < 539 and is accepted. 8:30-8 gives 510 >= 479 and is rejected.
      if (!((endMinute > -1 && startMinute == -1) || (startHour * 60 + startMinute) >= (endHour * 60 + endMinute))) {
        this.endMinute = endMinute;
      }
      else {
        throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
      }
    }
    else {
      throw new PCEException(PCEParamErrorCodes.getInstance(), 1);
    }
  }

  /**
   * Returns the endHour
   */
  public int getEndHour() {
    return this.endHour;
  }

  /**
   * Returns the endMinute
   */
  public int getEndMinute() {
    return this.endMinute;
  }

  /**
   * Returns the startHour
   */
  public int getStartHour() {
    return this.startHour;
  }

  /**
   * Returns the startMinute
   */
  public int getStartMinute() {
    return this.startMinute;
  }
}
