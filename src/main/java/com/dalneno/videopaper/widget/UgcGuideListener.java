/*
 * Callback pair: one call when the guide shows, one when it ends.
 */
package com.dalneno.videopaper.widget;

/**
 * Told when the user-generated-content guide on the welcome screen appears and when it is done.
 */
public interface UgcGuideListener {

    void onGuideFinished();

    void onGuideShown();
}
