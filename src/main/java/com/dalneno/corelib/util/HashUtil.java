/*
 * Computes MD5 digests and renders them as lower-case hex; hash turns text into UTF-8 bytes and
 * passes them to md5.
 */
package com.dalneno.corelib.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text, used for file names, cache keys and request checksums.
 */
public class HashUtil {

    /**
     * Lookup table indexed by a 4-bit nibble value from 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The MD5 of the bytes as 32 lower-case hex digits; null for null. */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            // MD5 always yields 16 bytes, so the result is always 32 characters.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The shift keeps the sign of a negative byte, so the mask is needed. For byte
                // 0xAB (-85), (-85 >> 4) & 0x0f is 0xA and gives 'a'; the low nibble gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this failure is rethrown unchecked instead
            // of being turned into a null result.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A name-safe key for the text: the MD5 of its UTF-8 bytes as 32 lower-case hex digits; "" for
     * null.
     */
    public static String hash(String text) {
        // Null text gives "", while md5(null) gives null; callers of hash can therefore always use
        // the result as a string.
        if (text == null) {
            return "";
        }
        try {
            // UTF-8 is required on every Java platform, so the catch below does not occur in
            // practice.
            return md5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
