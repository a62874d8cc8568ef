package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;
import com.pelvitix.common.util.PCEHex;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * implements a database column value object
 * <ul>
 * <li>exists typespecific get... and set... methods for quick type access, e.g. <code>intValue()</code>
 * <li>it is okay to use {@link #getValue()} and {@link #setValue(Object)}, but using the type specific methods is a
 * bit faster
 * </ul>
 */
@PCENoAopTrace
public class PCEColumn implements Serializable {
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEColumn.java $, $Revision: 1.14 $, $Date: 2011/02/09 11:34:24CET $"; //$NON-NLS-1$

	/**
	 * Guards every reference to oracle.sql classes in the constructor. When this is false those
	 * instanceof checks never run, so the class still loads and works without the Oracle driver on
	 * the classpath.
	 */
	private static boolean isOracle = true;
	static {
		// ensure dependencies to Oracle JDBC driver do not produce
		// any errors or warnings if oracle driver is not available!
		try {
			// Only the presence of the class matters here; no instance is created.
			Class.forName("oracle.sql.TIMESTAMP");
		} catch (ClassNotFoundException e) {
			isOracle = false;
		}
	}

	/**
	 * Holds any Object. setValue does no type check, so typed getters can fail with
	 * ClassCastException if a foreign type was stored.
	 */
	private Object value; // value
	private int sqlType; // the SQL TYPE type
	/**
	 * Starts false. The constructor and setValue leave it unchanged, except when setValue gets a
	 * Boolean. Typed setters set it to true.
	 */
	private boolean dirty = false; // the change status

	//----------------------------------------------------------------------
	/**
	 * Constructs an empty column instance <br>
	 */
	public PCEColumn() {
	}

	//----------------------------------------------------------------------
	/**
	 * Constructs a column instance with a defines SQLtype and value<br>
	 * 
	 * @param sqlType
	 *            the sqltype (see <java.sql.Types>)
	 * @param value
	 *            the value
	 */
	public PCEColumn(int sqlType, Object value) {
		// A column built here starts clean even when value is non-null.
		this.sqlType = sqlType;
		this.value = value;
		if (value != null) {
			// Drivers often deliver numeric columns as BigDecimal. The value is converted to the
			// wrapper that matches sqlType, so casts like intValue() succeed. The fraction is
			// dropped and narrowing can wrap: 3.7 in an INTEGER column becomes 3, and 300 in a
			// TINYINT column becomes 44. BIT also becomes Integer, so booleanValue() sees 1 or 0.
			// DECIMAL and NUMERIC stay BigDecimal. The type tests exclude each other, so at most
			// one conversion applies.
			if (value instanceof BigDecimal) {
				BigDecimal big = (BigDecimal) value;
				if (isLong())
					this.value = new Long(big.longValue());
				if (isInteger() || isBoolean())
					this.value = new Integer(big.intValue());
				if (isShort())
					this.value = new Short(big.shortValue());
				if (isByte())
					this.value = new Byte(big.byteValue());
				if (isDouble())
					this.value = new Double(big.doubleValue());
				if (isFloat())
					this.value = new Float(big.floatValue());
			}
			// Both oracle.sql.TIMESTAMP and oracle.sql.DATE end up as java.sql.Timestamp, not
			// java.sql.Date. Read them with TimestampValue(), because DateValue() casts to
			// java.sql.Date.
			if (isOracle) {
				try {
					if (value instanceof oracle.sql.TIMESTAMP) {
						this.value = ((oracle.sql.TIMESTAMP) value)
								.timestampValue();
					} else if (value instanceof oracle.sql.DATE) {
						this.value = ((oracle.sql.DATE) value).timestampValue();
					}
				} catch (SQLException e) {
					// On failure the stack trace is printed and the original driver object stays
					// as the value.
					e.printStackTrace();
				}
			}
		}
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value java.sql.Types.BIT?
	 * 
	 * @return true if the object is java.sql.Types.BIT
	 */
	public boolean isBoolean() {
		// Only Types.BIT counts; Types.BOOLEAN does not.
		if (sqlType == Types.BIT) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Byte value (java.sql.Types.TINYINT)
	 * 
	 * @return true if is java.sql.Types.TINYINT
	 */
	public boolean isByte() {
		if (sqlType == Types.TINYINT) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value a byte array value (java.sql.Types.BINARY/VARBINARY/LONGVARBINARY/BLOB)
	 * 
	 * @return true if is java.sql.Types.BINARY/VARBINARY/LONGVARBINARY/BLOB
	 */
	public boolean isByteArray() {
		// BLOB counts here as well as in isBlob, so both byteArrayValue(byte[]) and
		// BlobValue(Blob) accept a BLOB column.
		if ((sqlType == Types.BINARY) || (sqlType == Types.VARBINARY)
				|| (sqlType == Types.LONGVARBINARY) || (sqlType == Types.BLOB)) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value a clob value (java.sql.Types.CLOB)?
	 * 
	 * @return true if it is a clob value
	 */
	public boolean isClob() {
		if (sqlType == Types.CLOB) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value a blob value (java.sql.Types.BLOB)?
	 * 
	 * @return true if it is a blob value
	 */
	public boolean isBlob() {
		if (sqlType == Types.BLOB) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value a date value (java.sql.Types.DATE)?
	 * 
	 * @return true if it is a date value
	 */
	public boolean isDate() {
		if (sqlType == Types.DATE) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Decimal value (java.sql.Types.DEC/NUMERIC)
	 * 
	 * @return true if is java.sql.Types.DEC/NUMERIC
	 */
	public boolean isDecimal() {
		if ((sqlType == Types.DECIMAL) || (sqlType == Types.NUMERIC)) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Double value (java.sql.Types.DOUBLE/FLOAT)
	 * 
	 * @return true if is java.sql.Types.DOUBLE/FLOAT
	 */
	public boolean isDouble() {
		// JDBC FLOAT is double precision, so it maps to Double together with DOUBLE. REAL maps to
		// Float.
		if ((sqlType == Types.DOUBLE) || (sqlType == Types.FLOAT)) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value a Float value (java.sql.Types.REAL)
	 * 
	 * @return true if is java.sql.Types.REAL
	 */
	public boolean isFloat() {
		if (sqlType == Types.REAL) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Integer value (java.sql.Types.INTEGER)
	 * 
	 * @return true if is java.sql.Types.INTEGER
	 */
	public boolean isInteger() {
		if (sqlType == Types.INTEGER) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Long value (java.sql.Types.BIGINT)
	 * 
	 * @return true if is java.sql.Types.BIGINT
	 */
	public boolean isLong() {
		if (sqlType == Types.BIGINT) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the value object to the null state
	 */
	public void setNull() {
		setValue(null);
	}

	//----------------------------------------------------------------------
	/**
	 * is this value the NULL object?
	 * 
	 * @return true if is NULL
	 */
	public boolean isNull() {
		if (value == null)
			return true;
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an Short value (java.sql.Types.SMALLINT)
	 * 
	 * @return true if is java.sql.Types.SMALLINT
	 */
	public boolean isShort() {
		if (sqlType == Types.SMALLINT) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * returns the SqlType for this PCEColumn
	 * 
	 * @return the sql type
	 */
	public int getSqlType() {
		return sqlType;
	}

	//----------------------------------------------------------------------
	/**
	 * is this value an String value (java.sql.Types.VARCHAR/CHAR/LONGVARCHAR/CLOB)
	 * 
	 * @return true if is java.sql.Types.VARCHAR/CHAR/LONGVARCHAR/CLOB
	 */
	public boolean isString() {
		// CLOB counts as a string type, so StringValue(String) also accepts clob columns.
		if ((sqlType == Types.VARCHAR) || (sqlType == Types.CHAR)
				|| (sqlType == Types.LONGVARCHAR) || (sqlType == Types.CLOB)) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value a time value (java.sql.Types.TIME)?
	 * 
	 * @return true if it is a time value
	 */
	public boolean isTime() {
		if (sqlType == Types.TIME) {
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	/**
	 * is this value a timestamp value (java.sql.Types.TIMESTAMP)?
	 * 
	 * @return true if it is a timestamp value
	 */
	public boolean isTimestamp() {
		if (sqlType == Types.TIMESTAMP) {
			return true;
		}
		return false;
	}

	//----------------------------------------------------------------------
	/**
	 * sets the value of the PCEColumn
	 * <ul>
	 * <li>no typecheck is done ...
	 * <li>better use <code>get...</code> and <code>set...</code> for better performance
	 * </ul>
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(Object value) {
		// The value is assigned before the Boolean check. A Boolean is then replaced by Integer 1
		// or 0 through booleanValue(boolean), which also marks the column dirty. That path accepts
		// only INTEGER and BIT columns. For any other type the ClassCastException leaves the Boolean
		// stored and the dirty flag unchanged.
		this.value = value;
		if (value instanceof Boolean) {
			booleanValue(((Boolean) value).booleanValue());
		}
	}

	//----------------------------------------------------------------------
	/**
	 * gets the value of the PCEColumn
	 * <ul>
	 * <li>no typecheck is done ...
	 * </ul>
	 * 
	 * @return the column value
	 */
	public Object getValue() {
		return (value);
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the clob value
	 * 
	 * @return the clob value
	 */
	public String ClobValue() {
		return (String) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the clob value
	 * 
	 * @param value
	 *            the clob value
	 * @return the clob content as String
	 * @exception ClassCastException
	 *                column is no clob
	 */
	public String ClobValue(Clob value) throws PCEDBException {
		if (!isClob())
			throw new ClassCastException();
		try {
			// JDBC clob positions start at 1, and the length must fit in an int. Like
			// BlobValue(Blob), this marks the column dirty once the read succeeds.
			this.value = value.getSubString(1L, (int) value.length());
			dirty = true;
		} catch (SQLException ex) {
			throw new PCEDBException(this, ex, "clob operations failed!");
		}
		return (String) this.value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the blob value
	 * 
	 * @return the blob value
	 */
	public byte[] BlobValue() {
		return (byte[]) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the blob value
	 * 
	 * @param value
	 *            the blob value
	 * @return the blob content as byte[]
	 * @exception ClassCastException
	 *                column is no blob
	 */
	public byte[] BlobValue(Blob value) throws PCEDBException {
		if (!isBlob())
			throw new ClassCastException();
		try {
			// Blob positions also start at 1, and the length is cast to int.
			this.value = value.getBytes(1, (int) value.length());
			// Set only after the read succeeds, so a failed read leaves the flag as it was.
			dirty = true;
		} catch (SQLException ex) {
			throw new PCEDBException(this, ex, "blob operations failed!");
		}
		return (byte[]) this.value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Date value
	 * 
	 * @return the Date
	 */
	public java.sql.Date DateValue() {
		return (java.sql.Date) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the Date value
	 * 
	 * @param value
	 *            the date value
	 * @return the Date
	 * @exception ClassCastException
	 *                value is no Date
	 */
	public java.sql.Date DateValue(java.sql.Date value) {
		// Like every typed setter, this checks sqlType first. On a mismatch both the value and the
		// dirty flag stay unchanged. A null argument is accepted and still marks the column dirty.
		if (!isDate())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Decimal/Numeric value
	 * 
	 * @return the Decimal
	 */
	public BigDecimal DecimalValue() {
		return (BigDecimal) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the Decimal value
	 * 
	 * @param value
	 *            the decimal value
	 * @return the Decimal
	 * @exception ClassCastException
	 *                value is no Decimal
	 */
	public BigDecimal DecimalValue(BigDecimal value) {
		if (!isDecimal())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Integer value
	 * 
	 * @return the Integer
	 */
	public Integer IntegerValue() {
		return (Integer) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the Integer value
	 * 
	 * @param value
	 *            the integer value
	 * @return the Integer
	 * @exception ClassCastException
	 *                value is no Integer
	 */
	public Integer IntegerValue(Integer value) {
		if (!isInteger())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the String value
	 * 
	 * @return the string value
	 */
	public String StringValue() {
		return (String) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the String value
	 * 
	 * @param value
	 *            the string value
	 * @return the string value
	 * @exception ClassCastException
	 *                value is no String
	 */
	public String StringValue(String value) {
		if (!isString())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Time value
	 * 
	 * @return the Time
	 */
	public Time TimeValue() {
		return (Time) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the Time value
	 * 
	 * @param value
	 *            the time value
	 * @return the time
	 * @exception ClassCastException
	 *                value is no Time
	 */
	public Time TimeValue(Time value) {
		if (!isTime())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Timestamp value
	 * 
	 * @return the Timestamp
	 */
	public Timestamp TimestampValue() {
		return (Timestamp) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the Timestamp value
	 * 
	 * @param value
	 *            the timestamp value
	 * @return the Timestamp
	 * @exception ClassCastException
	 *                value is no Timestamp
	 */
	public Timestamp TimestampValue(Timestamp value) {
		if (!isTimestamp())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return value;
	}

	//----------------------------------------------------------------------
	/**
	 * returns the column value as java boolean primitive<br>
	 * note that booleans are handled as integers in the standard SQL language
	 * <ul>
	 * <li>NULL or 0 ... means "false"
	 * <li>1 ... means "true"
	 * </ul>
	 * 
	 * @return the value of this PCEColumn as boolean primitive
	 */
	public boolean booleanValue() {
		// Null gives false. Any Integer other than 1, for example 0, 2 or -1, also gives false. A
		// non-Integer value throws ClassCastException from intValue().
		if (value == null)
			return false;
		return (this.intValue() == 1);
	}

	//-------------------------------------------------------------------------
	/**
	 * sets a boolean as Integer value (1 or 0)
	 * 
	 * @param value
	 *            the boolean value
	 * @return the boolean value
	 * @exception ClassCastException
	 *                column is no Integer
	 */
	public boolean booleanValue(boolean value) {
		// Accepts INTEGER and BIT columns, since the constructor also stores BIT values as
		// Integer.
		if (!isInteger() && !isBoolean())
			throw new ClassCastException();
		this.value = new Integer(value == true ? 1 : 0);
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns the column value as java byte array primitive
	 * 
	 * @return the value of this PCEColumn as byte[] primitive
	 * @exception PCEDBException
	 *                a Blob value could not be read
	 */
	public byte[] byteArrayValue() throws PCEDBException {
		// A Blob value is read fully on every call, and the bytes are not stored back into the
		// column.
		if (value instanceof Blob) {
			try {
				Blob blob = (Blob) value;
				return (blob.getBytes(1, (int) (blob.length())));
			} catch (SQLException ex) {
				throw new PCEDBException(this, ex, "failed Blob operations");
			}
		}

		// A null value returns null.
		return (byte[]) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the byte[] value
	 * 
	 * @param value
	 *            the byte[] value
	 * @return the byte[] value
	 * @exception ClassCastException
	 *                value is no byte[]
	 */
	public byte[] byteArrayValue(byte[] value) {
		if (!isByteArray())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns the column value as java byte primitive
	 * 
	 * @return the value of this PCEColumn as byte primitive
	 */
	public byte byteValue() {
		// The unboxing cast throws NullPointerException on a null value and ClassCastException on
		// any other wrapper type. The same holds for every primitive getter.
		return (Byte) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the byte value for the Byte value
	 * 
	 * @param value
	 *            the byte value
	 * @return the byte value
	 * @exception ClassCastException
	 *                value is no Byte
	 */
	public byte byteValue(byte value) {
		if (!isByte())
			throw new ClassCastException();
		this.value = new Byte(value);
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns the column value as java double primitive
	 * 
	 * @return the value of this PCEColumn as double primitive
	 */
	public double doubleValue() {
		return (Double) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the double value for the double value
	 * 
	 * @param value
	 *            the double value
	 * @return the double value
	 * @exception ClassCastException
	 *                value is no Double
	 */
	public double doubleValue(double value) {
		if (!isDouble())
			throw new ClassCastException();
		this.value = new Double(value);
		dirty = true;
		return (value);
	}

	//-------------------------------------------------------------------------
	/**
	 * equal operator
	 * 
	 * @return <code>true</code> if both columns are evaluated as "equal"
	 */
	public boolean equals(Object other) {
		// Requires the same sqlType and equal values, and two nulls count as equal. The dirty flag
		// is ignored. BigDecimal.equals compares scale, so the DECIMAL values 1.0 and 1.00 are not
		// equal.
		if (other == null || !(other instanceof PCEColumn)) {
			return false;
		}
		PCEColumn c = (PCEColumn) other;

		if ((this.getSqlType() == c.getSqlType())
				&& ((this.getValue() == c.getValue()) || ((this.getValue() != null) && (this
						.getValue().equals((c.getValue()))))))
			return (true);
		else
			return (false);
	}

	//-------------------------------------------------------------------------
	/**
	 * hash code consistent with {@link #equals(Object)}
	 * 
	 * @return the hash code of this column
	 */
	public int hashCode() {
		return 31 * sqlType + (value == null ? 0 : value.hashCode());
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the column value as java float primitive
	 * 
	 * @return the value of this PCEColumn as float primitive
	 */
	public float floatValue() {
		return (Float) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the float value for float value
	 * 
	 * @param value
	 *            the float value
	 * @return the float value
	 * @exception ClassCastException
	 *                value is no float
	 */
	public float floatValue(float value) {
		if (!isFloat())
			throw new ClassCastException();
		this.value = new Float(value);
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns the value as java integer primitive
	 * 
	 * @return the value of this PCEColumn as integer primitive
	 */
	public int intValue() {
		return (Integer) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the value for the Integer value
	 * 
	 * @param value
	 *            the integer value
	 * @return the integer value
	 * @exception ClassCastException
	 *                value is no Integer
	 */
	public int intValue(int value) {
		if (!isInteger())
			throw new ClassCastException();
		this.value = new Integer(value);
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns the column value as java long primitive
	 * 
	 * @return the value of this PCEColumn as long primitive
	 */
	public long longValue() {
		return (Long) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the long value for the Long value
	 * 
	 * @param value
	 *            the long value
	 * @return the long value
	 * @exception ClassCastException
	 *                value is no Long
	 */
	public long longValue(long value) {
		if (!isLong())
			throw new ClassCastException();
		this.value = new Long(value);
		dirty = true;
		return (value);
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the Long value object
	 * 
	 * @return the Long value
	 */
	public Long LongValue() {
		return (Long) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the long value for the Long value object
	 * 
	 * @param value
	 *            the Long value
	 * @return the long value
	 * @exception ClassCastException
	 *                value is no Long
	 */
	public Long LongValue(Long value) {
		if (!isLong())
			throw new ClassCastException();
		this.value = value;
		dirty = true;
		return (value);
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the column value as java short primitive
	 * 
	 * @return the value of this PCEColumn as short primitive
	 */
	public short shortValue() {
		return (Short) value;
	}

	//-------------------------------------------------------------------------
	/**
	 * sets the short value
	 * 
	 * @param value
	 *            the short value
	 * @return the short value
	 * @exception ClassCastException
	 *                value is no short
	 */
	public short shortValue(short value) {
		if (!isShort())
			throw new ClassCastException();
		this.value = new Short(value);
		dirty = true;
		return (value);
	}

	//----------------------------------------------------------------------
	/**
	 * returns a string representation of this column
	 * 
	 * @return the string value of this PCEColumn
	 */
	public String toString() {
		if (this.value == null)
			return "null";

		// Byte arrays go through PCEHex instead of Object.toString, which would print only the
		// array identity.
		if (this.value instanceof byte[]) {
			byte bytes[] = (byte[]) value;
			return PCEHex.toHexForTrace(bytes, 100);
		}

		return (value.toString());
	}

	//-------------------------------------------------------------------------
	/**
	 * returns the status of this object
	 * 
	 * @return the status of the object
	 */
	public boolean isDirty() {
		return (this.dirty);
	}

	//-------------------------------------------------------------------------
	/**
	 * resets the dirty flag of this object
	 */
	public void resetDirty() {
		this.dirty = false;
	}

}
