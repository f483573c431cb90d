/*
 * Vertical LinearLayout that centres its content and holds one TextView built in code. setMiddle
 * sets that TextView's text.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Right-hand text of a settings row: a vertically centred text line (the "middle" text).
 */
public class NumberDescribeItem extends LinearLayout {

    private TextView middleText;

    public NumberDescribeItem(Context context) {
        // Chains to the two-argument constructor, so code and XML creation both build the
        // TextView.
        this(context, null);
    }

    public NumberDescribeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        middleText = new TextView(context);
        // Wrap-content size lets the centre gravity place the text in the middle of the row.
        addView(middleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMiddle(String text) {
        middleText.setText(text);
    }
}
