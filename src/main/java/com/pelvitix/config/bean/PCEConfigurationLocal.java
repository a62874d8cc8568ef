/*
 * Local counterpart of the PCEConfiguration remote interface. Its value-object methods keep the
 * remote signatures but declare no RemoteException. It adds overloads that take an IPCENode
 * together with plain keys instead of a hierarchy value object. Listener registration and cache
 * clearing are the same operations as on the remote side, so callers in the same container can use
 * either form.
 */
package com.pelvitix.config.bean;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener3;
import com.pelvitix.config.exceptions.PCEConfigException;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigOwnerVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;
import com.pelvitix.server.db.md.hierarchy.IPCENode;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of ConfigurationBean. 
 *
 * 
 */
public interface PCEConfigurationLocal extends EJBLocalObject {

	
	public PCEConfigParamVo getParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo hierVo) throws PCEConfigException;
	
	/**
	 * Overload that names the parameter by node, node id, regKey, section path, owner id and owner
	 * type key instead of filling a PCEConfigParamVo and PCEConfigHierarchyVo.
	 */
	public PCEConfigParamVo getParam(IPCENode node, Long nodeId, String regKey, String sectionPath, Long ownerId, String ownerTypeKey) throws PCEConfigException;
	public PCEConfigParamVo createParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo defaultHierVo) throws PCEConfigException;
	/**
	 * The node replaces the default hierarchy value object taken by the overload above. The same
	 * pattern holds for the updateParam pair below.
	 */
	public PCEConfigParamVo createParam(IPCENode node, PCEConfigParamVo parVo) throws PCEConfigException;
	public void updateParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo defaultHierVo) throws PCEConfigException;
	public void updateParam(IPCENode node, PCEConfigParamVo parVo) throws PCEConfigException;
	public void deleteParam(PCEConfigParamVo parVo) throws PCEConfigException;
	
	public PCEConfigSectionVo getSection(PCEConfigSectionVo secVo, PCEConfigHierarchyVo defHierVo) throws PCEConfigException;
	public PCEConfigSectionVo getSection(IPCENode node, Long nodeId, String sectionPath, String regKey) throws PCEConfigException;
	public PCEConfigSectionVo createSection(PCEConfigSectionVo secVo) throws PCEConfigException;
	public void updateSection(PCEConfigSectionVo secVo) throws PCEConfigException;
	public void deleteSection(PCEConfigSectionVo secVo) throws PCEConfigException;
	
	public PCEConfigOwnerVo getOwner(PCEConfigOwnerVo owner, PCEConfigHierarchyVo defHierVo) throws PCEConfigException;
	/**
	 * Node-based lookup that needs only the regKey besides the node.
	 */
	public PCEConfigOwnerVo getOwner(IPCENode node, String regKey) throws PCEConfigException;
	public PCEConfigHierarchyVo getOwnerOnly(PCEConfigHierarchyVo defHierVo) throws PCEConfigException;
	/**
	 * Unlike the value-object form, which returns a PCEConfigHierarchyVo, this overload returns
	 * the owners as a typed list. getHierarchy below follows the same pattern.
	 */
	public List<PCEConfigOwnerVo> getOwnerOnly(IPCENode node) throws PCEConfigException;
	
	public PCEConfigHierarchyVo getHierarchy(PCEConfigHierarchyVo defHierVo) throws PCEConfigException;
	public List<PCEConfigOwnerVo> getHierarchy(IPCENode node) throws PCEConfigException;
	
	/**
	 * Returns a raw List, keeping the element type of the remote signature.
	 */
	public List getHierarchyiesOverwriteParameter(PCEConfigParamVo parVo) throws PCEConfigException;

 	/**
 	 * Declares no PCEConfigException, unlike the data access methods above.
 	 */
 	public void clearCache();
    
	/**
	 * The listener methods below declare no checked exceptions, whereas their remote counterparts
	 * throw RemoteException.
	 */
	public void addConfigurationChangedListener(IPCEConfigChangedListener configChangedListener);

	public void addOwnedSectionChangedListener(IPCEConfigChangedListener2 ownedSectionChangedListener,
			String sectionName);

	public void addParamChangedListener(IPCEConfigChangedListener parameterChangedListener, String regKey,
			String sectionName, String paramName);

	public void addParamChangedListener(IPCEConfigChangedListener3 e, String regKey, String sectionName,
			String paramName, Long ownerId);

	public void addSectionChangedListener(IPCEConfigChangedListener sectionChangedListener, String regKey,
			String sectionName);

	public void addSectionCreatedListener(IPCEConfigChangedListener sectionCreatedListener, String sectionName);
 
	public void removeConfigurationListener(IPCEConfigChangedListener configChangeListener);

}
