/*
 * Base activity that reports every creation to AnalyticsAgent and makes the status bar transparent
 * with dark icons the first time it starts. onStart calls the overridable initStatusBar until that
 * method returns true, and the statusBarInitialized flag then stops further calls.
 */
package com.dalneno.videopaper.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.StatusBarBuilder;

/**
 * Base activity that sets up the status bar once when it first starts.
 */
public class AppBaseActivity extends AppCompatActivity {

    private boolean statusBarInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsAgent.trackActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!statusBarInitialized) {
            statusBarInitialized = initStatusBar();
        }
    }

    protected boolean initStatusBar() {
        boolean result = true;
        // Below KitKat nothing is applied and false is returned, so onStart tries again on every
        // later start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this)
                    .setTransparent(true)
                    .setDarkIcons(true)
                    .apply();
        } else {
            result = false;
        }
        return result;
    }
}
