/*
 * A ClickableSpan whose comment, tag and listener are all set after construction and may each stay
 * null. It keeps the span's data outside the text and hands it over through the clicked view's
 * tag.
 */
package com.dalneno.videopaper.activity.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dalneno.videopaper.model.Comment;

/**
 * Clickable part of a comment's text (the "reply" prefix or an @mention). A click tags the text
 * view with the span's comment, or else with its tag (e.g. the mentioned user's id), and passes the
 * view on to the click listener, which reads the tag.
 */
public class CommentLinkSpan extends ClickableSpan {

    private Comment comment;
    private String tag;
    private View.OnClickListener clickListener;

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            // The comment wins when both are set, and with neither the view is tagged null.
            // Without a listener a click does nothing and the view's tag is left untouched.
            widget.setTag(comment != null ? comment : tag);
            clickListener.onClick(widget);
        }
    }
}
