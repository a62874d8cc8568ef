package com.pelvitix.common.util;

import java.security.MessageDigest;

import java.util.Base64;

public class PCEHashUtil
{
	public PCEHashUtil() {}
	
	/**
	 * SHA-1 of the UTF-8 bytes, 20 bytes long; a null input throws NullPointerException.
	 */
	public static byte[] computeSHA1( String input ) 
	throws Exception
	{
		MessageDigest msgDigest = MessageDigest.getInstance( "SHA1" );
		return msgDigest.digest( input.getBytes("UTF8")); 
	}
	
	/** Base64 encoded SHA-1 digest of the UTF-8 bytes of the input. */
	public static String computeSHA1Hash( String input ) 
	throws Exception
	{
		return Base64.getEncoder().encodeToString( computeSHA1( input )); 
	}
} // PCEHashUtil
