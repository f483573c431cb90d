/*
 * Per-user on/off permission flags keyed by the constants' values, all starting off;
 * getPowerStates sets them from the server's haspower answers.
 */
package com.dalneno.videopaper.model;

import android.util.SparseBooleanArray;

public class AccessFlags {

    private SparseBooleanArray flags;

    public static final int ACCESS_OFFICIAL = 0x04; // 是否官方

    public static final int ACCESS_BANNED_COMMENT = 0x10; // 是否禁止评论

    public static final int ACCESS_BANNED_WORDS = 0x08; // 是否禁言

    public AccessFlags() {
        flags = new SparseBooleanArray();
        flags.put(ACCESS_OFFICIAL, false);
        flags.put(ACCESS_BANNED_COMMENT, false);
        flags.put(ACCESS_BANNED_WORDS, false);
    }

    /**
     * Any key up to 0x10 is stored, including values not among the constants; larger ones are
     * ignored, and isEnabled returns false for keys never stored.
     */
    public void enable(int powerType) {
        if (powerType <= ACCESS_BANNED_COMMENT) {
            flags.put(powerType, true);
        }
    }

    public void disable(int powerType) {
        if (powerType <= ACCESS_BANNED_COMMENT) {
            flags.put(powerType, false);
        }
    }

    public boolean isEnabled(int powerType) {
        return flags.get(powerType);
    }

}
