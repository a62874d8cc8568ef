package com.pelvitix.config.bean;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener3;
import com.pelvitix.config.exceptions.PCEConfigException;
import com.pelvitix.config.vo.PCEConfigHierarchyVo;
import com.pelvitix.config.vo.PCEConfigOwnerVo;
import com.pelvitix.config.vo.PCEConfigParamVo;
import com.pelvitix.config.vo.PCEConfigSectionVo;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 
 * The Configuration_Bean defines the interface for accessing configuration
 * parameters. The Configuration_Bean can access the configuration data for all
 * hierarchies (owners) or for one hierarchy only. On that hierarchy, the access
 * function returns the parameter that is overwritten by a owner.
 * 
 */
public interface PCEConfiguration extends EJBObject {

    /**
     * This method reads the data for a parameter belonging to different section and hierarchy nodes.
     */

    public PCEConfigParamVo getParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo hierVo)
            throws PCEConfigException, RemoteException;

    /**
     * This method sets the data for of a new parameter belonging to different section and hierarchy nodes.
     */
    public PCEConfigParamVo createParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo defaultHierVo)
            throws PCEConfigException, RemoteException;

    /**
     * This method updates the data for a parameter belonging to different section and hierarchy nodes.
     */
    public void updateParam(PCEConfigParamVo parVo, PCEConfigHierarchyVo defaultHierVo) throws PCEConfigException,
            RemoteException;

    /**
     * This method deletes the data for a parameter belonging to different section and hierarchy nodes.
     */
    public void deleteParam(PCEConfigParamVo parVo) throws PCEConfigException, RemoteException;

    /**
     * This method reads the data for a section belonging to a hierarchy node.
     */
    public PCEConfigSectionVo getSection(PCEConfigSectionVo secVo, PCEConfigHierarchyVo defHierVo)
            throws PCEConfigException, RemoteException;

    /**
     * This method creates the data of a new section.
     */
    public PCEConfigSectionVo createSection(PCEConfigSectionVo secVo) throws PCEConfigException, RemoteException;

    /**
     * This method updates the data of the given section.
     */
    public void updateSection(PCEConfigSectionVo secVo) throws PCEConfigException, RemoteException;

    /**
     * This method delete the given section and all it's parameter belonging to the section.
     */
    public void deleteSection(PCEConfigSectionVo secVo) throws PCEConfigException, RemoteException;

    /**
     * This method reads the data for an owner belonging to a hierarchy node.
     */
    public PCEConfigOwnerVo getOwner(PCEConfigOwnerVo owner, PCEConfigHierarchyVo defHierVo) throws PCEConfigException,
            RemoteException;

    /**
     * This method reads the data from a hierarchy node.
     */
    public PCEConfigHierarchyVo getOwnerOnly(PCEConfigHierarchyVo defHierVo) throws PCEConfigException, RemoteException;

    /**
     * This method reads the data of a hierarchy.
     */
    public PCEConfigHierarchyVo getHierarchy(PCEConfigHierarchyVo defHierVo) throws PCEConfigException, RemoteException;

    /**
     * Get the list of Hierarchy Objects (key, name) where the parameter is overwritten.
     */
    public List getHierarchyiesOverwriteParameter(PCEConfigParamVo parVo) throws PCEConfigException, RemoteException;

    /**
     * Allows the Configuration System to clear and reload their cached trees. This is fired if an updated of some kind
     * does not trigger a configuration event (i.e. a new hierarchy element) but a clearing of the cache is necessary
     * nonetheless.
     */
    public void clearCache() throws RemoteException;

    /**
     * Registers a listener for configuration changes with no regKey, section or parameter filter.
     * As everywhere in this interface, RemoteException reports a failure of the remote call
     * itself. The configuration data methods report their own errors with PCEConfigException.
     */
    public void addConfigurationChangedListener(IPCEConfigChangedListener configChangedListener)
            throws RemoteException;

    /**
     * Used to get informed when the name of a section group has changed.
     */
    public void addOwnedSectionChangedListener(IPCEConfigChangedListener2 ownedSectionChangedListener,
            String sectionName) throws RemoteException;

    /**
     * Used to get informed when a parameter has been updated or when the section has been
     * renamed.
     */
    public void addParamChangedListener(IPCEConfigChangedListener parameterChangedListener, String regKey,
            String sectionName, String paramName) throws RemoteException;

    /**
     * Differs from the overload above only by the listener type IPCEConfigChangedListener3 and the
     * extra ownerId argument. regKey, sectionName and paramName are passed as in that overload.
     */
    public void addParamChangedListener(IPCEConfigChangedListener3 e, String regKey, String sectionName,
            String paramName, Long ownerId) throws RemoteException;

    /**
     * Used to get informed when a section has been updated, a section has been renamed, or
     * the default owner has changed (parameter has been inserted or the owner is deleted).
     */
    public void addSectionChangedListener(IPCEConfigChangedListener sectionChangedListener, String regKey,
            String sectionName) throws RemoteException;

    /**
     * Registers a listener by section name alone; unlike addSectionChangedListener, it takes no
     * regKey.
     */
    public void addSectionCreatedListener(IPCEConfigChangedListener sectionCreatedListener, String sectionName)
            throws RemoteException;

    /**
     * Removes a configuration listener from the listener list.
     */
    public void removeConfigurationListener(IPCEConfigChangedListener configChangeListener) throws RemoteException;

}
