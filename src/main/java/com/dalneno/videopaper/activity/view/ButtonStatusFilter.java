/*
 * Download receiver filter that accepts an event's task id only when the button's taskIds
 * collection contains it, so other tasks' events are ignored.
 */
package com.dalneno.videopaper.activity.view;

import com.dalneno.corelib.widget.download.DownloadReceiver2;

class ButtonStatusFilter implements DownloadReceiver2.IdentificationFilter {

    final DownloadVideoStateButton button;

    ButtonStatusFilter(DownloadVideoStateButton button) {
        this.button = button;
    }

    @Override
    public boolean accepts(String id) {
        return button.taskIds.contains(id);
    }
}
