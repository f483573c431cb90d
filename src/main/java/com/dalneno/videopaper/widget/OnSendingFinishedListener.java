/*
 * Two-method callback: onSuccess after the report was sent, onFailure otherwise.
 */
package com.dalneno.videopaper.widget;

/**
 * Result of sending a feedback report (CrashHandler.sendErrorReport). Called on the thread that
 * sent the report.
 */
public interface OnSendingFinishedListener {

    void onSuccess();

    void onFailure();
}
