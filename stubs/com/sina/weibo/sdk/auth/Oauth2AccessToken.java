// Stand-in for the Weibo SDK (4.x API), which no registry serves: the token of a Weibo login, which only the SDK makes.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String token;
    private String uid;

    /** The token in the bundle of a login result ("access_token", "uid"); empty for a null bundle. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (bundle != null) {
            token.token = bundle.getString("access_token");
            token.uid = bundle.getString("uid");
        }
        return token;
    }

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
