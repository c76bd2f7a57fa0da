/*
 * RSA helpers that encrypt and decrypt Base64 text with a given key, and sign a string map with
 * the private key from JsptCertInit. Signing builds a canonical string with coverMap2String,
 * hashes it to lowercase hex with sha1X16, then signs those hex bytes. A verifier must therefore
 * pass validateSignBySoft the same hex bytes, not the raw string.
 */
package com.telvalia.ccb;

import java.nio.charset.Charset;
import java.security.*;
import java.util.*;
import javax.crypto.Cipher;
import org.apache.commons.lang3.StringUtils;

public class JsptCertUtil {
	public static String encryptData(String data, String encoding, Key key) {
		return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, key, data.getBytes(Charset.forName(encoding))));
	}

	public static String decryptedData(String encryptedData, String charsetName, Key key) {
		return new String(rsa(Cipher.DECRYPT_MODE, key, base64Decode(encryptedData.getBytes())), Charset.forName(charsetName));
	}

	private static byte[] rsa(int mode, Key key, byte[] data) {
		try {
			// PKCS#1 v1.5 padding in a single doFinal call limits the plaintext to the key size in
			// bytes minus 11, e.g. 245 bytes for a 2048-bit key.
			var cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String sign(Map<String, String> data, String encoding) {
		try {
			var signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(JsptCertInit.getSignCertPrivateKey());
			signature.update(sha1X16(coverMap2String(data), encoding));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String coverMap2String(Map<String, String> data) {
		// Sorting by key and dropping any sign entry makes the output independent of map order, so
		// {b=2, a=1} gives a=1&b=2.
		var sorted = new TreeMap<>(data);
		sorted.remove("sign");
		return StringUtils.join(sorted.entrySet(), "&");
	}

	public static byte[] sha1X16(String data, String encoding) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data.getBytes(encoding))).getBytes(encoding);
	}

	public static byte[] base64Decode(byte[] data) {
		return Base64.getDecoder().decode(data);
	}

	public static boolean validateSignBySoft(PublicKey publicKey, byte[] sign, byte[] data) throws Exception {
		var signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(publicKey);
		signature.update(data);
		return signature.verify(sign);
	}
}
