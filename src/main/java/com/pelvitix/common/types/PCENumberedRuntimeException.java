package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;

/**
 * This exception should be thrown if an unrecoverable error is detected and by that the current
 * process must or should be terminated. In opposite to normal RuntimeExceptions it has an
 * additional errorNumber to clearly identify it in huge trace logs.
 */
public class PCENumberedRuntimeException extends PCERuntimeException
{
    public static final String
    PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCENumberedRuntimeException.java $, $Revision: 1.4 $, $Date: 2009/07/07 17:17:07CEST $";

    /**
     * Assigned after super() in every constructor, including the description-less one.
     */
    private final long errorNumber;

    /**
     * Construct an instance of this class.
     *
     * <p>The constructor requires the errorNumber.
     *
     * @param aNumber The error number of this exception.
     *                It should be unique within the application.
     * @param anErrorDescription The error description
     *                           (e.g. for system exceptions, like about InstantiationExceptions etc)
     */
    public PCENumberedRuntimeException(long aNumber, String anErrorDescription)
    {
        super(anErrorDescription);
        errorNumber = aNumber;
    }

    public PCENumberedRuntimeException(long aNumber, String anErrorDescription, Throwable anOriginalException)
    {
        super(anErrorDescription, anOriginalException);
        errorNumber = aNumber;
    }

    /**
     * Constructs the exception with only an error number.
     * 
     * @param aNumber the error number of this exception
     */
    public PCENumberedRuntimeException(long aNumber)
    {
        super();
        errorNumber = aNumber;
    }

    /**
     * Returns a shortname for this Class. This is the classname without
     * packageprefix.
     *
     * @return short classname of this class
     */
    private String shortClassName()
    {
        String clName = getClass().getName();
        return clName.substring(clName.lastIndexOf('.') + 1);
    }

    public void log( IPCEContext context,
                     int errorLevel,
                     String additionalInfo,
                     Object[] argArray )
    {
        // Passes this exception's own number as the error number.
        super.log(this.getErrorNumber(), context, errorLevel, additionalInfo, argArray);
    }

    public void log( IPCEContext context,
                     int errorLevel,
                     String additionalInfo)
    {
        super.log(this.getErrorNumber(), context, errorLevel, additionalInfo);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(this.shortClassName());
        sb.append("@");
        sb.append(Integer.toHexString(this.hashCode()));
        sb.append("(");

        // Output starts "(; ErrorNumber:", e.g. "PCENumberedRuntimeException@1f(; ErrorNumber: 42;
        // text)". A null message prints as "null".
        sb.append("; ErrorNumber: ");
        sb.append(this.getErrorNumber());
        sb.append("; ");
        sb.append(this.getMessage());
        sb.append(")");

        return sb.toString();
    }

    public long getErrorNumber()
    {
        return this.errorNumber;
    }
}
