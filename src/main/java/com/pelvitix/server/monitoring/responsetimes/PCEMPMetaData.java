package com.pelvitix.server.monitoring.responsetimes;

import java.io.Serializable;

/**
 * Meta-data of a measuring point: its thresholds and whether it is excluded from collecting or
 * from the UI. A meta-data factory fills it.
 */
public class PCEMPMetaData implements Serializable {

  private static final long serialVersionUID = 1L;

  private int actionId;

  private boolean isExcludedComplete;

  private boolean isExcludedFromUI;

  /** threshold in ms from which a measurement is a long runner */
  private int threshold;

  /** warning threshold in ms */
  private int warningThreshold;

  /** rate of long runners in percent from which a threshold counts as exceeded */
  private int mpRate;

  public int getActionId() {
    return actionId;
  }

  public void setActionId(int actionId) {
    this.actionId = actionId;
  }

  public boolean isExcludedComplete() {
    return isExcludedComplete;
  }

  public void setIsExcludedComplete(boolean isExcludedComplete) {
    this.isExcludedComplete = isExcludedComplete;
  }

  public boolean isExcludedFromUI() {
    return isExcludedFromUI;
  }

  public void setIsExcludedFromUI(boolean isExcludedFromUI) {
    this.isExcludedFromUI = isExcludedFromUI;
  }

  public int getThreshold() {
    return threshold;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public int getWarningThreshold() {
    return warningThreshold;
  }

  public void setWarningThreshold(int warningThreshold) {
    this.warningThreshold = warningThreshold;
  }

  public int getMPRate() {
    return mpRate;
  }

  public void setMPRate(int mpRate) {
    this.mpRate = mpRate;
  }
}
