/*
 * Hashes text with MD5 into a fixed-length lower-case hex string, alongside decrypt.
 */
package com.ht.adsdk.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /** Lower-case hex MD5 digest of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            // text must not be null; it is encoded as UTF-8 before hashing, so the same characters
            // always give the same digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The 16 digest bytes each print as two digits, making 32 characters; the %02x
                // format prints a negative byte unsigned, so -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this wrapping should not happen
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The encrypted config asset stays closed to readers of this code by the owner's rule, so there
     * is no decoder here: it always throws, and AdConfigHolder keeps the config's defaults.
     */
    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("encrypted config is not readable in this build");
    }
}
