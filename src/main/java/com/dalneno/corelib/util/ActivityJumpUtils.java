/*
 * Static helpers for moving between screens and for the soft keyboard. The two start methods
 * return false instead of throwing when the context or intent is null, when no activity matches,
 * or when the system refuses the start. Callers can therefore branch on the result.
 * applyStatusBarPadding chains a StatusBarBuilder for screens drawn behind the status bar.
 */
package com.dalneno.corelib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Starts activities without crashing when nothing handles the intent, and shows or hides the soft
 * keyboard.
 */
public class ActivityJumpUtils {

    /**
     * Starts the activity the intent names. A context that is not an activity gets
     * FLAG_ACTIVITY_NEW_TASK added. Returns false (and logs) when no activity handles the intent or
     * the start is refused.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-activity context.
            // addFlags changes the caller's own intent object, so the flag stays on it afterwards.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the activity for a result delivered to activity.onActivityResult with requestCode.
     * Returns false (and logs) when no activity handles the intent or the start is refused.
     */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Gives the view the focus and opens the soft keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first because the input method opens only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline, so the keyboard is not guaranteed
            // to appear.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard opened for the view's window. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works through the window token, so any view attached to the same window can close
            // the keyboard; a detached view has no token, and the keyboard stays open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the activity draw behind a transparent status bar and moves the top panel below it: the
     * panel's top padding grows by the status bar height (see {@link StatusBarBuilder}).
     */
    public static void applyStatusBarPadding(Activity activity, View topPanel) {
        StatusBarBuilder.with(activity)
                .setToolbar(topPanel)
                .setTranslucent(true)
                .setFitsSystemWindows(true)
                .apply();
    }
}
