/*
 * Runnable that calls notifyDataSetChanged on a FollowerListAdapter; addItems posts one to the
 * adapter's handler after it appends records.
 */
package com.dalneno.videopaper.personalcenter;

class AdapterRefreshTask implements Runnable {

    final FollowerListAdapter adapter;

    AdapterRefreshTask(FollowerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
