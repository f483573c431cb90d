/*
 * Back control on the select page; it goes through onBackPressed, so a click acts the same as the
 * system back key.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

class PublishSelectBackListener implements View.OnClickListener {

    final PublishSelectActivity selectActivity;

    PublishSelectBackListener(final PublishSelectActivity publishSelectActivity) {
        this.selectActivity = publishSelectActivity;
    }

    @Override
    public void onClick(View v) {
        selectActivity.onBackPressed();

    }

}
