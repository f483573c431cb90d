/*
 * Wraps android.util.Base64 with DEFAULT flags, which decode the standard alphabet.
 */
package com.dalneno.corelib.util;

import android.util.Base64;

/**
 * Decodes Base64 text as the servers send it.
 */
public class DecodeUtil {

    /** The bytes of the Base64 text; throws IllegalArgumentException for bad input. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
