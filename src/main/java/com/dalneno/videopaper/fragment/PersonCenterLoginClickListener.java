/*
 * Handles a tap on the login area with three outcomes: a logged-in user is taken to the personal
 * center screen, an offline user gets a no-network toast, and otherwise the login flow starts with
 * a callback that refreshes this fragment on result 0.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

class PersonCenterLoginClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterLoginClickListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(LoginManager.getInstance().isLoggedIn()){
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), PersonalCenterMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }else if(!DeviceUtils.isNetworkAvailable(fragment.getContext())){
            if(fragment.isAdded()){
                ToastUtils.showToast(fragment.getString(R.string.personal_center_no_network));
            }
        }else{
            LoginHelper.startLogin(fragment.getContext(),
                    new PersonCenterLoginDialogCallback(this, fragment.getContext()));
        }
    }
}
