/*
 * Checks that CryptoUtil signs parameters by joining their values in key order and digesting the
 * result. Also checks that AES text survives a round trip with the right key, while a wrong key or
 * null input yields null.
 */
package app.http.util;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {
    @Test public void signJoinsValuesSortedByKey() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "3");
        params.put("a", "1");
        params.put("b", "2");
        // The keys are put in as c, a, b, yet the values join in sorted key order a, b, c to give
        // 123; the sign is a 32-hex-digit digest of that text.
        assertEquals("123", CryptoUtil.generatePlainText(params));
        assertEquals("202cb962ac59075b964b07152d234b70", CryptoUtil.getEncryptSign(params));
    }

    @Test public void aesRoundTripsAndRefusesNullOrWrongKey() {
        String key = "0123456789abcdef";
        // The plain text mixes ASCII and CJK characters, so the round trip covers multi-byte text.
        String secret = CryptoUtil.aesEncrypt("hello 你好", key);
        assertEquals("hello 你好", CryptoUtil.aesDecrypt(secret, key));
        // A different key of the same length gives null rather than throwing.
        assertNull(CryptoUtil.aesDecrypt(secret, "fedcba9876543210"));
        assertNull(CryptoUtil.aesEncrypt(null, key));
        assertNull(CryptoUtil.aesDecrypt("x", null));
    }
}
