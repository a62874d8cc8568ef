/*
 * Accumulates response-time statistics for one measuring-point id over a publishing interval:
 * sample count, total, minimum and maximum duration, start and end gaps, and how many samples
 * reach the normal and warning thresholds. addMP folds in single PCEMeasuringPoint samples, addAMP
 * merges another aggregate, and the getters derive averages, throughput and the threshold-rate
 * decisions from these running fields. The metadata fetched from the PCEDataCollector singleton in
 * the constructor supplies the thresholds and rate, so addMP and both exceeds checks dereference
 * it. On deserialization transient fields get Java defaults rather than their initializers, so the
 * gap minimums read 0 and link reads START_START.
 */
package com.pelvitix.server.monitoring.responsetimes;

import com.pelvitix.server.monitoring.collect.PCECollectorConfig;
import com.pelvitix.server.monitoring.collect.PCEDataCollector;
import com.pelvitix.server.monitoring.collect.PCEMeasuringPoint;

import java.io.Serializable;
import java.util.Date;

public class PCEAggregatedMP implements Serializable {
  
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/responsetimes/PCEAggregatedMP.java $, $Revision: 1.10 $, $Date: 2011/03/17 10:23:49CET $";

  /**
   * Link kinds; link2String reports any value other than START_START as END_START.
   */
  public static final int START_START = 0;

  public static final int END_START = 1;
  
  int globalId = 0; 
  
  long startTime = 0;
  
  int count = 0;
  
  transient int longRunnersCount = 0;
  
  transient int warningLongRunnersCount = 0;
  
  int completeTime = 0;
  
  int max = 0;
  
  /**
   * A value of -1 marks that no sample has been added yet; the first sample replaces it instead of
   * being compared with it.
   */
  int min = -1;
  
  transient int link = END_START;  
  
  transient int level = 0;
  
  // start gap information 
  transient int completeStartGapTime = 0;
  
  transient int maxStartGap = 0;
  
  transient int minStartGap = -1;
  
  // end gap information
  transient int completeEndGapTime = 0;
  
  transient int maxEndGap = 0;
  
  transient int minEndGap = -1;
  
  transient PCEMPMetaData metaData = null;
  
  transient String additionalInfo = null;
  
  /**
   * Caps indentation in toString at the length of this string, 30 characters.
   */
  public static String spaces = "                              ";

  
  public PCEAggregatedMP(int globalId) {    
    super();
    
    this.globalId = globalId;
    this.startTime = System.currentTimeMillis();
    
    // Looked up once here; addMP, exceedsThreshold and exceedsWarningThreshold read the thresholds
    // and rate from it on every call.
    metaData = PCEDataCollector.getInstance().getMetaData(globalId);
  }

  public long getStartTime() {
    return startTime;
  }
  
  public void addMP(PCEMeasuringPoint mp) {
    // The id check comes before any field changes, so a rejected sample leaves the aggregate
    // untouched.
    if (globalId != mp.getGlobalId()) {
      throw new RuntimeException("Wrong id: " + mp.getGlobalId() + " current id: " + globalId);
    }
    
    int myDuration = mp.getDuration();
    
    count++;
    completeTime += myDuration;
    max = Math.max(max, myDuration);
    
    // Uses the -1 sentinel so the first duration becomes the minimum even when it is larger than
    // later ones.
    if (min == -1) {
      min = myDuration;
    } else {
      min = Math.min(min, myDuration);
    }
    
    int myStartGap = mp.getStartGap();
    
    completeStartGapTime += myStartGap;
    maxStartGap = Math.max(maxStartGap, myStartGap);
    
    if (minStartGap == -1) {
      minStartGap = myStartGap;
    } else {
      minStartGap = Math.min(minStartGap, myStartGap);
    }
    
    int myEndGap = mp.getEndGap();
    
    completeEndGapTime += myEndGap;
    maxEndGap = Math.max(maxEndGap, myEndGap);
    
    if (minEndGap == -1) {
      minEndGap = myEndGap;
    } else {
      minEndGap = Math.min(minEndGap, myEndGap);
    }
    
    // take over other attributes 
    level = mp.getLevel();
    // Level and link are not aggregated: each sample overwrites them, so they reflect the most
    // recently added sample.
    link = mp.getLink();
    
    // Comparisons are inclusive, so a duration equal to the threshold counts as a long runner.
    if (myDuration >= metaData.getThreshold()) {
      longRunnersCount++;
    }
    
    if (myDuration >= metaData.getWarningThreshold()) {
      warningLongRunnersCount++;
    }
    
    // Merges the sample's extra text, skipping repeats and stopping once the text grows long.
    setAdditionalInfo(mp.getAdditionalInfo());
    
  }
  
  /**
   * Merges only count, total, maximum and minimum; gap statistics, long-runner counts, level, link
   * and additional info of the other aggregate are not carried over.
   */
  public void addAMP(PCEAggregatedMP amp) {
    if (globalId != amp.getGlobalId()) {
      throw new RuntimeException("Wrong id: " + amp.getGlobalId() + " current id: " + globalId);
    }
    
    count += amp.getCount();
    completeTime += amp.getCompleteTime();
    max = Math.max(max, amp.getMaxValue());
    
    if (min == -1) {
      min = amp.getMinValue();
    } else {
      min = Math.min(min, amp.getMinValue());
    }
  }
  
  
  private Object getAdditionalInfo() {
    return additionalInfo;
  }

  //=========================================
  // methods to retrieve aggregated data
  //=========================================
  public float getThroughput() {
    // Samples per second: the interval length is divided by 1000, so with a 60000 interval, 120
    // samples give 2.0.
    return (float)count / ((float)PCECollectorConfig.getPublishingIntervalLength()/1000.0f);
  }
  
  public int getCount() {
    return count;
  }
  
  public int getGlobalId() {
    return globalId;
  }
  
  public String getActionName() {
    return (String)PCEDataCollector.getInstance().getGlobalIdActionMapping().get(globalId);
  }
  
  public int getCompleteTime() {
    return completeTime;
  }
  
  /**
   * Returns -1 when empty to avoid dividing by zero; integer division truncates, so a total of
   * 1001 over 2 samples gives 500.
   */
  public int getAverageValue() {
    if (count == 0) {
      return -1;
    } else {
      return completeTime/count;
    }
  }
  
  public int getAverageStartGap() {
    if (count == 0) {
      return -1;
    } else {
      return completeStartGapTime/count;
    }
  }

  public int getAverageEndGap() {
    if (count == 0) {
      return -1;
    } else {
      return completeEndGapTime/count;
    }
  }
  
  public int getMaxValue() {
    return max;
  }
  
  public int getMinValue() {
    return min;
  }
  
  public int getMaxStartGap() {
    return maxStartGap;
  }
  
  public int getMinStartGap() {
    return minStartGap;
  }
  
  public int getMaxEndGap() {
    return maxEndGap;
  }
  
  public int getMinEndGap() {
    return minEndGap;
  }
  
  public int getLink() {
    return link;
  }
  
  public void setLink(int link) {
    this.link = link;
  }

  public void setLevel(int level) {
    this.level = level;
  }
  
  public int getLevel() {
    return level;
  }
  
  public int getLongRunnersCount() {
    return longRunnersCount;
  }
  
  public int getWarningLongRunnersCount() {
    return warningLongRunnersCount;
  }
  
  
  public void setMetaData(PCEMPMetaData metaData) {
    this.metaData = metaData;
  }
  
  public PCEMPMetaData getMetaData() {
    return metaData;
  }
  
  public void print() {
    System.out.println("\n\nId: " + PCEDataCollector.getInstance().getActionName(getGlobalId()));
    System.out.println("Start time: " + new Date(startTime));
    System.out.println("Count: " + count);
    System.out.println("Average: " + getAverageValue());
    System.out.println("Throughput: " + getThroughput());
    
  }

  public String toString() {

    // Indentation depends on the nesting level taken over from the last sample.
    String mySpaces = getSpaces(getLevel());
    
    StringBuffer b = new StringBuffer();
    b.append(mySpaces).append("Id: ").append(PCEDataCollector.getInstance().getActionName(getGlobalId())).append("\n");
    b.append(mySpaces).append("Start time: ").append(PCEDataCollector.getDate(startTime)).append("\n");
    b.append(mySpaces).append("Count: ").append(count).append("\n");
    b.append(mySpaces).append("Average: ").append(getAverageValue()).append("\n");
    b.append(mySpaces).append("Max: ").append(getMaxValue()).append("\n");
    b.append(mySpaces).append("Min: ").append(getMinValue()).append("\n");
    b.append(mySpaces).append("Throughput: ").append(getThroughput()).append("\n");
    b.append(mySpaces).append("AverageStartGap: ").append(getAverageStartGap()).append("\n");
    b.append(mySpaces).append("MaxStartGap: ").append(getMaxStartGap()).append("\n");
    b.append(mySpaces).append("MinStartGap: ").append(getMinStartGap()).append("\n");
    b.append(mySpaces).append("AverageEndGap: ").append(getAverageEndGap()).append("\n");
    b.append(mySpaces).append("MaxEndGap: ").append(getMaxEndGap()).append("\n");
    b.append(mySpaces).append("MinEndGap: ").append(getMinEndGap()).append("\n");
    b.append(mySpaces).append("Level: ").append(getLevel()).append("\n");
    b.append(mySpaces).append("Link: ").append(link2String(getLink())).append("\n");
    b.append(mySpaces).append("Id: ").append(getGlobalId()).append("\n");
    b.append(mySpaces).append("LongRunnersCount: ").append(getLongRunnersCount()).append("\n");
    b.append(mySpaces).append("Action: ").append(PCEDataCollector.getInstance().getActionName(getGlobalId())).append("\n");
    
    if (additionalInfo != null) {
      b.append(mySpaces).append("Additional Info: ").append(additionalInfo).append("\n");
    }
    
    return b.toString();
  }

  private String link2String(int link) {
    if (link == START_START) {
      return "START_START";
    } else {
      return "END_START";
    }
  }
  
  /**
   * Levels 0 and 1 both give no indentation; each further level adds four spaces, so level 3 gives
   * 8.
   */
  private String getSpaces(int level) {
    if (level > 0) {
      level--;
    }
    
    int i = level * 4;
    
    // For level 9 the wanted 32 spaces exceed the 30 available, so the whole string is returned.
    if (spaces.length() <= i) {
      return spaces;
    }
    
    return spaces.substring(0, i);
  }
  
  public void setAdditionalInfo(Object info) {
    if (info != null) {
      if (additionalInfo == null) {
        additionalInfo = info.toString();
      } else {
        // Appends only when the trimmed new text is not already contained in the existing text and
        // the existing text is under 3000 characters, so the last append can push it past that
        // length.
        if (additionalInfo.toString().trim().indexOf(info.toString().trim()) < 0 && additionalInfo.length() < 3000) {
          additionalInfo += "\n" + info;
        }
      }
    }
  }

  /**
   * Without samples no threshold is exceeded. For example, 3 long runners in 20 samples gives 15,
   * which is compared with the rate as a whole percent.
   */
  public boolean exceedsThreshold() {
    if (count == 0) {
      return false;
    }
    // exceeds rate
    int mythresholdExceedRate = (100 * longRunnersCount)/ count;
    
    // Reaching the rate exactly counts as exceeding it.
    if (mythresholdExceedRate >= metaData.getMPRate()) {
      return true;
    } else {
      return false;
    }
  }

/**
 * Uses the same MP rate as exceedsThreshold, but counts against the warning threshold.
 */
public boolean exceedsWarningThreshold() {
  if (count == 0) {
    return false;
  }
	// exceeds rate
  int mythresholdExceedRate = (100 * warningLongRunnersCount)/ count;
  
  if (mythresholdExceedRate >= metaData.getMPRate()) {
    return true;
  } else {
    return false;
  }
}

}
