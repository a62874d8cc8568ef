package com.pelvitix.server.db.md.hierarchy;

/**
 * This interface represents a node (also composed) in the PCE hierarchy
 */
public interface IPCENode extends IPCENodeDTO {
    static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/md/hierarchy/IPCENode.java $, $Revision: 1.6 $, $Date: 2010/05/07 11:22:46CEST $";

    /**
     * These values hide the equal constants of IPCENodeDTO, so a change must be made in both
     * interfaces.
     */
    static final int NODE_INCOMPLETE = -1;

    static final int NODE_INACTIVE = 0;

    static final int NODE_ACTIVE = 1;

    static final int NODE_DELETED = 2;
    
    public String getInternalid();

    void setInternalid(String internalId);

    String getName();

    void setName(String name);

    /**
     * Primitive long, unlike the nullable Long of getNodeID.
     */
    public long getNodeid();

    /**
     * @return Returns the nodetypeid.
     */
    long getNodeType();

}
