/*
 * Converts between JDBC's primitive getters, which return 0 for SQL NULL, and nullable wrapper
 * values. It does this for callable statements, result sets and SQLData streams. Arrays are read
 * through the type map that an IPCEDal supplies, and character streams are collected into strings.
 */
package com.pelvitix.server.db.dal;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.io.IOException;
import java.io.Reader;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

/**
 * helper methods for reading and writing nullable values from statements, result sets and SQL streams
 */
@PCENoAopTrace
public class PCEDalUtil {

	/**
	 * Reads the primitive first and only then calls wasNull, since wasNull reports on the last
	 * read. A NULL column gives 0 from getLong, and this method returns null instead of 0.
	 */
	public static Long getLong(CallableStatement cstmt, int index) throws SQLException {
		long val = cstmt.getLong(index);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Long(val);
		}
	}

	public static Long getLong(CallableStatement cstmt, String name) throws SQLException {
		long val = cstmt.getLong(name);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Long(val);
		}
	}

	public static Long getLong(ResultSet cstmt, int index) throws SQLException {
		long val = cstmt.getLong(index);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Long(val);
		}
	}

	public static Long getLong(ResultSet cstmt, String name) throws SQLException {
		long val = cstmt.getLong(name);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Long(val);
		}
	}

	/**
	 * Follows the getLong pattern for int columns: a stored 0 yields Integer 0, and a NULL yields
	 * null.
	 */
	public static Integer getInteger(CallableStatement cstmt, int index) throws SQLException {
		int val = cstmt.getInt(index);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Integer(val);
		}
	}

	public static Integer getInteger(CallableStatement cstmt, String name) throws SQLException {
		int val = cstmt.getInt(name);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Integer(val);
		}
	}

	public static Integer getInteger(ResultSet cstmt, int index) throws SQLException {
		int val = cstmt.getInt(index);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Integer(val);
		}
	}

	public static Integer getInteger(ResultSet cstmt, String name) throws SQLException {
		int val = cstmt.getInt(name);
		if (cstmt.wasNull()) {
			return null;
		} else {
			return new Integer(val);
		}
	}

	public static Integer readInteger(SQLInput stream) throws SQLException {
		int intVal = stream.readInt();
		if (stream.wasNull()) {
			return null;
		}
		return new Integer(intVal);
	}

	/**
	 * A null value still writes an attribute, through writeBigDecimal(null), so the positions of
	 * later attributes in the stream stay aligned.
	 */
	public static void writeInteger(SQLOutput stream, Integer value) throws SQLException {
		if (value != null) {
			stream.writeInt(value.intValue());
		} else {
			stream.writeBigDecimal(null);
		}
	}

	public static Long readLong(SQLInput stream) throws SQLException {
		long val = stream.readLong();
		if (stream.wasNull()) {
			return null;
		} else {
			return new Long(val);
		}
	}

	public static void writeLong(SQLOutput stream, Long value) throws SQLException {
		if (value != null) {
			stream.writeLong(value.longValue());
		} else {
			stream.writeBigDecimal(null);
		}
	}

	public static Object[] readArray(SQLInput stream, IPCEDal dal) throws SQLException {
		Array tmpArray = stream.readArray();
		Object[] retObj;

		if (tmpArray != null) {
			// The dal's type map tells the driver which Java classes to build for structured
			// elements. The cast assumes the array holds objects, not primitives.
			retObj = (Object[]) tmpArray.getArray(dal.getDbJavaMap());
			tmpArray = null;
		} else {
			retObj = (Object[]) null;
		}

		return retObj;
	}

	public static String readString(SQLInput stream) throws SQLException {
		Reader reader = stream.readCharacterStream();
		if (reader == null) {
			return null;
		}

		try {
			char[] buf = new char[512];
			StringBuffer strBuf = new StringBuffer();
			int redBytes;
			// Reads at most 512 characters per call until read returns -1 at end of stream, so
			// text of any length is collected.
			while ((redBytes = reader.read(buf)) != -1) {
				strBuf.append(buf, 0, redBytes);
			}
			return strBuf.toString();
		} catch (IOException e) {
			// I/O failures surface as an SQLException that carries only the original message.
			throw new SQLException(e.getMessage());
		}
	}
}
