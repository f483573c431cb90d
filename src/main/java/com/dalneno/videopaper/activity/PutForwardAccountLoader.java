/*
 * Background step that fetches account info through VideoPaperApi.loadServiceInfo(1) and posts a
 * PutForwardAccountUpdater carrying it.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.player.IncomeInfo;

class PutForwardAccountLoader implements Runnable {
    final PutForwardActivity activity;
    PutForwardAccountLoader(PutForwardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // A null result posts nothing, so the screen keeps its previous state.
        IncomeInfo accountInfo = VideoPaperApi.loadServiceInfo(1);
        if (accountInfo != null) {
//      回到主线程
            AppContext.post(new PutForwardAccountUpdater(this, accountInfo));
        }
    }
}
