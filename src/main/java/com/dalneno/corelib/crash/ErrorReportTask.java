/*
 * Posts one error report: run packs the type, info and detail into a JSON body, gives the body and
 * an empty parameter map to DefaultApiClient.addCommonParams, then sends both in a single POST to
 * a fixed endpoint.
 */
package com.dalneno.corelib.crash;

import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorReportTask implements Runnable {
    final int errorType;
    final String errorInfo;
    final String errorDetail;

    ErrorReportTask(int errorType, String errorInfo, String errorDetail) {
        this.errorType = errorType;
        this.errorInfo = errorInfo;
        this.errorDetail = errorDetail;
    }

    @Override
    public void run() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("errortype", errorType);
            jsonBody.put("errorsource", String.valueOf(errorType));
            // Info and detail are joined by three newlines; if a put throws JSONException,
            // whatever keys were already added are still posted.
            jsonBody.put("errorinfo", errorInfo + "\n\n\n" + errorDetail);
            jsonBody.put("Interfacecode", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonBody.toString();
        Map<String, String> params = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(params, body);

        HttpRequest2 request = new HttpRequest2("http://reports.example/action.ashx/commonaction/4", null);
        request.post(params, body);
    }
}
