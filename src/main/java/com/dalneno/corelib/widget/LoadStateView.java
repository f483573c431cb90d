package com.dalneno.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalneno.corelib.R;

/**
 * Overlay that shows the load state of the content under it. State 0 hides the overlay so the
 * content shows; 1 shows the loading view, 2 the error view with its retry button, 3 the empty
 * ("nothing here") view with its action button.
 */
public class LoadStateView extends FrameLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NOTHING = 3;

    /**
     * Receives the clicks on the error view's retry button and the empty view's action button.
     */
    public interface OnLoadStateListener {
        /** The empty view's button was clicked. */
        void onStateAction();

        /** The error view's retry button was clicked. */
        void onReload();
    }

    OnLoadStateListener loadStateListener;

    private View loadingView;
    private View errorView;
    private View nothingView;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque, so the states cover the content under the overlay.
        setBackgroundResource(R.color.white);
        LayoutInflater.from(context).inflate(R.layout.view_load_state, this, true);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_neterror_setting);
        nothingView = findViewById(R.id.view_nothing_setting);
        findViewById(R.id.btn_reload).setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.btn_nothing_reload).setOnClickListener(new ActionClickListener(this));
        setState(STATE_LOADING);
    }

    public void setOnRetryListener(OnLoadStateListener listener) {
        this.loadStateListener = listener;
    }

    /**
     * Shows the view of the given state: 0 content, 1 loading, 2 error, 3 nothing.
     */
    public void setState(int state) {
        if (state == STATE_CONTENT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        nothingView.setVisibility(state == STATE_NOTHING ? VISIBLE : GONE);
    }
}
