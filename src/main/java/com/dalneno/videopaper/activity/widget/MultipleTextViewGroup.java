/*
 * Lays labels out with absolute margins inside a RelativeLayout. setLabels clears the group
 * through layout(); addLabel then measures each new TextView and places it at a moving cursor,
 * wrapping to a new row when the label would pass parentWidth. cursorX, cursorY and lineHeight
 * carry the position from one addLabel call to the next and are reset only by layout(). For that
 * reason every label goes through setLabels, which rebuilds the whole set.
 */
package com.dalneno.videopaper.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.DensityUtil;

import java.util.List;

/**
 * Shows labels (e.g. a video's topics) as text views that flow left to right and wrap onto new
 * lines at the parent's width. Each label view is tagged with its index in the list; a click on it
 * goes to itemClickListener with that index.
 * <p>
 * The wrap width is the parent's width, which is only known after the first layout pass; labels
 * set before that are laid out from a one-time global layout listener.
 */
public class MultipleTextViewGroup extends RelativeLayout {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** Parent width in pixels; 0 until known. */
    int parentWidth = 0;
    ItemClickListener itemClickListener;

    private final int wordMargin;
    private final int lineMargin;
    private int cursorX = 0;
    private int cursorY = 0;
    private int lineHeight = 0;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp gap between labels and the 4 dp gap between rows are converted to pixels once,
        // here.
        wordMargin = DensityUtil.dip2px(context, 6.0F);
        lineMargin = DensityUtil.dip2px(context, 4.0F);
    }

    /** Removes the label views and starts placing again at the top left. */
    void layout() {
        removeAllViews();
        cursorX = 0;
        cursorY = 0;
        lineHeight = 0;
    }

    /** Replaces the shown labels with the given ones (each shown as its String value). */
    public void setLabels(List<?> labels) {
        // While the width is unknown, the labels are handed to GroupLayoutListener and nothing is
        // shown yet.
        if (parentWidth == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new GroupLayoutListener(this, labels));
            return;
        }
        layout();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            addLabel(i, String.valueOf(labels.get(i)));
        }
    }

    private void addLabel(int index, String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setSingleLine(true);
        label.setTag(index);
        label.setOnClickListener(new TagClickListener(this));

        // The label is measured without limits to get its natural single-line size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(unspecified, unspecified);
        // The width is capped at parentWidth, so an overlong label fills one row instead of
        // running past the edge.
        int width = Math.min(label.getMeasuredWidth(), parentWidth);
        int height = label.getMeasuredHeight();
        // Wrap when the label does not fit on the current line (a line always takes one label).
        if (cursorX > 0 && cursorX + width > parentWidth) {
            cursorX = 0;
            cursorY += lineHeight + lineMargin;
            lineHeight = 0;
        }
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.leftMargin = cursorX;
        params.topMargin = cursorY;
        addView(label, params);
        // The next label starts wordMargin after this one, and lineHeight keeps the tallest label
        // of the row for the next wrap.
        cursorX += width + wordMargin;
        lineHeight = Math.max(lineHeight, height);
    }
}
