// Stand-in for the Tencent QQ open SDK, which no registry serves: it cannot reach QQ, so every share ends in an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /** Error code given to the listener: the stand-in has no QQ to hand the share to. */
    private static final int ERROR_NO_QQ = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Would share the bundle to a QQ chat; the stand-in reports an error at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQq(listener);
    }

    /** Would share the bundle to Qzone; the stand-in reports an error at once. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNoQq(listener);
    }

    private static void reportNoQq(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available", null));
        }
    }
}
