package com.pelvitix.common.tservices.config.listener;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEDCData;
import com.pelvitix.common.tservices.config.data.PCEDCParam;
import com.pelvitix.common.tservices.config.data.PCEDCSection;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Listener for introducing changes in a section or less in the datacollection.
 */
public class PCEDCSectionListener extends PCEConfigurationListener {

    /**
     * Returns version constant.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/listener/PCEDCSectionListener.java $, $Revision: 1.1 $, $Date: 2004/04/28 16:05:43CEST $"; //$NON-NLS-1$

    /**
     * Clones of parameters taken by storePrevChange before a change. activateListener compares
     * them with the rebuilt section and clears the set at the end. The set is synchronized because
     * activateListener can run on a separate PCENotifier thread.
     */
    Set changedParameters; /* collects all derived parameters that have changed */

    /**
     * Constructor.
     */
    public PCEDCSectionListener() {

        super();
        this.changedParameters = Collections.synchronizedSet(new HashSet());
    }

	/**
	 * Reinitializes the not-persistent parameters of a section and all
	 * derived sections and their parameters.
	 *
	 * @param listenerData
	 *            - the external Data Collection Data object
	 * @param baseData
	 *            - the global Data Collection Data object
	 * @param sectionOwner
	 * @param sectionName
	 *
	 * @return The new data collection section.
	 *
	 */
    public PCEDCSection buildInheritancePath(PCEDCData listenerData, PCEDCData baseData, String sectionOwner, String sectionName) {

        if (myTraceActive)
            myTrace.traceMethodEntry("PCEDCSectionListener", //$NON-NLS-1$,
                            "buildInheritancePath(" + listenerData + ", " + baseData + ", " + sectionOwner + ", " + sectionName + ")"); //$NON-NLS-1$,

        // Starts empty because the requested section is the lowest level, so no deeper section
        // shadows any of its parameters.
        Set tabuParams = Collections.synchronizedSet(new HashSet());

        // Only the updates to listenerData are needed here; the returned set is dropped.
        synchronizeParameter(listenerData, baseData, sectionOwner, sectionName, tabuParams);

        // Read back from listenerData after synchronization, so the caller gets the instance that
        // was just updated.
        PCEDCSection listenerSection = (PCEDCSection) listenerData.getSection(sectionOwner, sectionName);


        if (myTraceActive)
            myTrace.traceMethodExit("PCEDCSectionListener", //$NON-NLS-1$,
                            "buildInheritancePath(" + listenerData + ", " + baseData + ", " + sectionOwner + ", " + sectionName + ")"); //$NON-NLS-1$,
        return listenerSection;
    }

    /**
	 * Get the referenced section of the given section and all its derived
	 * sections and include all its persistent parameters. The not persistent
	 * parameters are merged into each section of the inheritance path of the
	 * given section. A copy of the{@link Set} containing all the not-persistent
	 * parameters is created each time when passing to the base child.
	 *
	 * @param listenerData
	 *            - the external Data Collection Data object
	 * @param baseData
	 *            - the global Data Collection Data object
	 * @param sectionOwner
	 * @param sectionName
	 * @param tabuParams
	 *            All the non-persistent parameters of derived sections This Set
	 *            is synchronized
	 *
	 * @return The {@link Set} containing all the synchronized parameters
	 *
	 */
    private Set synchronizeParameter(PCEDCData listenerData, PCEDCData baseData, String sectionOwner, String sectionName,
                    Set tabuParams) {

        // Walks from this section up through its valid parents. Example: the child defines A, the
        // parent defines A and B, and the grandparent defines B and C. The child's tabu is {A}.
        // The parent receives {A}, keeps B and passes {A,B}, and the grandparent keeps C. On the
        // way back the parent takes C, and the child takes B and C, while A keeps the child's own
        // value.
        PCEDCSection     listenerSection = buildListenerSection(listenerData, baseData, sectionOwner, sectionName);
        PCEDCSection     baseSection = (PCEDCSection) baseData.getSection(sectionOwner, sectionName);
        PCEDCSection     parentBaseSection;
        PCEDCParam       listenerParam;
        PCEDCParam       curParam;
        Iterator         paramsIter;
        Set              inheritedParams;
        Set              persistentParams;
        Enumeration      paramsEnum;
        String           parentOwner;
        String           parentName;

        // Must run before the recursion, because the names collected from it keep parent values
        // from overwriting parameters defined at this level.
        persistentParams = synchronizePersistentParameter(listenerSection, baseSection, tabuParams);

        // Names of this level's persistent parameters join tabuParams, so every ancestor skips
        // them.
        paramsIter = persistentParams.iterator();
        while (paramsIter.hasNext()) {
            curParam = (PCEDCParam) paramsIter.next();
            tabuParams.add(curParam.getName());
        }

        /* Check pointer generation */
        parentBaseSection = baseData.getValidParentSection(sectionOwner, sectionName);
        // Top of the chain: only this level's own parameters are passed down.
        if (parentBaseSection == null)
            return persistentParams;
        // The parent gets a copy because it adds its own names to it. Passing this set itself
        // would make the check below skip the parameters the parent supplies, such as B in the
        // example above.
        parentOwner = parentBaseSection.getOwner();
        parentName = parentBaseSection.getName();

        /* recursion for inherited parameters copy tabuSet before passing to base child */
        inheritedParams = synchronizeParameter(listenerData, baseData, parentOwner, parentName,
                        Collections.synchronizedSet(new HashSet(tabuParams)));

        // Modifiers of -2 left from an earlier pass become -3 first; the loop below sets -2 again
        // only on parameters refreshed from a parent now.
        paramsEnum = listenerSection.getParameters().elements();

        /* Mark section parameters as inherited, if new from pointer creation. */
        while (paramsEnum.hasMoreElements()) {
            curParam = (PCEDCParam) paramsEnum.nextElement();
            if (curParam.getModifier() == INHERITED)
                curParam.setModifier(NON_EXISTING);
        }

        paramsIter = inheritedParams.iterator();
        while (paramsIter.hasNext()) {
            curParam = (PCEDCParam) paramsIter.next();
            String paramName = curParam.getName();
            // Fetched for every inherited name, but overwritten only when no lower level defines
            // that name.
            listenerParam = buildListenerParam(listenerSection, baseSection, paramName);

             /* Insert inherited parameters only if not overwritten on lower level.
             Because then, the inherited parameter is a persistent parameter of the child. */
            if (!tabuParams.contains(paramName)) {
                listenerParam.setValue(curParam.getValue());

                /* refreshment of section case entry */
                listenerParam.setModifier(INHERITED);
            }
        }

        // Names cannot clash here, because every ancestor filtered out the names already in
        // tabuParams. The child level receives this level's and all ancestors' parameters.
        inheritedParams.addAll(persistentParams);

        return inheritedParams;
    }

    /**
     * Initializes the persistent parameters of a section within the inheritance
     * tree.
     *
	 * @param listenerSection
	 *            - the external Data Collection SECTION object
	 * @param baseSection
	 *            - the global Data Collection SECTION object
	 * @param tabuParams
	 *            All the non-persistent parameters of derived sections This Set
	 *            is synchronized
	 *
     * @return The persistent parameter of {@link Set}.
     *
     */
    private Set synchronizePersistentParameter(PCEDCSection listenerSection, PCEDCSection baseSection, Set tabuParams) {

        if (myTraceActive)
            myTrace.traceMethodEntry("PCEDCSectionListener", //$NON-NLS-1$
                            "synchronizePersistentParameter(" + listenerSection + ", " + baseSection + ", " + tabuParams + ")"); //$NON-NLS-1$


        PCEDCParam       listenerParam;
        PCEDCParam       baseParam;
        Set              persistentParameters;

        persistentParameters = Collections.synchronizedSet(new HashSet());

        // Every listener parameter marked -1 becomes -3, even when the base section is missing
        // below.
        PCEConfigParam[] allParamsArray = listenerSection.getParams();
        int nrOfParams = (allParamsArray == null) ? 0 : allParamsArray.length;
        for (int curParamNr = 0; curParamNr < nrOfParams; ++curParamNr) {
            listenerParam = (PCEDCParam) allParamsArray[curParamNr];
            if (listenerParam.getModifier() == PERSISTENT)
                listenerParam.setModifier(NON_EXISTING);
        }


        /* return if no parameters necessary for synchronization present */
        if (baseSection == null) {
            return persistentParameters;
        }

        allParamsArray = baseSection.getParams();
        nrOfParams = (allParamsArray == null) ? 0 : allParamsArray.length;
        /* filter parameters that are overwritten in a deeper level */
        for (int curParamNr = 0; curParamNr < nrOfParams; ++curParamNr) {
            baseParam = (PCEDCParam) allParamsArray[curParamNr];
            // A null tabuParams keeps every base parameter.
            if (tabuParams == null || !tabuParams.contains(baseParam.getName())) {

                // The result holds the parameter returned by buildListenerParam, not baseParam;
                // child levels copy their inherited values from it.
                listenerParam = buildListenerParam(listenerSection, baseSection, baseParam.getName());
                persistentParameters.add(listenerParam);
            }
        }

        if (myTraceActive)
            myTrace.traceMethodExit("PCEDCSectionListener", //$NON-NLS-1$
                            "synchronizePersistentParameter(" + listenerSection + ", " + baseSection + ", " + tabuParams + ")"); //$NON-NLS-1$

        return persistentParameters;
    }

    /**
     * Stores a copy of the currently changed section or parameter so that the
     * parameters can be compared to those after synchronization and the
     * parameter modifier id can be set accordingly.
	 * <p>
	 * For a changed section, the listeners target object that was set when
	 * registering is replaced by a copy of the section in the listener data.
	 *
	 * @param listenerData
	 *            The listener data collection.
	 * @param changedObject
	 *            The changed section or parameter.
	 */
    @Override
    public void storePrevChange(PCEDCData listenerData, Object changedObject) {
        if (changedObject instanceof PCEDCSection) {
	    /* Store the changed section */
            PCEDCSection targetSection = (PCEDCSection) targetObject;

	    /* the changed section may be a different instance to the
	       one listeners rely on. Synchronization needed. */
            targetSection = (PCEDCSection) listenerData.getSection((PCEDCSection) targetObject);
            // The snapshot is a clone of the listener data's instance, not of the registered
            // targetObject itself.
            setTargetObject(targetSection.clone());

        } else
            if (changedObject instanceof PCEDCParam) {
                // Store the changed parameter
                PCEDCParam  listenerParam = (PCEDCParam) changedObject;
                // the changed parameter may be a different instance to the
                // one listeners rely on. Synchronization needed.
                PCEDCSection listenerSection = (PCEDCSection) listenerData.getSection(listenerParam.getSection());
                // Looked up by name in listenerData; the passed object is kept only if no such
                // parameter is found.
                listenerParam = (PCEDCParam) listenerSection.getParam(listenerParam.getName());
                // Safety, shouldn't be null
                if (listenerParam == null)
                    listenerParam = (PCEDCParam) changedObject;
                // Cloned so the value before the change is kept for comparison in
                // activateListener.
                changedParameters.add(listenerParam.clone());

            }
    }

	/**
	 * Rebuilds the inheritance path of the target section and notifies the
	 * registered application about the changed parameters.
	 * The listener initiator must not be identical to the registered application,
	 * since this would be a reentrant internal action and must not produce
	 * external side effects.
	 * <p>
	 * Derived parameters are indicated by their modifier.
	 *
	 * @param listenerData
	 *            - the external Data Collection Data object
	 * @param baseData
	 *            - the global Data Collection Data object
	 * @param initiator
	 *            ConfigurationObject that initiated the action.
	 *
	 */
    @Override
    public void activateListener(PCEDCData listenerData, PCEDCData baseData, IPCEConfigChangedListener initiator) {

        if (myTraceActive)
            myTrace.traceMethodEntry("PCEDCSectionListener", //$NON-NLS-1$,
                            "activateListener (" + listenerData + ", " + baseData + ")"); //$NON-NLS-1$,

        boolean        paramChanges = false;
        removeListenerEntries(listenerData);
        PCEDCSection   targetSection;
        PCEDCSection   newSection;
        PCEDCParam     changedParam;
        PCEDCParam     newParam;
        PCEDCParam     curParam;

        // Working copy of the snapshot; its owner and name select the section to rebuild and look
        // up. The rebuild below runs even when the application itself initiated the change, and
        // only the notification is skipped.
        targetSection = (PCEDCSection) ((PCEDCSection) targetObject).clone();

        /* Rebuild the inheritance path of the changed section. */
        newSection = buildInheritancePath(listenerData, baseData, targetSection.getOwner(), targetSection.getName());

        Set prevParameters;
        synchronized (changedParameters) {
            prevParameters = new HashSet(changedParameters);
        }

	/* Do not notify registered listener if it caused the change */
        if (application.equals(initiator)) {
            changedParameters.removeAll(prevParameters);
            return;
        }

	        HashMap changedParams = new HashMap();
        targetSection.getParameters().clear();

        Iterator changedParamsIter = prevParameters.iterator();
        while (changedParamsIter.hasNext()) {

            // Each snapshot is compared with the parameter after the rebuild. It reports 2 if the
            // parameter was new or stopped being inherited (-3), 3 if it is now inherited, and 1
            // if only its value changed.
            changedParam = (PCEDCParam) changedParamsIter.next();
            // Read from listenerData, which buildInheritancePath has just updated.
            newSection = (PCEDCSection) listenerData.getSection(targetSection);
            newParam = (PCEDCParam) newSection.getParam(changedParam.getName());
            curParam = (PCEDCParam) newParam.clone();
            String key = curParam.getName();

	    /* Parameter was new, or was inherited before and is no longer inherited */
            if ((changedParam.getModifier() == NEW)
                            || ((changedParam.getModifier() == NON_EXISTING) && (newParam.getModifier() != NON_EXISTING))) {

                paramChanges = true;
	                curParam.setModifier(NEW);

            } else {

                // The parameter now takes its value from a parent, so it is reported with a null
                // value and modifier 3.
                if (newParam.getModifier() == NON_EXISTING) {
                    paramChanges = true;
                    curParam.setValue(null);

	            /* The parameter is now inherited. */
                    curParam.setModifier(DELETE);
                } else {
                    // Modifier state unchanged: reported with modifier 1 only if the value differs
                    // from the snapshot.
                    if (!changedParam.getValue().equals(newParam.getValue())) {
                        paramChanges = true;
                        curParam.setModifier(UPDATE);
            }
        }
            }
            if (paramChanges)
                changedParams.put(key, curParam.getValue());
            paramChanges = false;
        }

        if (!changedParams.isEmpty()) {
                // The map holds parameter name to new value, with null for parameters that became
                // inherited.
                application.sectionChanged(targetSection.getOwner(), targetSection.getName(), changedParams);
                // The snapshot moves to the state just reported, so the next comparison starts
                // from it.
                targetObject = (((PCEDCSection) listenerData.getSection((PCEDCSection) targetObject)).clone());
          } else if (myTraceActive)
            myTrace.traceRaw("PCEDCSectionListener", "activateListener (): no notifying!"); //$NON-NLS-1$,

        changedParameters.removeAll(prevParameters);

        if (myTraceActive)
            myTrace.traceMethodExit("PCEDCSectionListener", //$NON-NLS-1$,
                            "activateListener (" + listenerData + ", " + baseData + ")"); //$NON-NLS-1$,
        return;
    }

	/**
	 * Converts this object into a human readable string.
	 *
	 * @return a description containing the target section
	 *
	 */
    @Override
    public String toString() {

        return "Sectionlistener(" + targetObject + ")"; //$NON-NLS-1$
    }

}
