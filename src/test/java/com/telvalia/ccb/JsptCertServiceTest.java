/*
 * Checks an encryption round trip, and that a signature verifies only for the unchanged sorted
 * key=value string.
 */
package com.telvalia.ccb;

import static com.telvalia.ccb.JsptCertService.*;
import static org.junit.Assert.*;
import java.util.*;
import org.junit.Test;

public class JsptCertServiceTest {
	@Test
	public void jobs() {
		assertEquals("密文", decryptedData(encryptData("密文", "UTF-8"), "UTF-8"));
		var data = new HashMap<>(Map.of("b", "2", "a", "1"));
		var sign = sign(data, "UTF-8");
		assertFalse(validate(data, null));
		assertTrue(validate("a=1&b=2", sign, "UTF-8"));
		assertFalse(validate("a=3&b=2", sign, "UTF-8"));
		data.put("sign", sign);
		// The map now carries its own signature under sign, which coverMap2String leaves out of
		// the signed string.
		assertTrue(validate(data, ""));
	}
}
