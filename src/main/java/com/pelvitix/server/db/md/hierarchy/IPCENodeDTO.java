/*
 * Declares the data held for one hierarchy node: its id, parent id, type id, description, active
 * state and deletion time. Each is a nullable wrapper or a Timestamp, so a missing database value
 * can be held as null. IPCENode extends this interface with name, internal id and primitive
 * accessors.
 */
package com.pelvitix.server.db.md.hierarchy;

import java.sql.Timestamp;

/**
 * This interface represents a node (also composed) in the PCE hierarchy
 */
public interface IPCENodeDTO {
    static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/md/hierarchy/IPCENodeDTO.java $, $Revision: 1.2 $, $Date: 2010/01/28 12:24:13CET $";

    /**
     * Status codes for a node range from -1 to 2. IPCENode redeclares the same names with the same
     * values, so the constants resolve identically through either interface.
     */
    static final int NODE_INCOMPLETE = -1;

    static final int NODE_INACTIVE = 0;

    static final int NODE_ACTIVE = 1;

    static final int NODE_DELETED = 2;

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#getNodeID()
     */
    Long getNodeID();

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#setNodeID(java.lang.Long)
     */
    void setNodeID(Long id);

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#getParentID()
     */
    Long getParentID();

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#setParentID(java.lang.Long)
     */
    void setParentID(Long id);

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#getNodeTypeID()
     */
    Integer getNodeTypeID();

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#setNodeTypeID(java.lang.Integer)
     */
    void setNodeTypeID(Integer id);

    String getDescription();

    void setDescription(String desc);

    /**
     * As an Integer, the active state can be null, which stays distinct from 0, the value of
     * NODE_INACTIVE.
     */
    Integer getActive();

    void setActive(Integer intVal);

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#getDeletedAt()
     */
    Timestamp getDeletedAt();

    /**
     * @see com.pelvitix.server.db.md.hierarchy.IPCENode#setDeletedAt
     *      (java.sql.Timestamp)
     */
    void setDeletedAt(Timestamp tstamp);

}
