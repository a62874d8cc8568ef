package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.PCEConfiguration;
import com.pelvitix.common.tservices.config.data.IPCEConfigurationConstants;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;
import com.pelvitix.common.types.PCEContextFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Abstract Class for a Global Session Configuration Data Tree listener.
 */
public abstract class PCEConfigurationListener implements
		IPCEConfigurationConstants {
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCEConfigurationListener.java $, $Revision: 1.1 $, $Date: 2004/04/28 15:54:38CEST $";
	
	Object targetObject=null;
	transient static IPCEContext context = PCEContextFactory
			.getContextForClass(PCEConfiguration.class);
	IPCEConfigChangedListener application = null;
	// Here a list shall be introduced containing all the linked Params and 
	// Sections that has to be watched
	Set watchParams = Collections.synchronizedSet(new HashSet());
	/**
	 * watchParams and watchSections record every node this listener has registered itself on.
	 * removeListenerEntries relies on them to remove this listener from each node's listener set.
	 */
	Set watchSections = Collections.synchronizedSet(new HashSet());
	protected static PCEConfigTrace myTrace = 
			PCEConfigTrace.getInstance();
		
	/**
	 * Evaluated once, at class load. Turning tracing on later has no effect on listeners.
	 */
	protected static boolean myTraceActive =
		PCEConfigTrace.getInstance().isTraceActivated();

	/**
	 * Constructor. Does nothing
	 */
	public PCEConfigurationListener() {
		super();
	}
	
	/**
	 * create new instance of a PCEConfigurationListener that belongs to a given IPCEConfigChangedListener,
	 * the latter would be activated, once changing in the datatree is detected.
	 * @param newApplication
	 */
	public PCEConfigurationListener(IPCEConfigChangedListener newApplication)
	{
		super();
		application = newApplication;
	}
	
	/**
	 * static method to notify all listeners in a given Set when a certain parameter in a given Section
	 * changed.
	 * 
	 * @param allListeners
	 * @param listenerData
	 * @param baseData
	 * @param initiator
	 */
	public static void activateListeners(Set allListeners,PCEDCData listenerData,PCEDCData baseData,IPCEConfigChangedListener initiator){
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigListener",
					"activateListeners(" + allListeners + ", " + listenerData
							+ ", " + baseData + ", " + initiator + ")");
			myTrace.traceRaw("PCEConfigListener",
					"No of Listeners :" + ((allListeners == null)?"null":""+allListeners.size()));
		}
		// allListeners must be non-null. The trace above tolerates null, but iterator() does not.
		Iterator allListenersIter = allListeners.iterator();
		while (allListenersIter.hasNext()) {
			PCEConfigurationListener curListener = (PCEConfigurationListener)allListenersIter.next();
			// Each listener gets its own PCENotifier. This method starts them and returns without
			// waiting for any of them.
			new PCENotifier(curListener, listenerData,baseData,initiator).start();
		}
		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigListener", "activateListeners("
					+ allListeners + ", " + listenerData + ", " + baseData
					+ ", " + initiator + ")");
		}
	}

	/**
	 * create a listener Param and connect it to a Base Param
	 * @param listenerSection
	 * @param baseSection
	 * @param paramName
	 * @return the listener Param
	 */
	public PCEDCParam buildListenerParam(PCEDCSection listenerSection, PCEDCSection baseSection,
			  String paramName) {
			  	
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigurationListener",
					"buildListenerParam(" + listenerSection + baseSection + ", "
							+ paramName + ")");
		}
		
		PCEDCParam listenerParam = (PCEDCParam)listenerSection.getParam(paramName);
		PCEDCParam baseParam = null;
		// A base section with modifier 2 is treated as absent, so no base param is looked up and
		// the listener param ends up unlinked.
		if ((baseSection != null)&&(baseSection.getModifier() != NEW)) 
			baseParam = (PCEDCParam)baseSection.getParam(paramName);
		if (listenerParam == null) {
			// if listenerparam is not exist, create it
			listenerParam = new PCEDCParam(paramName,"-UNDEFINED-"); 
			listenerSection.addParam(listenerParam);
			if (baseParam != null) {
				// if the baseParam exists, take its value for the initalization
				listenerParam.setValue(baseParam.getValue());
			}
		}
		// Afterwards the modifier is always -3 (no base to follow, value null) or -1 (linked,
		// value copied from base).
		if (baseParam == null) {
			// Parameter is not existing anymore, nothing to follow up
			listenerParam.setModifier(NON_EXISTING);
			listenerParam.setValue(null);
		} else {
			// connect a base param to the listerner param
			listenerParam.setModifier(PERSISTENT);
			listenerParam.setValue(baseParam.getValue());
		}
		// The param is registered even when unlinked, so a base param that appears later still
		// reaches this listener.
		observe(listenerParam);
		
		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigurationListener",
					"buildListenerParam(" + listenerSection + baseSection + ", "
							+ paramName + ")");
		}
		
		return listenerParam;
	}

	/**
	 * create a listener Section, remember the provider of base section
	 * @param listenerData
	 * @param baseData
	 * @param sectionOwner
	 * @param sectionName
	 * @return the listener Section
	 */
	public PCEDCSection buildListenerSection(PCEDCData listenerData, PCEDCData baseData,
			   String sectionOwner, String sectionName) {
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigurationListener",
					"buildListenerSection(" + listenerData + baseData + ", "
			 		+ sectionOwner + ", " + sectionName + ")");
		}   
		PCEDCSection listenerSection = (PCEDCSection)listenerData.getSection(sectionOwner,sectionName);
		// baseData must be non-null, because it is also the source of the default provider for a
		// newly created listener section.
		PCEDCSection baseSection = (PCEDCSection)baseData.getSection(sectionOwner,sectionName);
		if (listenerSection == null) {
			listenerSection = new PCEDCSection(sectionOwner, sectionName);
			listenerSection.setProvider(baseData.getDefaultProvider());
			listenerData.addSection(listenerSection);
		}
		// Same rule as for params: modifier 2 on the base counts as missing. Only a linked section
		// (-1) takes over the base section's parent. A -3 section keeps whatever parent it had.
		if ((baseSection != null)&&(baseSection.getModifier() != NEW)) {
			listenerSection.setModifier(PERSISTENT);
			listenerSection.setParent(baseSection.getParent());
		} else {
			listenerSection.setModifier(NON_EXISTING);
		}
		watchSections.add(listenerSection);
		// Store the current Listener as assigned element for 
		// the sections, so it can react on any changes in this
		// section
		if (listenerSection.getListeners()==null) {
			// The listener set is created lazily on first registration. Because it is a set,
			// registering the same listener twice has no further effect.
			listenerSection.setListeners(Collections.synchronizedSet(new HashSet()));
		}       
		listenerSection.getListeners().add(this);

		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigurationListener",
					"buildListenerSection(" + listenerData + baseData + ", "
							+ sectionOwner + ", " + sectionName + ")");
		}

		return listenerSection;
	}


	/**
	 * @param listenerParam a param to be observed
	 */
	public void observe(PCEDCParam listenerParam) {
		// Store the current Listener as assigned element for 
		// the param, so it can react on any changes in this param
		watchParams.add(listenerParam);
		// The listener set is created lazily. Observing the same param twice leaves a single
		// entry.
		if (listenerParam.getListeners()==null) {
			listenerParam.setListeners(Collections.synchronizedSet(new HashSet()));
		}
		listenerParam.getListeners().add(this);
	}

	/**
	 * @param listenerSection a section to be observed
	 */
	public void observe(PCEDCSection listenerSection) {
		// Store the current Listener as assigned element for 
		// the section, so it can react on any changes in this section
		watchSections.add(listenerSection);
		if (listenerSection.getListeners()==null) {
			listenerSection
					.setListeners(Collections.synchronizedSet(new HashSet()));
		}
		listenerSection.getListeners().add(this);
	}

	/**
	 * @param baseParam the base param, where an action has been performed
	 * @param listenerData the listener data belonging to the base data
	 * @return Set of affected listeners
	 */
	public static Set triggerListeners(PCEDCParam baseParam,
			PCEDCData listenerData) {
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigurationListener",
					"triggerListeners(" + baseParam + ", " + listenerData
							+ ")");
		}
		Set result = Collections.synchronizedSet(new HashSet());
	
		PCEDCSection baseSection = baseParam.getSection();
		// This maps the base section to its counterpart in the listener tree. If there is none, no
		// param-level listeners can be found.
		PCEDCSection listenerSection = 
				(PCEDCSection)listenerData.getSection(baseSection);
		PCEDCParam listenerParam =
			(listenerSection == null)?
					null
					:(PCEDCParam)listenerSection.getParam(baseParam.getName());
	
		// Listeners could be added also to the owner of Section or
		// parameters
		Set ownerListenerSet =
			(Set)listenerData.getOwnerListeners().get(
						baseParam.getSection().getOwner());
		// Owner listeners receive every param change in any section of that owner, whether or not
		// a listener section exists.
		if (ownerListenerSet != null) 	
			result.addAll(ownerListenerSet);
		
		if (listenerParam != null) {
			result.addAll(listenerParam.getListeners());
		}
		// If the baseParameter is a new one, collect all the listener on the
		// corresponding User section
		if (baseParam.getModifier() == NEW) {
			// For a newly added base param (modifier 2), every listener on the matching listener
			// section is notified.
			if ((listenerSection != null)&&(listenerSection.getListeners() != null)) {
				result.addAll(listenerSection.getListeners());
				// From here on, storePrevChange receives the base param itself instead of a
				// listener-tree param.
				listenerParam = baseParam;
			}
		}
	
		if ((result != null)&&(result.size() > 0)) {
			// Approach : For all the changes and deletions and NEW parameters,
			// store the current value somewhere...
			Iterator curListenersIter = result.iterator();
			while (curListenersIter.hasNext()) {
				PCEConfigurationListener curListener =
					(PCEConfigurationListener)curListenersIter.next();
				// The previous state is stored before the set is returned. PCEDCParamListener
				// clones its target here, and activateListener later compares that clone with the
				// rebuilt value.
				curListener.storePrevChange(listenerData,listenerParam);
				
				myTrace.traceRaw("PCEConfigurationListener",
					"triggerListeners(): Trigger Listener Param: "
					+ curListener 
					+ " Param:" + listenerParam);
			}
		}
	
		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigurationListener",
					"triggerListeners(" + baseParam + ", " + listenerData + ")");
		}
		return result;
	}

	/**
	 * @param baseSection the base section, where an action has been performed
	 * @param listenerData the listener data belonging to the base data
	 * @return Set of affected listeners
	 */
	public static Set triggerListeners(PCEDCSection baseSection,
			PCEDCData listenerData) {
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigurationListener",
					"triggerListeners(" + baseSection + ", " + listenerData
							+ ")");
		}

		Set result = Collections.synchronizedSet(new HashSet());

		// Listeners could be added also to the owner of Section or
		// parameters
		Set ownerListenerSet = (Set)listenerData.getOwnerListeners().get(
				baseSection.getOwner());
		if (ownerListenerSet != null)
			result.addAll(ownerListenerSet);

		// For a new section (modifier 2), each registered new-section listener of the owner is
		// copied, and the copy is given the section name. The registered instance stays unchanged
		// and can serve later sections. These copies get no storePrevChange call.
		if (baseSection.getModifier() == NEW) {
			String owner = baseSection.getOwner();
			Set newSectionListenerSet = 
				(Set)listenerData.getNewSectionListeners().get(
					owner);
			if (newSectionListenerSet != null) {
				Iterator newSectionListenerIter = newSectionListenerSet.iterator();
				while (newSectionListenerIter.hasNext()) {
					PCENewSectionListener curNewSectionListener =
						(PCENewSectionListener)newSectionListenerIter.next();
					PCENewSectionListener curCopy =
						new PCENewSectionListener(owner);
					curCopy.setApplication(curNewSectionListener.application);
					curCopy.setSectionName(baseSection.getName());
					result.add(curCopy);
					
				}
			}
		}

		PCEDCSection listenerSection = 
				(PCEDCSection)listenerData.getSection(baseSection);
		// Without a listener counterpart, only the owner and new-section listeners are returned.
		if (listenerSection == null) {
			return result;
		}
		Set curListeners = listenerSection.getListeners();
		if (curListeners == null) {
			return result;
		}
		// Approach : For all the changes and deletions and NEW sections, store
		// the current state somewhere...
		Iterator curListenersIter = Arrays.asList(curListeners.toArray()).iterator();
		while (curListenersIter.hasNext()) {
			PCEConfigurationListener curListener =
				(PCEConfigurationListener)curListenersIter.next();
			// Only listeners registered on the listener section get their previous state stored
			// and are added here.
			curListener.storePrevChange(listenerData,listenerSection);
			result.add(curListener);
			if (myTraceActive) {
				myTrace.traceRaw("PCEConfigurationListener",
					"triggerListeners(): Trigger Listener Section: "
					+ curListener 
					+ " Section:" + listenerSection);
			}
		}

		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigurationListener",
					"triggerListeners(" + baseSection + ", " + listenerData
							+ ")");
		}
		return result;
	}

	/**
	 * remove all the listeners objects
	 * @param listenerData
	 */
	public void removeListenerEntries(PCEDCData listenerData) {
		if (myTraceActive) {
			myTrace.traceMethodEntry("PCEConfigurationListener",
					"removeListenerEntries(" + listenerData + ")");
		}
		// Each watched node loses its back-reference to this listener before the watch sets are
		// cleared. Owner listeners held in listenerData are not touched. After this call the
		// listener receives no param or section notifications until it registers again.
		Iterator listenerEntries;
		synchronized (watchParams) {
			listenerEntries = watchParams.iterator();
			while (listenerEntries.hasNext()) {
				PCEDCParam listenerParam = (PCEDCParam)listenerEntries.next();
				listenerParam.getListeners().remove(this);
			}
			watchParams.clear();
		}
		synchronized (watchSections) {
			listenerEntries = watchSections.iterator();
			while (listenerEntries.hasNext()) {
				PCEDCSection listenerSection = (PCEDCSection)listenerEntries.next();
				listenerSection.getListeners().remove(this);
			}
			watchSections.clear();
		}
		if (myTraceActive) {
			myTrace.traceMethodExit("PCEConfigurationListener",
					"removeListenerEntries(" + listenerData + ")");
		}
	}

	/**
	 * A Method to link the listener structure and activate the application
	 * @param listenerData
	 * @param baseData
	 * @param initiator
	 */
	public abstract void activateListener(PCEDCData listenerData,PCEDCData baseData,IPCEConfigChangedListener initiator);

	/**
	 * Method to store the previous change of the data tree
	 * @param listenerData
	 * @param changedObject
	 */
	public abstract void storePrevChange(PCEDCData listenerData,Object changedObject);
	/**
	 * @return Returns the application.
	 */
	public IPCEConfigChangedListener getApplication() {
		return application;
	}
	/**
	 * @param application The application to set.
	 */
	public void setApplication(IPCEConfigChangedListener application) {
		this.application = application;
	}
	/**
	 * @return Returns the targetObject.
	 */
	public Object getTargetObject() {
		return targetObject;
	}
	/**
	 * @param targetObject The targetObject to set.
	 */
	public void setTargetObject(Object targetObject) {
		this.targetObject = targetObject;
	}
}
