/*
 * Activity base whose onCreate, after the framework's own onCreate, adds one to the device-side
 * analytics count kept under the concrete subclass's name.
 */
package com.dalneno.corelib.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.corelib.analytics.AnalyticsAgent;

/**
 * Base of the library's full-screen activities: counts each creation in the analytics.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsAgent.trackActivityCreate(this);
    }
}
