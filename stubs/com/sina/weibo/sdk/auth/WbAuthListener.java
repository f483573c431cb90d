// Stand-in for the Weibo SDK (4.x API), which no registry serves: the result of a Weibo login.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
