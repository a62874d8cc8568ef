package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCENumberedException;
import com.pelvitix.common.types.PCENumberedRuntimeException;
import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.types.errorcodes.PCEErrorLevels;

import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

/**
 * The logging formatter for PCE.
 * Formats PCELogEvent objects to be sent to a LogTarget.
 */
public class PCELogFormatter extends PCETraceLogFormatter {

    /**  Entry for the version control system.  */
    public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCELogFormatter.java $, $Revision: 1.7 $, $Date: 2008/12/15 09:32:53CET $";

    /**
     * A reference to singleton object to read error description information
     */
    private static PCEErrorDescriptionReader myErrDescReader = null;

    /**
     * Creates a PCELogFormatter instance starting with a buffer of size 2048.
     */
    public PCELogFormatter() {
        super( 2048 );
        // The reader is static and reassigned by every constructor. formatDescription and
        // formatHint read it.
        myErrDescReader = PCEErrorDescriptionReader.getInstance();
    }
    
    
    /**
     * Creates and formats a logging entry from the given log event.
     *
     * @param aPCELogEvent  the log event to format
     */
    public synchronized void formatLogInfo( PCELogEvent aPCELogEvent ) {

        // initially clear buffer
        clearBuffer();

        // log header
        super.formatHeader( "[LOG]  ",
                            aPCELogEvent.getTimestamp(),
                            aPCELogEvent.getThreadId(),
                            aPCELogEvent.getServerName(),
                            aPCELogEvent.getWsId() );

        // log class information
        super.formatClass(aPCELogEvent.getClassname(), aPCELogEvent.getClassVersionInfo());

        // log given error or exception
        formatError( aPCELogEvent );

        // add additional information
        formatAdditionalInformation(aPCELogEvent.getAdditionalInformation());

        // log error description
        formatDescription(aPCELogEvent);

        // log error reaction
        formatHint(aPCELogEvent);

        // log given stack trace
        if (aPCELogEvent.getThrowable() != null) {
            // The stack trace comes last, and only when the event carries a throwable.
            super.formatThrowable( aPCELogEvent.getThrowable() );
        }
    }

    /**
     * Create Error stack and level description.
     *
     * @param aPCELogEvent the log event holding error number, codes and level
     */
    private void formatError( PCELogEvent aPCELogEvent ) {

        // get error level description
        int level = aPCELogEvent.getLevel();
        // The level as a plain number is the fallback. It stays when the level lookup throws, so a
        // lookup failure never stops the entry from being written.
        String levelAsText = "" + level;
        try {
            levelAsText = PCEErrorLevels.getInstance().getExtendedErrorDescription( level );
        } catch (Throwable t) {
            //intentionally ignored
        }

        long errorNumber     = aPCELogEvent.getErrorNumber();
        int  errorCode       = aPCELogEvent.getErrorCode();
        // An attached code base overrides the event's own error code in the ErrorCode line.
        if (aPCELogEvent.getCodeBase() != null) {
            errorCode = aPCELogEvent.getCodeBase().getErrorCode();
        }
        
        int  extErrorCode    = aPCELogEvent.getExtendedErrorCode();

        // The ErrorNo value starts with the event's own number. It adds one more line for each
        // numbered exception found while unwrapping the throwable, each indented to line up under
        // the first value.
        String errorNumberStack = getErrorNumberStack(aPCELogEvent.getThrowable(),errorNumber);

        append( "    ErrorNo         :  " );
        append( errorNumberStack );
        append( lineFeed );

        append( "    ErrorCode       :  " );
        append( errorCode );
        append( lineFeed );

        append( "    ExtErrorCode    :  " );
        append( extErrorCode );
        append( lineFeed );

        append( "    Level           :  " );
        append( levelAsText );
        append( lineFeed );
    }

    /**
     * adding additional information
     * 
     * @param anAdditionalInfo
     */
    private void formatAdditionalInformation(String anAdditionalInfo) {
        // Null or empty additional information writes no AddInfo line at all.
        if (anAdditionalInfo == null || anAdditionalInfo.length() <= 0) {
            return;
        }
        
        boolean firstLine = true;
        // StringTokenizer drops empty tokens, so "a||b" gives two lines. Only the first line
        // carries the AddInfo label, and the rest are indented by four spaces.
        StringTokenizer token = new StringTokenizer(anAdditionalInfo, "|");
        while (token.hasMoreTokens()) {
            String addInfo = token.nextToken();
            if (firstLine) {
                append("    AddInfo         :  "+addInfo);
                firstLine = false;
            }
            else {
                append("    "+addInfo);
            }
            append( lineFeed );
        }
    }

    /**
     * Puts the description for the error if it is found.
     * 
     * @param logEvent
     */
    private void formatDescription(PCELogEvent logEvent) {
        String errDesc = null;
        try {
            PCEErrorCodeBase eo = logEvent.getCodeBase();
            if (eo != null) {
                errDesc = PCEErrorCodeBase.getFormatedMessage( eo.getExtendedErrorDescription( logEvent.getExtendedErrorCode() ), logEvent.getMsgArgs() );
            }
            else {
                // Without a code base, the text comes from the shared error description reader. A
                // failure in either path leaves errDesc null, and the Description line is omitted.
                errDesc = myErrDescReader.getErrorDescription( logEvent.getErrorCode(), 
                                                               logEvent.getExtendedErrorCode(),
                                                               logEvent.getMsgArgs() );
            }
        } catch (Throwable th) {
            //intentionally ignored
        }
        if (errDesc != null) {
            append("    Description     :  ");
            // Continuation lines of a multi-line description are indented to align with the first
            // line. Hint lines are not.
            append(errDesc.replaceAll("\n","\n                       "));
            append(lineFeed);
        }
    }

    /**
     * Prints the hint to eliminate the exception if found.
     * 
     * @param logEvent
     */
    private void formatHint(PCELogEvent logEvent) {
        String errHint = null;
        try {
            PCEErrorCodeBase eo = logEvent.getCodeBase();
            if (eo != null) {
                errHint = PCEErrorCodeBase.getFormatedMessage(eo.getExtendedErrorReaction( logEvent.getExtendedErrorCode()), logEvent.getMsgArgs() );
            }
            else {
                errHint = myErrDescReader.getErrorHint(logEvent.getErrorCode(),
                                                       logEvent.getExtendedErrorCode(),
                                                       logEvent.getMsgArgs());
            }
        } catch (Throwable th) {
            //intentionally ignored
        }
        // No Hint line is written when no hint was found or the lookup threw.
        if (errHint != null) {
            append("    Hint            :  ");
            append(errHint);
            append(lineFeed);
        }
    }

    /**
     * Getting the errorNumber stack
     * 
     * @param t
     * @param errNoLevelOne error number of exception which was thrown in calling class
     */
    private String getErrorNumberStack(Throwable t, long errNoLevelOne) {

        StringBuffer sb = new StringBuffer();
        
        sb.append(errNoLevelOne);
        try {
            while ( t != null )
            {
                if ( t instanceof PCENumberedException )
                {
                    sb.append(lineFeed).append("                       ").append(((PCENumberedException)t).getErrorNumber());
                }
                if ( t instanceof PCENumberedRuntimeException )
                {
                    sb.append(lineFeed).append("                       ").append(((PCENumberedRuntimeException)t).getErrorNumber());
                }
                
                t = getNested ( t );
            }
        } catch (Throwable th) {
            // ignore
        }

        return sb.toString();
    }
    /**
     * Returns the next throwable in the chain, or null when there is none.
     * InvocationTargetException and RemoteException are unwrapped recursively, so the loop in
     * getErrorNumberStack skips the wrapper and sees what it wraps. Any exception while unwrapping
     * yields null, which ends the chain.
     */
    private Throwable getNested ( Throwable throwable )
    {
        try {
            if ( throwable instanceof PCEException )
                return ((PCEException)throwable).getOriginalException();
            if ( throwable instanceof PCERuntimeException )
                return ((PCERuntimeException)throwable).getOriginalException();
            if ( throwable instanceof InvocationTargetException )
                return getNested ( ((InvocationTargetException)throwable).getTargetException() );
            if ( throwable instanceof org.xml.sax.SAXException  )
                return ((org.xml.sax.SAXException )throwable).getException();
            if ( throwable instanceof java.rmi.RemoteException )
                return getNested ( ((java.rmi.RemoteException )throwable).detail );
            if ( throwable instanceof javax.ejb.EJBException )
                return ((javax.ejb.EJBException)throwable).getCausedByException();
            return throwable.getCause();
        } catch ( Throwable th ) { 
            return null; 
        }
    }
}
