/*
 * Collects status bar options through chained setters and puts them all into effect in apply.
 * apply sets window flags, the status bar colour and the system UI visibility according to the API
 * level, then pads the toolbar or makes the content root fit the system windows. Nothing changes
 * on the window before apply, and apply may be called again; the toolbar padding is added only
 * once per view, through a view tag.
 */
package com.dalneno.corelib.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalneno.corelib.R;

/**
 * Sets up an activity's status bar in one chain, e.g.
 * {@code StatusBarBuilder.with(this).setToolbar(toolbar).setTranslucent(true).apply()}.
 * <ul>
 * <li>translucent: the content is laid out behind a transparent status bar;</li>
 * <li>transparent: the status bar itself is transparent (its colour, if set, wins);</li>
 * <li>fitsSystemWindows: the toolbar (or, without one, the content) keeps clear of the status
 * bar;</li>
 * <li>darkIcons: dark status bar icons for a light status bar (API 23 and later).</li>
 * </ul>
 * Below API 21 only the translucent flags are applied.
 */
public class StatusBarBuilder {

    private final Activity activity;
    private View toolbar;
    private boolean translucent;
    private boolean transparent;
    private boolean fitsSystemWindows;
    private boolean darkIcons;
    private boolean translucentNavigation;
    /**
     * Boxed so that null means no colour was set; apply then leaves the theme's colour alone
     * unless translucent or transparent is set.
     */
    private Integer statusBarColor;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        // Each call gives a new builder with every option off.
        return new StatusBarBuilder(activity);
    }

    /** The bar at the top of the screen that must stay below the status bar. */
    public StatusBarBuilder setToolbar(View toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** Lays the content out behind a transparent status bar. */
    public StatusBarBuilder setTranslucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    /** Makes the status bar transparent. */
    public StatusBarBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    /** Colour of the status bar (API 21 and later). */
    public StatusBarBuilder setStatusBarColor(int color) {
        this.statusBarColor = color;
        return this;
    }

    /** Keeps the toolbar, or without a toolbar the content, clear of the status bar. */
    public StatusBarBuilder setFitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Dark status bar icons, for light status bar colours (API 23 and later). */
    public StatusBarBuilder setDarkIcons(boolean dark) {
        this.darkIcons = dark;
        return this;
    }

    /** Lays the content out behind a translucent navigation bar. */
    public StatusBarBuilder setTranslucentNavigation(boolean translucent) {
        this.translucentNavigation = translucent;
        return this;
    }

    /** Applies the settings to the activity's window and views. */
    public void apply() {
        // Before KitKat none of these flags exist, so apply does nothing; a null activity is
        // ignored as well.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        // Only translucent puts the content behind the status bar; transparent alone changes just
        // the colour.
        boolean behind = translucent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, setStatusBarColor takes effect only when the window draws the bar
            // background itself and the translucent-status flag is off, hence this order.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColor != null) {
                // An explicit colour wins over both translucent and transparent.
                window.setStatusBarColor(statusBarColor);
            } else if (translucent || transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            // Starts from the current flags so that flags set elsewhere on the decor view are
            // kept.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (behind) {
                // LAYOUT_FULLSCREEN lays the content out under the status bar; LAYOUT_STABLE keeps
                // the insets fixed when the bars show or hide.
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (darkIcons) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // Cleared explicitly so that an apply with darkIcons off undoes an earlier
                    // dark setting.
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (behind) {
            // On KitKat the translucent-status flag is the only way to lay content behind the bar;
            // colours and icon tints are not available there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (translucentNavigation) {
            // Added on every level from KitKat, independent of the status bar settings.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Padding is needed only when the content is drawn behind the bar and the caller asked for
        // it.
        if (behind && fitsSystemWindows) {
            if (toolbar != null) {
                padBelowStatusBar(toolbar);
            } else {
                // android.R.id.content is the frame that holds the activity's layout, and its
                // first child is the root set by setContentView.
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                if (content != null && content.getChildCount() > 0) {
                    // With fitsSystemWindows the root pads itself by the system insets, so its
                    // children start below the status bar.
                    content.getChildAt(0).setFitsSystemWindows(true);
                }
            }
        }
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     * Done once per view: a second apply leaves it as it is.
     */
    private void padBelowStatusBar(View view) {
        // The tag makes the padding happen once; without it each apply would push the toolbar down
        // by another status bar height.
        if (Boolean.TRUE.equals(view.getTag(R.id.status_bar_padded))) {
            return;
        }
        view.setTag(R.id.status_bar_padded, Boolean.TRUE);
        int statusBarHeight = DensityUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height (greater than 0) is grown; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // adapt to the padding themselves. E.g. a 56 px toolbar with a 24 px status bar becomes 80
        // px with 24 px more top padding, so its content stays 56 px tall.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
