package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;

/** 
 * This class is designed to observe possible changes in both the listener data and the base data.
 * If either are changed, it initiates the re-calculation of the aggregated values. 
 * If the new aggregated values are different from those previously calculated, the specified
 * IPCEConfigChangedListener is called. This allows the application to be notified when
 * changes occur.
 * 
 */
public class PCEDCParamListener extends PCEConfigurationListener {

	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCEDCParamListener.java $, $Revision: 1.1 $, $Date: 2004/04/28 16:02:46CEST $";
		
	/** recursively called method to build inheritance path
	 * @param listenerData
	 * @param baseData
	 * @param sectionOwner
	 * @param sectionName
	 * @param paramName
	 * @return the last Param listener object that has been modified
	 */
	public PCEDCParam buildInheritancePath(
		PCEDCData listenerData,
		PCEDCData baseData,
		String sectionOwner,
		String sectionName,
		String paramName) {
		if (myTraceActive) {
			myTrace.traceMethodEntry(
				"PCEDCParamListener",
				"buildInheritancePath(" + listenerData
					+ ", " + baseData
					+ ", " + sectionOwner
					+ ", " + sectionName
					+ ", " + paramName
					+ ")");
		}
		// Builds or refreshes the listener section and param for this level, then walks up through
		// valid parent sections. Each visited section and param is registered on this listener.
		// The recursion ends only when getValidParentSection returns null.
		PCEDCSection baseSection =
			(PCEDCSection) baseData.getSection(sectionOwner, sectionName);

		PCEDCSection listenerSection =
			buildListenerSection(listenerData, baseData, sectionOwner, sectionName);
		PCEDCParam listenerParam =
			buildListenerParam(listenerSection, baseSection, paramName);

		PCEDCSection parentBaseSection =
			baseData.getValidParentSection(sectionOwner, sectionName);
		String parentOwner =
			(parentBaseSection == null) ? null : parentBaseSection.getOwner();
		String parentName =
			(parentBaseSection == null) ? null : parentBaseSection.getName();

		if (parentOwner != null) {
			// Recursion happens only when this level has no linked base param (-1), so a locally
			// defined value hides any inherited one.
			if (listenerParam.getModifier() != PERSISTENT) {
				// If the section has a parent come to it, this method
				// shall be recalled recursively. The last returning
				// ParentParam object is the one that has been changed
				PCEDCParam parentParam =
					buildInheritancePath(
						listenerData,
						baseData,
						parentOwner,
						parentName,
						paramName);
					// if the new parent Parameter value is null, it would be
					// undefined and couldn't be taken over
					if (parentParam != null) {
						// A -3 parent param means the value is undefined up the chain, so the
						// local param keeps its -3 and null value. Otherwise it inherits the
						// parent value and is marked -2.
						if (parentParam.getModifier() != NON_EXISTING) {
							listenerParam.setModifier(INHERITED);
							listenerParam.setValue(parentParam.getValue());
						}
					}
			}
		}
		if (myTraceActive) {
			myTrace.traceMethodExit(
				"PCEDCParamListener",
				"buildInheritancePath(" + listenerData
					+ ", " + baseData
					+ ", " + sectionOwner
					+ ", " + sectionName
					+ ", " + paramName
					+ ")");
		}
		return listenerParam;
	}
			
	/**
	 * @param listenerData
	 * @param changedObject
	 */
	public void storePrevChange(PCEDCData listenerData, Object changedObject) {
		// Caution! modifying the targetObject shall not lead in a failure of the target Listener
		// since every kind of structure that contains this object has also to change it entry.
		PCEDCParam targetParam = (PCEDCParam)targetObject;
		// targetObject must already be a PCEDCParam. It is resolved again in listenerData by
		// section and name, which requires that section to exist there.
		PCEDCSection targetSection = targetParam.getSection();
		targetSection = (PCEDCSection)listenerData.getSection(targetSection);
		targetParam = (PCEDCParam)targetSection.getParam(targetParam.getName());
		// The stored clone is the "old" value that activateListener compares with the rebuilt
		// param.
		setTargetObject(targetParam.clone());
	}
	
	/**
	 * @param listenerData pce listener Data to be modified
	 * @param baseData pce base data, serves as base for PCE listener data
	 * @param initiator
	 */
	public void activateListener(
		PCEDCData listenerData,
		PCEDCData baseData,
		IPCEConfigChangedListener initiator) {
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEDCParamListener",
					"activateListener(" + listenerData + ", " + baseData + ", " + initiator + ")");
		}
		// Remove for all the listening Sections and params the current 
		// Listener 
		removeListenerEntries(listenerData);
		
		PCEDCParam changedParam = (PCEDCParam)getTargetObject();
		// now re-create the inheritance path	
		PCEDCSection targetSection = ((PCEDCParam)targetObject).getSection();
		PCEDCParam newParam =
			buildInheritancePath(
				listenerData,
				baseData,
				targetSection.getOwner(),
				targetSection.getName(),
				changedParam.getName());
				
		// The path is rebuilt even for the initiator. Only the notification is skipped.
		if (application.equals(initiator)) 
			// initiator shall not be activated here
			return;
			
		// The type is 2 for null to a value and 3 for a value to null. It is 0 when both are null
		// or equal, and no call is made. Otherwise it is 1, for example "a" to "b".
		int modificationType = 1;
		String oldValue =
			changedParam.getValue();
		String newValue =
			newParam.getValue();		
		if ((oldValue == null) && (newValue != null)) {
			modificationType = 2;
		} else if ((oldValue != null) && (newValue == null)) {
			modificationType = 3;
		} else if (((oldValue == null) && (newValue == null))
				|| (oldValue.equals(newValue))) {
			modificationType = 0;
		}
		if (modificationType != 0)
			application.paramValueChanged(
				targetSection.getOwner(),
				targetSection.getName(),
				newParam.getName(),
				newParam.getValue(),
				modificationType);

		if (myTraceActive) {
			myTrace.traceMethodExit("PCEDCParamListener",
					"activateListener(" + listenerData + ", " + baseData + ", " + initiator + ")");
		}
	}
	public String toString(){
		// targetObject must be set before this is called.
		PCEDCParam targetParameter = (PCEDCParam)targetObject;
		return "Listen in (" + targetParameter.getSection() + ")   Param " + targetParameter.getName() + "!";
	}
}
