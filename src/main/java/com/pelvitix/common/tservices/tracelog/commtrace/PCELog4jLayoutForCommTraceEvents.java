package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.tracelog.PCEPciTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.util.condition.PCEConditionJXPath;
import com.pelvitix.common.util.condition.PCEConditionPattern;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Base layout for formatting communication trace events using PCEPciTrace,
 * with support for a "Condition" property.
 * <p>
 * If the logged message is a string it is returned unchanged; otherwise it is
 * expected to be of type <code>IPCECommTraceEvent</code> and is passed to the
 * formatter. The result is filtered by
 * <code>PCEPciTrace.getInstance().maskConfidentials()</code>.
 * <p>
 * The condition is read from section "PCECommon.CommTrace", parameter
 * "CommTraceFile.Condition", and is updated whenever that parameter changes.
 * Events for which the condition evaluates to false are not written.
 */

public class PCELog4jLayoutForCommTraceEvents extends Layout {
	
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCELog4jLayoutForCommTraceEvents.java $, $Revision: 1.11 $, $Date: 2012/03/12 14:49:28CET $";

    private static IPCEContext pceContext = PCEContextFactory.getContextForClass(PCELog4jLayoutForCommTraceEvents.class) ;

    /**
     * Default formatter; subclasses replace it in their constructors after super().
     */
    protected IPCECommTraceFormatter m_formatter = new PCECommTraceFormatter();
    private String conditionStr;
    private PCEConditionPattern condition;

    public PCELog4jLayoutForCommTraceEvents() {
        super();
        // The listener is added before the value is read, so a change made in between is not lost.
        initCondition();
    }

    private void initCondition() {
        addConfigListener();

        try {
            IPCEConfig config = PCEConfigSwitch.getConfig();
            String conditionStr = config.getValueForKey(
                    "PCECommon.CommTrace",
                    "CommTraceFile", "Condition", null);
            setCondition(conditionStr);
        } catch (Exception e) {
            // ignored as it is not relevant
        }
    }


    
    /**
     * Currently, the appender is configured using IPCEConfig
     */
    public void activateOptions() {
        // We do not support any options
    }    
    
    
    /**
     * Formats the event record
     *
     * @param logEvent the event record
     * @return  a string holding the formated data
     */
    public String format(LoggingEvent logEvent) {
        // Null means no condition or a failed evaluation, and the event is written. An empty
        // string suppresses the event.
        final Boolean shouldWrite = evaluateCondition(logEvent);
        if (shouldWrite == Boolean.FALSE) {
            return "";
        }

        final Object message = logEvent.getMessage();
        // Strings are returned as they are, without formatting or masking.
        if (message instanceof String) {
            return (String)message;
        }   
        
        // Any other message type throws ClassCastException here.
        final IPCECommTraceEvent evt = (IPCECommTraceEvent)message;

        m_formatter.formatCommTraceInfo(evt);
        
        StringBuffer output = m_formatter.getFormattedData();
        
        // use the PCI client id as trace WsId if none is set yet
        if (evt instanceof PCECommTraceData && pceContext.getTrace().getWsId() == null) {
            final PCECommTraceData data = (PCECommTraceData)evt;
            pceContext.getTrace().setWsId(data.getPciClientId());
        }
        
        String pciComplientOutput = PCEPciTrace.getInstance().maskConfidentials(
                output.toString());

        return pciComplientOutput;
    }

    private Boolean evaluateCondition(LoggingEvent logEvent) {
        Boolean result = null;
        final PCEConditionPattern condition = getCondition();
        if (condition != null) {
            try {
                Object message = logEvent.getMessage();
                if (message instanceof PCECommTraceData) {
                    // Data records are evaluated against their insert map; other events against
                    // the event itself.
                    message = ((PCECommTraceData)message).getInserts();
                }
                boolean evaluated = condition.evaluate(message);
                // Handed back only after a successful evaluation; a failed one drops the instance.
                cacheCondition(condition);
                result = evaluated;
            } catch (Exception e) {
                // evaluation failed; the event is written
            }
        }
        return result;
    }

    private synchronized void cacheCondition(PCEConditionPattern condition) {
        // A pattern compiled from an older string is dropped if the condition changed during
        // evaluation.
        if (conditionStr != null && conditionStr.equals(condition.getPattern())) {
            this.condition = condition;
        }
    }

    /**
     * Hands out the cached pattern and empties the slot, so no two callers hold the same instance
     * at once. A caller finding the slot empty compiles a new one from the string.
     */
    private synchronized PCEConditionPattern getCondition() {
        PCEConditionPattern result = null;
        if (condition != null) {
            result = condition;
            condition = null;
        } else if (conditionStr != null) {
            result = new PCEConditionJXPath(conditionStr);
        }
        return result;
    }

    private void addConfigListener() {
        try {
            IPCEConfig configuration = PCEConfigSwitch.getConfig();
            configuration.addParamChangedListener(
                    new PCEConfigChangedAdapter() {
                        public void paramValueChanged(String sectionOwner,
                                String sectionName, String parameterName,
                                String newValue, int modifier) {
                            setCondition(newValue);
                        }
                    }, "PCECommon.CommTrace",
                    "CommTraceFile", "Condition");
        } catch (Exception e) {
            // ignored as it is not relevant
        }
    }

    protected synchronized void setCondition(String conditionStr) {
        // Clearing the cache forces a recompile from the new string. An empty string means no
        // condition.
        condition = null;
        if (conditionStr != null && conditionStr.length() > 0) {
            this.conditionStr = conditionStr;
        } else {
            this.conditionStr = null;
        }
    }


    /* (non-Javadoc)
     * @see org.apache.log4j.Layout#ignoresThrowable()
     */
    public boolean ignoresThrowable() {
        // true makes log4j's appender write any throwable itself, since this layout does not.
        return true;
    }

    protected String getConditionStr() {
        return conditionStr;
    }
}
