/*
 * Exposes app features as static methods with plain arguments. It opens profile, topic, follower,
 * main, report and share screens; reads the login state and the logged-in user's profile fields;
 * starts login; logs analytics; and publishes events. Each method forwards to LoginManager,
 * LoginHelper, an activity starter or EventManager and keeps no state of its own.
 */
package com.dalneno.videopaper.reflect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.ShareActivity;
import com.dalneno.videopaper.activity.TopicListActivity;
import com.dalneno.videopaper.adapter.FollowAdapter;
import com.dalneno.videopaper.personalcenter.FollowerListActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.personalcenter.ReportActivity;

@SuppressWarnings("unused")
public class AppReflect {

    /**
     * Returns a fixed false.
     */
    public static boolean isUGC() {
        return false;
    }

    public static void startUserDetail(Context context, final long userId) {
        PersonalCenterMainActivity.start(context, userId);
    }

    public static void startUserDetail(Context context, final long userId, boolean backFlag) {
        PersonalCenterMainActivity.startWithBackFlag(context, userId, backFlag);
    }

    /**
     * Uses the application context rather than the caller's, and starting an activity from a
     * non-activity context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startTopic(String tagName, String tagId) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_tag_id", tagId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityJumpUtils.startActivity(context, intent);
    }

    public static void startFollowerList(Context context) {
        Intent intent = new Intent(context, FollowerListActivity.class);
        intent.putExtra("open_type", 1);
        ActivityJumpUtils.startActivity(context, intent);
    }

    public static String getUserIds() {
        return FollowAdapter.getCacheKey();
    }

    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any existing flags with NEW_TASK alone, which lets a non-activity
        // context start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityJumpUtils.startActivity(context, intent);
    }

    public static boolean hasLogined() {
        return LoginManager.getInstance().isLoggedIn();
    }

    public static String getSessionId() {
        return LoginManager.getInstance().getSessionId();
    }

    public static void gotoLogin(Context context) {
        // LoginCallback receives the login outcome for this context; dalnenoLogin below starts the
        // same flow with no listener.
        LoginHelper.startLogin(context, new LoginCallback(context));
    }

    public static long getUserId(Context context) {
        return LoginManager.getInstance().getUserId(context);
    }

    public static void statUserOperation(String key) {
        Analytics.onEvent(key);
    }

    /**
     * Returns an empty string rather than null when no user info is present.
     */
    public static String getLoginUserFaceIcon() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        return userInfo != null ? userInfo.faceIcon : "";
    }

    public static String getLoginUserNickName() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        return userInfo != null ? userInfo.nickname : "";
    }

    public static int getLoginUserSex() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // Falls back to 1 when no user info is present.
        return userInfo != null ? userInfo.sex : 1;
    }

    /**
     * Checks for cached user info, unlike hasLogined, which asks LoginManager.isLoggedIn.
     */
    public static boolean isAvailableLoginUser() {
        return LoginManager.getInstance().getUserInfo() != null;
    }

    public static void autoLoginOnBackGround(Context context) {
        LoginHelper.isLoginAvailable(context);
    }

    public static void dalnenoLogin(Context context) {
        LoginHelper.startLogin(context, null);
    }

    /**
     * This two-argument form fixes the favorite type at 16; the three-argument form passes the
     * caller's value.
     */
    public static void startReportActivity(Context context, long targetAuthorId) {
        ReportActivity.start(context, targetAuthorId, 16);
    }

    public static void startReportActivity(Context context, long targetId, int favoriteType) {
        ReportActivity.start(context, targetId, favoriteType);
    }

    /**
     * Reorders the arguments, because ShareActivity.startShare takes the url before the id and the
     * title last.
     */
    public static boolean startShareActivity(Context context, int type, String title, String videoId, String videoUrl) {
        return ShareActivity.startShare(context, type, videoUrl, videoId, title);
    }

    /**
     * sticky is passed to EventManager.publish unchanged.
     */
    public static void publishEvent(String event, Bundle data, boolean sticky) {
        EventManager.getInstance().publish(event, data, sticky);
    }

}
