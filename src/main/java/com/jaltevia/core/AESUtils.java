/*
 * Encrypts and decrypts text with AES in CBC mode. Encryption puts a fresh random IV in front of
 * the ciphertext and Base64-encodes the whole, so the result travels as one string. Decryption
 * splits that string back into IV and body, so both methods must use the same key text.
 */
package com.jaltevia.core;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key text's UTF-8 bytes as the key (16, 24 or 32 bytes). The text
 * form is Base64 (NO_WRAP) of a random 16-byte IV followed by the ciphertext.
 */
public class AESUtils {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static String encryptAES(String key, String plain) throws Exception {
		// A new random IV on every call means encrypting the same text twice gives different
		// output. The IV must travel with the ciphertext because decryption needs it.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
		// The layout is the 16-byte IV followed by the ciphertext. A 5-byte plain text pads to one
		// 16-byte block, giving 32 bytes in all and 44 Base64 characters.
		byte[] all = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, all, 0, iv.length);
		System.arraycopy(body, 0, all, iv.length, body.length);
		return Base64.encodeToString(all, Base64.NO_WRAP);
	}

	public static String decryptAES(String key, String cipherText) throws Exception {
		// DEFAULT decoding also accepts the NO_WRAP text that encryptAES produces.
		byte[] all = Base64.decode(cipherText, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 16 bytes are the IV; input shorter than that makes IvParameterSpec throw.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(all, 0, 16));
		// The remaining bytes are the ciphertext. A wrong key usually surfaces as a padding
		// failure thrown by doFinal.
		return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
	}
}
