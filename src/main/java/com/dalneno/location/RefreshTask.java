/*
 * Runs off the main thread and asks the shared LocationClient, obtained with the activity's base
 * context, to deliver a result to the activity's callback.
 */
package com.dalneno.location;

//刷新任务
class RefreshTask implements Runnable {
    final RefreshClickListener clickListener;

    RefreshTask(RefreshClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        LocationClient.getInstance(clickListener.activity.getBaseContext()).deliver(clickListener.activity.callback);
    }
}
