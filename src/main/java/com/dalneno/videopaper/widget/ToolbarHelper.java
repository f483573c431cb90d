/*
 * Static helpers only; the private constructor blocks instances. setTitleRes and setup both end in
 * setTitle, which decides for each toolbar where the text goes, and all of them do nothing for a
 * null toolbar.
 */
package com.dalneno.videopaper.widget;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dalneno.videopaper.R;

/**
 * Puts a screen's title on its toolbar. A toolbar that holds its own title view (id
 * toolbar_title) shows the text there and leaves the toolbar's built-in title empty; any other
 * toolbar shows it as its built-in title.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void setTitle(Toolbar toolbar, CharSequence title) {
        if (toolbar == null) {
            return;
        }
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            // The built-in title is blanked so the text does not show twice, once in the custom
            // view and once in the toolbar.
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
    }

    public static void setTitleRes(Toolbar toolbar, int titleRes) {
        if (toolbar == null) {
            return;
        }
        // getText keeps any styling of the string resource, unlike getString.
        setTitle(toolbar, toolbar.getContext().getText(titleRes));
    }

    /**
     * Called before setSupportActionBar on screens that then add their own navigation icon and
     * menu; it only places the title.
     */
    public static void setup(Toolbar toolbar, CharSequence title) {
        setTitle(toolbar, title);
    }
}
