package com.pelvitix.server.monitoring.collect;

/**
 * <p>
 * Description: This class describes a measuring point of an action. The
 * measuring starts when the point is created; calling endAction() denotes its
 * end. If the duration is measured externally, the point is created already
 * finished.
 * </p>
 */
@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
public class PCEMeasuringPoint {

	/** version control label */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/collect/PCEMeasuringPoint.java $, $Revision: 1.6 $, $Date: 2010/10/29 15:39:03CEST $";

	/** start time */
	long start;
	/** end time */
	long end;
	/** action global (applet-sence) id */
	int globalId;
	/** duration of measured action */
	int duration;
	/** time between actual event starting and this MP creating */
	int startGap;
	/** gap between MP closing and actual event finishing */
	int endGap;
	/** measure is finished or not */
	boolean isFinished;
	/** link to upper(based) MP */
	int link = -1;
	/** relative level for nested actions */
	int level = -1;
	/** previous measuring point */
	PCEMeasuringPoint previousMP;
	/** additional frame related info */
	private transient Object additionalInfo;

	/**
	 * action constructor
	 * 
	 * @param globalId
	 *            action identifier
	 */
	public PCEMeasuringPoint(int globalId) {

		// end stays 0 and isFinished false until endAction() runs, so getEnd() returns 0 for a
		// point that is still open.
		this.globalId = globalId;
		this.start = System.currentTimeMillis();
	}

	/**
	 * made for working with externally-measured intervals
	 * 
	 * @param globalId
	 *            the id
	 * @param duration
	 *            the duration
	 */
	public PCEMeasuringPoint(int globalId, int duration) {
		// The point is complete on creation, so endAction() is not needed.
		this.globalId = globalId;
		this.end = System.currentTimeMillis();
		// The start is derived backwards from now; for example, a duration of 250 at end 10000
		// gives start 9750.
		this.start = end - duration;
		this.duration = duration;
		this.isFinished = true;
	}

	/**
	 * Closes the measuring point and computes the duration since its start.
	 */
	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	protected void endAction() {
		end = System.currentTimeMillis();
		// The cast to int wraps for spans beyond Integer.MAX_VALUE milliseconds, about 24.8 days.
		// A second call to endAction() overwrites end and duration with a later time, even on a
		// point built with an external duration.
		this.duration = (int) (end - this.start);
		this.isFinished = true;
	}

	public long getEnd() {
		return this.end;
	}

	public long getStart() {
		return this.start;
	}

	public int getDuration() {
		return this.duration;
	}

	public boolean isFinished() {
		return this.isFinished;
	}

	public int getGlobalId() {
		return this.globalId;
	}

	public int getStartGap() {
		return this.startGap;
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	public void setStartGap(int startGap) {
		this.startGap = startGap;
	}

	public int getEndGap() {
		return this.endGap;
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	public void setEndGap(int endGap) {
		this.endGap = endGap;
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	public void setLink(int link) {
		this.link = link;
	}

	public int getLink() {
		return this.link;
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	@Override
	public String toString() {

		StringBuffer str = new StringBuffer();

		str.append("\nStart: " + this.start);
		str.append("\nEnd: " + this.end);
		str.append("\nid: " + this.globalId);
		str.append("\nduration: " + this.duration);
		str.append("\nstartgap: " + this.startGap);
		str.append("\nendgap: " + this.endGap);
		str.append("\nisFinished: " + this.isFinished + "\n");
		if (this.additionalInfo != null) {
			str.append("\nInfo: " + this.additionalInfo + "\n");
		}

		return str.toString();
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	protected void setPreviousMP(PCEMeasuringPoint currentMP) {
		// The given point is kept as the predecessor, so points can be chained backwards.
		this.previousMP = currentMP;
	}

	public String getActionName() {
		// The name is looked up through the collector singleton by globalId on every call.
		return PCEDataCollector.getInstance().getActionName(this.globalId);
	}

	@com.pelvitix.common.tservices.tracelog.annotation.EnableMethodEntryExit
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Object getAdditionalInfo() {
		return this.additionalInfo;
	}
}
