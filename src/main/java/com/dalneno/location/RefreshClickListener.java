/*
 * Starts a new background thread on every tap to run a RefreshTask, so rapid taps run several
 * deliveries at once.
 */
package com.dalneno.location;

import android.view.View;

//读取点击监听器
class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Thread thread = new Thread(new RefreshTask(this));
        thread.start();
    }
}
