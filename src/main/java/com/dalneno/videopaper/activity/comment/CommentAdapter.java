/*
 * Binds comment rows for a video and loads them page by page. loadInBackground fetches one page
 * for the resource id in its arguments and keeps that page's permission and last comment id.
 * onBindItem fills each row with avatar, nickname, time and upvote state, and rewrites each
 * @-mention from its key to its display value and makes it clickable. A reply gets a clickable
 * reply prefix as well. Both kinds of click end in the replyListener set through setReplyListener.
 */
package com.dalneno.videopaper.activity.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.activity.bean.CommentPermission;
import com.dalneno.videopaper.activity.loader.ResourceApi;
import com.dalneno.videopaper.activity.widget.CommentLinkSpan;
import com.dalneno.videopaper.model.Comment;

import java.util.Map;

import video.plugin.dalneno.com.lib_videodetail.R;

public class CommentAdapter extends EnhanceRecyclerAdapter<Comment> {
    private long lastCommentId = 0;
    private String sourceId;
    private Context context2;
    /** Who may comment on the video, as the last loaded page gave it. */
    public CommentPermission permission;

    public CommentAdapter(Context context, int layoutId) {
        super(context, layoutId, true);
        context2 = context;
    }

    /**
     * Passed with every fetch in loadInBackground, so set it before the first page loads.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        Comment comment = getItem(position);
        if (comment != null) {
            holder.setImageUrl(R.id.iv_comment_avator, comment.faceIcon, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
            holder.setText2(R.id.tv_comment_nickname, comment.nickName);
            holder.setText2(R.id.tv_comment_timestamp, comment.timesText);
            holder.setText2(R.id.tv_comment_upvote, comment.upvoteCount + "");
            holder.setImageRes(R.id.iv_comment_upvote, comment.isUpvote ? R.drawable.praise_press:R.drawable.praise_normal);
            //获取内容
            TextView tv_comment_content=(TextView) holder.findView(R.id.tv_comment_content);
            String content = comment.content;
            // Each "@key" becomes "@value"; for example, with {"42": "Ann"} the text "hi @42"
            // becomes "hi @Ann". The presence check reads the original content, while the
            // replacements build up in content.
            if(comment.remindUsers != null) {
                for (Map.Entry<String, String> entry : comment.remindUsers.entrySet()) {
                    String key = "@" + entry.getKey();
                    String value = "@" + entry.getValue();
                    content = comment.content.contains(key) ? content.replace(key, value) : content;
                }
            }
            // A positive toPandaUid marks a reply: the row shows the localized reply prefix plus
            // toNickName ahead of the content, and the prefix carries a CommentLinkSpan holding
            // the comment.
            if (comment.toPandaUid > 0){
                CommentLinkSpan linkSpan = new CommentLinkSpan();
                linkSpan.setComment(comment);
                linkSpan.setClickListener(new CommentClickListener(this));
                String replyText = context2.getResources().getString(R.string.video_detail_comment_reply)+comment.toNickName+"";
                holder.setText2(R.id.tv_comment_content, replyText + content);
                // LinkMovementMethod lets the span receive clicks; the else branch clears it so a
                // recycled row that once showed a reply does not keep it.
                tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder ssb = new SpannableStringBuilder(tv_comment_content.getText());
                ssb.setSpan(linkSpan, 0, replyText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment_content.setText(ssb);
            }else{
                tv_comment_content.setMovementMethod(null);
                holder.setText2(R.id.tv_comment_content, content);
            }

            // Mention spans are added after the reply span, and each pass copies the current text
            // together with its spans, so earlier spans are kept. Only the first occurrence of
            // each "@value" is linked, at its index in the displayed text with the prefix
            // included; adding spans leaves the characters unchanged, so indices from
            // tv_content_str stay valid.
            if (comment.remindUsers != null) {
                TextView tv_content = (TextView) holder.findView(R.id.tv_comment_content);
                String tv_content_str = tv_content.getText().toString();
                for (Map.Entry<String, String> entry: comment.remindUsers.entrySet()) {
                    final String color_str = "@" + entry.getValue();
                    if (tv_content_str.contains(color_str)) {
                        int indexStart = tv_content_str.indexOf(color_str);
                            int indexEnd = indexStart + color_str.length();
                        CommentLinkSpan mentionLinkSpan = new CommentLinkSpan();
                        // The key becomes the tag that MentionClickListener parses as a user id.
                        mentionLinkSpan.setTag(entry.getKey());
                        mentionLinkSpan.setClickListener(new MentionClickListener(this));
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        SpannableStringBuilder ssb = new SpannableStringBuilder(tv_content.getText());
                        ssb.setSpan(mentionLinkSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content.setText(ssb);
                    }
                }
            }

        }
    }

    @Override
    protected PagedList<Comment> loadInBackground(Bundle args) {
        // Without arguments nothing is fetched and the loader gets null.
        if (args == null) return null;
        PagedList<Comment> comments = ResourceApi.fetchResourceList(args.getString("resId"), page, pageSize, sourceId);
        // permission is only replaced by a successful page, so a failed load keeps the previous
        // value.
        if (comments != null && comments.getPageState().isSuccess()) {
            permission = (CommentPermission) comments.extras.get("permission");
        }
        // Records the id of the page's last item; for a page with ids 9, 7, 5 it becomes 5.
        if (comments != null && !comments.items.isEmpty()) {
            lastCommentId = comments.items.get(comments.items.size() - 1).commentId;
        }
        return comments;
    }


    /**
     * Read directly by the click listeners in this package; while it is null, clicks do nothing.
     */
    OnReplyClickListener replyListener;

    public void setReplyListener(OnReplyClickListener listener) {
        this.replyListener = listener;
    }

    /**
     * Receives a user id: toPandaUid from a reply prefix, or the parsed key from a mention.
     */
    public interface OnReplyClickListener {
        void onReply(long id);
    }
}
