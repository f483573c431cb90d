/*
 * Download lifecycle callback that turns begin, completion and failure into three outputs. It logs
 * download statistics keyed by an apk id and url pulled from the download's addition info. It
 * posts an event_download_state_changed bundle through EventManager, and it sends an analytics
 * event labelled start, succ or fail. Progress updates only post the state event, and HTTP status
 * reports are ignored.
 */
package com.dalneno.corelib.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.DownloadStatistics;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadCallback;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

public class DownloadCallback extends AbstractDownloadCallback {


    @Override
    public void onDownloadCompleted(BaseDownloadInfo downloadInfo, boolean isSpecialChannel) {
        if (downloadInfo != null) {
            // Statistics are logged only when the addition info is non-empty and both url and id
            // can be extracted from it; otherwise the state event and the analytics event are
            // still sent.
            if (!TextUtils.isEmpty(downloadInfo.getAdditionInfo().toString())) {
                String apkUrl =DownloadPathUtil.getApkUrl(downloadInfo.getAdditionInfo().toString());
                String apkId = DownloadPathUtil.getApkId(downloadInfo.getAdditionInfo().toString());
                if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(apkId)) {
                    DownloadStatistics.logCompleted("" + apkId, "" + apkUrl);
                }
            }
            // Completion posts state 3; failure posts 7 and begin posts 8.
            broadcastDownloadCase(downloadInfo, 3);
            // 统计：下载成功
            AnalyticsAgent.onEvent(AppContext.getContext(), 23180010, "succ");
        }
    }

    @Override
    public void onDownloadWorking(BaseDownloadInfo downloadInfo) {
        String path = downloadInfo.getFilePath();
        // Passing -1 makes the event carry whatever state downloadInfo currently holds rather than
        // a fixed code.
        broadcastDownloadCase(downloadInfo, -1);
    }

    @Override
    public void onDownloadFailed(BaseDownloadInfo downloadInfo, Exception e) {
        if (downloadInfo != null) {
            if (!TextUtils.isEmpty(downloadInfo.getAdditionInfo().toString())) {
                String apkUrl = DownloadPathUtil.getApkUrl(downloadInfo.getAdditionInfo().toString());
                String apkId = DownloadPathUtil.getApkId(downloadInfo.getAdditionInfo().toString());
                if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(apkId)) {
                    DownloadStatistics.logFailed("" + apkId, "" + apkUrl);
                }
            }
            broadcastDownloadCase(downloadInfo, 7);
            // 统计：下载失败
            AnalyticsAgent.onEvent(AppContext.getContext(), 23180010, "fail");
        }
    }

    @Override
    public void onBeginDownload(BaseDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            if (!TextUtils.isEmpty(downloadInfo.getAdditionInfo().toString())) {
                String apkUrl =DownloadPathUtil.getApkUrl(downloadInfo.getAdditionInfo().toString());
                String apkId = DownloadPathUtil.getApkId(downloadInfo.getAdditionInfo().toString());
                if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(apkId)) {
                    DownloadStatistics.logBegin("" + apkId, "" + apkUrl);
                }
            }
            broadcastDownloadCase(downloadInfo, 8);
            // 统计：开始下载
            AnalyticsAgent.onEvent(AppContext.getContext(), 23180010, "start");
        }
    }

    /**
     * HTTP status codes produce no statistics and no event.
     */
    @Override
    public void onHttpReqeust(BaseDownloadInfo baseDownloadInfo, int resultStatusCode) {

    }

    /**
     * Copies the url, identification, progress and file path from the download into a Bundle and
     * posts it under event_download_state_changed. Listeners therefore get a snapshot of the
     * download taken at the moment of the callback.
     */
    private void broadcastDownloadCase(BaseDownloadInfo data, int state) {
        Bundle bundle = new Bundle();
        bundle.putString("download_url", data.getDownloadUrl());
        bundle.putString("identification", data.getIdentification());
        // -1 means: use the state currently stored in the download info
        bundle.putInt("state", state == -1 ? data.getState() : state);
        bundle.putInt("progress", data.progress);
        bundle.putString("filepath", data.getFilePath());
        EventManager.getInstance().post(
                "event_download_state_changed", bundle);
    }
}
