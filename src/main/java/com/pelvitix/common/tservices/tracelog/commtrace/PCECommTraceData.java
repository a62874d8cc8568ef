package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.tservices.tracelog.PCEPciTrace;
import com.pelvitix.common.util.PCEServerUtil;

import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * To replace <code>PCECommTraceEvent</code> for easier extensions
 */
public class PCECommTraceData extends EventObject implements IPCECommTraceEvent, Comparable {
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceData.java $, $Revision: 1.14 $, $Date: 2012/03/12 14:48:56CET $";

  public static final String BYTES_STRING = "bytes";  // as String in a predefined format
  public static final String CALLER = "caller";
  public static final String CLIENT_ID = "clientId";
  public static final String DIRECTION = "direction";
  public static final String ENCODING = "encoding";
  public static final String EXCEPTION = "exception";
  public static final String HOST_ID = "hostID";
  public static final String CORRELATION_ID = "correlationID";
  public static final String ID = "id";
  public static final String METHOD = "method";
  public static final String SERVER = "server";
  public static final String TIMESTAMP = "timestamp";

  // raw bytes as an array, just for internal formatting
  static final String BYTES_RAW = "_rawBytes";

  /**
   * Shared by all instances and advanced only inside the synchronized getNextCorrelationId. It
   * starts at 0.
   */
  private static int correlationId = 0;
  /**
   * Formatter used to convert bytes to String and API to update internal data according to new values
   */
  private PCECommTraceFormatterGeneric formatter = PCECommTraceFormatterGeneric.getInstance();
  // data of the event
  private Map inserts = new HashMap();
  private IPCECommTraceProducer commTraceProducer;
  private String pciClientId = null;

  /**
   * Creates an instance with <code>PCECommTrace</code> producer and the date of the event
   *
   * @param id Id of the EIS message exchange
   */
  public PCECommTraceData(String id) {
    // The id is also the EventObject source; EventObject rejects a null source, so id must not be
    // null.
    super(id);
    setId(id);
    setTimestamp(new Date());
    // Uses the default producer as it is at construction; setProducer switches to a named one.
    commTraceProducer = PCECommTrace.getCommTraceProducer();
  }

  /**
   * Creates an instance with data from the <code>PCECommTraceEvent</code>
   * 
   * @param event event old version of the event causing the write of the comm trace
   */
  public PCECommTraceData(PCECommTraceEvent event) {
    // The EIS id is the EventObject source and must not be null.
    super(event.getEisId());
    // add all attributes
    addDataNotNull(SERVER, event.getServerName());
    addDataNotNull(CLIENT_ID, event.getWsId());
    addDataNotNull(HOST_ID, event.getEisId());
    addDataNotNull(ID, event.getEisId());
    // CALLER holds the event's class, not the calling object.
    addDataNotNull(CALLER, event.getClass());
    addDataNotNull(METHOD, event.getMethodName());
    // "?" marks an unknown direction, "->" a request and "<-" a response.
    String direction = "?";
    if (event.isRequest() != null) {
      direction = event.isRequest().booleanValue() ? "->" : "<-";
    }
    addDataNotNull(DIRECTION, direction);
    setTimestamp(event.getTimestamp());
    if (event.getEvtexpobj() instanceof Throwable) {
      Throwable exc = (Throwable) event.getEvtexpobj();
      setException(exc);
    }
    // Must run before adding BYTES_STRING, because setBytes removes any string form; this order
    // keeps both.
    setBytes(event.getTraceData());
    addDataNotNull(BYTES_STRING, event.getTraceMsg());
    addDataNotNull(ENCODING, event.getEncoding());
    // Uses the default producer as it is at construction; setProducer switches to a named one.
    commTraceProducer = PCECommTrace.getCommTraceProducer();
  }

  private void addDataNotNull(String dataId, Object obj) {
    if (obj != null) {
      addData(dataId, obj);
    }
  }

  /**
   * Trace the communication
   */
  public void log() {
    // The client id is read from the current thread, so log must run on the thread handling the
    // call.
    pciClientId = PCEPciTrace.getThreadClientId();
    commTraceProducer.traceCommunication(this);
  }

  protected String getPciClientId() {
    return pciClientId;
  }

  /**
   * Sets the producer, return the <code>CommTraceProducer</code> instance to allow an easy trace
   *
   * @param name the name of the producer
   * @return the <code>IPCECommTraceProducer</code> producer instance
   */
  public IPCECommTraceProducer setProducer(String name) {
    commTraceProducer = PCECommTrace.getCommTraceProducer(name);
    return commTraceProducer;
  }

  public void trace() {
    log();
  }

  public Object getData(String name) {
    return inserts.get(name);
  }

  public void addData(String name, Object value) {
    inserts.put(name, value);
  }

  public void addData(Map newData) {
    if (newData == null) {
      return;
    }
    inserts.putAll(newData);
  }

  public void setBytes(byte[] bytes) {
    // Raw and string forms are kept exclusive; setting one drops the other, and the getters
    // rebuild it through the formatter.
    inserts.put(BYTES_RAW, bytes);
    // remove inconsistent formated data if any
    inserts.remove(BYTES_STRING);
  }

  public byte[] getBytes() {
    // here we have to update if necessary the conversion between string and bytes
    formatter.updateRawBytes(this);
    return (byte[]) inserts.get(BYTES_RAW);
  }

  public String getBytesAsString() {
    // here we have to update if necessary the conversion between string and bytes
    formatter.updateBytesAsString(this);
    String result = (String) inserts.get(BYTES_STRING);
    return result;
  }

  public void setBytesAsString(String bytesStr) {
    inserts.put(BYTES_STRING, bytesStr);
    // remove inconsistent formated data if any
    inserts.remove(BYTES_RAW);
  }

  public void preLog() {
    // Fills only the timestamp and server that are still missing; values set earlier are kept.
    if (getTimestamp() == null) {
      // get the current time
      setTimestamp(new Date());
    }
    if (!inserts.containsKey(SERVER)) {
      String serverName = PCEServerUtil.getServerName();
      inserts.put(SERVER, serverName);
    }
  }

  public void setId(String id) {
    inserts.put(ID, id);
  }
  public String getId() {
    return (String) inserts.get(ID);
  }

  public Date getTimestamp() {
    return (Date) inserts.get(TIMESTAMP);
  }

  public void setTimestamp(Date timestamp) {
    inserts.put(TIMESTAMP, timestamp);
  }

  public String getEncoding() {
    return (String) inserts.get(ENCODING);
  }

  public void setEncoding(String encoding) {
    inserts.put(ENCODING, encoding);
  }

  public Map getInserts() {
    // Returns the live map; changes to it change this event.
    return inserts;
  }

  public Throwable getException() {
    return (Throwable) inserts.get(EXCEPTION);
  }

  public void setException(Throwable exception) {
    inserts.put(EXCEPTION, exception);
  }

  /**
   * Returns the trace information as String
   *
   * @return trace information as string
   */
  @Override
  public String toString() {
    return new StringBuilder("CTData(").append(inserts).append(")").toString();
  }

  /**
   * @param obj an object to compare with
   *
   * @return a negative value, if this instance is prior <code>obj</code><br>
   *         0, if this instance equals <code>obj</code><br>
   *         a positive value, if this instance is behind <code>obj</code><br>
   */
  public int compareTo(Object obj) {
    // Any object that is not PCECommTraceData makes this instance sort first. Both timestamps must
    // be non-null, and both ids too when the timestamps are equal.
    int result = -1;
    if (this == obj) {
      result = 0;
    }
    else if (obj instanceof PCECommTraceData) {
      PCECommTraceData data2 = (PCECommTraceData) obj;
      result = getTimestamp().compareTo(data2.getTimestamp());
      if (result == 0) {
        result = getId().compareTo(data2.getId());
      }
    }
    return result;
  }

  /**
   * @param obj an object to compare ower instance with
   * @return <code>true</code>, if the instance equals <code>obj</code>, else <code>false</code>.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PCECommTraceData)) {
      return false;
    }
    PCECommTraceData data2 = (PCECommTraceData) obj;
    // Id and timestamp must be non-null here. The final map comparison checks byte arrays by
    // identity, not by content.
    if (!getId().equals(data2.getId())) {
      return false;
    }
    Date myTimestamp = getTimestamp();
    Date timestamp2 = data2.getTimestamp();
    if (!myTimestamp.equals(timestamp2)) {
      return false;
    }
    // compare rest of the map
    if (!getInserts().equals(data2.getInserts())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return inserts.hashCode();
  }

  public PCECommTraceFormatterGeneric getFormatter() {
    return formatter;
  }

  public void setFormatter(PCECommTraceFormatterGeneric formatter) {
    this.formatter = formatter;
  }

  /**
   * Synchronized so concurrent callers never receive the same id.
   */
  public static synchronized int getNextCorrelationId() {
    return correlationId++;
  }
}
