package com.pelvitix.common.tservices.tracelog.commtrace;

import java.util.Date;
import java.util.EventObject;

/**
 * Carries one communication trace entry. The EventObject source is the class name, or the
 * PCECommTraceData in the protected constructor. Every field can be replaced later through its
 * setter.
 */
public class PCECommTraceEvent extends EventObject implements
        IPCECommTraceEvent {

    public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceEvent.java $, $Revision: 1.13 $, $Date: 2008/05/05 14:14:40CEST $";

    private String srvName;
    private String hostName;
    /**
     * Stays null when the direction is unknown, and the formatter then writes no direction line.
     */
    private Boolean isRequest = null;

    private String wsId;
    private String eisId;
    private String classname;
    private java.util.Date timestamp;
    private String methodName;
    private byte[] tracedata;
    private String encoding;
    private String traceMsg;
    private Object evtexpobj;
    
    /**
     * Constructor.
     *
     * @param aWsId
     * @param aEISId
     * @param aClassname
     * @param aTimestamp
     * @param oEventExcept
     * @param aMethodName
     * @param aDataArray
     */
    public PCECommTraceEvent(String aWsId, String aEISId, String aClassname, java.util.Date aTimestamp, Object oEventExcept, String aMethodName,byte[] aDataArray) {

        // EventObject rejects a null source with IllegalArgumentException, so aClassname must not
        // be null. Server name and encoding stay null in this constructor.
        super(aClassname);
			this.wsId = aWsId;
			this.eisId = aEISId;
			this.classname = aClassname;
            this.timestamp = aTimestamp;
            this.evtexpobj = oEventExcept;
			this.methodName = aMethodName;
			// The array is kept by reference, so later changes by the caller show up in the trace.
			this.tracedata = aDataArray;

    }
    
    /**
     * Constructor.
     *
     * @param aWsId
     * @param aEISId
     * @param aClassname
     * @param aTimestamp
     * @param oEventExcept
     * @param aMethodName
     * @param aDataArray
     * @param enc
     */
    public PCECommTraceEvent(String aWsId, String aEISId, String aClassname, java.util.Date aTimestamp, Object oEventExcept, String aMethodName,byte[] aDataArray, String enc) {

        // Same as the first constructor, plus the encoding for the text column of the hex dump. A
        // null encoding lets the dump fall back to ISO8859-1.
        super(aClassname);
			this.wsId = aWsId;
			this.eisId = aEISId;
			this.classname = aClassname;
            this.timestamp = aTimestamp;
            this.evtexpobj = oEventExcept;
			this.methodName = aMethodName;
			this.tracedata = aDataArray;
            this.encoding = enc;
    }
    
    /**
     * Constructor.
     *
     * @param aSrvName
     * @param aWsId
     * @param aEISId
     * @param aClassname
     * @param aTimestamp
     * @param oEventExcept
     * @param aMethodName
     * @param aDataArray
     */
    public PCECommTraceEvent(String aSrvName, String aWsId, String aEISId, String aClassname, java.util.Date aTimestamp, Object oEventExcept, String aMethodName,byte[] aDataArray) {

        super(aClassname);
		this.srvName = aSrvName;
		this.wsId = aWsId;
		this.eisId = aEISId;
		this.classname = aClassname;
        this.timestamp = aTimestamp;
        this.evtexpobj = oEventExcept;
		this.methodName = aMethodName;
		this.tracedata = aDataArray;

    }
    /**
     * Constructor.
     *
     * @param aSrvName
     * @param aWsId
     * @param aEISId
     * @param aClassname
     * @param aTimestamp
     * @param oEventExcept
     * @param aMethodName
     * @param aDataArray
     * @param enc
     */
    public PCECommTraceEvent(String aSrvName, String aWsId, String aEISId, String aClassname, java.util.Date aTimestamp, Object oEventExcept, String aMethodName,byte[] aDataArray, String enc) {

        super(aClassname);
		this.srvName = aSrvName;
        this.wsId = aWsId;
		this.eisId = aEISId;
		this.classname = aClassname;
        this.timestamp = aTimestamp;
        this.evtexpobj = oEventExcept;
		this.methodName = aMethodName;
		this.tracedata = aDataArray;
        this.encoding = enc;

    }
    /**
     * Creates new <code>PCECommTraceEvent</code>
     * @param data
     */
    protected PCECommTraceEvent(PCECommTraceData data) {
        // data must not be null. Each value goes through String.valueOf, so a null entry becomes
        // the text "null" rather than null. The encoding is only cast, so it may stay null but
        // must be a String.
        super(data);
        srvName = String.valueOf(data.getData("server"));
        wsId = String.valueOf(data.getData("clientId"));
        eisId = String.valueOf(data.getData("id"));
        classname = String.valueOf(data.getData("caller"));
        timestamp = data.getTimestamp();
        evtexpobj = data.getException();
        methodName = String.valueOf(data.getData("method"));
        tracedata = data.getBytes();
        this.encoding = (String) data.getData("encoding");
    }
    /**
     * Get property srvName.
     *
     * @return the srvName.
     */
    public String getServerName() {
        // Same value as getSrvName().
        return srvName;
    }
    /**
     * @return the wsId
     */
    public String getWsId() {
        return wsId;
    }

    /**
     * @return the classname
     */
    public String getClassname() {
        return classname;
    }

    /**
     * @return the date
     */
    public java.util.Date getTimestamp() {
        return timestamp;
    }

    /**
     * @return String
     */
    public String getMethodName() {
        return methodName;
    }



    /**
     * @return the dataArray
     */
    public byte[] getTraceData() {
        // Returns the stored array itself, as getTracedata() does.
        return tracedata;
    }
    /**
	 * @return the evtexpobj
	 */
	public Object getEvtexpobj() {
		return evtexpobj;
	}

    /**
     * @return the eisId
     */
    public String getEisId() {
        return eisId;
    }

	/**
	 * Returns the same field as getEncoding().
	 */
	public String getEncodig() {
		return encoding;
	}

	public String getEncoding() {
		return encoding;
	}

    /**
     * @return the hostName
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @param hostName the hostName to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * @return the isRequest
     */
    public Boolean isRequest() {
        // Unboxing a null result throws NullPointerException, so callers check for null first.
        return isRequest;
    }
    /**
     * @param isRequest the isRequest to set
     */
    public void setIsRequest(Boolean isRequest) {
        this.isRequest = isRequest;
    }

    /**
     * @return the traceMsg
     */
    public String getTraceMsg() {
        return traceMsg;
    }
    /**
     * @param traceMsg the traceMsg to set
     */
    public void setTraceMsg(String traceMsg) {
        this.traceMsg = traceMsg;
    }

    /**
     * Returns <code>srvName</code>
     *
     * @return
     */
    public String getSrvName() {
        return srvName;
    }
    /**
     * Set <code>srvName</code> to <code>srvName</code>
     *
     * @param srvName
     */
    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    /**
     * Returns <code>tracedata</code>
     *
     * @return
     */
    public byte[] getTracedata() {
        return tracedata;
    }

    /**
     * Set <code>tracedata</code> to <code>tracedata</code>
     *
     * @param tracedata
     */
    public void setTracedata(byte[] tracedata) {
        this.tracedata = tracedata;
    }

    /**
     * @return the isRequest
     */
    public Boolean getIsRequest() {
        return isRequest;
    }

    /**
     * Set <code>classname</code> to <code>classname</code>
     *
     * @param classname
     */
    public void setClassname(String classname) {
        this.classname = classname;
    }

    /**
     * Set <code>eisId</code> to <code>eisId</code>
     *
     * @param eisId
     */
    public void setEisId(String eisId) {
        this.eisId = eisId;
    }

    /**
     * Set <code>encoding</code> to <code>encoding</code>
     *
     * @param encoding
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Set <code>evtexpobj</code> to <code>evtexpobj</code>
     *
     * @param evtexpobj
     */
    public void setEvtexpobj(Object evtexpobj) {
        this.evtexpobj = evtexpobj;
    }

    /**
     * Set <code>methodName</code> to <code>methodName</code>
     *
     * @param methodName
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }   

    /**
     * Set <code>timestamp</code> to <code>timestamp</code>
     *
     * @param timestamp
     */
    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set <code>wsId</code> to <code>wsId</code>
     *
     * @param wsId
     */
    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    /**
     * The id of this event is its EIS id, so setEisId changes it too.
     */
    public String getId() {
        return getEisId();
    }

    public void preLog() {
        // Keeps an existing timestamp and fills only a missing one with the current time. The
        // SimpleDateFormat in PCECommTraceFormatter throws on a null date.
        if (timestamp == null) {
            timestamp = new Date();
        } 
    }   
}
