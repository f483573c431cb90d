/*
 * Runnable that makes the adapter rebind every row, meant to be posted to the thread the
 * RecyclerView runs on, since adapter notifications belong there.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

/**
 * 适配器刷新任务
 */

class AdapterRefreshTask implements Runnable {

    final MessageCenterRecyclerViewAdapter adapter;

    AdapterRefreshTask(MessageCenterRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
