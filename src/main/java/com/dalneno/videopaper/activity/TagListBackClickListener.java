/*
 * Calls TagListActivity.onBackPressed on click. If that throws, the error is printed and the
 * activity is finished, so the screen still closes.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class TagListBackClickListener implements View.OnClickListener {

    final TagListActivity activity;

    TagListBackClickListener(TagListActivity tagListActivity) {
        activity = tagListActivity;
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
