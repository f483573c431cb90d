/*
 * Tracks whether the app is in the foreground by counting started activities in fields shared with
 * VideopaperApplication. Each start raises the count and wakes the app if it was marked as in the
 * background. Each stop lowers the count and marks the app as in the background when it reaches
 * zero.
 */
package com.dalneno.videopaper.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final VideopaperApplication app;

    ActivityLifecycleTracker(VideopaperApplication application) {
        app = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop are counted rather than resume and pause because the next activity starts
        // before the previous one stops, so moving between two activities goes 1, 2, 1 and never
        // reaches zero.
        app.startedActivityCount++;
        // 应用从后台唤醒切换到前台
        if (app.inBackground) {
            // inBackground is false at launch, so the first start fires no foreground events; only
            // a return after the count reached zero does.
            app.onAppForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.startedActivityCount--;
        // 应用切换到后台
        if (app.startedActivityCount == 0) {
            app.onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
