/*
 * Builds request signatures and encrypts or decrypts strings with AES. getEncryptSign joins a
 * map's values in the order EntryKeyComparator gives its entries, then MD5-hashes that text into a
 * string of per-byte formatted values. aesEncrypt and aesDecrypt are inverses: both use the
 * cleartext key's bytes as the AES key and carry the ciphertext as unwrapped Base64. Every failure
 * is printed and ends as a null result instead of being thrown.
 */
package app.http.util;

import android.util.Base64;

import app.encoding.Base64PayloadDecoder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String ivText = "infoinfoinfoinfo";
    private static final String TAB = "|";

    /**
     * 获取参数map的签名字串
     * 排序拼接 + md5 加密
     */
    public static String getEncryptSign(Map<String, String> params) {
        String plainText = CryptoUtil.generatePlainText(params);
        return CryptoUtil.md5Encrypt(plainText);
    }

    /**
     * AES加密
     * @param sRaw 待加密的字符串
     * @param cleartextKey 加密的密钥
     */
    public static String aesEncrypt(String sRaw, String cleartextKey) {
        String charsetName = Base64PayloadDecoder.decodePayload("aGZoY2Rkb34hfnV0Zi04fiF+ZWVkamVicA==");
        // A null text or key skips the cipher and returns null at once.
        if (sRaw != null && cleartextKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(Base64PayloadDecoder.decodePayload("Y2FjamphcX4hfkFFUy9FQ0IvUEtDUzVQYWRkaW5nfiF+aGdmYmdhcg=="));
                // The key bytes are used as they are, so their length must be one that AES accepts
                // (16, 24 or 32 bytes); any other length makes init throw, and the method returns
                // null.
                SecretKeySpec skeySpec = new SecretKeySpec(cleartextKey.getBytes(charsetName), "AES");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                byte[] encrypted = cipher.doFinal(sRaw.getBytes(charsetName));
                // NO_WRAP keeps the Base64 on one line, the form aesDecrypt reads back.
                return new String(Base64.encode(encrypted, Base64.NO_WRAP));
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * AES解密
     * @param content 待解密的字符串
     * @param cleartextKey 解密密钥，必须和加密密钥相同
     */
    public static String aesDecrypt(String content, String cleartextKey) {
        String charsetName = Base64PayloadDecoder.decodePayload("ZmpjZmFqa34hfnV0Zi04fiF+ZmpmZWdibA==");
        if (content != null && cleartextKey != null) {
            try {
                Cipher cipher = Cipher.getInstance(Base64PayloadDecoder.decodePayload("ZWhiYWFhbX4hfkFFUy9FQ0IvUEtDUzVQYWRkaW5nfiF+ZWJhZGdibg=="));
                SecretKeySpec skeySpec = new SecretKeySpec(cleartextKey.getBytes(charsetName), "AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                // The content must be NO_WRAP Base64 of ciphertext made with the same key and
                // transformation; bad Base64, a different key or broken padding fall into the
                // catch and give null.
                byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
                return new String(decrypted, charsetName);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 将传递过来的map排序后，将其值组合为一个字符串
     */
    public static String generatePlainText(Map<String, String> map) {
        String sign = "";
        // A null or empty map yields the empty string.
        if (map != null && map.size() > 0) {
            List entries = new ArrayList(map.entrySet());
            Collections.sort(entries, new EntryKeyComparator());
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // Only values are joined, with no separator and no keys, so values "x" and "yz"
                // give a 3-character text whose order rests entirely on EntryKeyComparator.
                sign = sign + (String)entry.getValue();
            }
        }

        return sign;
    }

    /**
     * md5 加密
     */
    public static String md5Encrypt(String str) {
        byte[] digest = null;

        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            // The hash is taken over GBK bytes, so a signature matches only a digest computed over
            // the same GBK encoding of the text.
            e.update(str.getBytes("GBK"));
            digest = e.digest();
            StringBuffer hexstr = new StringBuffer();

            for(int i = 0; i < digest.length; ++i) {
                // The 255 mask turns each signed digest byte into 0..255 before formatting, so
                // byte -1 becomes 255; MD5 gives 16 bytes, hence 16 formatted pieces.
                hexstr.append(String.format(Base64PayloadDecoder.decodePayload("YmZlZWRkc34hfiUwMnh+IX5jZ2FkZWR0"), new Object[]{Integer.valueOf(255 & digest[i])}));
            }

            return hexstr.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null input fails at getBytes and, like any other error here, ends as null.
            return null;
        }
    }
}
