/*
 * Posts one feedback record to the report server and tells the optional listener whether the post
 * worked. run builds a JSON payload from fixed fields plus the version name and the caller's text.
 * It then adds the common API parameters, posts the payload and calls onSuccess or onFailure
 * depending on the response. CrashHandler.sendErrorReport queues it on TaskExecutor.
 */
package com.dalneno.videopaper.exception;

import android.content.Context;

import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.OnSendingFinishedListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送一条错误反馈，并通过回调通知发送结果
 */
final class ErrorReportTask implements Runnable {
    final Context context;
    final String source;
    final OnSendingFinishedListener callback;

    ErrorReportTask(Context context, String source, OnSendingFinishedListener callback) {
        this.context = context;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject jparam = new JSONObject();
        try {
            jparam.put("errortype", 501);
            jparam.put("errorsource", "ugc_guide_phone");
            // errorinfo joins the beta label, the version name, a '#' and the caller's detail text
            // into one string.
            jparam.put("errorinfo", context.getResources().getString(R.string.set_about_beta_version)
                    + DeviceUtils.getVersionName(context) + "#" + source);
            jparam.put("Interfacecode", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so an object that was partly filled is still sent.
        String content = jparam.toString();
        HashMap<String, String> parameters = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(parameters, content);
        String reportUrl = "http://report.example/action.ashx/commonaction/4";
        HttpRequest2 request = new HttpRequest2(reportUrl, null);
        HttpResponse2 response = request.post(parameters, content);

        // A null response counts as a failure, and when the callback is null neither outcome is
        // reported.
        if (response != null && response.isSuccess()) {
            if (callback != null)
                callback.onSuccess();
        } else if (callback != null) {
            callback.onFailure();
        }
    }
}
