package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/**
 * Provides the basic functionality for all kind of PCE runtime exceptions.
 */
public class PCERuntimeException extends RuntimeException {

  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCERuntimeException.java $, $Revision: 1.6 $, $Date: 2009/07/07 17:17:07CEST $";

  private static final long serialVersionUID = -3883413519338381947L;

  private Throwable originalException = null;

  /**
   * Set only after a log call actually ran, so later log calls on the same instance write nothing.
   * It stays false while no context has been passed.
   */
  private boolean alreadyLogged = false;

  /**
   * @param anErrorDescription Provides the Exception's message
   */
  public PCERuntimeException(final String anErrorDescription) {
    super(anErrorDescription);
  }

  /**
   * @param anErrorDescription Provides the Exception's message
   * @param anOriginalException the original exception
   */
  public PCERuntimeException(final String anErrorDescription, final Throwable anOriginalException) {
    // Only the message reaches the superclass. The wrapped throwable is available through
    // getOriginalException(), not through getCause().
    super(anErrorDescription);
    this.originalException = anOriginalException;
  }

  public PCERuntimeException() {
  }

  /**
   * @return the original Throwable instance which was handed over as parameter to the constructor
   */
  public Throwable getOriginalException() {
    return this.originalException;
  }

  /**
   * Strips the package, e.g. "a.b.PCERuntimeException" gives "PCERuntimeException". For a class
   * with no package, lastIndexOf returns -1 and the whole name is kept.
   */
  private String shortClassName() {
    final String clName = this.getClass().getName();
    return clName.substring(clName.lastIndexOf('.') + 1);
  }

  /**
   * Logs this exceptions via the handed over context, at most once.
   * @param errorNumber the number under wich this exception is logged
   * @param aContext conaining the logger to be used for logging the exception
   * @param anErrorLevel the error level under which the log entry is to be made
   * @param anAdditionalInfo which is added to the log file
   * @param anArgArray an array of objects which will be passt to the error formatter class
   */
  public void log(
      final long errorNumber,
      final IPCEContext aContext,
      final int anErrorLevel,
      final String anAdditionalInfo,
      final Object[] anArgArray) {
    // A null context skips logging without setting the flag, so a later call with a context still
    // logs this exception.
    if (aContext != null && !this.alreadyLogged) {
      aContext.getLog().logException(
          errorNumber,
          PCEProcessingErrorCodes.getInstance(),
          2,
          anErrorLevel,
          anAdditionalInfo,
          this,
          anArgArray);
      this.alreadyLogged = true;
    }
  }

  /**
   * Logs this exceptions via the handed over context, at most once.
   * @param errorNumber the number under wich this exception is logged
   * @param aContext conaining the logger to be used for logging the exception
   * @param anErrorLevel the error level under which the log entry is to be made
   * @param anAdditionalInfo which is added to the log file
   */
  public void log(
      final long errorNumber,
      final IPCEContext aContext,
      final int anErrorLevel,
      final String anAdditionalInfo) {
    if (aContext != null && !this.alreadyLogged) {
      aContext.getLog().logException(
          errorNumber,
          PCEProcessingErrorCodes.getInstance(),
          2,
          anErrorLevel,
          anAdditionalInfo,
          this);
      this.alreadyLogged = true;
    }
  }

  @Override
  public String toString() {
    // Produces e.g. "PCERuntimeException@ff(text)" for hash code 255 and message "text". A null
    // message appears as "(null)".
    final StringBuffer sb = new StringBuffer();
    sb.append(this.shortClassName());
    sb.append("@");
    sb.append(Integer.toHexString(this.hashCode()));
    sb.append("(");
    sb.append(this.getMessage());
    sb.append(")");
    return sb.toString();
  }

}
