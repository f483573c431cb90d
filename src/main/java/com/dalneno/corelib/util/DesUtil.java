/*
 * Symmetric encryption helpers. encrypt runs DES in CBC mode with PKCS5 padding under the given
 * key and IV and returns upper-case hex. decrypt takes raw bytes, so stored hex must pass through
 * toBytes first. A new Cipher is built on every call, and nothing is shared between calls.
 */
package com.dalneno.corelib.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) for the encrypted addresses in server data and the video info stored
 * on the device. Cipher text travels as upper-case hex.
 * <p>
 * The key and IV are this build's own, chosen for the video info file (VideoInfoJson), a format of
 * the app's own. Server data is not encrypted with them here: its decryption fails, and callers
 * keep their fallbacks.
 */
public class DesUtil {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /** The DES key: 8 bytes. */
    public static final byte[] KEY = {'v', 'p', 'i', 'n', 'f', 'o', 'k', '1'};
    /** The CBC initialisation vector: 8 bytes. */
    public static final byte[] DESIV = {'v', 'p', 'i', 'n', 'f', 'o', 'i', 'v'};

    /** The data encrypted with key and iv, as upper-case hex. */
    public static String encrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        return toHex(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data));
    }

    /** The data decrypted with key and iv. */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    /** The bytes of hex text (either case); throws IllegalArgumentException for bad input. */
    public static byte[] toBytes(String hex) {
        // Null or odd-length text is refused before decoding, since each byte needs exactly two
        // digits.
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Bad hex text");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Bad hex text");
            }
            // For example, "A7" gives hi 10 and lo 7, so (10 << 4) | 7 = 167, which is stored as
            // byte -89.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        // The key is rebuilt from raw bytes on each call; a key shorter than 8 bytes fails here
        // with an InvalidKeyException.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff prints each byte as 00 to FF instead of a sign-extended value; for
            // example, byte -89 gives "A7".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
