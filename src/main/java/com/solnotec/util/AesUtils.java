/*
 * encrypt and decrypt share one layout: 16 random IV bytes followed by the CBC ciphertext, all
 * Base64-encoded without line breaks. Both derive the same 128-bit key through keyOf.
 */
package com.solnotec.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件描述：AES加解密。密钥取自密钥字符串的SHA-256的前16字节，密文前附随机IV，整体以Base64保存。
 */
public final class AesUtils {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public static String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		// A new IV is made on each call, so the same text and key give different output each time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		// For example, 5 bytes of text pad to 16 bytes of ciphertext, so out holds 32 bytes and
		// the result is 44 characters.
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String key, String text) throws Exception {
		byte[] in = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 16 bytes are read as the IV and the rest as ciphertext, so the input must be
		// output of encrypt.
		cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
	}

	private static SecretKeySpec keyOf(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
