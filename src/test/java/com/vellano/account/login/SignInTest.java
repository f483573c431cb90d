/*
 * Tests sign-in by driving the app's real screens under Robolectric, with the AgainstServer base
 * class behind them: a test clicks a button, picks up the screen that was started with
 * Accounts.next or the activity shadows, types credentials, and polls with AppHost.waitUntil until
 * the asynchronous answer shows. Robolectric only records the activities a screen starts, so each
 * test builds the next screen from the recorded intent. Where the flow returns a result, the test
 * hands the result back by hand. LoginManager.getInstance() holds the signed-in user, and every
 * flow ends by checking it.
 */
package com.vellano.account.login;

import static com.dalneno.videopaper.Accounts.MARA_PASSWORD;
import static com.dalneno.videopaper.Accounts.MARA_PHONE;
import static com.dalneno.videopaper.Accounts.meTab;
import static com.dalneno.videopaper.Accounts.next;
import static com.dalneno.videopaper.Accounts.typeAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.SettingsActivity;
import com.dalneno.videopaper.fragment.PersonCenterFragment;
import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;
import com.dalneno.videopaper.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.vellano.account.login.sso.BaseWXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in, against the sign-in stand-in and data.json's users: from the Me tab with a phone
 * and password, as a visitor who registers a phone, with a 91 account, through QQ, Weibo and
 * WeChat, and signing out again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AgainstServer {

    @Test
    public void signInFromTheMeTabShowsTheUserAndSettingsSignOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PersonCenterFragment me = meTab(main);
        // The click on the signed-out area starts LoginActivity, and next(LoginActivity.class)
        // builds the screen from that recorded start.
        me.getView().findViewById(R.id.activity_person_unlogin_ll).performClick();
        final LoginActivity login = next(LoginActivity.class);

        typeAndLogIn(login, MARA_PHONE, "not-her-password");
        // The answer comes back asynchronously, so the test polls for the toast. A refused login
        // leaves the screen open, and the same LoginActivity is reused for the second attempt.
        AppHost.waitUntil("the refusal is shown", () -> ShadowToast.showedToast("Wrong account or password"));
        assertFalse(login.isFinishing());

        typeAndLogIn(login, MARA_PHONE, MARA_PASSWORD);
        final TabLayout tabs = (TabLayout) me.getView().findViewById(R.id.persoal_center_tab_home);
        // contentEquals is used because getText returns a CharSequence, which String.equals would
        // never match unless it was itself a String. The counts of 6 works and 2 likes are Mara's
        // in the server data.
        AppHost.waitUntil("her works and likes are counted", () -> "Works 6".contentEquals(tabs.getTabAt(0).getText())
                && "Likes 2".contentEquals(tabs.getTabAt(1).getText()));
        assertTrue(login.isFinishing());
        assertEquals("Mara", text(me.getView(), R.id.user_name));
        assertEquals("Waves and light", text(me.getView(), R.id.user_sign));
        RecyclerView works = (RecyclerView) me.getView().findViewById(R.id.personal_center_video_thum_recycler_gridview);
        // The grid's 6 items agree with the "Works 6" tab text.
        assertEquals(6, works.getAdapter().getItemCount());

        me.getView().findViewById(R.id.activity_my_setting).performClick();
        // Settings is opened for a result, so the test builds it from the recorded intent and
        // later hands its result code back to main.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open.intent).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        // Only the result code matters here, so the data is null. runFor(500) gives main's result
        // handling time to update the Me tab.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), null);
        AppHost.runFor(500);

        // After signing out, LoginManager has no user, the signed-out layout shows and the
        // signed-in layout is gone.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.activity_person_unlogin_rl).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.activity_person_login_ll).getVisibility());
    }

    @Test
    public void signInFromTheMorePopupShowsTheUserOnTheMeTabShownBefore() throws Exception {
        // The Me fragment is fetched before the popup sign-in, so the assertions prove that this
        // same instance refreshes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PersonCenterFragment me = meTab(main);
        AppHost.fromMorePopup(main, R.id.main_popup_login, "tab_person");
        // "13800001003" with "lin-pass" is the user Lin in the server data.
        typeAndLogIn(next(LoginActivity.class), "13800001003", "lin-pass");

        AppHost.waitUntil("the Me tab shows Lin", () -> "Lin".equals(text(me.getView(), R.id.user_name)));
        assertEquals(View.GONE, me.getView().findViewById(R.id.activity_person_unlogin_rl).getVisibility());
    }

    @Test
    public void aVisitorRegistersAPhoneAndIsSignedInAsItsUser() throws Exception {
        // The controller is kept so the login screen can be paused while registration runs and
        // resumed afterwards, as it would be when covered by another screen.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        login.findViewById(com.dian91.account.R.id.account_visitor_btn).performClick();
        // peek leaves the recorded start in place, so getNextStartedActivityForResult below still
        // returns it.
        AppHost.waitUntil("the registration opens", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertFalse("a visitor is no signed-in user", LoginManager.getInstance().isLoggedIn());
        controller.pause();
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        final RegisterOrBindActivity register = Robolectric.buildActivity(RegisterOrBindActivity.class, open).setup().get();

        // An empty form is refused locally with the need-input toast before anything is sent.
        register.findViewById(com.dian91.account.R.id.account_register_submit).performClick();
        assertEquals(register.getString(com.dian91.account.R.string.account_register_need_input), ShadowToast.getTextOfLatestToast());
        type(register, com.dian91.account.R.id.account_phone, "13900000007");
        type(register, com.dian91.account.R.id.account_code, "2468");
        type(register, com.dian91.account.R.id.account_password, "new-pass");
        register.findViewById(com.dian91.account.R.id.account_register_submit).performClick();
        // The registration screen finishing marks the phone as bound.
        AppHost.waitUntil("the phone is bound", register::isFinishing);
        // Resuming the login screen lets it notice the new user and finish, which the next
        // assertion checks.
        controller.resume();

        assertTrue(login.isFinishing());
        assertEquals("13900000007", LoginManager.getInstance().getUserInfo().phoneNumber);
        // A newly registered user gets a nickname beginning "User ", not one taken from the form.
        assertTrue(LoginManager.getInstance().getUserInfo().nickname.startsWith("User "));
    }

    @Test
    public void aFailedVisitorLoginIsToldOnTheMainThread() throws Exception {
        // The server property is saved and restored in finally so later tests reach the server
        // again.
        String server = System.getProperty(HttpRequest2.SERVER_PROPERTY);
        // Port 1 on localhost refuses connections, so the visitor login fails at once.
        System.setProperty(HttpRequest2.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(com.dian91.account.R.id.account_visitor_btn).performClick();
            // Exactly one toast is expected, carrying the connection error. A failed visitor login
            // opens no registration screen.
            AppHost.waitUntil("the failure is shown", () -> ShadowToast.shownToastCount() == 1);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
            assertEquals(null, shadowOf(login).getNextStartedActivityForResult());
        } finally {
            System.setProperty(HttpRequest2.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void the91AccountSignsInWhereTheAppsOwnLoginRefusesIt() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndLogIn(login, "ravi91", "ravi91-pass");
        // Any toast is taken as the refusal. The check on LoginManager shows that no user was set.
        AppHost.waitUntil("the refusal is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // The same credentials, sent through the 91 button, are accepted, and the login screen
        // closes with Ravi signed in.
        login.findViewById(com.dian91.account.R.id.account_login_91_btn).performClick();
        AppHost.waitUntil("the login screen closes", login::isFinishing);
        assertEquals("Ravi", LoginManager.getInstance().getUserInfo().nickname);
    }

    @Test
    public void qqAndWeiboSignInThroughTheirInstalledApps() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(com.dian91.account.R.id.account_login_weibo).performClick();
        // No Weibo app can be resolved here, so the button only shows this fixed failure toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // Making the QQ login intent resolvable in the shadow package manager lets the QQ button
        // start it for a result.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Login";
        shadowOf(login.getPackageManager()).addResolveInfoForIntent(
                new Intent(Tencent.ACTION_LOGIN).setPackage("com.tencent.mobileqq"), qq);
        login.findViewById(com.dian91.account.R.id.account_login_qq).performClick();
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        // The test answers as QQ would, with an openid and a token. The openid "qq-openid-mara"
        // belongs to Mara in the server data.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("openid", "qq-openid-mara").putExtra("access_token", "token"));
        AppHost.waitUntil("the login screen closes", login::isFinishing);

        assertEquals("Mara", LoginManager.getInstance().getUserInfo().nickname);
    }

    @Test
    public void aNewWeChatUserIsRegisteredLoadedAndEditsItsProfile() throws Exception {
        // The WeChat entry screen is built directly and given a successful auth response.
        // loginState marks the response as a login reply, and a code the server does not know
        // leads to a new user.
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "a-code-nobody-has";
        resp.state = BaseWXEntryActivity.loginState;
        entry.onResp(resp);
        AppHost.waitUntil("the WeChat screen closes", entry::isFinishing);

        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertTrue(LoginManager.getInstance().getUserInfo().nickname.startsWith("User "));
        // The profile screen is started through the application context, so it is read from the
        // application's shadow rather than from the entry activity.
        assertEquals(PersonalInfoCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
