/*
 * Abstract base that holds the Context for share implementations and defines five share-target
 * codes, which equal ShareItem's codes 1 to 5 in value.
 */
package com.dalneno.corelib.share.platform;

import android.content.Context;

/**
 * 分享
 */

abstract public class ShareBase<T> {

    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_WEIXIN_MOMENTS = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_QZONE = 4;
    public static final int SHARE_TYPE_WEIBO = 5;

    public Context context;
    private boolean cancelled = false;

    public ShareBase(Context context) {
        this.context = context;
    }

}
