/*
 * Wraps SecretKeySpec unchanged, passing the raw key bytes and the algorithm name straight to its
 * constructor.
 */
package com.melnevik.cloudcircus.utils;

import javax.crypto.spec.SecretKeySpec;

public class CipherKeySpec extends SecretKeySpec{

	public CipherKeySpec(byte[] key, String algorithm) {
		super(key, algorithm);
	}

}
