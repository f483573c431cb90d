package com.dalneno.videopaper.message;

/**
 * 适配器刷新
 */
class AdapterRefresher implements Runnable {
    /**
     * Wraps notifyDataSetChanged as a Runnable so it can be handed to a handler.
     */
    final MessageRecyclerViewAdapter adapter;

    AdapterRefresher(MessageRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
