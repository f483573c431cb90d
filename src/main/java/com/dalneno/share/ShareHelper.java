/*
 * An IUiListener for Tencent share results. Every outcome finishes the activity passed in, so the
 * screen closes once the SDK reports back.
 */
package com.dalneno.share;

import android.app.Activity;
import android.widget.Toast;

import com.dalneno.corelib.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hears the result of a QQ or Qzone share and closes the share screen: a cancel or an error is
 * shown as a toast first.
 */
public class ShareHelper implements IUiListener {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        activity.finish();
    }

    @Override
    public void onError(UiError error) {
        // The details in UiError are not shown; the user sees only the generic share_failed text.
        Toast.makeText(activity, activity.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onCancel() {
        // A cancel is shown with its own share_cancel text before the screen closes.
        Toast.makeText(activity, activity.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
