/*
 * Signs a string with an RSA private key. The Base64 key text is decoded into a PKCS#8 spec and
 * turned into a key, which signs the UTF-8 bytes of the content with SHA1withRSA. The signature
 * comes back as Base64 with no line breaks.
 */
package com.solnotec.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名工具
 * 
 * 
 */
public final class RsaSigner {
	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET_NAME = "UTF-8";

	/**
	 * RSA签名
	 * 
	 * @param content
	 *            待签名数据
	 * @param privateKey
	 *            Base64编码的PKCS8私钥
	 * @return 签名值，失败时返回null
	 */
	public static String sign(String content, String privateKey) {
		// Any failure, such as bad Base64, a key that is not PKCS#8 RSA, or null content, is
		// caught and printed, and the method returns null, so callers must check for null.
		String sign = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature
					.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(priKey);
			signature.update(content.getBytes(CHARSET_NAME));

			byte[] signed = signature.sign();
			// NO_WRAP keeps the output on one line, whereas DEFAULT would insert a newline every
			// 76 characters.
			sign = android.util.Base64.encodeToString(signed, android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}
}
