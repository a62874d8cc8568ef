package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * Indicates that the server data are corrupt. The exception is logged on construction.
 */
public class PCEServerCorruptException extends PCEException {

  /**
   * Version control information.
   */
  public static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCEServerCorruptException.java $, $Revision: 1.5 $, $Date: 2009/07/07 17:17:07CEST $";

  /**
   * Generated Serial Version UID.
   */
  private static final long serialVersionUID = -3883413519338381947L;

  /**
   * Indicates that the server data are corrupt.
   * @param anErrorNumber The error number to be logged
   * @param errorCodeObject The error code object used for retrieving the error text
   * @param anExtendedErrorCode The error code
   * @param additionalInfo which is added to the log file
   * @param aThrowingObject The object causing the exception to be thrown
   * @param aContext The context object the log is to be called on for logging an error entry
   * @param aLevel The error level
   * @param msgArgs An array of objects which will be passed to the error formatter class
   */
  public PCEServerCorruptException(
      final long anErrorNumber,
      final PCEErrorCodeBase errorCodeObject,
      final int anExtendedErrorCode,
      final String additionalInfo,
      final Object aThrowingObject,
      final IPCEContext aContext,
      final int aLevel,
      final Object[] msgArgs) {
    // Every constructor logs immediately through the inherited log method, using the given error
    // number, context, level and message arguments.
    super(errorCodeObject, anExtendedErrorCode);
    // The log call can only follow the superclass constructor, which Java requires to run first.
    // The error code object is therefore already set when logging.
    super.log(anErrorNumber, aContext, aLevel, additionalInfo, msgArgs);
  }

  /**
   * Indicates that the server data are corrupt.
   * @param anErrorNumber The error number to be logged
   * @param errorCodeObject The error code object used for retrieving the error text
   * @param anExtendedErrorCode The error code
   * @param aThrowingObject The object causing the exception to be thrown
   * @param aContext The context object the log is to be called on for logging an error entry
   * @param aLevel The error level
   * @param msgArgs An array of objects which will be passed to the error formatter class
   */
  public PCEServerCorruptException(
      final long anErrorNumber,
      final PCEErrorCodeBase errorCodeObject,
      final int anExtendedErrorCode,
      final Object aThrowingObject,
      final IPCEContext aContext,
      final int aLevel,
      final Object[] msgArgs) {
    super(errorCodeObject, anExtendedErrorCode);
    // Without additional info, an empty string is passed to the log.
    super.log(anErrorNumber, aContext, aLevel, "", msgArgs);
  }

  /**
   * Indicates that the server data are corrupt.
   * @param anErrorNumber The error number to be logged
   * @param errorCodeObject The error code object used for retrieving the error text
   * @param anExtendedErrorCode The error code
   * @param additionalInfo which is added to the log file
   * @param anOriginalException The original exception
   * @param aThrowingObject The object causing the exception to be thrown
   * @param aContext The context object the log is to be called on for logging an error entry
   * @param aLevel The error level
   * @param msgArgs An array of objects which will be passed to the error formatter class
   */
  public PCEServerCorruptException(
      final long anErrorNumber,
      final PCEErrorCodeBase errorCodeObject,
      final int anExtendedErrorCode,
      final String additionalInfo,
      final Throwable anOriginalException,
      final Object aThrowingObject,
      final IPCEContext aContext,
      final int aLevel,
      final Object[] msgArgs) {
    super(errorCodeObject, anExtendedErrorCode, anOriginalException);
    // Logs exactly as the first constructor does, with the additional info and message arguments.
    super.log(anErrorNumber, aContext, aLevel, additionalInfo, msgArgs);
  }

}
