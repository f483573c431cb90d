/*
 * Runnable that calls onCountChanged on the adapter's listener with the stored position; when no
 * listener is set, it does nothing.
 */
package com.dalneno.videopaper.personalcenter;

class VideoListItemCallbackTask implements Runnable {

    final PersonalCenterVideoListAdapter adapter;
    final int position;

    VideoListItemCallbackTask(PersonalCenterVideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (adapter.listener != null)
            adapter.listener.onCountChanged(position);
    }
}
