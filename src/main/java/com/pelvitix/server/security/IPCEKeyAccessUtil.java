package com.pelvitix.server.security;

import javax.crypto.SecretKey;

/**
 * Interface to the key access
 * 
 */
public interface IPCEKeyAccessUtil {

	/**
	 * Callers must handle a checked Exception from either method.
	 */
	public SecretKey getKey(int keyIndex) throws Exception;

	public int getEncryptionKeyIndex() throws Exception;
}
