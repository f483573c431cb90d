/*
 * A plain EditText with no added behaviour: each of the three constructors passes its arguments
 * straight to the platform class, and layout inflation uses the two-argument form.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input for comments and descriptions, in which the screens insert "@name" and "#topic"
 * tags as plain text at the cursor.
 */
public class TaggedEditText extends EditText {

    public TaggedEditText(Context context) {
        super(context);
    }

    public TaggedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaggedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
