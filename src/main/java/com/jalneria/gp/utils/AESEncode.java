/*
 * Encrypts and decrypts strings with AES under one built-in key and carries the ciphertext as
 * single-line Base64 text. decrypt reverses encrypt exactly.
 */
package com.jalneria.gp.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Reversible encryption of the stored password (AES, Base64 text). */
public class AESEncode {

	/**
	 * Its byte length must be a valid AES key size, or init throws.
	 */
	private static final byte[] KEY = "gp-sdk-store-key".getBytes();

	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decrypt(String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		// The input must be NO_WRAP Base64 from encrypt; wrong padding or the wrong key throws.
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}
}
