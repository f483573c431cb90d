/*
 * Keeps process-wide access to the application context, the foreground activity and a main-thread
 * Handler in static fields. init stores the application context and registers ActivityTracker,
 * whose lifecycle callbacks keep currentActivity pointing at the last created or resumed activity.
 * The getters and post helpers only read these fields, so getResources and getPackageName need
 * init to have run first.
 */
package com.dalneno.corelib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The application context, the activity in front and the main-thread handler, set once at start
 * by {@link #init(Context)} (CoreBootstrap.initHttpParams).
 */
public class AppContext {

    /**
     * Null until init; afterwards the application context, held strongly because it lives as long
     * as the process.
     */
    private static Context context;
    /**
     * Held weakly so a finished activity can be collected; it starts empty, so getActivity returns
     * null before any activity is tracked.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the
     * main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        // The application context is stored so an activity passed in is not kept alive by the
        // static field.
        context = ctx.getApplicationContext();
        // Only an Application can register lifecycle callbacks; with any other context getActivity
        // stays null.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public static Context getContext() {
        return context;
    }

    /** The activity last resumed, or null when none is. */
    public static Activity getActivity() {
        return currentActivity.get();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void post(Runnable task) {
        // On the main thread the task runs synchronously and has finished when post returns; from
        // another thread it runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // Always queued, even on the main thread and with a delay of 0, so the task never runs
        // before postDelayed returns.
        handler.postDelayed(task, delayMillis);
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A new activity is tracked at creation as well as on resume, so it is returned even
            // before it reaches onResume.
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the tracked one. If A is destroyed after
            // B was resumed, B stays current.
            if (currentActivity.get() == activity) {
                currentActivity.clear();
            }
        }
    }
}
