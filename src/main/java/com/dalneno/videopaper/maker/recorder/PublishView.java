/*
 * An empty horizontal-or-vertical LinearLayout with only the standard code and XML constructors,
 * adding no behaviour of its own.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PublishView extends LinearLayout {

    public PublishView(Context context) {
        super(context);
    }

    public PublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
