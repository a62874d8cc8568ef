/*
 * Wraps a configuration bean behind the IPCEConfig interface as one shared instance, addressing
 * parameters by owner, section name and key name under a single fixed datacenter hierarchy. Each
 * public operation first resolves names to stored value objects through the private getHierarchy,
 * getOwner, getSection and getParam lookups, then calls whichever bean isLocal() selects. The only
 * mutable shared state is the lazily fetched local bean held by the singleton. isLocal() turns
 * true only after getConfigLocal() has fetched it, so init() or getConfigurationLocal() must run
 * first for other calls to take the local path. Checked remote and config exceptions are rethrown
 * as the interface's exceptions or, for listener registration, logged.
 */
package com.pelvitix.common.tservices.context.config;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigConversionException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.config.bean.PCEConfiguration;
import com.pelvitix.config.bean.PCEConfigurationLocal;
import com.pelvitix.config.exceptions.PCEConfigException;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigOwnerVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PCEConfigWrapper implements IPCEConfig {

  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/context/config/PCEConfigWrapper.java $, " +
      "$Revision: 1.12 $, $Date: 2009/06/23 09:36:37CEST $";

  /**
   * Supplies the trace written by init and getConfigLocal and the log used when listener
   * registration fails.
   */
  private static transient IPCEContext  context    = PCEContextFactory.getContextForClass(PCEConfigWrapper.class);
  /**
   * Built during class initialization; every static accessor goes through this one instance, so
   * the cached local bean is shared by all callers.
   */
  private static PCEConfigWrapper       singleton  = new PCEConfigWrapper();
  /**
   * Stored section name used whenever a parameter method receives a null or empty section name;
   * getSectionParams maps it back to an empty string in its results.
   */
  private static String                 DEFAULT_SECTION = "DEFAULT_SECTION";
  /**
   * Every read and write targets this hierarchy; the static block below marks it as the default
   * datacenter during class initialization, before any method can pass it to the bean.
   */
  private static PCEConfigHierarchyVo   DEFAULT_DC  = new PCEConfigHierarchyVo();
  static { DEFAULT_DC.setDefaultDatacenter(); }

  PCEConfiguration m_config = null;
  /**
   * Stays null until a bean lookup succeeds; isLocal() reads it directly without triggering a
   * lookup.
   */
  PCEConfigurationLocal m_configLocal = null;
  boolean isInitialized = false;

  /**
   * PCEConfigWrapper is a singleton.
   */
  private PCEConfigWrapper() { }

  /**
   * Forces the bean lookup once, so later isLocal() checks see the local bean if it could be
   * fetched; a failed lookup is only traced, and the trace line reports which path is in use.
   */
  public static void init() {
      singleton.getConfigLocal();
      singleton.isInitialized = true;
      context.getTrace().traceRaw("init", "Use local config bean?: " + singleton.isLocal());
  }

  public static IPCEConfig getInstance() {
    return singleton;
  }

  /**
   * Also triggers the lazy lookup, so calling it has the same effect on isLocal() as init().
   */
  public static PCEConfigurationLocal getConfigurationLocal() {
      return singleton.getConfigLocal();
  }

  public PCEConfiguration getConfig() {
    return null;
  }

  /**
   * Fetches the bean through PCEConfigSwitch on first use and caches it; when the fetch fails the
   * field stays null, the failure is traced, null is returned, and the next call tries again.
   */
  public PCEConfigurationLocal getConfigLocal() {
      if (m_configLocal == null) {
          try {
              m_configLocal = (PCEConfigurationLocal) PCEConfigSwitch.getConfigLocal();
          } catch (InvocationTargetException e) {
              // Reflection wraps the real failure, so the target exception is unwrapped, and a
              // PCEException is unwrapped once more to its original exception, so the trace shows
              // the underlying cause.
              Throwable ex = e.getTargetException();
              if (ex != null && ex instanceof PCEException) {
                  ex = ((PCEException)ex).getOriginalException();
              }
              context.getTrace().traceRaw("getConfigLocal", "Cannot retrieve Local Config Bean: " + ex);
          } catch (Exception e) {
              context.getTrace().traceRaw("getConfigLocal", "Cannot retrieve Local Config Bean: " + e.toString());
          }
      }
      return m_configLocal;
  }

  /**
   * Reports only whether the cached bean is present; it never attempts a lookup itself, so before
   * init() it returns false.
   */
  public boolean isLocal() {
      if (m_configLocal != null)
          return true;
      return false;
  }

  /**
   * Works as an upsert: an existing parameter keeps its stored identity and only its value
   * changes, while a missing one is created with owner, section, key and value filled in.
   */
  public void setValueForKey (String sectionOwner, String sectionName, String paramName, String newValue)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    PCEConfigParamVo oldParam;
    try {
      if(sectionName == null || sectionName.equals("")) {
        sectionName = DEFAULT_SECTION;
      }
      // getParam also returns null when the lookup itself fails, so a failed lookup leads to the
      // create branch rather than an exception.
      oldParam = getParam(sectionOwner, sectionName, paramName);
      if (oldParam == null) {
        PCEConfigParamVo param = new PCEConfigParamVo();
        param.setOwner(sectionOwner);
        param.setSectionName(sectionName);
        param.setKeyName(paramName);
        param.setValue(newValue);
        if(isLocal())
          getConfigLocal().createParam(param, DEFAULT_DC);
        else
          getConfig().createParam(param, DEFAULT_DC);
      }
      else {
        // The fetched value object is changed in place and passed back to updateParam.
        oldParam.setValue(newValue);
        if(isLocal())
          getConfigLocal().updateParam(oldParam, DEFAULT_DC);
        else
          getConfig().updateParam(oldParam, DEFAULT_DC);
      }
    }
    catch(java.rmi.RemoteException e){
      // Both checked failure types are rethrown as PCEConfigChangeFailedException carrying only
      // the message text.
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
    catch (PCEConfigException e) {
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
  }

  /**
   * Passes each element to the single-value setter under the same key, in array order; an empty
   * array writes nothing, and elements before a failing one stay written.
   */
  public void setValueForKey (String sectionOwner, String sectionName, String paramName, String[] newValues)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    // Each value is written separately, so this is not atomic.
    for(int i=0; i<newValues.length; i++)
      setValueForKey(sectionOwner, sectionName, paramName, newValues[i]);
  }

  /**
   * Returns the stored value, which may be null if the parameter exists without a value; the
   * not-found exception is thrown only when getParam yields null, which also covers a failed
   * lookup.
   */
  public String getValueForKey(String sectionOwner, String sectionName, String paramName)
    throws IllegalArgumentException, PCEConfigParamNotFoundException {
    if(sectionName == null || sectionName.equals("")) {
      sectionName = DEFAULT_SECTION;
    }
    PCEConfigParamVo param = getParam(sectionOwner, sectionName, paramName);
    if(param != null)
      return param.getValue();
    else
      throw new PCEConfigParamNotFoundException("Cound not find ConfigParameter.", sectionOwner, sectionName, paramName);
  }

  /**
   * Falls back to defaultValue both when the parameter is missing and when its stored value is
   * null; an empty string is returned as stored.
   */
  public String getValueForKey(String sectionOwner, String sectionName, String paramName, String defaultValue)
    throws IllegalArgumentException {
    String value = null;
    try {
      value = getValueForKey(sectionOwner, sectionName, paramName);
    }
    catch (PCEConfigParamNotFoundException re) { }

    if(value == null)
      value = defaultValue;

    return value;
  }

  /**
   * Unlike the single-value getter, a missing parameter here raises IllegalArgumentException.
   */
  public String[] getValueForKeyAsArray (String sectionOwner, String sectionName, String paramName)
    throws IllegalArgumentException, PCEConfigParamNotFoundException
  {
    if(sectionName == null || sectionName.equals("")) {
      sectionName = DEFAULT_SECTION;
    }
    PCEConfigParamVo param = getParam(sectionOwner, sectionName, paramName);
    if(param != null) {
      return param.getValueAsArray();
    }
    else {
      throw new IllegalArgumentException("Cound not find ConfigParameter.");
    }
  }

  public Object[] getValueForKeyAsArray (String sectionOwner, String sectionName, String paramName, String className)
      throws IllegalArgumentException, PCEConfigParamNotFoundException, PCEConfigConversionException
  {
      return getValueForKeyAsArray(sectionOwner, sectionName, paramName);
  }

  /**
   * True only when the parameter exists and has a non-null value, matching the cases where the
   * default-value getter would not fall back.
   */
  public boolean containsKey(String sectionOwner, String sectionName, String paramName) {
    if(sectionName == null || sectionName.equals("")) {
      sectionName = DEFAULT_SECTION;
    }
    PCEConfigParamVo param = getParam(sectionOwner, sectionName, paramName);
    if( (param == null) || (param.getValue() == null) )
      return false;
    else
      return true;
  }

  /**
   * Section name is used as given here, with no DEFAULT_SECTION substitution; the parent is
   * searched under the same owner, and if it is not found the section is created without a parent.
   */
  public void createSection(String sectionOwner, String sectionName, String parent)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    try{
      PCEConfigSectionVo sec = new PCEConfigSectionVo();
      sec.setOwner(sectionOwner);
      sec.setSectionName(sectionName);
      sec.setDescription("Description");
      PCEConfigSectionVo parentSect = getSection(sectionOwner, parent);
      if(parentSect != null)
        sec.setParent(parentSect.getSectionId());
      if(isLocal())
        getConfigLocal().createSection(sec);
      else
        getConfig().createSection(sec);
    }
    catch(java.rmi.RemoteException e){
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
    catch (PCEConfigException e) {
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
  }

  /**
   * Looks the section up by owner and name and passes the fetched object to deleteSection; the
   * name is not defaulted here.
   */
  public void deleteSection(String sectionOwner, String sectionName)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    try {
      PCEConfigSectionVo sect = getSection(sectionOwner, sectionName);
      if(isLocal())
        getConfigLocal().deleteSection(sect);
      else
        getConfig().deleteSection(sect);
    }
    catch(java.rmi.RemoteException e){
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
    catch (PCEConfigException e) {
      throw new PCEConfigChangeFailedException("Exception in ConfigWrapper: " + e.getMessage());
    }
  }

  /**
   * Checks that the parent exists before the section, so when both are missing the message names
   * the parent; the link is stored as the parent's section id.
   */
  public void setParent(String sectionOwner, String sectionName, String parent)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    try{
      PCEConfigSectionVo parentSect = getSection(sectionOwner, parent);
      if(parentSect == null)
        throw new IllegalArgumentException("Parent section " + parent + " of owner " + sectionOwner + " not found.");
      PCEConfigSectionVo sect = getSection(sectionOwner, sectionName);
      if(sect == null)
        throw new IllegalArgumentException("Section " + sectionName + " of owner " + sectionOwner + " not found.");
      sect.setParent(parentSect.getSectionId());
      if(isLocal())
        getConfigLocal().updateSection(sect);
      else
        getConfig().updateSection(sect);
    }
    catch(java.rmi.RemoteException e){
      // Unlike createSection and deleteSection, failures here surface as IllegalArgumentException.
      throw new IllegalArgumentException("Exception in ConfigWrapper: " + e.getMessage());
    }
    catch (PCEConfigException e) {
      throw new IllegalArgumentException("Exception in ConfigWrapper: " + e.getMessage());
    }
  }

  /**
   * A missing parameter and a failing bean call both end as IllegalArgumentException.
   */
  public void deleteKey(String sectionOwner, String sectionName, String paramName)
    throws IllegalArgumentException, PCEConfigChangeFailedException
  {
    try {
      if(sectionName == null || sectionName.equals("")) {
        sectionName = DEFAULT_SECTION;
      }
      PCEConfigParamVo param = getParam(sectionOwner, sectionName, paramName);
      if(param == null)
        throw new IllegalArgumentException("Could not find parameter '" + paramName +"' in section '" + sectionName + "' for owner " + sectionOwner);

      if(isLocal())
        getConfigLocal().deleteParam(param);
      else
        getConfig().deleteParam(param);
    }
    catch(java.rmi.RemoteException e){
      throw new IllegalArgumentException("Exception in ConfigWrapper: " + e.getMessage());
    }
    catch (PCEConfigException e) {
      throw new IllegalArgumentException("Exception in ConfigWrapper: " + e.getMessage());
    }
  }

  /**
   * Builds a key-to-value map for one section; if the named section is not found it retries with
   * DEFAULT_SECTION, e.g. asking for section "db" of an owner that has none returns that owner's
   * default-section parameters.
   */
  public Map getParams(String sectionOwner, String sectionName)
    throws IllegalArgumentException
  {
    Map map = null;
    if(sectionName == null || sectionName.equals("")) {
      sectionName = DEFAULT_SECTION;
    }
    PCEConfigSectionVo sec = getSection(sectionOwner, sectionName);
    if(sec == null) {
      sectionName = DEFAULT_SECTION;
      sec = getSection(sectionOwner, sectionName);
    }
    // When the fallback also fails, the message names DEFAULT_SECTION, because sectionName was
    // reassigned above.
    if(sec == null)
      throw new IllegalArgumentException("Could not find section '" + sectionName + "' of owner '" + sectionOwner + "'");
    
    List l = sec.getParams();
    map = new HashMap();
    // A null parameter list gives an empty map; parameters sharing a key name leave the last one's
    // value.
    for (int i = 0; l != null && i < l.size(); i++) {
      PCEConfigParamVo param = (PCEConfigParamVo) l.get(i);
      map.put(param.getKeyName(), param.getValue());
    }
    return map;
  }

  /**
   * Walks a section tree depth-first and adds one entry per section that has a parameter list,
   * keyed by section name alone, so sections with the same name in different branches overwrite
   * each other.
   */
  private void getSectionParams(PCEConfigSectionVo secVo, Map secParamMap) {
    if(secVo.getParams() != null) {
      Map paramMap = new HashMap();
      for (Iterator it = secVo.getParams().iterator(); it.hasNext(); ) {
        PCEConfigParamVo param = (PCEConfigParamVo) it.next();
        paramMap.put(param.getKeyName(), param.getValue());
      }
      // Renames the section on the passed value object itself, so DEFAULT_SECTION appears under
      // the key "".
      if(PCEConfigWrapper.DEFAULT_SECTION.equals(secVo.getSectionName())) {
        secVo.setSectionName("");
      }
      secParamMap.put(secVo.getSectionName(), paramMap);
    }
    // Subsections are visited even when the section itself had no parameter list and so got no
    // entry.
    if(secVo.getSubSections() != null) {
      for (Iterator it = secVo.getSubSections().iterator(); it.hasNext(); )
        getSectionParams( (PCEConfigSectionVo) it.next(), secParamMap);
    }
  }

  /**
   * Returns section name to parameter map for every section of the owner; the result is null, not
   * empty, when the owner has no section list, and an unknown owner raises
   * IllegalArgumentException.
   */
  public Map getParamsByOwner(String sectionOwner)
    throws IllegalArgumentException
  {
    PCEConfigOwnerVo owner = getOwner(sectionOwner);
    if(owner == null)
      throw new IllegalArgumentException("Could not find owner '" + sectionOwner + "'!");
    Map sectMap = null;
    if(owner.getSections() != null) {
      sectMap = new HashMap();
      for (Iterator it = owner.getSections().iterator(); it.hasNext(); )
        getSectionParams( (PCEConfigSectionVo) it.next(), sectMap);
    }
    return sectMap;
  }

  /**
   * Gathers every section of every owner in the default hierarchy, running a separate getParams
   * lookup per section; the Hashtable is keyed by section name, so equal names across owners
   * collapse to one entry, and only the maps are returned, without their names.
   */
  public Enumeration getAllSections() {
    PCEConfigHierarchyVo hier = getHierarchy();
    // getHierarchy returns null both when nothing is stored and when the call fails.
    if(hier == null)
      throw new IllegalArgumentException("could not find default hierarchy");
    Hashtable ht = new Hashtable();
    List ownerL = hier.getOwnerList();
    for (int i=0; i<ownerL.size(); i++) {
      PCEConfigOwnerVo owner = (PCEConfigOwnerVo) ownerL.get(i);
      List SecL = owner.getSections();
      for (int j=0; SecL != null && j<SecL.size(); j++) {
        PCEConfigSectionVo sec = (PCEConfigSectionVo) SecL.get(j);
        Map m = getParams(sec.getOwner(), sec.getSectionName());
        ht.put(sec.getSectionName(), m);
      }
    }
    return ht.elements();
  }

  // we leave this dummie
  public void updateTrace(Map map) {
    throw new UnsupportedOperationException("updateTrace() is not implemented!");
  }

  public IPCEConfigChange startModification(int timer) {
    throw new UnsupportedOperationException("startModification() is not implemented!");
  }

  public IPCEConfigChange startModification() {
    throw new UnsupportedOperationException("startModification() is not implemented!");
  }

  public IPCEConfigChange startModification(int timer, IPCEConfigChangedListener initiator) {
    throw new UnsupportedOperationException("startModification() is not implemented!");
  }

  public IPCEConfigChange startModification(IPCEConfigChangedListener initiator) {
    throw new UnsupportedOperationException("startModification() is not implemented!");
  }

  /**
   * On the local path any exception reaches the caller, while a RemoteException on the other path
   * is only logged, so the caller cannot tell the registration failed; the other listener methods
   * follow the same pattern.
   */
  public void addConfigurationChangedListener(IPCEConfigChangedListener application)
  {
    if(isLocal())
      getConfigLocal().addConfigurationChangedListener(application);
    else {
      try {
        getConfig().addConfigurationChangedListener(application);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350029L, PCEProcessingErrorCodes.getInstance(),
            2, 3,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  public void addSectionChangedListener(IPCEConfigChangedListener application,String sectionOwner, String sectionName)
  {
    if(isLocal())
      getConfigLocal().addSectionChangedListener(application,sectionOwner,sectionName);
    else {
      try {
        getConfig().addSectionChangedListener(application,sectionOwner,sectionName);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350030L, PCEProcessingErrorCodes.getInstance(),
            2, 3,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  public void addOwnedSectionChangedListener(IPCEConfigChangedListener2 application, String sectionOwner)
  {
    if(isLocal())
      getConfigLocal().addOwnedSectionChangedListener(application,sectionOwner);
    else {
      try {
        getConfig().addOwnedSectionChangedListener(application,sectionOwner);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350031L, PCEProcessingErrorCodes.getInstance(),
            2, 3,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  public void addSectionCreatedListener(IPCEConfigChangedListener application, String sectionOwner)
  {
    if(isLocal())
      getConfigLocal().addSectionCreatedListener(application,sectionOwner);
    else {
      try {
        getConfig().addSectionCreatedListener(application,sectionOwner);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350032L, PCEProcessingErrorCodes.getInstance(),
            2, 3,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  public void addParamChangedListener(IPCEConfigChangedListener application, String sectionOwner, String sectionName, String paramName)
  {
    if(isLocal())
      getConfigLocal().addParamChangedListener(application,sectionOwner,sectionName,paramName);
    else {
      try {
        getConfig().addParamChangedListener(application,sectionOwner,sectionName,paramName);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350033L, PCEProcessingErrorCodes.getInstance(),
            2, 3,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  public void removeConfigurationListener(IPCEConfigChangedListener application)
  {
    if(isLocal())
      getConfigLocal().removeConfigurationListener(application);
    else {
      try {
        getConfig().removeConfigurationListener(application);
      }
      catch(java.rmi.RemoteException e){
        context.getLog().logException(
            350034L, PCEProcessingErrorCodes.getInstance(),
            2, 2,
            "Exception in ConfigWrapper!", e);
      }
    }
  }

  /**
   * All four private lookups build a query holding only identifying fields, query the default
   * hierarchy, and turn any Throwable into null, so callers cannot tell a missing entry from a
   * failed call.
   */
  private PCEConfigHierarchyVo getHierarchy() {
    PCEConfigHierarchyVo ret = null;
    try{
      if(isLocal())
        ret = getConfigLocal().getHierarchy(DEFAULT_DC);
      else
        ret = getConfig().getHierarchy(DEFAULT_DC);
    } catch (Throwable e) { }
    return ret;
  }

  private PCEConfigOwnerVo getOwner(String sectionOwner) {
    PCEConfigOwnerVo ret = null;
    try{
      PCEConfigOwnerVo owner = new PCEConfigOwnerVo(sectionOwner);
      if(isLocal())
        ret = getConfigLocal().getOwner(owner, DEFAULT_DC);
      else
        ret = getConfig().getOwner(owner, DEFAULT_DC);
    } catch (Throwable e) { }
    return ret;
  }

  /**
   * Sets only owner and section name on the query object, leaving the bean to fill in the rest.
   */
  private PCEConfigSectionVo getSection(String sectionOwner, String sectionName) {
    PCEConfigSectionVo ret = null;
    try{
      PCEConfigSectionVo sec = new PCEConfigSectionVo();
      sec.setOwner(sectionOwner);
      sec.setSectionName(sectionName);
      if(isLocal())
        ret = getConfigLocal().getSection(sec, DEFAULT_DC);
      else
        ret = getConfig().getSection(sec, DEFAULT_DC);
    } catch (Throwable e) { }
    return ret;
  }

  /**
   * Identifies the parameter by owner, section name and key name; callers apply the
   * DEFAULT_SECTION substitution before calling.
   */
  private PCEConfigParamVo getParam(String sectionOwner, String sectionName, String paramName) {
    PCEConfigParamVo ret = null;
    try{
      PCEConfigParamVo param = new PCEConfigParamVo();
      param.setOwner(sectionOwner);
      param.setSectionName(sectionName);
      param.setKeyName(paramName);
      if(isLocal())
        ret = getConfigLocal().getParam(param, DEFAULT_DC);
      else
        ret = getConfig().getParam(param, DEFAULT_DC);
    } catch (Throwable e) { }
    return ret;
  }
}
