/*
 * Describes rows of the SYSTEMINFORMATION table as value objects with string ID and VALUE
 * accessors, backed by one shared table descriptor.
 */
package com.pelvitix.server.db.sql;

import java.sql.Types;

public interface IPCESysInfo extends IPCEValueObject {
	// /////////////////////////////////////////////////////////////////////////
	// the table descriptor
	// /////////////////////////////////////////////////////////////////////////
	static class Descriptor extends PCETableDescriptor {
		public Descriptor() {
			super("SYSTEMINFORMATION"); //$NON-NLS-1$

			addColumn("ID", Types.VARCHAR, true); //$NON-NLS-1$
			addColumn("VALUE", Types.VARCHAR); //$NON-NLS-1$
			// Runs only after both columns are added, so the statements it builds can draw on the
			// full column list.
			computeStatements();

			isCached(true);
		}
	};

	/**
	 * As an interface field this is implicitly public, static and final, so it is built once when
	 * the interface is initialized.
	 */
	static PCETableDescriptor descriptor = new Descriptor();

	// /////////////////////////////////////////////////////////////////////////
	// column accesors
	// /////////////////////////////////////////////////////////////////////////
	String getID();

	void setID(String value);

	String getValue();

	void setValue(String value);
}
