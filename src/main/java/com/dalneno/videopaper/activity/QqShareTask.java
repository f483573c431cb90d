/*
 * Runnable that hands the prepared Bundle to the activity's tencentApi.shareToQQ, with the
 * activity's shareHelper as the result listener.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;

class QqShareTask implements Runnable {

    final QqShareListener listener;
    final Bundle bundle;

    QqShareTask(QqShareListener qqShareListener , Bundle bundle_){
        listener = qqShareListener;
        bundle = bundle_;
    }

    @Override
    public void run() {
        listener.activity.tencentApi.shareToQQ(listener.activity, bundle, listener.activity.shareHelper);
    }
}
