/*
 * An opaque overlay placed over content that switches between a loading, an error and an empty
 * view, and hides itself entirely for the content state. The layout is inflated once. The
 * constructor wires the retry and empty-view buttons to their click listeners and starts in the
 * loading state. Both setOnRetryListener overloads end in the single loadStateListener, the older
 * listener type being wrapped in RetryListenerAdapter. The other setters change only texts, images
 * and button visibility and leave the current state alone.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.corelib.R;

/**
 * Overlay that shows the load state of the content under it. State 0 hides the overlay so the
 * content shows; 1 shows the loading view, 2 the error view with its retry button, 3 the empty
 * ("nothing here") view with its action button.
 */
public class LoadStateView extends FrameLayout {

    /**
     * Any value other than these four leaves the overlay visible with all three views gone, so
     * only its background shows.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NOTHING = 3;

    /**
     * Receives the clicks on the error view's retry button.
     */
    public interface OnRetryListener {
        /** The error view's retry button was clicked. */
        void onRetry();
    }

    /**
     * Receives the clicks on the error view's retry button and the empty view's action button.
     */
    public interface OnStateActionListener extends OnRetryListener {
        /** The empty view's button was clicked. */
        void onAction();
    }

    /**
     * Receives the clicks on the error view's retry button and the empty view's action button.
     */
    public interface OnLoadStateListener {
        /** The empty view's button was clicked. */
        void onStateAction();

        /** The error view's retry button was clicked. */
        void onReload();
    }

    /**
     * Both setOnRetryListener overloads write this one slot, so a later call replaces the earlier
     * listener.
     */
    OnLoadStateListener loadStateListener;

    private View loadingView;
    private View errorView;
    private View nothingView;
    private ImageView errorImage;
    private TextView errorCauseText;
    private TextView errorCodeText;
    private TextView nothingCauseText;
    private Button retryButton;
    private Button nothingButton;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque, so the states cover the content under the overlay.
        setBackgroundResource(R.color.white);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_load_state, this, true);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_neterror_setting);
        nothingView = findViewById(R.id.view_nothing_setting);
        errorImage = (ImageView) findViewById(R.id.iv_error_img);
        errorCauseText = (TextView) findViewById(R.id.tv_error_cause);
        errorCodeText = (TextView) findViewById(R.id.tv_error_code);
        nothingCauseText = (TextView) findViewById(R.id.tv_nothing_cause);
        retryButton = (Button) findViewById(R.id.btn_reload);
        nothingButton = (Button) findViewById(R.id.btn_nothing_reload);
        // Built once with this view; the listener to call is set separately through
        // setOnRetryListener.
        retryButton.setOnClickListener(new RetryClickListener(this));
        nothingButton.setOnClickListener(new ActionClickListener(this));
        // Starts in the loading state, shown or hidden as the layout says.
        int visibility = getVisibility();
        // setState(STATE_LOADING) forces the overlay visible, so the visibility read before it is
        // put back. An overlay declared gone in XML stays gone until setState is called.
        setState(STATE_LOADING);
        setVisibility(visibility);
    }

    /**
     * Sets the listener of the retry button; an {@link OnStateActionListener} also receives the
     * empty view's button.
     */
    public void setOnRetryListener(OnRetryListener listener) {
        // A null listener clears the slot rather than being wrapped. A bare null literal does not
        // compile here, because both overloads match it; only a typed null reaches this check.
        this.loadStateListener = listener == null ? null : new RetryListenerAdapter(listener);
    }

    /**
     * Stored as it is: onReload serves the retry button and onStateAction the empty view's button.
     */
    public void setOnRetryListener(OnLoadStateListener listener) {
        this.loadStateListener = listener;
    }

    /**
     * Shows the view of the given state: 0 content, 1 loading, 2 error, 3 nothing.
     */
    public void setState(int state) {
        // Example: setState(2) makes the overlay visible with only errorView shown. setState(0)
        // hides the overlay but leaves the child views as they were, and the next setState sets
        // all three again.
        if (state == STATE_CONTENT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        nothingView.setVisibility(state == STATE_NOTHING ? VISIBLE : GONE);
    }

    /**
     * Shows the code of the failed load under the error text; 0 means no code and hides it.
     */
    public void setErrorCode(int code) {
        // Example: code 12 is formatted with R.string.load_state_error_code and shown. Passing 0
        // hides the line, which is how an earlier code is cleared.
        if (code == 0) {
            errorCodeText.setVisibility(GONE);
        } else {
            errorCodeText.setText(getContext().getString(R.string.load_state_error_code, code));
            errorCodeText.setVisibility(VISIBLE);
        }
    }

    /** The error view's text. */
    public void setErrorCause(String cause) {
        errorCauseText.setText(cause);
    }

    /** The error view's image. */
    public void setErrorImage(int resId) {
        // Made visible here; nothing in this class hides the image again.
        errorImage.setImageResource(resId);
        errorImage.setVisibility(VISIBLE);
    }

    /** The empty view's text. */
    public void setNothingTip(String tip) {
        nothingCauseText.setText(tip);
    }

    /** The text of the error view's retry button. */
    public void setRetryButtonDesc(String desc) {
        retryButton.setText(desc);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRetryButtonVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setNothingButtonVisibility(int visibility) {
        nothingButton.setVisibility(visibility);
    }

    /**
     * Lets the content's background show through the states.
     */
    public void setBackgroundTransparent() {
        // Replaces the white background set in the constructor.
        setBackgroundColor(Color.TRANSPARENT);
    }
}
