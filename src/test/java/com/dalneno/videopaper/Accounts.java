/*
 * Performs the account steps a user would take. signedOut clears the static login state. next
 * turns the last recorded startActivity into a running activity. typeAndLogIn fills in and submits
 * the login form. mainWithMaraSignedIn chains these from the Me tab to the shown header. next
 * relies on Robolectric's queue of started activities, so it must follow the tap that started one.
 */
package com.dalneno.videopaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.fragment.PersonCenterFragment;
import com.vellano.account.login.AccountApi;
import com.vellano.account.login.AccountLogin;
import com.vellano.account.login.LoginActivity;
import com.vellano.account.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test-side steps of the sign-in jobs, as a user takes them (data.json's users). */
public final class Accounts {

    /**
     * Phone and password of the data.json user whose nickname mainWithMaraSignedIn expects in the
     * header.
     */
    public static final String MARA_PHONE = "13800001001";
    public static final String MARA_PASSWORD = "mara-pass";

    private Accounts() {
    }

    /** Drops the login an earlier test left in the process (the app keeps it in static fields). */
    public static void signedOut() {
        LoginManager.getInstance().setCurrentUser(null);
        AccountApi.setSessionId(null);
        AccountLogin.clearListener();
    }

    /** The activity the app started last, launched as Android would; it must be of that type. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // once; when nothing was started it returns null and getComponent then throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building with the recorded intent gives the activity the extras the app put on it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Types the account and password on the login screen and taps "Log in". */
    public static void typeAndLogIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(com.dian91.account.R.id.account_username)).setText(account);
        ((EditText) login.findViewById(com.dian91.account.R.id.account_password)).setText(password);
        login.findViewById(com.dian91.account.R.id.account_login_btn).performClick();
    }

    /**
     * Taps the Me tab, idles the looper so the fragment transaction commits, then looks the
     * fragment up by its tag.
     */
    public static PersonCenterFragment meTab(MainActivity main) {
        main.findViewById(R.id.main_tab_person).performClick();
        shadowOf(main.getMainLooper()).idle();
        return (PersonCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab_person");
    }

    /** MainActivity with Mara signed in from the Me tab's sign-in panel, her header shown. */
    public static MainActivity mainWithMaraSignedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PersonCenterFragment me = meTab(main);
        me.getView().findViewById(R.id.activity_person_unlogin_ll).performClick();
        final LoginActivity login = next(LoginActivity.class);
        typeAndLogIn(login, MARA_PHONE, MARA_PASSWORD);
        // Waits for both conditions: the login screen closing, and the header's name field reading
        // the user's nickname, which needs the server's reply to have reached the fragment.
        AppHost.waitUntil("Mara's header is shown", () -> login.isFinishing()
                && "Mara".contentEquals(((TextView) me.getView().findViewById(R.id.user_name)).getText()));
        return main;
    }
}
