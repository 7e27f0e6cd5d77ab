package com.mt.qualanex.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures.
 */
public class EncryptUtil {

    private static final String ALGORITHM = "HmacSHA1";

    private EncryptUtil() {
    }

    /**
     * The signature of values: HMAC-SHA1 keyed with key over "k1=v1&amp;k2=v2&amp;..." in the
     * map's iteration order (a null value counts as ""), as lower-case hex.
     */
    public static String getEncryptValue(String key, Map<String, String> values) {
        // Nothing is escaped or sorted. {a=1, b=null} gives "a=1&b=", and another iteration order
        // gives another signature.
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (message.length() > 0) {
                message.append('&');
            }
            message.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                message.append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            byte[] keyBytes = key == null ? new byte[0] : key.getBytes("UTF-8");
            if (keyBytes.length == 0) {
                // HMAC pads the key with zero bytes, so an empty key equals a single zero byte,
                // which SecretKeySpec accepts.
                keyBytes = new byte[1];
            }
            mac.init(new SecretKeySpec(keyBytes, ALGORITHM));
            // The 20-byte HMAC-SHA1 result becomes 40 hex characters.
            return Md5Util.toHex(mac.doFinal(message.toString().getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Failures are rethrown unchecked. HmacSHA1 and UTF-8 are standard on the platform,
            // and the key is never empty at this point.
            throw new IllegalStateException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
