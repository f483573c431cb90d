/*
 * Login listener passed by AppReflect.gotoLogin; its onProgress override has an empty body, so
 * progress updates are ignored.
 */
package com.dalneno.videopaper.reflect;

import android.content.Context;

import com.dalneno.corelib.util.LoginHelper;

final class LoginCallback extends LoginHelper.LoginStatsListener {

    LoginCallback(Context mContext) {
        super(mContext);
    }

    public void onProgress(int read, int total) {

    }

}
