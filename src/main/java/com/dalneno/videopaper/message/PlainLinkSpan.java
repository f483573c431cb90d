/*
 * A ClickableSpan that only styles text: light text color with no underline. Its click handler
 * does nothing.
 */
package com.dalneno.videopaper.message;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalneno.videopaper.R;

class PlainLinkSpan extends ClickableSpan {

    final MessageRecyclerViewAdapter adapter;

    PlainLinkSpan(MessageRecyclerViewAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.context.getResources().getColor(R.color.text_color_light));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
