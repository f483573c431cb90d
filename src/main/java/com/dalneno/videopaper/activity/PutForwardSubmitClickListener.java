/*
 * Handles the withdraw button. A logged-in user with the loading flag set is sent to enter a QQ
 * number first if none is stored. Otherwise the typed amount goes to requestWithdraw.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;

class PutForwardSubmitClickListener implements View.OnClickListener {
    final PutForwardActivity activity;
    PutForwardSubmitClickListener(PutForwardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // Without user info, or with loading false, the click does nothing, even if the text
        // watcher has enabled the button.
        if (userInfo != null && activity.loading) {
            if (TextUtils.isEmpty(userInfo.qq)) {
                ToastUtils.showToast(activity.getString(R.string.activit_put_forward_qqnum_tip));
                // PUT_FORWARD_KEY set to true tells the personal info screen where it was opened
                // from. The activity's requestCode lets its result come back here through
                // onActivityResult.
                Intent intent = new Intent(activity.getApplicationContext(), PersonalInfoCenterActivity.class);
                intent.putExtra(PutForwardActivity.PUT_FORWARD_KEY, true);
                activity.startActivityForResult(intent, activity.requestCode);
            } else {
                activity.requestWithdraw(activity.moneyEt.getText().toString());
            }
        }
    }
}
