package com.pelvitix.common.interfaces;

/**
 * This interface defines some basic methods that a class must implement
 * if it is used by the PCETraceLogProducer class. <br>
 */
public interface IPCETraceLogProducer {
    /**
     * setWsIdForAllThreads exists beside setWsId, so setWsId's scope can be narrower than all
     * threads. setClassInfo sets the name and the version info together, which getClassName and
     * getClassVersionInfo then return.
     */
    String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCETraceLogProducer.java $, $Revision: 1.6 $, $Date: 2009/07/07 16:40:54CEST $";

    /**
     * Sets a workstation id for this client.
     *
     * @param wsId workstation id to set
     */
    void setWsId(String wsId);

    /**
     * Returns the currently used workstation id.
     *
     * @return current workstaion id.
     */
    String getWsId();

    /**
     * Removes the currently used workstation id.
     */
    void removeWsId();

    /**
     * Sets a workstation id for all threads.
     *
     * @param wsId workstation id to set
     */
    void setWsIdForAllThreads(String wsId);

    /**
     * @return Name of the Class
     */
    String getClassName();

    /**
     * @return Version of the Class Source
     */
    String getClassVersionInfo();

    /**
     * Set classname and versioninfo
     *
     * @param s_className        ClassName
     * @param s_classVersionInfo VersionInfo
     */
    void setClassInfo(String s_className, String s_classVersionInfo);
}
