/*
 * Provides static helpers for three jobs: converting exchange data into PCEDCData trees, merging a
 * delta PCEDCData into base data while collecting the configuration listeners to notify, and
 * turning changed sections and parameters back into exchange sections grouped by provider. merge
 * takes the same PCEDCData kind that convertExchange builds, and createDataExchanges goes the
 * other way. The trace instance and its activation flag are the only shared state. Both are read
 * once when the class is initialised.
 */
package com.pelvitix.common.tservices.config;

import com.pelvitix.common.tservices.config.data.PCEConfigData;
import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEConfigSectionExchange;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.listener.PCEConfigurationListener;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * This util class holds some help functions to handle and convert
 * configuration exchange data
 */

public class PCEExchangeDataConverter {

	private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
 	/**
 	 * The flag is captured at class initialisation, so switching tracing on or off later has no
 	 * effect on this class.
 	 */
 	private static transient boolean isTraceActivated = myTrace.isTraceActivated();  
 
	/**
	 * Only static helpers exist here, so instances are never created.
	 */
	private PCEExchangeDataConverter() {
	}
	
	/**
	 * Merges a data exchange (delta) with the existing configuration data based on
	 * informations about java beans stored in the listeners
	 *
	 * @param	baseData	a base of configuration data
	 * @param	deltaData	the deltas to be merged
	 * @param	listenerData	listener information (may be null)
	 */
	protected static void merge(PCEDCData baseData, PCEDCData deltaData, PCEDCData listenerData) {
		
		// The delta is printed with toStringLong and a "delta> " prefix. listenerData is
		// concatenated as a string, so a null listener set prints as "null".
		if (isTraceActivated) myTrace.traceMethodEntry(
			"PCEExchangeDataConverter", 
			"merge (" + 
			baseData.toString() + 
			"\n, " +
			deltaData.toStringLong("delta> ") +
			", " +
			listenerData +
			")"
		);
		
		Vector changedSections = new Vector();
		// A set, so a listener hit by several sections or parameters, or also found in the
		// registered listener list, is activated only once.
		Set triggeredListeners = Collections.synchronizedSet(new HashSet());
		
		Object sections[] = deltaData.getSections();
		for (int curSectionNr=0; curSectionNr<sections.length; curSectionNr++) {
			PCEDCSection deltaSection = (PCEDCSection) sections[curSectionNr];
			// The provider is read again for every section as the first element of the delta's
			// provider collection. A delta with no providers makes next() throw
			// NoSuchElementException.
			String providerName = (String) deltaData.getProviders().iterator().next();
			
			PCEDCSection oldSection = null;
			PCEDCParam oldParam = null;
			
			// don't forget to tell the listener that we want to change something.
			if (listenerData != null) {
				// The old section is taken from the listener data before anything is merged, so
				// parameter lookups below see the state the listeners know.
				oldSection = (PCEDCSection) listenerData.getSection(deltaSection);
				triggeredListeners.addAll(PCEConfigurationListener.triggerListeners(deltaSection,listenerData));
			}

			// NEW sections are merged before the base lookup below, so that lookup finds them
			// instead of failing with the not-found error.
			if (deltaSection.getModifier() == PCEConfigData.NEW) {
				baseData.merge(deltaSection,providerName);
			}
			
			PCEDCSection baseSection = (PCEDCSection) baseData.getSection(deltaSection);
			
			// Any other section must already exist in the base. The exception stops the loop, but
			// sections handled earlier in the same delta remain merged into baseData.
			if (baseSection == null) {
				// the section of the delta is unknown in the base data
				String errorString = PCEConfigData.MSG_STRINGS[PCEConfigData.MSG_SECTION_NOT_FOUND];
				throw new PCEWrongConfigurationExceptionInt(
					errorString				
				);
			}
				
			Object params[] = deltaSection.getParams();
			for (int curParamNr=0; curParamNr<params.length; curParamNr++) {
				PCEDCParam deltaParam = (PCEDCParam) params[curParamNr];
				
				if (listenerData != null) {
					if (oldSection != null) {
						oldParam = (PCEDCParam) oldSection.getParam(deltaParam.getName());
					}
					
					// Listeners are triggered with the parameter found in the listener data if
					// there is one, otherwise with the delta parameter.
					if (oldParam != null) {
						triggeredListeners.addAll(PCEConfigurationListener.triggerListeners(oldParam,listenerData));
					}
					else {
						triggeredListeners.addAll(PCEConfigurationListener.triggerListeners(deltaParam,listenerData));
					}
				}
				
				// Parameters are merged one by one into the base section before the section-level
				// DELETE or UPDATE below.
				baseSection.merge(deltaParam);
			}
			
			// DELETE is applied only after the parameter loop, so parameter merges still reach an
			// existing section.
			if (deltaSection.getModifier() == PCEConfigData.DELETE) {
				baseData.merge(deltaSection,providerName);
			}
			else if (deltaSection.getModifier() == PCEConfigData.UPDATE) {
				// handle changes
				PCEDCSection changedSection = baseData.merge(deltaSection,providerName);
				// A null result from the UPDATE merge is not added to the changed list.
				if (changedSection != null) {
					changedSections.add(changedSection);
				}
			}
		}	
		
		// now we know the provider which made the changes
		baseData.getProviders().addAll(deltaData.getProviders());
		
		// activate all listeners
		if (listenerData != null) {
			// Every registered listener is added regardless of what changed, on top of those
			// triggered by sections and parameters.
			Enumeration configListenersEnum = listenerData.getConfigListeners().elements();
			while (configListenersEnum.hasMoreElements()) {
				PCEConfigurationListener configListener = (PCEConfigurationListener) configListenersEnum.nextElement();
				triggeredListeners.add(configListener);	
			}
			// Activation runs once, after all sections and providers have been merged, so
			// listeners see the complete result.
			PCEConfigurationListener.activateListeners(triggeredListeners,listenerData,baseData,null);
		}
		
		if (isTraceActivated) myTrace.traceMethodExit(
			"PCEExchangeDataConverter", 				
			"merge (" + baseData + ", " + deltaData + ")"
		);
	}
	
	/** 
	 * Converts PCEConfigDataExchange (from com.pelvitix.common.tservices.config.data) 
	 * into PCEDCData
	 *
	 * @param	excData		input data
	 * @return	the output data
	 */
	protected static PCEDCData convertExchange (PCEConfigDataExchange excData) {
		// Passes a null provider, so the result gets no provider and no default provider from this
		// call.
		return convertExchange(excData,null);
	}
	
	/** 
	 * Converts PCEConfigDataExchange (from com.pelvitix.common.tservices.config.data) 
	 * into PCEDCData and adds the provider name
	 *
	 * @param	excData		input data
	 * @param	providerName name of provider that will be added to input data
	 * @return	the output data
	 */
	protected static PCEDCData convertExchange (PCEConfigDataExchange excData, String providerName) {
		if (isTraceActivated) myTrace.traceMethodEntry(
			"PCEExchangeDataConverter",
			"convertExchange (" + 
			excData + 
			", " +
			providerName +
			")"
		);
		
		PCEDCData dcData = new PCEDCData();
		// The provider is both added to the provider set and made the default.
		if (providerName != null) {
			dcData.getProviders().add(providerName);
			dcData.setDefaultProvider(providerName);
		}

		PCEConfigSectionExchange excSections[] = excData.getSections();
		// A null sections array is treated as empty, giving a PCEDCData with no sections.
		int nrOfSections = (excSections == null) ? 0 : excSections.length;
		
		for (int curSectionNr=0; curSectionNr<nrOfSections; curSectionNr++) {
			PCEConfigSectionExchange excSection = excSections[curSectionNr];
			PCEDCSection dcSection = convertExchange(excSection);
			dcData.addSection(dcSection);
		}

		if (isTraceActivated) myTrace.traceMethodExit(
			"PCEExchangeDataConverter",
			"convertExchange (" + 
			excData + 
			", " + 
			providerName +
			")"
		);
		
		return dcData;
	}
	
	/** 
	 * Converts PCEConfigSectionExchange (from com.pelvitix.common.tservices.config.data) 
	 * into PCEDCSection
	 *
	 * @param	excSection	the exchange section
	 * @return				the converted section
	 */
	 private static PCEDCSection convertExchange(PCEConfigSectionExchange excSection) {
	 	if (isTraceActivated) myTrace.traceMethodEntry(
	 		"PCEExchangeDataConverter",
	 		"convertExchange (" + excSection + ")"
	 	);
	 	
	 	// The modifier is copied from the exchange section, so merge can pick the NEW, UPDATE or
	 	// DELETE path.
	 	PCEDCSection dcSection = new PCEDCSection(excSection.getOwner(),excSection.getName(),excSection.getParent());
	 	dcSection.setModifier(excSection.getModifier());
	 	
	 	PCEConfigParam excParams[] = excSection.getParams();
	 	int nrOfParams = (excParams == null) ? 0 : excParams.length;
	 	for (int curParamNr=0; curParamNr<nrOfParams; curParamNr++) {
	 		PCEConfigParam excParam = excParams[curParamNr];
	 		
	 		PCEDCParam newParam = new PCEDCParam(excParam.getName(),excParam.getValue());
			// Each parameter keeps a link back to its section. createDataExchanges later uses that
			// link (getSection) to find the parameter's provider.
			newParam.setSection(dcSection);
	 		dcSection.addParam(newParam);
	 		newParam.setModifier(excParam.getModifier());
	 		dcSection.setModifier(dcSection.getModifier());
	 	}

	 	if (isTraceActivated) myTrace.traceMethodExit(
	 		"PCEExchangeDataConverter",
	 		"convertExchange (" + excSection + ")"
	 	);
	 	
	 	return dcSection;
	 }
	 
	/**
	 * Creates data exchanges from modified sections and parameters
	 *
	 * @param	allSectorChanges hashtable which holds all modified sections
	 * @param	allParamChanges hashtable which holds all modified parameters
	 * @return	a hashtable with all data exchanges
	 */
	protected static Hashtable createDataExchanges(Hashtable allSectorChanges, Hashtable allParamChanges) {
		if (isTraceActivated) myTrace.traceMethodEntry(
			"PCEExchangeDataConverter",
			"createDataExchanges ()"
		);
		
		// Maps provider name to a Hashtable of exchange section to Vector. Each Vector holds that
		// section at index 0 and its parameters after it.
		Hashtable excProviders = new Hashtable();
		Enumeration allSectionEnum = allSectorChanges.elements();
		while (allSectionEnum.hasMoreElements()) {
			PCEDCSection curSection = (PCEDCSection) allSectionEnum.nextElement();
			
			PCEConfigSectionExchange excSection =
				new PCEConfigSectionExchange(
					curSection.getOwner(),
					curSection.getName()
				);
				
			excSection.setParent(curSection.getParent());	
			// For NEW and UPDATE sections, the pending new parent replaces the current parent set
			// just above.
			if ((curSection.getModifier()==PCEConfigData.NEW) ||
				(curSection.getModifier()==PCEConfigData.UPDATE)) {
				excSection.setParent(curSection.getNewParent());
			}
			excSection.setModifier(curSection.getModifier());
			
			String providerName = curSection.getProvider();
			// Sections are grouped by provider name. Hashtable rejects null keys, so a section
			// with no provider throws NullPointerException here.
			Hashtable excSections = (Hashtable) excProviders.get(providerName);
			if (excSections == null) {
				excSections = new Hashtable();
				excProviders.put(providerName,excSections);
			}
			Vector excParams = new Vector();
			excParams.addElement(excSection);
			// Each changed section starts its own Vector holding only itself. Parameters are
			// appended in the second loop.
			excSections.put(excSection,excParams);
		}
		
		Enumeration allParamEnum = allParamChanges.elements();
		while (allParamEnum.hasMoreElements()) {
			PCEDCParam curParam = (PCEDCParam) allParamEnum.nextElement();
			PCEDCSection curSection = curParam.getSection();
			String providerName = curSection.getProvider();
			
			
			Hashtable excSections = (Hashtable) excProviders.get(providerName);
			if (excSections == null) {
				excSections = new Hashtable();
				excProviders.put(providerName,excSections);
			}
			
			Vector excParams = (Vector) excSections.get(curSection);
			// A parameter whose section has no entry yet gets a placeholder exchange section
			// marked NO_CHANGE, so parameter-only changes still travel inside a section.
			if (excParams == null) {
				PCEConfigSectionExchange excSection =
					new PCEConfigSectionExchange(
						curSection.getOwner(),
						curSection.getName()
					);
				
				excSection.setParent(curSection.getParent());		
				excSection.setModifier(PCEConfigData.NO_CHANGE);
				excParams = new Vector();
				excParams.addElement(excSection);
				excSections.put(excSection,excParams);
			}
			
			PCEConfigParam excParam = new PCEConfigParam(curParam.getName(),curParam.getValue());
			// NEW and UPDATE parameters carry their pending new value. Others, such as DELETE,
			// keep the current value.
			if ((curParam.getModifier()==PCEConfigData.NEW) ||
				(curParam.getModifier()==PCEConfigData.UPDATE)) {
				excParam.setValue(curParam.getNewValue());
			}
			excParam.setModifier(curParam.getModifier());
			
			excParams.addElement(excParam);
		}
		
		
		// the first element of each vector is the section, the rest are its params
		Enumeration allProviders = excProviders.elements();
		while (allProviders.hasMoreElements()) {
			Hashtable allSections = (Hashtable) allProviders.nextElement();
			Enumeration allSections2 = allSections.elements();
			while (allSections2.hasMoreElements()) {
				Vector allParams = (Vector) allSections2.nextElement();
				// Turns the head-plus-parameters Vector into the section's parameter list, for
				// example [sec, p1, p2] becomes sec with params [p1, p2]. Running this twice would
				// strip a parameter each time.
				PCEConfigSectionExchange excSection = (PCEConfigSectionExchange) allParams.get(0);
				allParams.remove(0);
				excSection.setParams(allParams);
			}
		}
		
		
		// This loop only writes trace output. It still iterates when tracing is off, but writes
		// nothing.
		Enumeration keys = excProviders.keys();
		while (keys.hasMoreElements()) {
			String providerName = (String) keys.nextElement();
			if (isTraceActivated) myTrace.traceRaw(
				"PCEExchangeDataConverter",
				"Provider: " + providerName
			);
			Hashtable excSections = (Hashtable) excProviders.get(providerName);
			Enumeration curSections = excSections.keys();
			while (curSections.hasMoreElements()) {
				PCEConfigSectionExchange curSection = (PCEConfigSectionExchange) curSections.nextElement();
				if (isTraceActivated) myTrace.traceRaw(
					"PCEExchangeDataConverter",
					"Section: " + curSection + " (Mod: " + curSection.getModifier()
				);
	
				PCEConfigParam allParams[] = curSection.getParams();
				for (int curParamNr=0; curParamNr < allParams.length; curParamNr++) {
					PCEConfigParam curParam = allParams[curParamNr];
					if (isTraceActivated) myTrace.traceRaw(
						"PCEExchangeDataConverter",
						"\t" + curParamNr + ".) Parameter: " + curParam + " (Mod: " + curParam.getModifier() + ")"
					);
				}
			}
		}
		

		if (isTraceActivated) myTrace.traceMethodExit(
			"PCEExchangeDataConverter",
			"createDataExchanges ()"
		);
		
		// The result is keyed by provider name, so callers can send each provider only its own
		// sections.
		return excProviders;		
	}

}
