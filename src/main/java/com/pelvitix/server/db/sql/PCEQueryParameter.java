package com.pelvitix.server.db.sql;

import java.io.Serializable;

/**
 * A value for a parameter of a query, bound to the column it is compared with. The column's SQL
 * type comes from the table descriptor.
 */
public class PCEQueryParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String columnName;

	private final Object value;

	public PCEQueryParameter(String columnName, Object value)
	{
		this.columnName = columnName;
		this.value = value;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public Object getValue()
	{
		return value;
	}
}
