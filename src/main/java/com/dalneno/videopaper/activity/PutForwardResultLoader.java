/*
 * Background step that submits the withdrawal through VideoPaperApi.applyWithdraw(1, url) and
 * posts the result to a PutForwardResultUpdater.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.player.IncomeInfo;

class PutForwardResultLoader implements Runnable {
    final PutForwardActivity activity;
    final String url;
    PutForwardResultLoader(PutForwardActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void run() {
        IncomeInfo accountInfo = VideoPaperApi.applyWithdraw(1, url);
        // The result is posted even when null, so the updater can put the input form back.
        AppContext.post(new PutForwardResultUpdater(this,accountInfo));
    }
}
