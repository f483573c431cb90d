/*
 * Adapts the older retry listener to OnLoadStateListener, so LoadStateView stores just one
 * listener type.
 */
package com.dalneno.corelib.widget;

/**
 * Lets a {@link LoadStateView.OnRetryListener} serve as the view's load state listener: reload goes
 * to onRetry, and the state action to onAction when the listener is an
 * {@link LoadStateView.OnStateActionListener}.
 */
class RetryListenerAdapter implements LoadStateView.OnLoadStateListener {

    final LoadStateView.OnRetryListener listener;

    RetryListenerAdapter(LoadStateView.OnRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStateAction() {
        // A plain OnRetryListener has no action method, so the empty view's button does nothing
        // for it.
        if (listener instanceof LoadStateView.OnStateActionListener) {
            ((LoadStateView.OnStateActionListener) listener).onAction();
        }
    }

    @Override
    public void onReload() {
        // setOnRetryListener wraps only non-null listeners.
        listener.onRetry();
    }
}
