/*
 * Implements the four CvAnalysis hooks as plain log lines under one tag and keeps no state. Page
 * starts and ends are matched only by pageId in the log, and the duration comes from the caller.
 */
package com.dalneno.videopaper.analytics;

import android.content.Context;
import android.util.Log;

import com.dalneno.corelib.analytics.CvAnalysis;

/**
 * Where the page, show and click events of the content pages go: each one is written to the log
 * with its page, position and resource, and a page end with how long the page was shown.
 */
public class CvAnalysisCallback implements CvAnalysis.AnInterface {

    private static final String TAG = "CvAnalysis";

    @Override
    public void onPageStart(Context context, int pageId) {
        Log.i(TAG, "page start " + pageId);
    }

    @Override
    public void onPageEnd(Context context, int pageId, long durationMillis) {
        Log.i(TAG, "page end " + pageId + " after " + durationMillis + " ms");
    }

    @Override
    public void onShow(Context context, int pageId, int positionId, int resId, int resType) {
        // Show and click lines share one format and differ only in their first word, for example
        // "show page=3 position=1 res=7 type=2".
        Log.i(TAG, "show page=" + pageId + " position=" + positionId + " res=" + resId
                + " type=" + resType);
    }

    @Override
    public void onClick(Context context, int pageId, int positionId, int resId, int resType) {
        Log.i(TAG, "click page=" + pageId + " position=" + positionId + " res=" + resId
                + " type=" + resType);
    }
}
