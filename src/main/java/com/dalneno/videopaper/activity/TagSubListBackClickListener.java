/*
 * Calls TagSubListActivity.onBackPressed on click. If that throws, the error is printed and the
 * activity is finished, so the screen still closes.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class TagSubListBackClickListener implements View.OnClickListener {

    final TagSubListActivity activity;

    TagSubListBackClickListener(TagSubListActivity tagSubListActivity) {
        activity = tagSubListActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
