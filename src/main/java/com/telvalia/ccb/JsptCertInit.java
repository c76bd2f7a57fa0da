/*
 * Loads a PKCS12 keystore from the classpath once, at class initialization, taking its resource
 * name and password from the jspt_cert bundle, and keeps the signing private key and the
 * encryption public key for the getters.
 */
package com.telvalia.ccb;

import java.security.*;
import java.util.*;

public class JsptCertInit {
	private static PrivateKey signCertPrivateKey;
	private static PublicKey encryptCertPublicKey;

	static {
		var config = ResourceBundle.getBundle("jspt_cert");
		char[] password = config.getString("password").toCharArray();
		try {
			var keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(JsptCertInit.class.getResourceAsStream(config.getString("keystore")), password);
			// The keystore password also unlocks the key entry.
			signCertPrivateKey = (PrivateKey) keyStore.getKey("sign", password);
			encryptCertPublicKey = keyStore.getCertificate("encrypt").getPublicKey();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static PrivateKey getSignCertPrivateKey() {
		return signCertPrivateKey;
	}

	public static PublicKey getEncryptCertPublicKey() {
		return encryptCertPublicKey;
	}
}
