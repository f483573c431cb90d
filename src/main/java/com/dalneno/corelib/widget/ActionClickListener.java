/*
 * Forwards a click to the owning LoadStateView's state listener as onStateAction, and does nothing
 * while no listener is set.
 */
package com.dalneno.corelib.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final LoadStateView view;

    ActionClickListener(LoadStateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.loadStateListener != null) {
            view.loadStateListener.onStateAction();
        }
    }
}
