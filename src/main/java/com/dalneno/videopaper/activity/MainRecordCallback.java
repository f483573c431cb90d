/*
 * Callback for an AccessFlags result that also drives the activity's loading dialog. onComplete
 * shows the dialog if it exists and is hidden, while onResult and onProgress dismiss it. onResult
 * then stops with a forbidden-speak toast when flag 8 is enabled, opens RecorderActivity for a
 * logged-in user who has camera permissions, and otherwise sends the user to login.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;
import android.content.Intent;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.videopaper.presenter.EmptyDataCallback;

class MainRecordCallback extends EmptyDataCallback<com.dalneno.videopaper.model.AccessFlags> {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     */
    MainRecordCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissed on both success and failure, which pairs with onComplete showing it.
     */
    @Override
    public void onResult(AccessFlags data) {
        super.onResult(data);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // A null result counts as not forbidden, so the user goes on to the login and permission
        // checks.
        boolean isShutup = (data != null && data.isEnabled(8));
        if (isShutup) {
            ToastUtils.showToast(activity.getString(R.string.forbidden_speak));
            return;
        }
        Context context = AppContext.getContext();
        // The permission check and the recorder launch are both given the application context, not
        // the activity.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (RecorderActivity.hasCameraPermissions(context)) {
                Intent recordIntent = new Intent(AppContext.getContext(), RecorderActivity.class);
                ActivityJumpUtils.startActivity(AppContext.getContext(), recordIntent);
            } else {
                ToastUtils.showToast(activity.getString(R.string.record_permission_check_fail));
            }
        } else {
            // With no network the toast is only a warning; the login screen is still started
            // afterwards.
            if (!DeviceUtils.isNetworkAvailable(activity)) { // 未联网
                ToastUtils.showToast(activity.getString(R.string.personal_center_no_network));
            }
            // The base LoginStatsListener is passed, not a subclass with its own onLoginResult.
            LoginHelper.startLogin(activity, new LoginHelper.LoginStatsListener(activity));
        }
    }

    @Override
    public void onProgress(int pageNum_100) {
        // Progress dismisses the dialog whatever pageNum_100 holds.
        super.onProgress(pageNum_100);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }
}
