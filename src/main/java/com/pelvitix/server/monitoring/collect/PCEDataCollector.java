/*
 * Keeps one process-wide registry of measuring-point actions, mapping each name to its id and
 * back, and forwards start, end and finished-action timings to a collector that belongs to the
 * calling thread. Register actions once each through registerAction before relying on
 * getActionName or getActionId; registration is synchronized, but lookups are not. init starts the
 * asynchronizer queue taking, and getMetaData asks an optional factory for metadata per id,
 * falling back to a default marked as excluded. getDate formats epoch milliseconds with a
 * per-thread formatter.
 */
package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.server.monitoring.responsetimes.PCEMPMetaData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PCEDataCollector {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEDataCollector.java $, $Revision: 1.8 $, $Date: 2011/01/17 11:16:04CET $";

  /**
   * Created eagerly when the class loads; the private constructor makes this the only instance.
   */
  private static PCEDataCollector collector = new PCEDataCollector();

  public static PCEDataCollector getInstance() {
    return collector;
  }

  /**
   * mp to metadata mapping.
   */
  HashMap<String, PCEMPMetaData> mpMetaData = null;

  /**
   * Each thread gets its own collector on its first get(), so timings recorded on one thread never
   * touch another thread's state.
   */
  ThreadLocal<PCEThreadLocalCollector> threadLocalCollector = new ThreadLocal<PCEThreadLocalCollector>() {
    @Override
    protected synchronized PCEThreadLocalCollector initialValue() {
      return new PCEThreadLocalCollector();
    }
  };

  /**
   * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance instead of
   * sharing one.
   */
  private static ThreadLocal sdf = new ThreadLocal() {
    // threadsafe
    @Override
    protected synchronized Object initialValue() {
      return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS");
    }
  };

  HashMap<Integer, String> globalActionIds = new HashMap<Integer, String>();

  HashMap<String, Integer> actionIdMapping = new HashMap<String, Integer>();

  HashSet<String> actions = new HashSet<String>();

  int counter = 0;

  IPCEMetaDataFactory metaDataFactory = null;

  private PCEDataCollector() {
    super();
    mpMetaData = new HashMap<String, PCEMPMetaData>();
  }

  public void setMetaDataFactory(IPCEMetaDataFactory factory) {
    metaDataFactory = factory;
  }

  public PCEMPMetaData getMetaData(int globalId) {
    PCEMPMetaData metaData = null;
    // With no factory set, every id gets a fresh default that is excluded both completely and from
    // the UI.
    if (metaDataFactory != null) {
      metaData = metaDataFactory.getMetaData(globalId);
    } else {
      metaData = new PCEMPMetaData();
      metaData.setActionId(globalId);
      metaData.setIsExcludedComplete(true);
      metaData.setIsExcludedFromUI(true);
    }
    return metaData;
  }

  /**
   * Starts handing the finished requests over to the aggregation manager.
   */
  public void init() {
    PCEMPAsynchronizerQueue.getInstance().startTaking();
  }

  public synchronized void registerAction(String action, int actionId) throws PCEException {

    // The id is checked before the name, so repeating both reports a duplicate id. Nothing is
    // stored when either check throws. For example, registering "a" as 5 after "b" as 5 fails and
    // names both actions.
    String existingActionName = globalActionIds.get(actionId);

    if (existingActionName != null) {
      throw new PCEException(PCEProcessingErrorCodes.getInstance(),
          12,
          new String[] { "Duplicate actionid: " + actionId + ". Actions: " + action + " " + existingActionName });
    }
    if (actions.contains(action)) {
      throw new PCEException(PCEProcessingErrorCodes.getInstance(),
          12,
          new String[] { "Duplicate action: " + action + ". Ids: " + actionId + " " + getActionId(action) });
    }
    actions.add(action);

    globalActionIds.put(Integer.valueOf(actionId), action);
    actionIdMapping.put(action, Integer.valueOf(actionId));
    counter++;
  }

  /**
   * Returns the live set itself, so changes made by a caller alter the registry.
   */
  public HashSet<String> getActionNames() {
    return actions;
  }

  public int getActionId(String action) {
    if (actionIdMapping.containsKey(action)) {
      return actionIdMapping.get(action).intValue();
    } else {
      // Names that were never registered give -1.
      return -1;
    }
  }

  public PCEMeasuringPoint startAction(int globalId) {
    // endAction hands the point to the current thread's collector, so start and end belong on the
    // same thread.
    return threadLocalCollector.get().startMeasuring(globalId, null);
  }

  public PCEMeasuringPoint startAction(int globalId, String additionalInfo) {
    return threadLocalCollector.get().startMeasuring(globalId, additionalInfo);
  }

  public void endAction(PCEMeasuringPoint obj) {
    threadLocalCollector.get().endMeasuring(obj);
  }

  public void addFinishedAction(int globalId, int duration, String additionalInfo) {
    threadLocalCollector.get().addFinishedAction(globalId, duration, additionalInfo);
  }

  public String getActionName(int globalId) {
    return globalActionIds.get(Integer.valueOf(globalId));
  }

  public int getMPCount() {
    return globalActionIds.size();
  }

  /**
   * Returns the live map rather than a copy.
   */
  public Map<Integer, String> getGlobalIdActionMapping() {
    return globalActionIds;
  }

  public static String getDate(long time) {
    Date startDate = new Date(time);
    // Uses day-month-year and hours-minutes-seconds-milliseconds in the default time zone.
    SimpleDateFormat ptrTSDateFormat = ((SimpleDateFormat)sdf.get());
    String start = ptrTSDateFormat.format(startDate);

    return start;

  }

}
