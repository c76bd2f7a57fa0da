/*
 * Static facade over JsptCertUtil that pairs each operation with a key from JsptCertInit.
 * Encryption and signature checks use the encrypt-cert public key, decryption uses the sign-cert
 * private key, and signing passes straight through. Verification hashes the message with sha1X16,
 * checks that hash against the Base64-decoded signature, and returns false on any exception.
 */
package com.telvalia.ccb;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsptCertService {
	protected static Logger logger = LoggerFactory.getLogger(JsptCertService.class);

	/**
	 * 加密数据
	 * 
	 * @param data
	 *            待加密的原文
	 * @param encoding
	 *            编码方式
	 */
	public static String encryptData(String data, String encoding) {
		return JsptCertUtil.encryptData(data, encoding, JsptCertInit.getEncryptCertPublicKey());
	}

	/**
	 * 解密数据
	 * 
	 * @param encryptedData
	 *            待解密密文
	 */
	public static String decryptedData(String encryptedData, String charsetName) {
		return JsptCertUtil.decryptedData(encryptedData, charsetName, JsptCertInit.getSignCertPrivateKey());
	}

	/**
	 * 签名
	 */
	public static String sign(Map<String, String> reqData, String encoding) {
		return JsptCertUtil.sign(reqData, encoding);
	}

	/**
	 * 验证返回报文的签名
	 */
	public static boolean validate(Map<String, String> rspData, String encoding) {

		logger.info("验签处理开始");
		if (StringUtils.isEmpty(encoding)) {
			// A null or empty encoding falls back to UTF-8 before the signature bytes and digest
			// are computed.
			encoding = "UTF-8";
		}
		// A missing sign entry leaves this null, so getBytes below throws and the catch returns
		// false.
		String stringSign = rspData.get("sign");

		// 从返回报文中获取到base64编码后的签名域sign，对报文做sha1摘要并转成十六进制字符串
		String stringData = JsptCertUtil.coverMap2String(rspData);

		logger.info("待验签返回报文串：[" + stringData + "]");
		try {
			return JsptCertUtil.validateSignBySoft(JsptCertInit.getEncryptCertPublicKey(),
					JsptCertUtil.base64Decode(stringSign.getBytes(encoding)),
					JsptCertUtil.sha1X16(stringData, encoding));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}

	}
	
	/**
	 * Same check for a message string already in signing form, with the signature passed in rather
	 * than read from a map.
	 */
	public static boolean validate(String rspData,String sign, String encoding) {

		logger.info("验签处理开始");
		if (StringUtils.isEmpty(encoding)) {
			encoding = "UTF-8";
		}

		logger.info("待验签返回报文串：[" + rspData + "]");
		try {
			return JsptCertUtil.validateSignBySoft(JsptCertInit.getEncryptCertPublicKey(),
					JsptCertUtil.base64Decode(sign.getBytes(encoding)),
					JsptCertUtil.sha1X16(rspData, encoding));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}

	}

}
