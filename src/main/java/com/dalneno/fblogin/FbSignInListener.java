/*
 * Stores a successful Facebook result in the activity and starts the account login. Failure only
 * shows a toast.
 */
package com.dalneno.fblogin;

import com.dian91.account.R;
import com.dalneno.corelib.util.Logger;
import com.dalneno.corelib.util.ToastUtils;

class FbSignInListener implements FbLoginListener{
    final FbLoginActivity activity;

    FbSignInListener(FbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFbSignInSuccess(String token, FbUser user) {
        this.activity.mTokenStr = token;
        this.activity.mFbUser = user;
        Logger.logError("token:" + activity.mTokenStr);
        // Building the profile JSON can throw, so the logging is guarded and never stops the login
        // below.
        try{
            if(this.activity.mFbUser != null) {
                Logger.logError(activity.mFbUser.getProfileJson().toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs after the fields are set, because DalnenoLoginRunnable reads them.
        activity.dalnenoLogin();
    }

    @Override
    public void onFbSignInFail() {
        ToastUtils.showToast(R.string.account_login_fail_detail);
    }
}
