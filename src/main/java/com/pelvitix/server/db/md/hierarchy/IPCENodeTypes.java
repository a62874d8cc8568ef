package com.pelvitix.server.db.md.hierarchy;

/**
 * Type identifiers of the nodes in the PCE hierarchy.
 */
public interface IPCENodeTypes {

	static final int DATACENTER = 0;

	static final int MANDATOR = 1;

	static final int INSTITUTE = 2;

	static final int SUBSIDIARY = 3;

	static final int WORKSTATIONPROFILE = 4;

	static final int WORKSTATION = 5;

	/**
	 * Type ids are not contiguous: 123 and the negative ids lie outside the 0 to 5 range.
	 */
	static final int ACQUIRER = 123;

	static final int FREEVIEWSET = -9;

	static final int FREENODE = -10;

}
