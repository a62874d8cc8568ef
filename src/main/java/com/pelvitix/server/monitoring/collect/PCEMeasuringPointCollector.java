/*
 * Records the timed actions of one request as a flat list of measuring points, and keeps a stack
 * of the ones still open so that every startMeasuring is paired with an endMeasuring in reverse
 * order. startMeasuring and addFinishedAction add a point to the list and to the id path, link it
 * to the point touched last and store the gap since the last timestamp. endMeasuring closes the
 * top of the stack after checking it is the point passed in. A counter caps how many points are
 * collected, and a shared dummy point stands in whenever nothing is collected. Most methods also
 * run entry, exit and throw trace advice through one aspect instance set up in the static
 * initializer.
 */
package com.pelvitix.server.monitoring.collect;

import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.server.monitoring.responsetimes.PCEResponseTimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;


public class PCEMeasuringPointCollector {


  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEMeasuringPointCollector.java $, $Revision: 1.9 $, $Date: 2010/11/26 15:47:02CET $";

  /**
   * Built with id -1, one per collector; endMeasuring recognises it by identity, so callers must
   * pass back exactly the object they were given.
   */
  PCEMeasuringPoint   DUMMY_MP;  // returned in all cases where a Measuring Point is required but none is collected

  /**
   * Point most recently started, added or ended; the next collected point takes it as its previous
   * point.
   */
  PCEMeasuringPoint   currentMP;
  /**
   * Every collected point in collection order; getMP and getCount index into it.
   */
  List<PCEMeasuringPoint>   mps;
  /**
   * Points started but not yet ended; index 0 is the outermost open point.
   */
  Stack<PCEMeasuringPoint>  stack;
  /**
   * Each collected global id followed by "|", e.g. ids 7 then 12 give "7|12|".
   */
  StringBuffer        path;
  /**
   * Number of collected points, compared with the configured maximum path length.
   */
  int                 counter;
  /**
   * Time of the last start or end event; every gap is measured from it.
   */
  long                lastTimestamp;
  /**
   * Set when the stack is empty after a point is ended or a finished action is added.
   */
  boolean             requestHasFinished;
  /**
   * Nesting depth, changed on every start and end call, including those that return the dummy.
   */
  int                 level;
  boolean             isMonitoringEnabled;
  /**
   * Set when startMeasuring reaches the path length cap; nothing shown here clears it.
   */
  boolean             isCollectingSuspended;
  
  
  public PCEMeasuringPointCollector (boolean monitoringEnabled) {
    // The join point carries the boxed constructor argument for the trace advice.
    JoinPoint thisJoinPoint = Factory.makeJP(CONSTRUCTOR_SJP, this, this, Conversions.booleanObject(monitoringEnabled));
    // Advice before constructor
    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(CONSTRUCTOR_SJP, thisJoinPoint);

    DUMMY_MP = new PCEMeasuringPoint(-1);
    currentMP = null;
    mps    = new ArrayList<PCEMeasuringPoint>();
    stack  = new Stack<PCEMeasuringPoint>();
    path   = new StringBuffer();
    counter = 0;
    lastTimestamp = System.currentTimeMillis(); // set until collection of the first measuring point
    requestHasFinished = false;
    level = 0;
    
    isMonitoringEnabled = false;
    isCollectingSuspended = false;
    // Overwrites the false set just above, so the constructor argument decides whether anything is
    // collected.
    this.isMonitoringEnabled = monitoringEnabled;
  }


  // The returned measuring point has to be passed to endMeasuring.
  // DUMMY_MP is returned if nothing is measured.
  public PCEMeasuringPoint startMeasuring (int globalId, String additionalInfo) throws PCEException {
    JoinPoint thisJoinPoint = Factory.makeJP(START_MEASURING_SJP, this, this, Conversions.intObject(globalId), additionalInfo);
    try {
      // Advice before method startMeasuring(int, String)
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(START_MEASURING_SJP, thisJoinPoint);

      // Raised before any check so that the unconditional decrement in endMeasuring stays
      // balanced, even when the dummy is returned.
      level++;
      
      PCEMeasuringPoint mp;
      
      // Disabled monitoring and fully excluded ids are checked first, so they neither use up the
      // counter nor set the suspended flag.
      if (!isMonitoringEnabled ||
          PCEDataCollector.getInstance().getMetaData(globalId).isExcludedComplete()) {
        mp = DUMMY_MP;
      } else if (counter>PCECollectorConfig.getMaxRequestPathLength()) {
        isCollectingSuspended = true;
        mp = DUMMY_MP;
      } else {
        counter++;
        
        path.append(globalId).append("|");
        // The point records its own start time, which the gap calculation below reads.
        mp   = new PCEMeasuringPoint (globalId);

        // The link is 1 when the previous point reports itself finished and 0 when it is still
        // open, which separates a following action from a nested one.
        if (currentMP != null) {
          mp.setPreviousMP(currentMP);
          if (currentMP.isFinished()) mp.setLink(1);
          else                        mp.setLink(0);
        }
         
        mp.setAdditionalInfo(additionalInfo);
            
        mp.setLevel(level);
        
        mps.add(mp);
        // Pushed so that endMeasuring can check that it is closed before any outer point.
        stack.push(mp);

        currentMP = mp;
        
        // For example, a last timestamp of 1000 and a start of 1004 give a start gap of 4; the
        // difference is cast to int.
        mp.setStartGap((int) (mp.getStart()-lastTimestamp));
        lastTimestamp = mp.getStart();
      }

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(mp, START_MEASURING_SJP);
      return mp;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, START_MEASURING_SJP);
      throw throwable;
    }
  }


  public String getLongPath() {
	  if (path!=null) {
		  // Ids in the path are turned into readable form by convertIds.
		  return PCEResponseTimeData.convertIds(path.toString());
	  }
	  else {
		  return "Path is null";
	  }
  }
  
  public void endMeasuring (PCEMeasuringPoint mp) throws PCEException {
    JoinPoint thisJoinPoint = Factory.makeJP(END_MEASURING_SJP, this, this, mp);
    try {
      // Advice before method endMeasuring(PCEMeasuringPoint)
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(END_MEASURING_SJP, thisJoinPoint);

      // Lowered on every call, collected or not, which is what requestHasFinished() relies on.
      level--;
      // Nothing was pushed for the dummy, so it must not pop the stack.
      if (isMonitoringEnabled && mp!=DUMMY_MP) {
        // Popped before the checks below, so after either exception the top point is already
        // removed.
        PCEMeasuringPoint stackMP   = stack.pop();
        if (mp==null) {
          String msg = "Measuring Point is null. Expected "+stackMP.getActionName();
          msg += "\nCurrent path: "+PCEResponseTimeData.convertIds(getPath());
          // The message names the expected point and the path so far.
          throw new PCEException(PCEProcessingErrorCodes.getInstance(), 12, new String[]{msg});
        }

        // Starting A, then B, then ending A finds B on top; since B is not A, an exception is
        // thrown.
        if (stackMP != mp) { // missing end measuring
          String msg = "Missing end measuring. Expected "+stackMP.getActionName()+stackMP.hashCode()+", but was "+mp.getActionName()+mp.hashCode();
          msg += "\nCurrent path: "+PCEResponseTimeData.convertIds(getPath());
          throw new PCEException(PCEProcessingErrorCodes.getInstance(), 12, new String[]{msg});
        }
        
        // Closes the point, giving it the end time read for the end gap below.
        mp.endAction();
        
        // An empty stack means the outermost point has just been closed.
        if (stack.size()==0) requestHasFinished = true;

        // adjust previous/next measuring point
        mp.setPreviousMP(currentMP);
        
        // The end gap is measured from the last start or end, e.g. last event at 1010 and end at
        // 1025 give 15.
        mp.setEndGap((int) (mp.getEnd()-lastTimestamp));
        lastTimestamp = mp.getEnd();
        // The closed point becomes current, so the next point gets link 1 when it reports
        // finished.
        currentMP = mp;
      }

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(END_MEASURING_SJP);
      return;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, END_MEASURING_SJP);
      throw throwable;
    }
  }


  public void addFinishedAction(int globalId, int duration, String additionalInfo) throws PCEException {
    JoinPoint thisJoinPoint = Factory.makeJP(ADD_FINISHED_ACTION_SJP, this, this, new Object[] {Conversions.intObject(globalId), Conversions.intObject(duration), additionalInfo});
    try {
      // Advice before method addFinishedAction(int, int, String)
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ADD_FINISHED_ACTION_SJP, thisJoinPoint);

      // Same collect conditions as startMeasuring, but reaching the cap here does not set the
      // suspended flag.
      if (isMonitoringEnabled &&
          !PCEDataCollector.getInstance().getMetaData(globalId).isExcludedComplete() &&
          counter<=PCECollectorConfig.getMaxRequestPathLength()) {
        counter++;
        
        path.append(globalId).append("|");
        // The point is built already complete from the given duration.
        PCEMeasuringPoint mp   = new PCEMeasuringPoint (globalId, duration);

        if (currentMP != null) {
          mp.setPreviousMP(currentMP);
          if (currentMP.isFinished()) mp.setLink(1);
          else                        mp.setLink(0);
        }

        // the finished action is nested one level below the current one
        mp.setLevel(level+1);  
        
        // Not pushed on the stack, so no endMeasuring call is expected, and level is left
        // unchanged.
        mps.add(mp);

        currentMP = mp;
        
        mp.setStartGap((int) (mp.getStart()-lastTimestamp));
        mp.setAdditionalInfo(additionalInfo);
        // An added action with no open point around it completes the request.
        if (stack.size()==0) requestHasFinished = true;

        // Advanced to the end, not the start, so the next gap is counted from when this action
        // finished.
        lastTimestamp = mp.getEnd();
      }

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ADD_FINISHED_ACTION_SJP);
      return;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, ADD_FINISHED_ACTION_SJP);
      throw throwable;
    }
  }


  public String getPath() {
    // Raw ids with separators; getLongPath gives the converted form.
    return path.toString();
  }

  public int getCount() {
    // Counts collected points only; dummy returns add nothing.
    return mps.size();
  }

  public PCEMeasuringPoint getMP (int i) {
    JoinPoint thisJoinPoint = Factory.makeJP(GET_MP_SJP, this, this, Conversions.intObject(i));
    try {
      // Advice before method getMP(int)
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(GET_MP_SJP, thisJoinPoint);

      // The index follows collection order; a value outside 0 to getCount()-1 makes the list throw
      // IndexOutOfBoundsException.
      PCEMeasuringPoint mp = mps.get(i);

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(mp, GET_MP_SJP);
      return mp;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, GET_MP_SJP);
      throw throwable;
    }
  }

  public boolean requestHasFinished() {
    try {
      // Advice before method requestHasFinished()
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(REQUEST_HAS_FINISHED_SJP);

      // Uses the call depth rather than the stack: start, start, end leaves level 1 and gives
      // false, while a matching second end gives true.
      boolean finished = (level==0);

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.booleanObject(finished), REQUEST_HAS_FINISHED_SJP);
      return finished;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, REQUEST_HAS_FINISHED_SJP);
      throw throwable;
    }
  }

  public boolean isFirstMP (PCEMeasuringPoint mp) {
    JoinPoint thisJoinPoint = Factory.makeJP(IS_FIRST_MP_SJP, this, this, mp);
    try {
      // Advice before method isFirstMP(PCEMeasuringPoint)
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(IS_FIRST_MP_SJP, thisJoinPoint);

      // Stack index 0 is the first point pushed, so this is true only while the outermost point is
      // still open and the argument is that same object.
      boolean first = (stack.size()>0 && stack.get(0)==mp);

      // Advice after returning
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.booleanObject(first), IS_FIRST_MP_SJP);
      return first;
    } catch (Throwable throwable) {
      // Advice after throwing
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, IS_FIRST_MP_SJP);
      throw throwable;
    }
  }

  // ------------------------------------------------------------------------

  /* AOP */

  private static transient PCECommonMethodEntryExitTraceAspect aspectInstance;
  /**
   * Each static part describes one join point for the trace advice.
   */
  private static final JoinPoint.StaticPart CONSTRUCTOR_SJP;
  private static final JoinPoint.StaticPart START_MEASURING_SJP;
  private static final JoinPoint.StaticPart END_MEASURING_SJP;
  private static final JoinPoint.StaticPart ADD_FINISHED_ACTION_SJP;
  private static final JoinPoint.StaticPart GET_MP_SJP;
  private static final JoinPoint.StaticPart REQUEST_HAS_FINISHED_SJP;
  private static final JoinPoint.StaticPart IS_FIRST_MP_SJP;
  private static final JoinPoint.StaticPart INITIALIZER_SJP;

  static {
    try {
      // Descriptors are built once per class load and shared by all instances.
      Factory factory = new Factory("PCEMeasuringPointCollector.java", Class.forName("com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector")); //$NON-NLS-1$
      CONSTRUCTOR_SJP = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "boolean:", "monitoringEnabled:", ""), 47); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
      START_MEASURING_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startMeasuring", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "int:java.lang.String:", "globalId:additionalInfo:", "com.pelvitix.common.types.PCEException:", "com.pelvitix.server.monitoring.collect.PCEMeasuringPoint"), 52); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
      END_MEASURING_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "endMeasuring", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "com.pelvitix.server.monitoring.collect.PCEMeasuringPoint:", "mp:", "com.pelvitix.common.types.PCEException:", "void"), 100); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
      ADD_FINISHED_ACTION_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addFinishedAction", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "int:int:java.lang.String:", "globalId:duration:additionalInfo:", "com.pelvitix.common.types.PCEException:", "void"), 141); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
      GET_MP_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMP", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "int:", "i:", "", "com.pelvitix.server.monitoring.collect.PCEMeasuringPoint"), 190); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
      REQUEST_HAS_FINISHED_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestHasFinished", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "", "", "", "boolean"), 195); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      IS_FIRST_MP_SJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFirstMP", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector", "com.pelvitix.server.monitoring.collect.PCEMeasuringPoint:", "mp:", "", "boolean"), 200); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
      INITIALIZER_SJP = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector"), 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      // The aspect instance is created before the advice call below, which reads it.
      aspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.monitoring.collect.PCEMeasuringPointCollector"); //$NON-NLS-1$
      ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(INITIALIZER_SJP);
    } catch (Throwable throwable) {
      // Any failure here is thrown on unchanged, so class initialisation fails instead of leaving
      // the fields unset.
      throw rethrow(throwable);
    }
  }

  public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
      // Every advice call in this class goes through this one static instance.
      return aspectInstance;
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves unchanged, and the
      // RuntimeException return type lets callers write throw rethrow(...).
      throw (T) thrown;
  }

}
