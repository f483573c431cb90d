/*
 * Build switches held in constants, so every answer is fixed for a given build. The predicates
 * come in groups that are true together. Domestic mode goes with account sign-in. Overseas mode
 * goes with Facebook sign-in, the alternate look and the disabled upgrade check. Changing MODE
 * therefore flips each group at once, and LOCAL_ONLY is independent of the mode.
 */
package com.dalneno.corelib.util;

import java.util.Locale;

/**
 * The market this build is made for. The domestic build signs users in with the account
 * service; the overseas build signs them in with Facebook and uses its own look.
 */
public class AppModeUtils {

    public static final int MODE_DOMESTIC = 0;
    public static final int MODE_OVERSEAS = 1;

    /** The mode of this build. */
    private static final int MODE = MODE_DOMESTIC;

    /** Whether this build only makes videos locally and has no online publishing. */
    private static final boolean LOCAL_ONLY = false;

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

    /** The build for the home market. */
    public static boolean isDomesticMode() {
        return MODE == MODE_DOMESTIC;
    }

    /** Only local video making is offered: no online tab, no publishing of online videos. */
    public static boolean isLocalOnlyMode() {
        return LOCAL_ONLY;
    }

    /** The in-app upgrade check is off; the overseas build is updated by its store. */
    public static boolean isUpgradeDisabled() {
        return MODE == MODE_OVERSEAS;
    }

    /** Whether the device language is English. */
    public static boolean isEnglish() {
        // Compares only the language code, so English in any region counts. The locale is read on
        // every call, so the result follows a locale change.
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
