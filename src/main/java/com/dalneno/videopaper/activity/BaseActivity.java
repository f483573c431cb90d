/*
 * Base activity that, on its first start, makes the status bar transparent, tints it with the
 * background_color resource, uses dark icons and makes the navigation bar translucent.
 */
package com.dalneno.videopaper.activity;

import android.support.v7.app.AppCompatActivity;

import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.videopaper.R;

/**
 * Base activity that sets up a colored status bar once when it first starts.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean statusBarInitialized = false;

    @Override
    protected void onStart() {
        super.onStart();
        // initStatusBar here always returns true, so the builder runs once per instance; a
        // subclass override that returns false makes onStart retry on each start.
        if(!statusBarInitialized) {
            statusBarInitialized = initStatusBar();
        }
    }

    protected boolean initStatusBar() {
        StatusBarBuilder.with(this)
                .setTransparent(true)
                .setStatusBarColor(getResources().getColor(R.color.background_color))
                .setDarkIcons(true)
                .setTranslucentNavigation(true)
                .apply();
        return true;
    }
}
