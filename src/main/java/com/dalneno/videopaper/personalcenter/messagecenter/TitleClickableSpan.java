/*
 * Styling-only span for title text in a fixed dark color with no underline; clicking it does
 * nothing.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TitleClickableSpan extends ClickableSpan {

    final MessageCenterRecyclerViewAdapter adapter;

    TitleClickableSpan(MessageCenterRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call first applies the default link styling, which the next lines override.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff282828"));
        ds.setUnderlineText(false);     //设置连接为无下划线
    }

    @Override
    public void onClick(View widget) {
    }
}
