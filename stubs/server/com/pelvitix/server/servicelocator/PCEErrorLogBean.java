// Stand-in for the application server's error-log bean: stores log and trace entries through
// their value objects into the ERRORLOG and TRACELOG tables, and writes the error events it would
// send on to the server's console (standard error), since they arrive while a log entry is being
// written and the trace does not take entries then.
package com.pelvitix.server.servicelocator;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocal;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogVo;
import com.pelvitix.common.tservices.errorlog.PCETraceLogVo;
import com.pelvitix.common.tservices.tracelog.PCELogEvent;
import com.pelvitix.common.types.PCEException;

public class PCEErrorLogBean implements PCEErrorLogLocal {

    public boolean storeLogInfo(PCEErrorLogVo logInfo) throws PCEException {
        return logInfo.insert() == 1;
    }

    public boolean storeTraceInfo(PCETraceLogVo traceInfo) throws PCEException {
        return traceInfo.insert() == 1;
    }

    public boolean sendErrorEvent(PCELogEvent logEvent) {
        System.err.println("<ErrorEvent> <PCE> " + logEvent.getErrorNumber() + ": " + logEvent.getAdditionalInformation());
        return true;
    }

    public EJBLocalHome getEJBLocalHome() {
        return new PCEServiceLocator.ErrorLogHome();
    }

    public Object getPrimaryKey() {
        return null;
    }

    public void remove() {
    }

    public boolean isIdentical(EJBLocalObject other) {
        return other == this;
    }
}
