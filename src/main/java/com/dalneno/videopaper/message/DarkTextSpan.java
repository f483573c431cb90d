/*
 * A ClickableSpan that draws its text in the dark text color from the adapter's context resources,
 * without an underline, and does nothing when tapped.
 */
package com.dalneno.videopaper.message;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalneno.videopaper.R;

/**
 * 深色文字点击,不触发点击事件
 */
class DarkTextSpan extends ClickableSpan {
    final MessageRecyclerViewAdapter adapter;


    DarkTextSpan(MessageRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.text_color_dark));
        ds.setUnderlineText(false);
    }

    /**
     * Left empty, so a tap on this text runs no action.
     */
    @Override
    public void onClick(View widget) {
    }
}
