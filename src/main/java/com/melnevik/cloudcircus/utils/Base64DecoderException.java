package com.melnevik.cloudcircus.utils;

/**
 * Thrown by Base64.decode when the text is not valid Base64.
 */
public class Base64DecoderException extends Exception {

	public Base64DecoderException(String message) {
		// Holds the message text alone, with no cause attached.
		super(message);
	}

}
