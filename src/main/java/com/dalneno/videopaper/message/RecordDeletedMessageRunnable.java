/*
 * Hides a notice on this device only. Its id is appended to the comma-separated list in
 * VideopaperPreferences, so "12" becomes "12,37" and an empty value becomes "37". The selected row
 * is then removed.
 */
package com.dalneno.videopaper.message;

import android.text.TextUtils;

import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.stats.model.MessageItem;

class RecordDeletedMessageRunnable implements Runnable {

    final MessageItem message;
    final DeleteMessageRunnable deleteTask;

    RecordDeletedMessageRunnable(DeleteMessageRunnable task, MessageItem messageItem) {
        deleteTask = task;
        message = messageItem;
    }

    @Override
    public void run() {
        String ids = VideopaperPreferences.getDeleteNoticeId();
        ids = TextUtils.isEmpty(ids) ? String.valueOf(message.id) : ids + "," + String.valueOf(message.id);
        VideopaperPreferences.setDeleteNoticeId(ids);
        // Uses selectedPosition as it stands when this runs.
        deleteTask.adapter.messages.remove(deleteTask.adapter.selectedPosition);
        deleteTask.adapter.notifyDataSetChanged();
    }
}
