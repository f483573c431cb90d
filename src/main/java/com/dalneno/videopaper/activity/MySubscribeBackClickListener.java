/*
 * Back button handler for the subscription screen; the click is routed to the activity's
 * onBackPressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class MySubscribeBackClickListener implements View.OnClickListener {
    final MySubscribeActivity activity;
    MySubscribeBackClickListener(MySubscribeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
