/*
 * Static entry points to the ad SDK: init starts the SDK with the application context, and route
 * turns an ad's link into an intent. route picks the app's web screen for http(s) links and a
 * generic view intent for any other link. It then merges the caller's extras and starts the intent
 * from any kind of context.
 */
package com.dalneno.corelib.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dian91.ad.AdvertSDKManager;
import com.dian91.ad.AdvertSDKManager.AdvertInfo;

/**
 * Entry to the ad SDK, and the opening of an ad's link when the ad is clicked.
 */
public class AdRouter {

    private static final String TAG = "AdRouter";

    /** The app's web page screen, started by class name as it lives outside corelib. */
    private static final String WEB_ACTIVITY = "com.dalneno.videopaper.activity.CommonWebViewActivity";
    /** Extra of the web page screen: the URL to load. */
    private static final String EXTRA_WEB_URL = "webviewstrkey";
    /** Extra of the web page screen: the page title. */
    private static final String EXTRA_WEB_TITLE = "common_title";

    /** Starts the ad SDK; called once from the Application. */
    public static void init(Context context) {
        AdvertSDKManager.init(context.getApplicationContext());
    }

    /**
     * Opens the link of a clicked ad: an http(s) link in the app's web page screen, any other link
     * (market, deep link) with the app that handles it. An empty link does nothing.
     *
     * @param title  title of the web page screen; when empty, the ad's title
     * @param info   the clicked ad, or null
     * @param url    the link to open
     * @param extras extras added to the started intent, or null
     */
    public static void route(Context context, String title, AdvertInfo info, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // An explicit title wins; the ad's title is used only when none was given, and it may
        // itself be empty.
        if (TextUtils.isEmpty(title) && info != null) {
            title = info.title;
        }
        Intent intent = new Intent();
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The screen is addressed by class name inside this app's package; if it is not
            // declared there, startActivity fails with the ActivityNotFoundException caught below.
            intent.setClassName(context.getPackageName(), WEB_ACTIVITY);
            intent.putExtra(EXTRA_WEB_URL, url);
            intent.putExtra(EXTRA_WEB_TITLE, title);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        if (extras != null) {
            // Extras are added after the web extras, so a caller's value under the same key
            // replaces the URL or the title.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task; without this flag
            // the framework throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens the ad link " + url, e);
        }
    }
}
