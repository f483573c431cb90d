// Stand-in for the Weibo SDK (4.x API), which no registry serves: the token of a Weibo login, which only the SDK makes.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private String token;
    private String uid;

    /** True when the login gave a token. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
