package com.melnevik.cloudcircus.utils;

/**
 * Base64 decoding for DefenceCrack; the work is done by java.util.Base64.
 */
public class Base64 {

	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			// The basic alphabet only: URL-safe characters or line breaks in the text make it
			// throw.
			return java.util.Base64.getDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			// Turned into a checked exception so every caller has to handle bad text; only the
			// message is carried over.
			throw new Base64DecoderException(e.getMessage());
		}
	}

	/**
	 * Called by DefenceCrack when it is done; does nothing.
	 */
	public static void p() {
	}

}
