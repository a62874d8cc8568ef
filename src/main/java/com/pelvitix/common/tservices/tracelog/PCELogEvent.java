package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogVo;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.db.sql.PCEDBException;

import java.util.Date;
import java.util.EventObject;

/**
 * This class represents an event to be logged.
 */
public class PCELogEvent extends EventObject {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCELogEvent.java $, $Revision: 1.9 $, $Date: 2011/01/28 15:06:58CET $";

	// context instance for this class
	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCELogEvent.class);

	private long errorNumber;

	private String srvName;

	private String wsId;

	private String classname;

	private String classVersionInfo;

	private String threadId;

	private java.util.Date timestamp;

	private Throwable throwable;

	private int errorCode;

	/**
	 * May be null. errorCode is read from it once in the constructor.
	 */
	private PCEErrorCodeBase codeBase;

	private int extendedErrorCode;

	private int level;

	private String additionalInfo;

	// Message arguments as strings; not serialized.
	private transient Object[] msgArgs;

	/**
	 * Set only through setPciTrace; null until then.
	 */
	private PCEPciTrace pciTrace = null;

	/**
	 * Constructor used for error messages with error number.
	 * 
	 * @param aSrvName
	 *        the server name
	 * @param aWsId
	 *        the workstation name that computed this event
	 * @param errorNumber
	 *        errorNumber
	 * @param codeBase
	 *        error code base, the error code is taken from it (-1 if null)
	 * @param aClassname
	 *        classname of class
	 * @param aClassVersionInfo
	 *        version string of class
	 * @param aThreadId
	 *        ThreadId
	 * @param aTimestamp
	 *        Timestamp
	 * @param aThrowable
	 *        exception object for unexpected errors, null otherwise
	 * @param anExtendedErrorCode
	 *        extended error code
	 * @param aLevel
	 *        log level
	 * @param anAdditionalInfo
	 * @param theMsgArgs
	 */
	public PCELogEvent(String aSrvName, String aWsId, long errorNumber, PCEErrorCodeBase codeBase, String aClassname,
			String aClassVersionInfo, String aThreadId, java.util.Date aTimestamp, Throwable aThrowable,
			int anExtendedErrorCode, int aLevel, String anAdditionalInfo, Object[] theMsgArgs) {

		// The class name is the EventObject source, and EventObject rejects a null source with
		// IllegalArgumentException.
		super(aClassname);

		this.srvName = aSrvName;
		this.wsId = aWsId;
		this.errorNumber = errorNumber;
		this.classname = aClassname;
		this.classVersionInfo = aClassVersionInfo;
		this.threadId = aThreadId;
		this.timestamp = aTimestamp;
		this.throwable = aThrowable;
		if (codeBase != null) {
			this.errorCode = codeBase.getErrorCode();
		} else {
			// -1 marks "no code base given".
			this.errorCode = -1;
		}
		this.codeBase = codeBase;
		this.extendedErrorCode = anExtendedErrorCode;
		this.level = aLevel;
		this.additionalInfo = anAdditionalInfo;
		// Arguments are turned into strings now, so later changes to the argument objects do not
		// alter the event.
		this.msgArgs = cloneArgs(theMsgArgs);
	}

	/**
	 * Constructor used without error number.
	 * 
	 * @param aWsId
	 *        the workstation name that computed this event
	 * @param aClassname
	 *        classname of class
	 * @param aClassVersionInfo
	 *        version string of class
	 * @param aThreadId
	 *        ThreadId
	 * @param aTimestamp
	 *        Timestamp
	 * @param aThrowable
	 *        exception object for unexpected errors, null otherwise
	 * @param anErrorCode
	 *        error code
	 * @param anExtendedErrorCode
	 *        extended error code
	 * @param aLevel
	 *        log level
	 * @param anAdditionalInfo
	 * @param theMsgArgs
	 */
	public PCELogEvent(String aWsId, String aClassname, String aClassVersionInfo, String aThreadId,
			java.util.Date aTimestamp, Throwable aThrowable, int anErrorCode, int anExtendedErrorCode, int aLevel,
			String anAdditionalInfo, Object[] theMsgArgs) {

		// This constructor leaves srvName and codeBase null and errorNumber at 0.
		super(aClassname);

		this.wsId = aWsId;
		this.classname = aClassname;
		this.classVersionInfo = aClassVersionInfo;
		this.threadId = aThreadId;
		this.timestamp = aTimestamp;
		this.throwable = aThrowable;
		this.errorCode = anErrorCode;
		this.extendedErrorCode = anExtendedErrorCode;
		this.level = aLevel;
		this.additionalInfo = anAdditionalInfo;
		this.msgArgs = cloneArgs(theMsgArgs);
	}

	/**
	 * Converts the arguments to their string representations.
	 */
	private String[] cloneArgs(Object[] args) {

		if (args == null) {
			return null;
		}
		String[] ret = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// Null elements stay null instead of becoming "null".
			ret[i] = (args[i] == null) ? null : args[i].toString();
		}
		return ret;
	}

	/**
	 * Creates a value object to insert it into the database.
	 * 
	 * @return PCEErrorLogVo
	 */
	public PCEErrorLogVo getValueObject() {

		// maximum accepted size for the message arguments
		final int MAX_MSG_ARGS_SIZE = 254;

		PCEErrorLogVo vo = null;
		try {
			vo = new PCEErrorLogVo();
			// The timestamp must be non-null. Only PCEDBException is caught below, so a null
			// timestamp propagates as NullPointerException.
			vo.setLogdate(getTimestamp().getTime());
			vo.setThreadid(getThreadId());
			vo.setServerName(getServerName());
			vo.setWorkstationid(getWsId());
			vo.setClassname(getClassname());
			vo.setClassVersionInfo(getClassVersionInfo());
			vo.setErrorNumber(getErrorNumber());
			vo.setErrorcode(getErrorCode());
			vo.setExtendederrorcode(getExtendedErrorCode());
			vo.setErrorlevel(getLevel());
			vo.setAdditionalinfo(getAdditionalInformation());

			if (getThrowable() != null) {
				vo.setStacktrace(PCEUtil.stacktraceToString(getThrowable()));
			}

			if (getMsgArgs() != null) {
				String s = PCEUtil.arrayToString(getMsgArgs(), "|");
				// The arguments are joined with "|". For example, a 300-character result is cut to
				// its first 254 characters.
				if ((s != null) && (s.length() > MAX_MSG_ARGS_SIZE)) {
					s = s.substring(0, MAX_MSG_ARGS_SIZE);
				}
				vo.setMsgargs(s);
			}

		} catch (com.pelvitix.server.db.sql.PCEDBException e) {
			// Returns null if the value object constructor failed, or a partly filled object if a
			// later setter failed.
			this.context.getLog().logException(350001L, 3,
					"Cannot create value object of type PCETraceLogVo!", e);
		}
		return vo;
	}

	// ==========================Getter==============================

	public String getServerName() {
		return srvName;
	}

	public String getWsId() {
		return wsId;
	}

	public String getClassname() {
		return classname;
	}

	public String getClassVersionInfo() {
		return classVersionInfo;
	}

	public String getThreadId() {
		return threadId;
	}

	public java.util.Date getTimestamp() {
		return timestamp;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getExtendedErrorCode() {
		return extendedErrorCode;
	}

	public int getLevel() {
		return level;
	}

	public String getAdditionalInformation() {
		return additionalInfo;
	}

	/**
	 * Returns the internal array, not a copy. Changing it changes the event.
	 */
	public Object[] getMsgArgs() {
		return msgArgs;
	}

	public long getErrorNumber() {
		return this.errorNumber;
	}

	/**
	 * Returns the error code base of this event, null if none was given.
	 */
	public PCEErrorCodeBase getCodeBase() {
		return this.codeBase;
	}

	/**
	 * Add additional PCI trace data to an log/error event.
	 */
	public void setPciTrace(PCEPciTrace pciTrace) {
		this.pciTrace = pciTrace;
	}

	/**
	 * Returns additional PCI trace data set into the logevent
	 * 
	 * @see #setPciTrace
	 */
	public PCEPciTrace getPciTrace() {
		return this.pciTrace;
	}

	/**
	 * Returns a representation of this event to be used in simple cases, for
	 * instance displaying a log in the console.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Classname: ").append(this.getClassname());
		buffer.append("\nClassversion: ").append(this.getClassVersionInfo());
		buffer.append("\nWkstid: ").append(this.getWsId());
		buffer.append("\nTimestamp: ").append(this.getTimestamp());
		buffer.append("\nThreadid: ").append(this.getThreadId());
		buffer.append("\nErrorcode: ").append(this.getErrorCode());
		buffer.append("\nExtended Errorcode: ").append(this.getExtendedErrorCode());
		buffer.append("\nErrornumber: ").append(this.getErrorNumber());
		buffer.append("\nAdditional Information: ").append(this.getAdditionalInformation());

		if (this.msgArgs != null) {
			for (int i = 0; i < msgArgs.length; i++) {
				// Each argument goes on its own line; null elements print as "null".
				buffer.append("\nMessage Args: ").append(msgArgs[i]);
			}
		}
		buffer.append("\nThrowable: ").append(this.getThrowable());

		return buffer.toString();
	}

}
