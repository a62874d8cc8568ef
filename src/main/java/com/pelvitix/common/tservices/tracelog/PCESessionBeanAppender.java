/*
 * Passes log4j messages that are PCELogEvent or PCETraceEvent objects to a local error-log bean's
 * store methods without any layout, and ignores other messages. The bean is looked up through
 * PCEConfigSwitch on first use and cached. Lookup and store failures are caught and then printed
 * or traced.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.errorlog.PCEErrorLog;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocal;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;

import java.lang.reflect.InvocationTargetException;

import javax.naming.Context;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This Appender allows to log Objects directly into a Session Bean's database log
 */
public class PCESessionBeanAppender extends AppenderSkeleton {

    public static final String PCE_VERSION_CONTROL ="@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCESessionBeanAppender.java $, $Revision: 1.3 $, $Date: 2009/06/18 15:08:30CEST $";
  
    private PCEErrorLog m_logBean = null;
    private PCEErrorLogLocal m_logBeanLocal=null;
    
	public PCESessionBeanAppender(Context jndiContext) throws PCEException {
	// A null context is rejected with error code 1; the context is not kept.
	if (jndiContext==null) throw new PCEException(PCEParamErrorCodes.getInstance(),1);
	}
	
	public void close() { }
	
	public boolean requiresLayout() { return false; }
 
	
	/**
	 * Uses the message object itself, not rendered text.
	 */
	protected void append(LoggingEvent logEvent) {
		Object event=logEvent.getMessage();
		if (event instanceof PCELogEvent) storeLogEvent((PCELogEvent)event);
		else if (event instanceof PCETraceEvent) storeTraceEvent((PCETraceEvent)event);
	}

    private void storeTraceEvent(PCETraceEvent pceTraceEvent)
    {
        try
        {
            // A null bean from a failed lookup makes the call below throw NullPointerException,
            // which the last catch prints.
            PCEErrorLogLocal local=getErrorLogLocal();
			local.storeTraceInfo(pceTraceEvent.getValueObject());            

        } catch (PCEException ex) {
            // For a PCEException the wrapped original exception is printed.
            System.out.println("Cannot store traceEvent! "+ex.getOriginalException());
        } catch (Exception ex) {
			System.out.println("Cannot store traceEvent! "+ex);
        }
    }
	private void storeLogEvent(PCELogEvent pceLogEvent)
	{
		try
		{
			PCEErrorLogLocal local=getErrorLogLocal();
			local.storeLogInfo(pceLogEvent.getValueObject());

		}
		catch(Exception ex)
		{
			// Failures storing log events go to this class's trace instead of standard output.
			PCEContextFactory.getContextForClass(PCESessionBeanAppender.class).getTrace().traceCatchedException("append",ex);
		}
	}

	/**
	 * Returns null when the lookup fails; since the field then stays null, the next call tries
	 * again.
	 */
	public PCEErrorLogLocal getErrorLogLocal()
	{
		if(m_logBeanLocal==null)
		{
			try
			{
				m_logBeanLocal=(PCEErrorLogLocal)PCEConfigSwitch.getErrorLogLocal();
			}
			catch(InvocationTargetException ex)
			{
				// Unwraps the reflection wrapper, then a PCEException, to print the root cause.
				Throwable t=ex.getTargetException();
				if(t!=null && t instanceof PCEException)
					t=((PCEException)t).getOriginalException();
				System.out.println("Cannot retrieve LocalErrorLogBean: "+t);
			}
			catch(Exception ex)
			{
				System.out.println("Cannot retrieve LocalErrorLogBean: "+ex);
			}
		}
		return m_logBeanLocal;
	}
}
