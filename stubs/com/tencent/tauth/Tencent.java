// Stand-in for the Tencent QQ open SDK, which no registry serves: when the package manager has QQ, a share is handed
// to the QQ app by an intent and reported done, and a login asks the installed QQ app (an activity of its package
// answering ACTION_LOGIN) and hands its result, the "openid" and "access_token" extras, to the listener; without QQ
// both are reported as an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The QQ app's package. */
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Error code given to the listener: QQ is not installed. */
    private static final int ERROR_NO_QQ = -1;

    /** The request the installed QQ app answers for a login, and the request code of its result. */
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    public static final int REQUEST_LOGIN = 0x5151;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Shares the bundle's title and link to a QQ chat. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    /** Shares the bundle's title and link to Qzone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private static void share(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            reportNoQq(listener);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, params.getString("targetUrl")));
        listener.onComplete(null);
    }

    /** Asks the installed QQ app to log the user in; without it the listener hears an error at once. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE).putExtra("appid", appId).putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            reportNoQq(listener);
            return ERROR_NO_QQ;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /** Hands QQ's login result to the listener; false for another request's result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", data.getStringExtra("openid"))
                    .put("access_token", data.getStringExtra("access_token")));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_NO_QQ, e.toString(), null));
        }
        return true;
    }

    private static void reportNoQq(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
        }
    }
}
