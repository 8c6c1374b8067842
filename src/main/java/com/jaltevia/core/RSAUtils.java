/*
 * Encrypts with a public key and decrypts with a private key, cutting data into blocks that each
 * go through their own doFinal.
 */
package com.jaltevia.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding in blocks, so data longer than one block fits: plain blocks of the modulus
 * length less 11 bytes, cipher blocks of the modulus length. Keys are Base64 text: X.509 for the
 * public key, PKCS#8 for the private key.
 */
public class RSAUtils {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		// 11 bytes is the PKCS#1 v1.5 padding overhead: a 2048-bit key gives 245-byte blocks, so
		// 500 bytes become 245, 245 and 10, and 768 bytes out.
		return doBlocks(Cipher.ENCRYPT_MODE, key, data, modulusBytes(key) - 11);
	}

	public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
		// Input length must be a multiple of the modulus length; each 256-byte block of a 2048-bit
		// key decrypts alone.
		return doBlocks(Cipher.DECRYPT_MODE, key, data, modulusBytes(key));
	}

	private static int modulusBytes(Key key) {
		// Rounds bits up to whole bytes: 2048 gives 256, 1023 gives 128.
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] doBlocks(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Empty data skips the loop and yields an empty array.
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
