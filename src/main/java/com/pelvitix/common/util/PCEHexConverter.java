/*
 * Keeps older hex helper names as static methods, each forwarding unchanged to the matching PCEHex
 * method. Results, null returns and padding rules are therefore the same as in PCEHex.
 */
package com.pelvitix.common.util;

public class PCEHexConverter 
{
	public static final String PCE_VERSION_CONTROL = 
		"@(#) " + "$RCSfile: src/com/pelvitix/common/util/PCEHexConverter.java $, $Revision: 1.4 $, $Date: 2008/12/04 17:00:06CET $";

	public static final char[] hexChar = new char[]{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
		};

	private PCEHexConverter() {}
	
	public static final byte hexToByte( char hex )
	{
		return PCEHex.toByte( hex );
	}
	
	public static final byte hexToByte( char hexH, char hexL )
	{
		return PCEHex.toByte( hexH, hexL );
	}
	
	public static final byte[] hexToBytes( char[] hex )
	{
		return PCEHex.toBytes( hex );
	}
	
	public static final byte[] hexToBytes( String hex )
	{
		return PCEHex.toBytes( hex );
	}

	public static final String bytesToHex( byte[] in )
	{
		return PCEHex.toHex( in );
	}
	
	/**
	 * byte2Hex and byteToHex make the same call under two names.
	 */
	public static final String byte2Hex( byte in )
	{
		return PCEHex.toHex( in );
	}
	
	public static final String byteToHex( byte in )
	{
		return PCEHex.toHex( in );
	}

	public static String longToHex( long value, int length )
	{
		return PCEHex.toHex( value, length );
	}
	
	/**
	 * With isPrefix0x true the result starts with "0x" ahead of the zero padding, for example
	 * "0x000001F4" for 500 at length 4.
	 */
	public static String longToHex( long value, int length, boolean isPrefix0x )
	{
		return PCEHex.toHex( value, length, isPrefix0x );
	}
}
