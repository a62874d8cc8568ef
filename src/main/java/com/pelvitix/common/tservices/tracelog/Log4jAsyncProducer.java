/*
 * Routes messages to Log4j from a background thread, through a bounded in-memory queue.
 * startApplication creates two singletons, a logger with default queue length 500 and a tracer
 * with default 0, and each length can be overridden by a system property. Only an instance with a
 * positive queue length starts its thread. log() adds level, message and owning producer to the
 * queue, and run() takes entries off it and hands each to that producer's logX. stopApplication
 * stops the threads and then drains what is left on the calling thread. getAsyncLogger and
 * getAsyncTracer return null until startApplication has run.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;

import java.util.LinkedList;

import org.apache.log4j.Level;

/**
 * Multi-threaded producer receiving logEvents from all threads and
 * routing them onto Log4j
 */
public class Log4jAsyncProducer extends Thread {
  /*
   * class-scope string constants
   */
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jAsyncProducer.java $, $Revision: 1.8 $, $Date: 2008/07/25 14:22:34CEST $";

	private static IPCEContext CONTEXT = PCEContextFactory.getContextForClass(Log4jAsyncProducer.class);
	public static final String ASYNC_LOGGER_LOG_PREFIX = "PCE.PCECommon.";	 

  /**
   * readConfig appends the owner name to these prefixes, so the logger reads
   * "pce.logtrace.maxqueuelength.logger".
   */
  private static final String PARAM_MAX_QUEUE_LENGTH = "pce.logtrace.maxqueuelength.";
  private static final String PARAM_EMERGENCY_LOG_MODE = "pce.logtrace.emergencymode.";
  
  public static final int EM_LOG_MODE_SYSTEMOUT = 0;
  public static final int EM_LOG_MODE_SUPPRESS = 1;

  public static final String EMTXT_LOG_MODE_SUPPRESS = "SUPPRESS";

  
  /**
   * Result codes of log(): the producer either queued the message or did not take it, and the code
   * says why.
   */
  public static final int SYNC_MODE = 0;
  public static final int QUEUE_OVERFLOW = 1;
  public static final int QUEUE_SHUTDOWN = 2;
  public static final int QUEUED = 3;

	
	/**
	 * Singleton instances
	 */
	private static Log4jAsyncProducer LOGGER = null;
	private static Log4jAsyncProducer TRACER = null;

  public static Log4jAsyncProducer getAsyncLogger () {
    return LOGGER;
  }

  public static Log4jAsyncProducer getAsyncTracer () {
    return TRACER;
  }

  private LinkedList ll = new LinkedList();
  private int maxQueueLength = 0;
	private boolean isRunning = true;
  private int emergencyLogMode=EM_LOG_MODE_SYSTEMOUT;

  /**
   * readConfig runs after the default is set, so a valid property overrides it. A length of 0 or
   * less means no thread is started.
   */
  private Log4jAsyncProducer (String name, String owner, int maxQueueLengthDefault) {
    maxQueueLength = maxQueueLengthDefault;
    readConfig(owner);
    setName("sib." + name);
    if (maxQueueLength > 0) this.start();
  }

  public static void startApplication () {
    try {
      // If creating LOGGER throws, TRACER is never assigned and stays null.
      LOGGER = new Log4jAsyncProducer ("Logger", "logger", 500);
			TRACER = new Log4jAsyncProducer ("Tracer", "tracer", 0);
    }
    catch (Throwable t) {
			t.printStackTrace();
    }
  }

  public static void stopApplication () {
    try {
      if (LOGGER != null) LOGGER._stopApplication();
      if (TRACER != null) TRACER._stopApplication();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * The running flag is cleared first so that the woken worker returns instead of waiting again,
   * and finishQueue then logs the remaining entries.
   */
  private void _stopApplication () {
		setRunning(false);
    synchronized (ll) {
      ll.notifyAll();
    }
    finishQueue ();
  }

  /**
   * Queues the message for asynchronous logging.
   * @return SYNC_MODE, QUEUE_OVERFLOW, QUEUE_SHUTDOWN or QUEUED
   */
  public int log (Level level, Object message, Log4jAbstractProducer logger) {
		try {
			if (maxQueueLength <= 0) return SYNC_MODE;
			if (!isRunning()) return QUEUE_SHUTDOWN;
			synchronized (ll) {
				// A full queue rejects the message at once rather than blocking the caller.
				if (ll.size() >= maxQueueLength) {
					return QUEUE_OVERFLOW;
        }

        ll.add (new QueuedObject (level, message, logger));
        ll.notify();
      }
			return QUEUED;
		}
		catch (Throwable t) {
			t.printStackTrace();
			return QUEUE_OVERFLOW;
		}
	}

  @Override
  public void run() {
		while (maxQueueLength > 0) {
			try {
				QueuedObject o = null;
				synchronized (ll) {
          // With one worker per queue, notify in log() is enough to wake it. A wakeup that finds
          // the queue empty leaves o null, which doLog ignores.
          if (ll.size() == 0 && isRunning()) {
            ll.wait();
          }
					if (!isRunning()) return;
          if (ll.size() > 0) {
            o = (QueuedObject) ll.remove(0);
          }
        }
			  // Called outside the lock, so new messages can be queued while Log4j writes.
			  doLog (o);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}  
	}

	private void finishQueue () {
	  synchronized (ll) {
      while (ll.size() > 0) {
        doLog ((QueuedObject) ll.remove(0));
      }
    }
  }

  private void doLog (QueuedObject o) {
		if (o != null) 
		   o.getLogger().logX (o.getLevel(), o.getMessage());
  }

  private class QueuedObject {
    Level level = null;
    Object message = null;
    Log4jAbstractProducer logger = null;

    public QueuedObject (Level l, Object m, Log4jAbstractProducer log) {
      level = l;
      message = m;
      logger = log;
		}

    public Level getLevel () {
      return level;
		}

    public Log4jAbstractProducer getLogger () {
			return logger;
		}

		public Object getMessage () {
      return message;
		}
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public boolean isRunning() {
		return isRunning;
  }
  
  public int getEmergencyLogMode () {
    return emergencyLogMode;
  }
  
  /**
   * A property that is missing or not a number keeps the constructor default, because every
   * failure is swallowed.
   */
  private void readConfig (String instance) {
    try {
      try {
        maxQueueLength = Integer.parseInt
            (System.getProperty 
                (PARAM_MAX_QUEUE_LENGTH + instance));
      }
      catch (Throwable t) {
      }
      try {
        String s = (String) System.getProperty 
            (PARAM_EMERGENCY_LOG_MODE + instance);
        // A missing property makes s null, and the exception is caught, so the mode stays
        // SYSTEMOUT. The upper-casing makes "suppress" match.
        s = s.toUpperCase();
        if (EMTXT_LOG_MODE_SUPPRESS.equals(s))
          emergencyLogMode = EM_LOG_MODE_SUPPRESS;
      }
      catch (Throwable t) {
      }
    }
    catch (Throwable t) {
      
    }
    
  }

} // class
