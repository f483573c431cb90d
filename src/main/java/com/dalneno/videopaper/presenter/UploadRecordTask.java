/*
 * Background task behind LocationPresenter.uploadLocationRecord. It checks the user's access flags
 * with getPowerStates(8) and then either reports a restriction or starts the upload. A failed or
 * missing reply is posted to ResultReportTask. A reply whose first flag has isEnabled(8) set is
 * posted to BooleanCallTask with true. Otherwise RecordUploader uploads the files with the
 * location data and reports through UiCallbackBridge.
 */
package com.dalneno.videopaper.presenter;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.lbs.model.LocationInfo;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.videopaper.api.VideoPaperApi2;
import com.dalneno.videopaper.net.upload.RecordUploader;

class UploadRecordTask implements Runnable {
    final LocationPresenter presenter;

    /**
     * i, i2 and j are original, open and maxDuration. str to str5 are title, cover path, detail,
     * category and file path, in uploadLocationRecord's argument order.
     */
    UploadRecordTask(LocationPresenter locationPresenter, LocationInfo locationInfo, String str, String str2, String str3, String str4, String str5, int i, int i2, long j) {
        presenter = locationPresenter;
        this.locationInfo = locationInfo;
        title = str;
        coverPath = str2;
        detail = str3;
        category = str4;
        filePath = str5;
        original = i;
        open = i2;
        maxDuration = j;
    }
    final LocationInfo locationInfo;
    final String title;
    final String coverPath;
    final String detail;
    final String category;
    final String filePath;
    final int original;
    final int open;
    final long maxDuration;

    public void run() {
        String city;
        boolean restrict = false;
        PagedList<AccessFlags> result = VideoPaperApi2.getPowerStates(8, "" + LoginManager.getInstance().getUserId(AppContext.getContext()));
        if (result != null && result.getPageState().isSuccess()) {
            AccessFlags flag = null;
            // An empty successful reply leaves flag null, which counts as not restricted and goes
            // on to the upload.
            if (!result.items.isEmpty()) {
                flag = (AccessFlags) result.items.get(0);
            }
            if (flag != null && flag.isEnabled(8)) {
                restrict = true;
            }
            if (restrict) {
                // restrict is always true on this branch, so BooleanCallTask receives true.
                AppContext.post(new BooleanCallTask(this, restrict));
            } else {
                // Without a location the city is an empty string and both coordinates are null,
                // and the upload still runs.
                if (locationInfo == null) {
                    city = "";
                } else {
                    city = locationInfo.getCityCode();
                }
                Double latitude = locationInfo == null ? null : Double.valueOf(locationInfo.getLatitude());
                Double lontitude = locationInfo == null ? null : Double.valueOf(locationInfo.getLongitude());
                RecordUploader.upload(title, coverPath, detail, category, filePath, original, open, maxDuration, city, latitude, lontitude, new UiCallbackBridge(this));
            }
        } else {
            // A null result also lands here, so ResultReportTask may receive null.
            AppContext.post(new ResultReportTask(this, result));
        }
    }
}
