/*
 * Sets the composed video at activity.sourcePath as the wallpaper. It first sets a play strategy
 * built from a Subscription around that path, then asks VideoPaperRouter to apply the same path.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class UploadComposeSaveClickListener implements View.OnClickListener {

    final UploadComposeActivity activity;

    UploadComposeSaveClickListener(UploadComposeActivity uploadComposeActivity) {
        activity = uploadComposeActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the source-path slot of the Subscription is filled; the other arguments are empty
        // strings, nulls or 0L.
        PlayStrategyHelper.setPlayStrategy(Subscription
                .create("", "", null, activity.sourcePath, null,
                        null, 0L, null));
        VideoPaperRouter.applyVideoPaper(AppContext.getContext(), activity.sourcePath);
    }
}
