/*
 * Sends one report for the activity's resId and content, choosing the call by reportType, and
 * shows the success layout when the report is accepted.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import com.dalneno.videopaper.stats.MessageRepository;

class ReportSubmitTask implements Runnable {

    final ReportActivity activity;
    final String content;

    ReportSubmitTask(ReportActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        boolean accepted = false;
        // resId goes out as a decimal string. Any type other than video, user or comment leaves
        // accepted false.
        if (activity.reportType == ReportActivity.TYPE_REPORT_VEDIO) {//举报视频
            accepted = MessageRepository.reportVideo(activity, "" + activity.resId, content);
        } else if (activity.reportType == ReportActivity.TYPE_REPORT_USER) {//举报用户
            accepted = MessageRepository.reportUser(activity, "" + activity.resId, content);
        } else if (activity.reportType == ReportActivity.TYPE_REPORT_COMMENT) {//举报评论
            accepted = MessageRepository.reportComment(activity, "" + activity.resId, content);
        }
        if (accepted) {
            // The layout change is pushed to the UI thread with runOnUiThread; a rejected report
            // shows nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.reportSubmitSuccessLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
