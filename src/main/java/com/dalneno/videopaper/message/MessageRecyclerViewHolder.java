/*
 * Caches the views of one message row so binding does not repeat findViewById. Each row has two
 * alternative layouts, a system layout and a sociality layout, and the adapter shows exactly one
 * of them per bind. All fields are public so the adapter and its helper objects can set them
 * directly. The official tag image is picked once, in the constructor, from
 * AppModeUtils.isEnglish, so an existing holder keeps the tag it was created with.
 */
package com.dalneno.videopaper.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.videopaper.R;

public class MessageRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views of the system layout, used for mention-style rows with an optional detail link and
     * thumbnail.
     */
    public LinearLayout systemMessageLayout;
    public ImageView systemMessageIcon;
    public TextView systemMessageContent;
    public TextView systemMessageTime;
    public ImageView systemMessageVideoThumb;
    public TextView systemMessageDetail;

    /**
     * Views of the sociality layout, shared by social rows and notices. The bind methods reset the
     * ones that another type may have changed.
     */
    public RelativeLayout socialityMessageLayout;
    public RelativeLayout socialityContentLayout;
    public RelativeLayout socialityUserIconLayout;
    public ImageView socialityUserIcon;
    public ImageView socialityOfficialTag;
    public ImageView socialityVideoThumb;
    public TextView socialityUserName;
    public TextView socialityContent;
    public TextView socialityTime;
    public LinearLayout socialityFollowLayout;
    /**
     * Icon and label inside the follow button; the adapter swaps them per follow status.
     */
    public ImageView socialityFollowIcon;
    public TextView socialityFollowText;
    /**
     * Hidden only on the last row of the list.
     */
    public ImageView separatorLine;

    public MessageRecyclerViewHolder(View itemView) {
        super(itemView);

        systemMessageLayout = (LinearLayout) itemView.findViewById(R.id.system_message_layout);
        systemMessageIcon = (ImageView) itemView.findViewById(R.id.system_message_icon);
        systemMessageContent = (TextView) itemView.findViewById(R.id.system_message_content);
        systemMessageTime = (TextView) itemView.findViewById(R.id.system_message_time);
        systemMessageVideoThumb = (ImageView) itemView.findViewById(R.id.system_message_video_thumb);
        systemMessageDetail = (TextView) itemView.findViewById(R.id.system_message_detail);

        socialityMessageLayout = (RelativeLayout) itemView.findViewById(R.id.sociality_message_layout);
        socialityContentLayout = (RelativeLayout) itemView.findViewById(R.id.sociality_message_content_layout);
        socialityUserIconLayout = (RelativeLayout) itemView.findViewById(R.id.sociality_message_user_icon_layout);
        socialityUserIcon = (ImageView) itemView.findViewById(R.id.sociality_message_user_icon);
        socialityOfficialTag = (ImageView) itemView.findViewById(R.id.sociality_message_official_tag);
        socialityVideoThumb = (ImageView) itemView.findViewById(R.id.sociality_message_video_thumb);
        socialityUserName = (TextView) itemView.findViewById(R.id.sociality_message_user_name);
        socialityContent = (TextView) itemView.findViewById(R.id.sociality_message_content);
        socialityTime = (TextView) itemView.findViewById(R.id.sociality_message_time);
        socialityFollowLayout = (LinearLayout) itemView.findViewById(R.id.sociality_message_follow_layout);
        socialityFollowIcon = (ImageView) itemView.findViewById(R.id.sociality_message_follow_icon);
        socialityFollowText = (TextView) itemView.findViewById(R.id.sociality_message_follow);
        separatorLine = (ImageView) itemView.findViewById(R.id.message_separator_line);

        if (AppModeUtils.isEnglish()) {
            socialityOfficialTag.setImageResource(R.drawable.message_official_tag_en);
        } else {
            socialityOfficialTag.setImageResource(R.drawable.message_official_tag);
        }
    }
}
