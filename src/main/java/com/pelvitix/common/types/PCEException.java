package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;
import com.pelvitix.common.types.errorcodes.PCEDeviceErrorCodes;
import com.pelvitix.common.util.PCEJxfsExceptionUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Common part of PCE exception hierarchy. Designed to be enhanced by the error
 * code facility of the PCE error tracking.
 */
public class PCEException extends Exception
{
    public static final String
    PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCEException.java $, $Revision: 1.23 $, $Date: 2009/08/25 14:29:16CEST $";

    /** (de)serialization unique identifier */
    private static final long serialVersionUID = -3883413519338381947L;

    /** One of the "standard" error codes, e.g. XFS errorcode or JavaPOS errorcode */
    private int errorCode = 0;
    /** error-code specific error code */
    private int extendedErrorCode = 0;
    /** should be transient? Or should it be serialized? */
    private Throwable originalException = null;
    /** arguments of the exception message */
    private Object[] textReplacements = null;
    /** don't log multiple times */
    private transient boolean alreadyLogged = false;
    /**
    * if true the stack trace of this exception is logged in case of an
    * error. Default is true, must be set expressively to false
    */
    private boolean logStackTrace = true;
    /** ErrorCode object holds a reference to the type of error code itself */
    private PCEErrorCodeBase errorCodeObject = null;

    private int stClass = 0;
    private int stCode = 0;

    /**
     * Delegates to the four-argument Throwable form, so errorCode is read from codeObject, which
     * must not be null.
     */
    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode)
    {
        this(codeObject, anErrorCode, null, null);
    }

    /**
     * Unlike the other constructors, this one never calls codeObject.getErrorCode(). errorCode
     * stays 0, and a null codeObject is accepted.
     */
    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, String anErrorDescription)
    {
        super(anErrorDescription);
        errorCodeObject = codeObject;
        extendedErrorCode = anErrorCode;        
    }

    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, Object[] anArgArray)
    {
        this(codeObject, anErrorCode, null, anArgArray);
    }

    /**
     * The flag is applied after delegation. It only matters in log() when text replacements are
     * present and the error code is not the device error code.
     */
    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, Object[] anArgArray,
                        boolean logStackTrace)
    {
        this(codeObject, anErrorCode, anArgArray);
        this.logStackTrace = logStackTrace;
    }

    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, Throwable anOriginalException)
    {
        this(codeObject, anErrorCode, anOriginalException, null);
    }

    /**
     * No description goes to Exception here, so super.getMessage() is null and getMessage(Locale)
     * returns only the formatted text.
     */
    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, Throwable anOriginalException,
                        Object[] anArgArray)
    {
        errorCodeObject = codeObject;
        errorCode = codeObject.getErrorCode();
        extendedErrorCode = anErrorCode;
        originalException = anOriginalException;
        textReplacements = anArgArray;
    }

    public PCEException(PCEErrorCodeBase codeObject, int anErrorCode, Throwable anOriginalException,
                        String anErrorDescription, Object[] anArgArray)
    {
        super(anErrorDescription);
        errorCodeObject = codeObject;
        errorCode = codeObject.getErrorCode();
        extendedErrorCode = anErrorCode;
        originalException = anOriginalException;
        textReplacements = anArgArray;
    }
    
    /**
     * Creates an exception carrying a device status class and status code.
     * 
     * @param codeObject the error code object
     * @param anStClass the status class
     * @param anStCode the status code
     */
    public PCEException(PCEErrorCodeBase codeObject, int anStClass, int anStCode)
    {
        // Status-only form: the extended error code is 0. A non-zero stClass sends getMessage(int)
        // and log() down their status paths.
        this(codeObject, 0);
        stClass = anStClass;
        stCode = anStCode;
    }

    // ///////////////////////////////////////////////////////////////
    // getter methods

    /**
     * Get the error code
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Get the extended error code
     */
    public int getExtendedErrorCode()
    {
        return extendedErrorCode;
    }

    /**
     * (Re)sets the extended error code value.
     * 
     * @param extendedErrorCode
     */
    public void setExtendedErrorCode(int extendedErrorCode)
    {
        this.extendedErrorCode = extendedErrorCode;
    }
    
    /**
     * Get the original exception
     */
    public Throwable getOriginalException()
    {
        return originalException;
    }

    /**
     * {@link Throwable#getCause()}
     * @see #getOriginalException()
     * @return the original exception
     */
    public Throwable getCause()
    {
        // The cause is kept in our own field rather than through initCause, so this override is
        // what makes chained stack traces show it.
        return originalException;
    }

    /**
     * Get the Arguments, which have to be replaced for Placeholder in the
     * exception message
     */
    public Object[] getMsgArgs()
    {
        return textReplacements;
    }

    /**
     * JNI additions
     */
    public int getStCode()
    {
        return stCode;
    }

    public int getStClass()
    {
        return stClass;
    }

    public void setStCode(int stCode)
    {
        this.stCode = stCode;
    }

    public void setStClass(int stClass)
    {
        this.stClass = stClass;
    }

    // ///////////////////////////////////////////////////////////////
    /**
     * Returns a shortname for this Class. This is the classname without
     * packageprefix.
     * 
     * @return short classname of this class
     */
    private String shortClassName()
    {
        String clName = getClass().getName();
        // With no package, lastIndexOf gives -1 and the full name is returned. Nested classes keep
        // their "Outer$Inner" form.
        return clName.substring(clName.lastIndexOf('.') + 1);
    }

    // ///////////////////////////////////////////////////////////////
    /**
     * getMessage() returns the localized message string corresponding to the
     * exception instance and the default Java Locale.
     * 
     * @see #getMessage(Locale)
     * @see #getMessage(int)
     */
    public String getMessage()
    {
        // Starts as "" so that a Throwable from the lookup yields an empty string rather than
        // null.
        String msg = "";
        try
        {
            // getMessage(Locale) only calls super.getMessage(), never this method, so this
            // fallback cannot recurse.
            msg = getMessage(Locale.getDefault());
            if (msg == null || msg.length() == 0)
            {
                msg = super.getMessage();
            }
        } // end of try-block
        catch (Throwable t) {}
        return msg;
    }

    /**
     * getMessage() returns the localized message String corresponding to the
     * exception instance and the default Java Locale.
     * 
     * @see #getMessage()
     * @see #getMessage(Locale)
     */
    public String getMessage(int messageType)
    {
        String msg = null;
        // Device status text is used only for the device error code together with a non-zero
        // status class. In every other case, including a lookup that throws, the generic message
        // is used.
        if (errorCode == PCEDeviceErrorCodes.getInstance().getErrorCode() && stClass != 0)
        {
            try
            {
                msg = PCEJxfsExceptionUtil.getMessage(this, messageType);
            } // end of try-block
            catch (Throwable t) {}
        }

        // if got bad luck
        if(msg == null)
            msg = getMessage();

        // Never null from the status path, but the getMessage() fallback may still return null if
        // the plain description is null.
        return msg;
    }

    /**
     * The getMessage() method returns the localized message String corresponding
     * to the exception instance and the given Locale.
     * 
     * @see #getMessage()
     * @see #getMessage(Locale)
     */
    public String getMessage(Locale locale, int messageType)
    {
        String msg = null;
        // Same rule as getMessage(int), but the locale is passed through to both the status lookup
        // and the fallback.
        if (errorCode == PCEDeviceErrorCodes.getInstance().getErrorCode() && stClass != 0)
        {
            try
            {
                msg = PCEJxfsExceptionUtil.getMessage(this, locale, messageType);
            } // end of try-block
            catch (Throwable t) {}
        }

        // if got bad luck
        if(msg == null)
            msg = getMessage(locale);

        return msg;
    }

    /**
     * The getMessage() method returns the localized message String corresponding
     * to the exception instance and the given Locale.
     * 
     * @see #getMessage()
     * @see #getMessage(int)
     */
    public String getMessage(Locale locale)
    {
        //
        // first try the PCE way - else try the PTEK way
        if (errorCodeObject != null)
        {
            // Any Throwable here, including from formatting, drops through to the reflective
            // lookup below instead of failing.
            try
            {
                // normal PCE processing - simple
                String message = PCEErrorCodeBase.getFormatedMessage(errorCodeObject
                    .getExtendedErrorDescription(extendedErrorCode, locale), textReplacements);

                if (super.getMessage() == null)
                {
                    return message;
                }
                // The plain description follows the formatted text on a new line, e.g. "Device
                // offline" and "timeout" give "Device offline\ntimeout".
                return message + "\n" + super.getMessage();
            } // end of try-block
            catch (Throwable t) {}
        }

        // try the PTEK way

        try
        {
            // get the error description reader
            Class c = Class.forName("com.pelvitix.common.tservices.tracelog.PCEErrorDescriptionReader");

            //ptek: get the instance - fetch lazy
            Method mgi = c.getMethod("getInstance");
            // getInstance is static, so the receiver is null. A null argument array is accepted
            // for a method with no parameters.
            Object o = mgi.invoke(null, null);

            // getMethod needs the exact signature. The int parameters are primitive, so the codes
            // are boxed into Integer when invoking.
            Class[] p = new Class[4];
            p[0] = Locale.class;
            p[1] = int.class;
            p[2] = int.class;
            p[3] = Object[].class;

            Method m = c.getMethod("getErrorDescription", p);

            return (String) m.invoke(o,
                     new Object[]{locale, new Integer(errorCode), new Integer(extendedErrorCode),
                                  getMsgArgs()});
        } // end of try-block
        // if this way failes try standard way instead (JavaPOS)
        catch (Exception e)
        {
            // Any reflective failure (class or method missing, invocation error) falls back to the
            // plain description, which may be null.
            return super.getMessage();
        }
    }

    // ///////////////////////////////////////////////////////////////
    /**
     * If the context is not null, write error information into the trace log.
     */
    public void log(long errorNumber, IPCEContext context, int errorLevel, String additionalInformation,
                    Object[] textReplacements)
    {
        /*
         * The other conditions are protective against circular errors Context
         * MUST not generate an PCE Exception within during the PCEException
         * Log() phase
         */
        StringBuffer newAddInfo = new StringBuffer();
        // Builds e.g. "init Original Message:timeout". Note there is no space after the colon.
        if (additionalInformation != null)
        {
            newAddInfo.append(additionalInformation);
        }
        if ((super.getMessage() != null) && (super.getMessage().length() > 0))
        {
            newAddInfo.append(" Original Message:").append(super.getMessage());
        }

        // Each instance logs at most once. The flag is transient, so a deserialized copy may log
        // again. A null context logs nothing and leaves the flag unset.
        if (context != null && !alreadyLogged)
        {
            // Both values zero means no device status was recorded.
            if ((stClass == 0) && (stCode == 0))
            {
                //
                // no Strace information - assume this class is the explicit source
                //
                if (textReplacements == null)
                {
                    // Without replacements, device error codes are logged without a stack trace,
                    // and logStackTrace is not consulted here.
                    if (getErrorCode() != PCEDeviceErrorCodes.getInstance().getErrorCode())
                    {
                        context.getLog().logException(errorNumber, errorCodeObject,
                                                      getExtendedErrorCode(), errorLevel,
                                                      newAddInfo.toString(), this);
                    }
                    else
                    {
                        context.getLog().log(errorNumber, errorCodeObject, getExtendedErrorCode(),
                                             errorLevel, newAddInfo.toString(), false);
                    }
                } // end of if ()
                else
                {
                    // With replacements, the stack trace is written only if the code is not the
                    // device error code and logStackTrace is still true.
                    if (getErrorCode() != PCEDeviceErrorCodes.getInstance().getErrorCode()
                        && logStackTrace)
                    {
                        context.getLog().logException(errorNumber, errorCodeObject,
                                                      getExtendedErrorCode(), errorLevel,
                                                      newAddInfo.toString(), this, textReplacements);
                    }
                    else
                    {
                        context.getLog().log(errorNumber, errorCodeObject, getExtendedErrorCode(),
                                             errorLevel, newAddInfo.toString(), false,
                                             textReplacements);
                    }
                } // end of else
            }
            else
            {
                //
                // irregular modifications
                // we have std error values assigned - "take" them into account
                //
                String hexStClass = Integer.toHexString(stClass);
                // Hex without prefix, lowercase: stClass 26 and stCode 255 give "StClass: 1a /
                // StCode: ff". This path builds its own text and does not use newAddInfo or the
                // replacements.
                String hexStCode = Integer.toHexString(stCode);
                String addInfo = "StClass: " + hexStClass + " / StCode: " + hexStCode;
                // Message type 0. For the device error code this yields the status text; otherwise
                // it yields the generic message.
                String msg = getMessage(0);
                if(msg != null)
                    addInfo = addInfo + " / " + msg;

                
                context.getLog().log(errorNumber, errorCodeObject, getExtendedErrorCode(), errorLevel,
                                     addInfo, false);
            }

            // Set only after a log call inside the context check, so a failed call leaves the
            // exception loggable again.
            alreadyLogged = true;
        }
    }

    public void log(long errorNumber, IPCEContext context, int errorLevel, String additionalInformation)
    {
        // Uses the replacements stored on the exception, which setMsgArgs may have changed.
        log(errorNumber, context, errorLevel, additionalInformation, textReplacements);
    }

    // ///////////////////////////////////////////////////////////////
    /**
     * Get a textual representation of this object.
     */
    public String toString()
    {
        // Prefers the error code object's own code over the stored errorCode. These differ after
        // the String constructor or setErrorCodeObject. getMessage() may do a localized lookup.
        StringBuffer sb = new StringBuffer();
        sb.append(shortClassName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));
        sb.append("(");
        sb.append("StClass: ");
        sb.append(stClass);
        sb.append("; StCode: ");
        sb.append(stCode);

        sb.append("; ErrorCode: ");

        if (errorCodeObject != null)
        {
            sb.append(errorCodeObject.getErrorCode());
        }
        else
        {
            sb.append(errorCode);
        }
        
        sb.append("; Ext.ErrorCode: ");
        sb.append(extendedErrorCode);
        sb.append("; Message: ");
        sb.append(getMessage());
        sb.append(")");

        return sb.toString();
    }

    /** reset the message arguments */
    protected void setMsgArgs(Object[] anArgArray)
    {
        // Affects later getMessage() text and the four-argument log() call.
        textReplacements = anArgArray;
    }
    
    /**
     * Get the error code object of this exception.
     * 
     * @return error code object
     */
    public PCEErrorCodeBase getErrorCodeObject()
    {
        return errorCodeObject;
    }

    /**
     * Set the error code object
     * 
     * @param errorCodeObject the new error code object
     */
    public void setErrorCodeObject(PCEErrorCodeBase errorCodeObject)
    {
        // errorCode is not updated here, so getErrorCode() keeps the value taken at construction.
        this.errorCodeObject = errorCodeObject;
    }
    
    /**
     * Sets the flag if the stack trace of this exception must be logged
     * 
     * @param logStackTrace true if the stack trace must be logged otherwise false
     */
    public void setLogStackTrace(boolean logStackTrace)
    {
        this.logStackTrace = logStackTrace;
    }
}
