/*
 * Forwards log4j events whose message is a PCELogEvent to an error log session bean through its
 * local interface, filtered by error number. The configuration map holds keys starting with LIST
 * (any case), whose values are comma-separated numbers, and a key starting with MODE; the value
 * EXCLUDE sends every number except the listed ones, otherwise only listed numbers are sent.
 * readConfiguration can be called again to replace the list; the swap and the filter check both
 * lock the appender. The bean's local interface is looked up on first send and cached.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.errorlog.PCEErrorLog;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocal;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Appender for Log4j which transmits the ErrorLogEvents sent by the Log MTB 
 * with level ERROR (PCELogEvents) over an EJB to an eventbased ErrorHandling.
 * 
 */
public class PCEEventSessionBeanAppender extends AppenderSkeleton {
    
    /**
     * Version control string 
     */
    public static final String PCE_VERSION_CONTROL = 
        "@(#) $RCSfile: src/com/pelvitix/common/tservices/"+
        "tracelog/PCEEventSessionBeanAppender.java $, $Revision: 1.10 $, $Date: 2009/06/29 14:47:47CEST $";

    /**
     * EJB errorlog bean interfaces.
     */
    private PCEErrorLog m_logBean = null;
    /**
     * Cached local bean interface; stays null after a failed lookup, so the next send tries again.
     */
    private PCEErrorLogLocal m_logBeanLocal = null;
    
    /**
     * Error numbers.
     */
    private Map numbers = new HashMap();
    
    /**
     * "True" if error numbers have to be excluded
     */
    private boolean exclude = false;
    
    /**
     * Shared context that supplies the trace producers for configuration.
     */
    private final static IPCEContext context = PCEContextFactory.getContextForClass(PCEEventSessionBeanAppender.class);
    
    /**
     * Creates the appender and reads its configuration from the given parameters
     */
    public PCEEventSessionBeanAppender(Map m) {
    		// During construction the startup trace is used instead of the normal trace.
    		readConfiguration(m, context.getStartupTrace());
    }
    
    /**
     * Re-reads the filter settings using the normal trace.
     */
    public void readConfiguration(Map m) {
    	readConfiguration(m, context.getTrace());
    }

    private void readConfiguration(Map m, IPCETraceProducer trace) {
    	StringBuffer sb = new StringBuffer();
    	// A null map is rejected; an empty map gives an empty list.
    	if (m == null) throw new IllegalArgumentException("Config Params must be set for PCEEventSessionBeanAppender!");
    	Map numNew = new HashMap();
    	// Entries that fail, such as a non-String key or value, are skipped silently.
    	for(Iterator it = m.keySet().iterator() ; it.hasNext(); ) {
    		try {
	    		String key = (String)it.next();
	    		if (key.toUpperCase().startsWith("LIST")) {
	    			try {
		    			String s = (String)m.get(key);
		    	        StringTokenizer tok = new StringTokenizer(s, ",");
		    	        while (tok.hasMoreTokens()) {
							String sNum = tok.nextToken().trim();
							try {
								// Tokens that are not numbers are skipped, e.g. "100, abc,200"
								// yields 100 and 200; values from several LIST keys are merged.
								Long l = new Long(sNum); 
								numNew.put(l, null); 
								if (trace.isTraceRawActivated(16)) { sb.append(l).append(","); }
							} catch(Throwable t) {}
		    	        }
	    			} catch(Throwable t) {}
	    		} else if (key.toUpperCase().startsWith("MODE")) {
	    			String s = (String)m.get(key);
	    			// Any other value, or null, selects include mode; without a MODE key the
	    			// previous mode is kept.
	    			exclude = s != null && s.equalsIgnoreCase("EXCLUDE");
	    		}
    		} catch(Throwable t) {}
    	}
    	// The set is built aside and swapped under the lock, so a concurrent send sees either the
    	// old or the new list.
    	synchronized(this) { numbers = numNew; }
    	if (trace.isTraceRawActivated(16)) {
    		trace.traceRaw("readConfiguration", "Sending ErrorEvents for:"+sb.toString());
    	}
    }
 
    public void close() {
    }

    public boolean requiresLayout() { 
        return(false); 
    }

    /**
     * Messages of any other type are ignored.
     */
    protected void append(LoggingEvent logEvent) {
        //Is it a PCELogEvent ?
        Object event = logEvent.getMessage();
        if (event instanceof PCELogEvent) 
        {
            sendLogEvent((PCELogEvent)event);
        }
    }

    private void sendLogEvent(PCELogEvent pceLogEvent) {
        try {
            // Sends the event only if its error number passes the include/exclude list.
            boolean bSend = false;
            synchronized(this) {
            	// Exclude mode sends numbers not in the set; include mode sends only numbers in
            	// it, so an empty list sends nothing.
            	if (exclude) { bSend = numbers == null || !numbers.containsKey(new Long(pceLogEvent.getErrorNumber())); }
            	else { bSend = numbers != null && numbers.containsKey(new Long(pceLogEvent.getErrorNumber())); }
            }
            // Any failure here, including a lookup that returned null, is printed to standard
            // output instead of being propagated.
            if (bSend) getErrorLogLocal().sendErrorEvent(pceLogEvent);
        } catch(Exception e) {
            System.out.println("PCEEventSessionBeanAppender::sendLogEvent got an Exception: " + e);
            e.printStackTrace();
        }
    }    

    /*
     *     This Method returns the Reference to the LocalInterface of the Errorlog
     */
    public PCEErrorLogLocal getErrorLogLocal( )
    {
        // Lookup runs only while nothing is cached.
        if (m_logBeanLocal == null)
        {
            try {
                m_logBeanLocal = (PCEErrorLogLocal) PCEConfigSwitch.getErrorLogLocal();
            } catch(InvocationTargetException e) {
            	// Unwraps the reflective call's cause and, for a PCEException, its original
            	// exception so the printed message shows the root cause.
            	Throwable ex = e.getTargetException();
            	if (ex != null && ex instanceof PCEException) {
            		ex = ((PCEException)ex).getOriginalException();
            	}
                System.out.println("Cannot retrieve LocalErrorLogBean: " + ex);                
            }
            catch (Exception e) {
                System.out.println("Cannot retrieve LocalErrorLogBean: " + e);                
            }
            
        }
        return m_logBeanLocal;
    
    }
    
}
