/*
 * Builds the documentation view of the configuration. loadDocData asks the provider manager for
 * the documentation data of each provider named in the configuration data and merges it into its
 * own owner-and-name table. Each section is wrapped as a PCEDCDocSection marked NO_CHANGE and
 * given a provider chosen from the configuration. newDocSection and delDocSection edit the table.
 * clone links the copy to its source, so committed deletes on the copy also reach the source.
 */
package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.interfaces.IPCEDocData;
import com.pelvitix.common.interfaces.IPCEDocSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigDocException;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.provider.PCEProviderManager;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * @see PCEDocData
 * 
 */
public class PCEDCDocData extends PCEDocData implements IPCEDocData {

   public final static String PCE_VERSION_CONTROL =
      "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCDocData.java $, $Revision: 1.1 $, $Date: 2004/04/27 17:07:45CEST $";

   private static final String MODULE_NAME = "PCEDCDocData";

   private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();

   /**
    * Read once when the class loads, so switching tracing on or off later does not change this
    * class's tracing.
    */
   private static transient boolean isTraceActivated =
               myTrace.isTraceActivated() ? true : false;

   /**
    * Configuration data used to list providers and to decide which provider each documentation
    * section belongs to.
    */
   private PCEDCData myDCData = null;
   /**
    * The object this one was cloned from; deleting a committed section removes it there as well.
    */
   protected PCEDCDocData originalDocData = null;

   /**
    * Starts with an empty section table, which loadDocData fills.
    */
   public PCEDCDocData(PCEDCData theData) {
      super();
      this.myDCData = theData;
      ownerSections = new Hashtable();
   }

   /**
    * A section still marked NEW was never committed and is only dropped here. Any other section is
    * marked DELETE, committed, and then removed from both this object and originalDocData, which
    * only clone sets. Throws PCEConfigDocException when the section does not exist.
    */
   public void delDocSection(String owner, String name)
               throws PCEConfigDocException {

      if (isTraceActivated)
         myTrace.traceMethodEntry(MODULE_NAME, "delDocSection",
                     "Owner = " + owner + ", name = " + name);

      PCEDCDocSection delSection =
                  (PCEDCDocSection) getSection(owner, name);

      if (delSection == null) {
         throw new PCEConfigDocException("Section not found", owner, name,
                     null);
      }
      if (delSection.modifier == NEW)
         removeSection(delSection);
      else {
         int previousModifier = delSection.modifier;
         delSection.modifier = DELETE;
         try {
            // The commit runs before the removals, so a failed commit leaves the section in both
            // objects.
            delSection.commit();

            // remove the section from the data objects
            originalDocData.removeSection(owner, name);
            removeSection(owner, name);

         } catch (PCEConfigDocException ex) {
            // Restores the earlier modifier so a failed delete leaves the section as it was.
            delSection.modifier = previousModifier;
            if (isTraceActivated)
               myTrace.traceRaw(this.getClass().getName(), "delDocSection", ex
                           .toString());
            throw ex;
         }
      }

      if (isTraceActivated)
         myTrace.traceMethodExit(MODULE_NAME, "delDocSection",
                     "Owner = " + owner + ", name = " + name);
   }

   /**
    * Rebuilds the section table from scratch out of each configured provider's data. It is
    * synchronized so that two loads do not interleave their merges into the shared table.
    */
   public synchronized void loadDocData() {

      if (isTraceActivated)
         myTrace.traceMethodEntry(MODULE_NAME, "loadDocData", "");

      // Iterate over all DocProvider and collect data into hashtable
      ownerSections = new Hashtable();
      PCEDocData newData = null;

      Iterator providerIter = myDCData.getProviderNames();
      while (providerIter.hasNext()) {
         String curProvider = (String) providerIter.next();
         newData = PCEProviderManager.getAllDocData(curProvider);

         // Now Merge The Docdata
         mergeDocData(newData);
      }

      if (isTraceActivated)
         myTrace.traceMethodExit(MODULE_NAME, "loadDocData", "");
   }

   /**
    * Creates and registers an empty section and reports a duplicate owner and name as
    * PCEConfigDocException. The provider is assigned only after registration succeeds.
    */
   public IPCEDocSection newDocSection(String owner, String name)
               throws PCEConfigDocException {

      if (isTraceActivated)
         myTrace.traceMethodEntry(MODULE_NAME, "newDocSection",
                     "Owner = " + owner + ", name = " + name);

      PCEDCDocSection newSection =
                  new PCEDCDocSection(owner, name);

      newSection.myData = (PCEDCDocData) this;

      try {
         addSection(newSection);
      } catch (PCEWrongConfigurationExceptionInt ex) {
         PCEConfigDocException docEx =
                     new PCEConfigDocException("Section already created",
                                 owner, name, null);
         if (isTraceActivated)
            myTrace.traceRaw(MODULE_NAME, "newDocSection", docEx.toString());
         throw docEx;
      }

      newSection.providerName =
                  getProviderNameFromConfig(newSection.owner,
                              newSection.name);

      if (isTraceActivated)
         myTrace.traceMethodExit(MODULE_NAME, "newDocSection",
                     "Owner = " + owner + ", name = " + name);

      return newSection;
   }

   /**
    * Copies each section of the provider's data into this table under its owner and name,
    * replacing any section an earlier provider placed there. Copies are marked NO_CHANGE because
    * they mirror stored data, and each takes its provider from the configuration.
    */
   private void mergeDocData(PCEDocData mergingData) {

      if (isTraceActivated)
         myTrace.traceMethodEntry(MODULE_NAME, "mergeDocData", "");

      PCEDocSection curMergingSection = null;
      String curOwner = null;
      Hashtable mergingSections = null;
      Hashtable targetSections = null;
      Iterator sectionsIter = null;

      Iterator ownerIter = mergingData.ownerSections.keySet().iterator();

      while (ownerIter.hasNext()) {
         curOwner = (String) ownerIter.next();
         mergingSections =
                     (Hashtable) mergingData.ownerSections.get(curOwner);
         targetSections = (Hashtable) this.ownerSections.get(curOwner);

         if (targetSections == null) {
            targetSections = new Hashtable();
            this.ownerSections.put(curOwner, targetSections);
         }

         sectionsIter = mergingSections.values().iterator();
         while (sectionsIter.hasNext()) {
            curMergingSection = (PCEDocSection) sectionsIter.next();

            PCEDCDocSection newSection =
                        new PCEDCDocSection(curMergingSection);

            newSection.setModifier(NO_CHANGE);
            newSection.myData = (PCEDCDocData) this;
            newSection.providerName =
                        getProviderNameFromConfig(newSection.owner,
                                    newSection.name);

            targetSections.put(newSection.getName(), newSection);
         }
      }

      if (isTraceActivated)
         myTrace.traceMethodExit(MODULE_NAME, "mergeDocData", "");
   }

   /**
    * 
    * Returns the Provider Name from the Config Data for the given section
    */

   public String getProviderNameFromConfig(String owner, String name) {
      // The section's own provider is taken first, else the nearest ancestor's provider within the
      // owner via getParentProvider. A listener table for the owner overrides both, using
      // whichever section its hash table yields first. The default provider is used only when all
      // of these give null: a section absent from the configuration whose parent has provider
      // "p1", with no listeners, gets "p1".
      String resultProviderName = null;
      PCEDCSection curSection =
                  (PCEDCSection) myDCData.getSection(owner, name);

      if (curSection != null) {
         resultProviderName = curSection.getProvider();
      } else {
         resultProviderName = myDCData.getParentProvider(owner, name);
      }

      // if owner has a listener then take the provider from the listener
      Hashtable sections =
                  (Hashtable) myDCData.ownerListeners.get(owner);
      if (sections != null && sections.size() > 0) {
         curSection = (PCEDCSection) sections.values().iterator().next();
         resultProviderName = curSection.getProvider();
      }

      // fallback : choose the default provider
      if (resultProviderName == null) {
         resultProviderName = myDCData.getDefaultProvider();
      }

      return resultProviderName;
   }

   /**
    * 
    * To find all Data in a readable format.
    */
   public String toStringLong(String prefix) {
      StringBuffer result =
                  new StringBuffer("\n" + prefix + "<Start All Data:\n");

      for (Iterator allSections = getAllSections(); allSections.hasNext();) {
         PCEDCDocSection section =
                     (PCEDCDocSection) allSections.next();
         result.append(section.toStringLong(prefix + "\t") + "\n");
      }
      result.append(prefix + "End All Data>");
      return result.toString();
   }
   
   /**
    * Links the copy back to this object through originalDocData, so delDocSection on the copy also
    * removes sections here.
    */
   public Object clone () {
      PCEDCDocData cloned = (PCEDCDocData) super.clone();
      cloned.originalDocData = this;
      return cloned;
   }
}
