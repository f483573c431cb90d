/*
 * Sends the Facebook access token held by FbLoginActivity, plus any profile JSON, to the account
 * server's third-party login. When run through the activity's handler, it shows the progress
 * dialog and then builds and sends the request on a TaskExecutor worker, passing the activity's
 * handler and dialog on to AccountLogin.
 */
package com.dalneno.fblogin;

import com.vellano.account.login.AccountLogin;
import com.dalneno.corelib.util.TaskExecutor;

import org.json.JSONObject;

class DalnenoLoginRunnable implements Runnable {
    final FbLoginActivity activity;

    DalnenoLoginRunnable(FbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 快捷登陆
        activity.mLoadingProgress.show();
        TaskExecutor.execute(new Runnable() {

            public void run() {
                try {
                    JSONObject p = new JSONObject();
                    p.put("accesstoken", activity.mTokenStr);
                    // A missing profile still logs in, with an empty otherinfo string.
                    if(activity.mFbUser == null) {
                        p.put("otherinfo", "");
                    }else{
                        p.put("otherinfo", activity.mFbUser.getProfileJson().toString());
                    }
                    AccountLogin.thirdPartyLogin(activity, activity.mHandler,
                            activity.mLoadingProgress, p, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
