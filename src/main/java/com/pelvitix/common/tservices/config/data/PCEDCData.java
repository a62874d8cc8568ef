/*
 * Holds the runtime configuration sections, the provider names that supply them and the listener
 * registries, and resolves parameters through section inheritance. Sections are stored by owner
 * and then by name in the inherited ownerSections table. A section's parent is another section of
 * the same owner, and an owner's unnamed section inherits from a wildcard package owner such as
 * "a.b.*". Lookups climb that chain and skip sections and parameters whose modifier is NEW, so
 * uncommitted additions stay hidden from readers. merge applies a provider's delta section, and
 * addSection fills in the default provider for sections that lack one.
 */
package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;
import com.pelvitix.common.tservices.config.listener.PCEConfigurationListener;
import com.pelvitix.common.tservices.config.listener.PCENewSectionListener;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class PCEDCData extends PCEConfigDataStore {
   public static final String PCE_VERSION_CONTROL =
      "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCData.java $, $Revision: 1.1 $, $Date: 2004/04/27 17:03:30CEST $";

   /**
    * Names of all known providers; it is synchronized because getProviders and getProviderNames
    * hand out the live set.
    */
   protected Set providers = Collections.synchronizedSet(new HashSet());
   protected Hashtable configListeners = new Hashtable();
   /**
    * Read elsewhere as an owner mapped to a table whose values are sections; the first section
    * found there decides the provider for that owner's documentation.
    */
   protected Hashtable ownerListeners = new Hashtable();
   /**
    * Maps each application listener to the set of configuration listener objects registered for
    * it, filled by addAllListeners.
    */
   protected Hashtable allListeners = new Hashtable();

   /**
    * Maps a section owner to the set of new-section listeners watching it.
    */
   protected Hashtable newSectionListeners = new Hashtable();

   /**
    * Fallback provider given to sections added without one; while null, such sections are
    * rejected.
    */
   private String defaultProvider = null;

   private static PCEConfigTrace myTrace = PCEConfigTrace.getInstance();

   private Vector changedSections = new Vector();

   /**
    * Registers the given name both as a known provider and as the default provider.
    */
   public PCEDCData(String initialProviderName) {
      super();
      this.providers.add(initialProviderName);
      defaultProvider = initialProviderName;
   }

   /**
    * Starts with no providers and no default, so addSection rejects sections without a provider
    * until setDefaultProvider is called.
    */
   public PCEDCData() {
      super();
   }

   /**
    * Stores the section through the superclass and links it back to this data object. A missing
    * provider is replaced by the default provider; if there is no default, the section is rejected
    * with a configuration exception.
    */
   public void addSection(PCEDCSection newSection) {
      if (myTrace.isTraceActivated())
         myTrace.traceMethodEntry("PCEDCData", "addSection (" + newSection + ")");

      // Check Section properties
      if (newSection == null || newSection.provider == null) {
         // A null section has no owner, name or provider to report, so placeholders fill all three
         // message arguments.
         if (newSection == null) {
            Object[] errorArgs =
                  new Object[] { "-Undefined-", "-Undefined-", "-Undefined-" };
            String errorString =
                  MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_SECTION_WITHOUT_VALID_PROVIDER],
                        errorArgs);

            throw new PCEWrongConfigurationExceptionInt(errorString);
         } else if (defaultProvider == null) {
            Object[] errorArgs = new Object[] { newSection.owner,
                  newSection.name, newSection.provider };
            String errorString =
                  MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_SECTION_WITHOUT_VALID_PROVIDER],
                        errorArgs);
            throw new PCEWrongConfigurationExceptionInt(errorString);
         } else
            newSection.provider = defaultProvider;
      }

      try {
         // When the store rejects the section, the whole data content is dumped to the trace
         // before rethrowing, so the conflicting section can be found.
         super.addSection(newSection);
      } catch (PCEWrongConfigurationExceptionInt ex) {
         if (myTrace.isTraceActivated())
            myTrace.traceRaw("PCEDCData", "addSection\n" + toStringLong("Fehler> "));
         throw ex;
      }

      // The back-reference is set only after the store accepted the section, so a rejected section
      // never points at this data.
      newSection.myData = this;

      if (myTrace.isTraceActivated())
         myTrace.traceMethodExit("PCEDCData", "addSection (" + newSection + ")");
   }

   /**
    * Applies a delta section to the stored section with the same owner and name, copies the
    * delta's modifier onto it, commits it and returns it. UPDATE needs an existing section and
    * takes the delta's new parent. NEW needs no existing section and creates one owned by
    * providerName through addSection. DELETE only checks that the section exists and leaves the
    * removal to the commit.
    */
   public PCEDCSection merge(PCEDCSection deltaSection, String providerName) {
      if (myTrace.isTraceActivated())
         myTrace.traceMethodEntry("PCEDCData", "merge (" + deltaSection + ")");

      PCEDCSection baseSection = null;
      Hashtable baseSections =
            (Hashtable) ownerSections.get(deltaSection.owner);

      if (baseSections != null)
         baseSection = (PCEDCSection) baseSections.get(deltaSection.name);

      switch (deltaSection.getModifier()) {
      case UPDATE:
         if (baseSection == null) {
            String errorString = MSG_STRINGS[MSG_SECTION_NOT_FOUND];
            throw new PCEWrongConfigurationExceptionInt(errorString);
         } else
            baseSection.setNewParent(deltaSection.getNewParent());
         break;
      case NEW:
         if (baseSection != null) {
            Object[] errorArgs =
                  new Object[] { baseSection.owner, baseSection.name };
            String errorString =
                  MessageFormat.format(MSG_STRINGS[MSG_SECTION_ALREADY_DEFINED],
                        errorArgs);

            throw new PCEWrongConfigurationExceptionInt(errorString);
         }
         baseSection =
               new PCEDCSection(deltaSection.getOwner(), deltaSection.getName(),
                     deltaSection.getNewParent());
         baseSection.setProvider(providerName);
         addSection(baseSection);
         break;
      case DELETE:
         if (baseSection == null) {
            String errorString = MSG_STRINGS[MSG_SECTION_NOT_FOUND];
            throw new PCEWrongConfigurationExceptionInt(errorString);
         }
         break;
      default:
         break;
      }

      // The base section takes over the modifier of the delta section
      baseSection.modifier = deltaSection.modifier;
      baseSection.commit();

      if (myTrace.isTraceActivated())
         myTrace.traceMethodExit("PCEDCData", "merge (" + deltaSection + ")");

      return baseSection;
   }

   /**
    * Derives the wildcard owner one package level up, or null when there is none. For "a.b.C"
    * there is no ".*", so the last dot at index 3 gives "a.b.*". For "a.b.*" the ".*" is at index
    * 3, the search for an earlier dot finds index 1, and the result is "a.*". For "a.*" no earlier
    * dot exists and the result is null, as it is for a name without dots.
    */
   private String getPackage(String clientName) {
      String ownerPackage = null;
      if (clientName != null) {
         int lastDot = clientName.lastIndexOf(".*");
         if (lastDot >= 0)
            lastDot = clientName.lastIndexOf('.', lastDot - 1);
         else
            lastDot = clientName.lastIndexOf('.');

         // if within last name where a dot
         if (lastDot >= 0)
            ownerPackage = clientName.substring(0, lastDot + 1) + "*";

      }
      return ownerPackage;
   }

   /**
    * Returns the nearest not deleted ancestor section of the section specified
    * by &lt;sectionOwner, sectionName&gt; within the same owner, or null if
    * the section name is empty.
    */
   public PCEDCSection getValidParentSection(String sectionOwner,
         String sectionName) {
      PCEDCSection curSection =
            (PCEDCSection) getSection(sectionOwner, sectionName);
      String parentSectionName = sectionName;
      String parentOwnerName = sectionOwner;
      if ("".equals(sectionName))
         return null;
      else {
         // A missing or NEW section has no usable parent link, so the search continues at the
         // owner's unnamed section.
         if (curSection == null
               || curSection.modifier == NEW)
            parentSectionName = "";
         else
            parentSectionName = curSection.parent;

         PCEDCSection parentSection =
               (PCEDCSection) getSection(parentOwnerName, parentSectionName);
         // Recursion ends once the name becomes empty, so this variant never leaves the owner.
         if (parentSection == null
               || parentSection.modifier == NEW)
            return getValidParentSection(parentOwnerName, parentSectionName);
         else
            return parentSection;
      }
   }

   /**
    * Returns the provider of the nearest existing ancestor within the same owner, or null when the
    * chain reaches the empty name without finding one. Unlike getValidParentSection, sections
    * marked NEW count here.
    */
   public String getParentProvider(String sectionOwner, String sectionName) {
      PCEDCSection curSection =
            (PCEDCSection) getSection(sectionOwner, sectionName);
      String parentSectionName = sectionName;
      String parentOwnerName = sectionOwner;
      if ("".equals(sectionName))
         return null;
      else {
         if (curSection != null)
            parentSectionName = curSection.parent;
         else
            parentSectionName = "";

         PCEDCSection parentSection =
               (PCEDCSection) getSection(parentOwnerName, parentSectionName);
         if (parentSection == null)
            return getParentProvider(parentOwnerName, parentSectionName);
         else
            return parentSection.getProvider();
      }
   }

   /**
    * Returns the nearest not deleted parent section of curSection. For a
    * section with an empty name the parent is looked up in the owner's
    * package.
    */
   public PCEDCSection getValidParentSection(PCEDCSection curSection) {

      String parentSectionName = curSection.getName();
      String parentOwnerName = curSection.getOwner();

      // For the owner's unnamed section, the owner is replaced by its wildcard package and the
      // empty name is kept; a null from getPackage ends the chain.
      if ("".equals(parentSectionName))
         // Is a PC, look for a *.*
         parentOwnerName = getPackage(parentOwnerName);
      else {
         // Is an attribute, look for owner.*
         if (curSection == null
               || curSection.modifier == NEW)
            parentSectionName = "";
         else
            parentSectionName = curSection.parent;
      }

      if (parentOwnerName == null)
         return null;

      PCEDCSection parentSection =
            (PCEDCSection) getSection(parentOwnerName, parentSectionName);
      // A missing or NEW candidate goes to the string variant, which returns null for the empty
      // name. Each call therefore climbs at most one package level, and callers loop to climb
      // further.
      if (parentSection == null
            || parentSection.modifier == NEW)
         return getValidParentSection(parentOwnerName, parentSectionName);
      else
         return parentSection;
   }

   /**
    * Walks from the section, or its nearest valid ancestor, up the inheritance chain and returns
    * the first parameter not marked NEW, or null if the chain ends without one. Throws
    * IllegalArgumentException when no starting section exists, or when the walk reaches 1000
    * steps, which is treated as a cycle in the parent links.
    */
   public PCEConfigParam getParamInherited(String sectionOwner,
         String sectionName, String paramName) throws IllegalArgumentException {
      // Make SectionOwner and SectionName a valid Section
      PCEDCSection curSection =
            (PCEDCSection) getSection(sectionOwner, sectionName);

      if (curSection == null
            || curSection.modifier == NEW)
         curSection = getValidParentSection(sectionOwner, sectionName);

      if (curSection == null) {
         Object[] errorArgs = new Object[] { sectionOwner, sectionName };
         String errorString =
               MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_SECTION_NOT_FOUND],
                     errorArgs);
         throw new IllegalArgumentException(errorString);
      }

      PCEConfigParam resultParameter = null;
      int nrOfLoops = 0;

      // now step through all inheritance stuff (parent, parent-parent, ...)
      do {
         resultParameter = curSection.getParam(paramName);

         // A parameter marked NEW counts as absent. If C holds a NEW parameter and its parent P
         // holds a committed one with the same name, P's parameter is returned.
         if (resultParameter == null
               || resultParameter.modifier == NEW) {
            resultParameter = null;
            curSection = getValidParentSection(curSection);
         }
         nrOfLoops++;
      } while (resultParameter == null && curSection != null
            && nrOfLoops < 1000);

      if (nrOfLoops == 1000) {
         Object[] errorArgs = new Object[] { sectionOwner, sectionName };
         String errorString =
               MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_CONFIG_TREE_RECURSIVE],
                     errorArgs);
         throw new IllegalArgumentException(errorString);
      }

      return resultParameter;
   }

   /**
    * Passes on the IllegalArgumentException from getParamInherited when the section cannot be
    * resolved, rather than answering false.
    */
   public boolean containsKey(String sectionOwner, String sectionName,
         String paramName) {
      if (getParamInherited(sectionOwner, sectionName, paramName) != null)
         return true;
      else
         return false;
   }

   /**
    * Collects every visible parameter of the section and its ancestors into a new table keyed by
    * parameter name; a nearer section's parameter replaces an inherited one with the same name.
    */
   public Hashtable getParams(String sectionOwner, String sectionName)
         throws IllegalArgumentException {
      Hashtable paramMap = new Hashtable();
      getAllParamsInherited(paramMap, sectionOwner, sectionName);
      return paramMap;
   }

   /**
    * Resolves the start section the same way as getParamInherited and turns the recursion's -1
    * result into a recursive-tree IllegalArgumentException; otherwise returns the start section's
    * depth in the inheritance tree.
    */
   private int getAllParamsInherited(Hashtable paramMap, String sectionOwner,
         String sectionName) throws IllegalArgumentException {
      int depth = 0;
      PCEDCSection curSection =
            (PCEDCSection) getSection(sectionOwner, sectionName);

      if (curSection == null
            || curSection.modifier == NEW)
         curSection = getValidParentSection(sectionOwner, sectionName);

      if (curSection == null) {
         Object[] errorArgs = new Object[] { sectionOwner, sectionName };
         String errorString =
               MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_SECTION_NOT_FOUND],
                     errorArgs);
         throw new IllegalArgumentException(errorString);
      }

      depth = getAllParamsInherited(paramMap, curSection, null);

      if (depth == -1) {
         Object[] errorArgs = new Object[] { sectionOwner, sectionName };
         String errorString =
               MessageFormat.format(IPCEConfigurationConstants.MSG_STRINGS[IPCEConfigurationConstants.MSG_CONFIG_TREE_RECURSIVE],
                     errorArgs);
         throw new IllegalArgumentException(errorString);
      }
      return depth;
   }

   /**
    * Recurses to the root first and adds each section's parameters on the way back, so a child
    * overwrites its ancestors' entries. It returns 0 for a root and the parent's depth plus one
    * otherwise: the chain C, P, G gives G 0, P 1 and C 2. A result of -1 marks a cycle and is
    * passed down unchanged.
    */
   private int getAllParamsInherited(Hashtable paramMap,
         PCEDCSection curSection, HashSet recursionSet)
         throws IllegalArgumentException {
      String sectionOwner = curSection.getOwner();
      String sectionName = curSection.getName();

      int depth = 0;
      // Cycle tracking runs only for sections whose stored depth is -2 or -1; the key joins owner
      // and name with a newline, so different pairs give different keys.
      if (curSection.treeDepth == -2 || curSection.treeDepth == -1) {
         String sectionID = sectionOwner + "\n" + sectionName;

         if (recursionSet == null)
            recursionSet = new HashSet();
         else if (recursionSet.contains(sectionID)) {
            // Meeting the same section twice in one walk means the parent links loop; the section
            // is marked -1, so the next walk tracks it again.
            depth = -1;
            curSection.treeDepth = depth;
            return -1;
         }

         recursionSet.add(sectionID);
      }

      PCEDCSection parentSection = getValidParentSection(curSection);

      if (parentSection != null) {
         try {
            depth = getAllParamsInherited(paramMap, parentSection, recursionSet);
            if (depth != -1)
               ++depth;
         } catch (IllegalArgumentException e) {
            // parent chain could not be resolved: restart from this section
            paramMap.clear();
            // Parameters gathered from the failed parent chain are dropped, and this section
            // counts as depth 1.
            depth = 1;
         }
      }

      // On the -1 path this section's parameters are still added, although the caller then throws.
      curSection.setTreeDepth(depth);
      Enumeration parametersEnum = curSection.parameters.elements();
      while (parametersEnum.hasMoreElements()) {
         PCEDCParam curParam = (PCEDCParam) parametersEnum.nextElement();

         // Parameters marked NEW are left out, matching getParamInherited.
         if (curParam.modifier != NEW)
            paramMap.put(curParam.name, curParam);
      }

      return depth;
   }

   /**
    * Returns the sections stored under the owner, not their parameters, as a live view of the
    * owner's table; a null or unknown owner gives an empty set.
    */
   public Collection getParamsByOwner(String sectionOwner) {
      if (myTrace.isTraceActivated())
         myTrace.traceMethodEntry("PCEDCData", "getParamsByOwner (" + sectionOwner
               + ")");

      Collection sections = new HashSet();

      if (sectionOwner != null) {
         Hashtable curSections =
               (Hashtable) this.ownerSections.get(sectionOwner);
         if (curSections != null)
            sections = curSections.values();
      }

      if (myTrace.isTraceActivated())
         myTrace.traceMethodExit("PCEDCData", "getParamsByOwner (" + sectionOwner
               + ")");

      return sections;
   }

   // //////////////////////////////////////////
   // Start Listener Interface Functions
   // //////////////////////////////////////////
   public void addSectionCreatedListener(IPCEConfigChangedListener application,
         String sectionOwner) {
      if (myTrace.isTraceActivated())
         myTrace.traceMethodEntry("PCEDCData",
               "addSectionCreatedListener (" + application + ")");

      // Wraps the application in a new-section listener for the owner, then registers it both in
      // the owner's set and under the application in allListeners.
      PCENewSectionListener newSectionListener =
            new PCENewSectionListener(sectionOwner);
      newSectionListener.setApplication(application);

      Set listeners;
      // Lookup and creation of the owner's set happen under one lock, so concurrent callers for a
      // new owner share one set instead of one replacing the other's.
      synchronized (newSectionListeners) {
         listeners = (Set) newSectionListeners.get(sectionOwner);
         if (listeners == null) {
            listeners = Collections.synchronizedSet(new HashSet());
            newSectionListeners.put(sectionOwner, listeners);
         }
      }

      listeners.add(newSectionListener);
      addAllListeners(application, newSectionListener);

      if (myTrace.isTraceActivated())
         myTrace
               .traceMethodExit("PCEDCData", "addSectionCreatedListener (" + application + ")");
   }

   // //////////////////////////////////////////
   // End Listener Interface Functions
   // //////////////////////////////////////////

   // Getter & Setter Functions

   public Set getProviders() {
      // Returns the live set, so changes made by callers alter which providers later loads read.
      return providers;
   }

   /**
    * Iterates the live synchronized set; under the Collections.synchronizedSet contract, callers
    * must hold the set's lock while iterating if other threads may add names.
    */
   public Iterator getProviderNames() {
      return providers.iterator();
   }

   /**
    * @return Returns the defaultProvider.
    */
   public String getDefaultProvider() {
      return defaultProvider;
   }

   /**
    * @param defaultProvider
    *           The defaultProvider to set.
    */
   public void setDefaultProvider(String defaultProvider) {
      // Affects only sections added afterwards; existing sections keep the provider they were
      // given.
      this.defaultProvider = defaultProvider;
   }

   /**
    * @return Returns the changedSections.
    */
   public java.util.Vector getChangedSections() {
      // Returns the live vector, not a copy.
      return changedSections;
   }

   /**
    * Call the toStringLong Function for all sections
    */
   public String toStringLong(String prefix) {
      // Each section's own dump is indented one tab deeper than the surrounding markers.
      StringBuffer result =
            new StringBuffer("\n" + prefix + "<Start All Data:\n");

      for (Iterator allSections = getAllSections(); allSections.hasNext();) {
         PCEDCSection section = (PCEDCSection) allSections.next();
         result.append(section.toStringLong(prefix + "\t") + "\n");
      }
      result.append(prefix + "End All Data>");
      return result.toString();
   }

   /**
    * @return Returns the configListeners.
    */
   public Hashtable getConfigListeners() {
      return configListeners;
   }

   /**
    * @return Returns the newSectionListeners.
    */
   public Hashtable getNewSectionListeners() {
      return newSectionListeners;
   }

   /**
    * @return Returns the allListeners.
    */
   public Hashtable getAllListeners() {
      return allListeners;
   }

   /**
    * Registers the listener in the listener set of the given application.
    */
   public void addAllListeners(IPCEConfigChangedListener application,
         PCEConfigurationListener listener) {
      // Creates the application's listener set on first use; a listener already in the set is not
      // added twice.
      Set listenerSet = (Set) allListeners.get(application);
      if (listenerSet == null) {
         listenerSet = Collections.synchronizedSet(new HashSet());
         allListeners.put(application, listenerSet);
      }
      listenerSet.add(listener);
   }

   /**
    * @return Returns the ownerListeners.
    */
   public Hashtable getOwnerListeners() {
      return ownerListeners;
   }
}
