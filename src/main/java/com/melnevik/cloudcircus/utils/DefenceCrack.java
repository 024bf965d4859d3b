/*
 * Decrypts a bundled asset with a key built from a generated digit string, then passes the
 * plaintext to Base64.decode and keeps the result in decodedKey. The constructor only builds the
 * digits, so publicKeyOpen must be called afterwards; it opens the asset named by a fixed prefix
 * plus the mtext_save string resource. Decryption exceptions are swallowed and leave both fields
 * null; a Base64DecoderException is printed and leaves decodedKey null.
 */
package com.melnevik.cloudcircus.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.melnevik.cloudcircus.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class DefenceCrack {
	StaticVariable SV = new StaticVariable();
	byte[] decodedKey;
	public String decryptedAsString;
	String bubble = "";
	Context context;

	public DefenceCrack(Context context_) {
		context = context_;
		// This runs once per instance, so the key stays at 32 digits however often publicKeyOpen
		// is called.
		for (int i = 0; i < 32; i++)
			bubble += (i + 1) % 10;
	}

	public void publicKeyOpen() {
		CipherKeySpec std = new CipherKeySpec(toBytes(bubble, 16), SV.algorithm);
		FileCoder2 coder = new FileCoder2(std);
		try {
			String text = context.getResources().getString(R.string.mtext_save);
			coder.decrypt("1283058428" + text);
		} catch (Exception e) {
		}
	}

	public class FileCoder2 {
		private Key key;

		public FileCoder2(Key key) {
			this.key = key;
		}

		public void decrypt(String source) throws Exception {
			crypt(Cipher.DECRYPT_MODE, source);
		}

		private void crypt(int mode, String name) throws Exception {
			Cipher cipher = Cipher.getInstance(SV.transformation);
			cipher.init(mode, key);
			InputStream input = null;

			AssetManager mAsmgrName = context.getResources().getAssets();

			try {
				input = mAsmgrName.open(name);
				// The fixed 392-byte buffer leaves zero chars after the decrypted data in the
				// string that is decoded.
				byte[] decrypted = new byte[392];
				CipherInputStream cis = new CipherInputStream(input, cipher);
				int b, pos = 0;
				while ((b = cis.read()) != -1) {
					decrypted[pos++] = (byte) b;
				}
				decryptedAsString = new String(decrypted);

				try {
					decodedKey = Base64.decode(decryptedAsString);
				} catch (Base64DecoderException e) {
					e.printStackTrace();
				}
			} finally {
				Base64.p();
				if (input != null)
					try {
						input.close();
					} catch (IOException ex) {
					}
			}
		}
	}

	/**
	 * Same parsing as MyCheck.toBytes: two hex digits, or three decimal or octal digits, per byte,
	 * each cast to a signed byte.
	 */
	public static byte[] toBytes(String s, int base) throws IllegalArgumentException, NumberFormatException {
		if (s == null)
			return null;
		if ((base != 16 && base != 10 && base != 8)) {
			throw new IllegalArgumentException(base + "\"");
		}
		int digitsPerByte = (base == 16) ? 2 : 3;

		int length = s.length();

		if ((length % digitsPerByte) == 1) {
			throw new IllegalArgumentException(s);
		}

		length /= digitsPerByte;

		byte[] s2byte = new byte[length];

		for (int i = 0; i < length; i++) {
			s2byte[i] = (byte) Short.parseShort(s.substring(i * digitsPerByte, i * digitsPerByte + digitsPerByte), base);
		}

		return s2byte;
	}
}
