package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * This class inherits from PCEException and additionally contains an own
 * ErrorNumber. That ErrorNumber must be unique inside the application, which
 * raises the exception. By this, it is easier for an operator to identify the
 * exception inside huge trace logs. To build such a exception following steps
 * are necessary:
    <ul>
      <li>Define within the old errorCode class a new type.
            <br>example: public static final int PARSEXML = -701;
      <li>Define in that class an new errorCodeExtention class, and a new
          errorNumber class.
      <li>Add them to the extendedErrorCodes
      <li>Create a new exception out of by that.
    </ul>
 * <p>
 * For each new throw comment the error number in the code and in the
 * class, for both exception and catch.
 */
public class PCENumberedException extends PCEException
{
    public static final String
    PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCENumberedException.java $, $Revision: 1.3 $, $Date: 2009/07/07 16:40:54CEST $";

    /**
     * Set after super() in every constructor; it is what log() passes as the error number.
     */
    private final long errorNumber;

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode)
    {
        // The nulls select the Throwable and Object[] constructor, so codeObject must not be null.
        super(codeObject, anErrorCode, null, null);
        errorNumber = aNumber;
    }

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode,
                                String anErrorDescription)
    {
        // Through the String constructor errorCode stays 0 and codeObject may be null.
        super(codeObject, anErrorCode, anErrorDescription);
        errorNumber = aNumber;
    }

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode,
                                Object[] anArgArray)
    {
        super(codeObject, anErrorCode, anArgArray);
        errorNumber = aNumber;
    }

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode,
                                Object[] anArgArray, boolean logStackTrace)
    {
        super(codeObject, anErrorCode, anArgArray, logStackTrace);
        errorNumber = aNumber;
    }

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode,
                                Throwable anOriginalException)
    {
        super(codeObject, anErrorCode, anOriginalException);
        errorNumber = aNumber;
    }

    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anErrorCode,
                                Throwable anOriginalException, Object[] anArgArray)
    {
        super(codeObject, anErrorCode, anOriginalException, anArgArray);
        errorNumber = aNumber;
    }
    
    /**
     * Creates a numbered exception carrying a device status class and status code.
     * 
     * @param aNumber the error number
     * @param codeObject the error code object
     * @param anStClass the status class
     * @param anStCode the status code
     */
    public PCENumberedException(long aNumber, PCEErrorCodeBase codeObject, int anStClass, int anStCode)
    {
        // Status-only form: the extended error code is 0 and a non-zero stClass triggers the
        // status logging path.
        super(codeObject, anStClass, anStCode);
        errorNumber = aNumber;
    }

    public void log(IPCEContext context, int errorLevel, String additionalInformation,
                    Object[] textReplacements)
    {
        // Always logs under this exception's own number, whatever number the caller would have
        // used.
        super.log(getErrorNumber(), context, errorLevel, additionalInformation, textReplacements);
    }

    public void log(IPCEContext context, int errorLevel, String additionalInformation)
    {
        super.log(getErrorNumber(), context, errorLevel, additionalInformation);
    }

    // ///////////////////////////////////////////////////////////////
    /**
     * Get a textual representation of this object.
     */
    public String toString()
    {
        // Same layout as the parent's output with the error number inserted, e.g. "...; StCode: 0;
        // ErrorNumber: 701; ErrorCode: ...".
        StringBuffer sb = new StringBuffer();
        sb.append(shortClassName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));
        sb.append("(");
        sb.append("StClass: ");
        sb.append(getStClass());
        sb.append("; StCode: ");
        sb.append(getStCode());

        sb.append("; ErrorNumber: ");
        sb.append(getErrorNumber());

        sb.append("; ErrorCode: ");

        if (getErrorCodeObject() != null)
        {
            sb.append(getErrorCodeObject().getErrorCode());
        }
        else
        {
            sb.append(getErrorCode());
        }
        sb.append("; Ext.ErrorCode: ");
        sb.append(getExtendedErrorCode());
        sb.append("; Message: ");
        sb.append(getMessage());
        sb.append(")");

        return sb.toString();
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
        // Repeated here because the parent's helper is private; it still yields the runtime
        // subclass name.
        String clName = getClass().getName();
        return clName.substring(clName.lastIndexOf('.') + 1);
    }

    public long getErrorNumber()
    {
        return errorNumber;
    }
}
