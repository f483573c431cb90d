/*
 * Runnable that hands the prepared Bundle to the activity's tencentApi.shareToQzone, with the
 * activity's shareHelper as the result listener.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;

class QzoneShareTask implements Runnable {

    final QqShareListener listener;
    final Bundle bundle;

    QzoneShareTask(QqShareListener qqShareListener , Bundle bundle_){
        listener = qqShareListener;
        bundle = bundle_;
    }

    @Override
    public void run() {
        listener.activity.tencentApi.shareToQzone(listener.activity, bundle, listener.activity.shareHelper);
    }
}
