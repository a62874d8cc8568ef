package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Receives communication traces. The overloads take either loose values or a prepared
 * IPCECommTraceEvent. PCECommTraceData.log hands itself to the event overload. PCECommTrace
 * registers one producer per log4j logger name. Callers can ask isCommTraceActivated for a program
 * ID before building trace data.
 */
public interface IPCECommTraceProducer {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/IPCECommTraceProducer.java $, $Revision: 1.6 $, $Date: 2010/02/25 11:06:35CET $";
  /**
   * Traces the comunication
   *
   * @param pServerName Name of the server
   * @param pProgramId Id of the program wich is tracing or from which a call was made
   * @param pClientId Id of the client that sent the pProgramId (i.e. the webservice client)
   * @param caller an object, e.g the calling one
   * @param pBytes data
   * @param pOperation Operation that is done
   */
  public void traceCommunication(String pServerName, String pProgramId, String pClientId, Object caller, String pOperation, byte[] pBytes);

  /**
   * Traces the comunication
   *
   * @param pServerName Name of the server
   * @param pProgramId Id of the program wich is tracing or from which a call was made
   * @param pClientId Id of the client that sent the pProgramId (i.e. the webservice client)
   * @param caller an object, e.g the calling one
   * @param pBytes data
   * @param pOperation Operation that is done
   * @param encoding for the data. Important for proper formatting
   */
  public void traceCommunication(String pServerName, String pProgramId, String pClientId, Object caller, String pOperation, byte[] pBytes, String encoding);

  /**
   * Traces the comunication
   *
   * @param pServerName Name of the server
   * @param pProgramId Id of the program wich is tracing or from which a call was made
   * @param isRequest is this a request or a response?
   * @param pOperation Operation that is done
   * @param pMethod the method called
   * @param caller an object, e.g the calling one
   * @param pClientId Id of the client that sent the pProgramId (i.e. the webservice client)
   * @param pBytes data
   * @param file name of the encoding file, if he alrady got the bytes. Otherwise
   */
  public void traceCommunication(String pServerName, String pProgramId, Boolean isRequest, String pOperation, String pMethod, Object caller, String pClientId, byte[] pBytes, String file);

  /**
   * Traces the comunication. Because of converting reasons you need the file in this case where you
   * get the bytes.
   *
   * @param pServerName Name of the server
   * @param pProgramId Id of the program wich is tracing or from which a call was made
   * @param isRequest is this a request or a response?
   * @param pOperation Operation that is done
   * @param pMethod the method called
   * @param pClientId Id of the client that sent the pProgramId (i.e. the webservice client)
   * @param pFile name of the encoding file
   */
  public void traceCommunication(String pServerName, String pProgramId, Boolean isRequest, String pOperation, String pMethod, String pClientId, String pFile);

  /**
   * Traces the comunication
   * 
   * @param event a container with all the data
   */
  public void traceCommunication(IPCECommTraceEvent event);

  /**
   * Returns true, if the trace is activated for the program with ID pProgramId.
   * 
   * @param pProgramId Id of the program for which is checked, if COMMTRACE ist activated
   * 
   * @return true, if the trace is activated for the program with ID pProgramId.
   */
  public boolean isCommTraceActivated(String pProgramId);
}
