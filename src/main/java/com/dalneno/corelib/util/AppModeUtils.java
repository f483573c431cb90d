package com.dalneno.corelib.util;

/**
 * The market this build is made for. The domestic build signs users in with the account
 * service; the overseas build signs them in with Facebook and uses its own look.
 */
public class AppModeUtils {

    public static final int MODE_DOMESTIC = 0;
    public static final int MODE_OVERSEAS = 1;

    /** The mode of this build. */
    private static final int MODE = MODE_DOMESTIC;

    public static int getMode() {
        return MODE;
    }

    /** Sign-in goes through the account service (LoginManager). */
    public static boolean isAccountMode() {
        return MODE == MODE_DOMESTIC;
    }

    /** Sign-in goes through Facebook. */
    public static boolean isFbMode() {
        return MODE == MODE_OVERSEAS;
    }

    /** The overseas build's look is used. */
    public static boolean isAlternateMode() {
        return MODE == MODE_OVERSEAS;
    }
}
