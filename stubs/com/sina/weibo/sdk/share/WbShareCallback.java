// Stand-in for the Weibo SDK (4.x API), which no registry serves: the result of a share to Weibo.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
