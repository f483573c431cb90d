/*
 * Keeps the message list for a RecyclerView and binds each MessageItem to a recycled
 * MessageRecyclerViewHolder according to its numeric type. Callers fill the list with
 * replaceMessages, appendMessages or prependNewMessages, and none of these notify the view, so a
 * refresh such as loadMessages must follow. Deleting, following and the other row actions are
 * separate Runnable and listener objects that take the adapter and read its messages and
 * selectedPosition fields directly. Those two fields are therefore state shared with them. A menu
 * choice reaching onItemClick starts deletion of the row at selectedPosition.
 */
package com.dalneno.videopaper.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter implements BottomMenuDialog.OnMenuItemClickListener {

    /**
     * Used to inflate rows, read strings and convert dp; the spans read its resources too.
     */
    Context context;
    /**
     * The one list the adapter renders. It is changed in place and not reassigned here, so helper
     * objects holding the adapter see the current contents.
     */
    List<MessageItem> messages = new ArrayList<MessageItem>();
    /**
     * -1 means no row is selected. DeleteMessageRunnable ignores any value outside 0 to size-1,
     * and the removal runnables use this index again when they run.
     */
    int selectedPosition = -1;

    public MessageRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument is ignored, so the old rows stay instead of being cleared. Use
     * clearMessages to empty the list.
     */
    public void replaceMessages(List<MessageItem> messages) {
        if (messages != null && messages.size() != 0){
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

    /**
     * Because of the break, each FollowInfo updates only the first message with the same userId.
     * For example, with two rows from user 7 and an info for 7 with status 1, only the earlier row
     * changes.
     */
    public void updateFollowStatus(List<FollowInfo> followInfos) {
        for(FollowInfo followInfo : followInfos) {
            for(MessageItem messageItem : messages){
                if (messageItem.userId == followInfo.getUserId()){
                    messageItem.followStatus = followInfo.getFollowStatus();
                    break;
                }
            }
        }
    }

    /**
     * Adds at the end without the duplicate check that prependNewMessages does.
     */
    public void appendMessages(List<MessageItem> messages) {
        if (messages != null && messages.size() != 0) {
            this.messages.addAll(messages);
        }
    }

    public void clearMessages() {
        if (messages.size() > 0) {
            messages.clear();
        }
    }

    /**
     * Keeps the incoming order, drops items whose id is already in the list, and inserts the rest
     * at index 0. For example, existing ids [5, 4] and new [7, 6, 5] give [7, 6, 5, 4]. Duplicates
     * inside the incoming list are not checked against each other.
     */
    public void prependNewMessages(List<MessageItem> messages) {
        if (messages != null && messages.size() != 0) {
            List<MessageItem> toAdds = new ArrayList<MessageItem>();
            for (MessageItem item : messages) {
                if (!containsMessage(item)) {
                    toAdds.add(item);
                }
            }

            if (toAdds.size() > 0) {
                this.messages.addAll(0, toAdds);
            }
        }
    }

    /**
     * A linear search by id, so prepending n items onto m rows costs about n*m comparisons.
     */
    private boolean containsMessage(MessageItem message) {
        boolean found = false;
        for (MessageItem item : messages) {
            if (item.id == message.id) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Posts an AdapterRefresher through AppContext instead of refreshing inline.
     * MarkFollowedRunnable calls this after a successful follow.
     */
    public void loadMessages() {
        AppContext.post(new AdapterRefresher(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_center_recycler_item,null);
        return new MessageRecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageItem messageItem = messages.get(position);
        final MessageRecyclerViewHolder recyclerViewHolder = (MessageRecyclerViewHolder) holder;
        // The type picks one of three row shapes. Social rows (1, 4096, 2, 32, 4) use the
        // sociality layout with avatar and name. System rows (8, 16, 64, 512, 1024) use the system
        // layout with mention text. Notices (2048, 8192) reuse the sociality layout with a title
        // and the official tag. Any other type binds no content but still gets listeners and the
        // separator.
        switch (messageItem.type) {
            case 1:
            case 4096:
                setSystemMessageVisible(recyclerViewHolder, false);
                bindSocialMessage(recyclerViewHolder, messageItem);
                bindMessageContent(recyclerViewHolder, messageItem);
                break;
            case 2:
            case 32:
                setSystemMessageVisible(recyclerViewHolder, false);
                bindSocialMessage(recyclerViewHolder, messageItem);
                bindReplyContent(recyclerViewHolder, messageItem);
                break;
            case 4:
                setSystemMessageVisible(recyclerViewHolder, false);
                bindSocialMessage(recyclerViewHolder, messageItem);
                // Must run after bindSocialMessage, which hides the follow layout that this call
                // shows again.
                bindFollowButton(recyclerViewHolder, messageItem);
                bindMessageContent(recyclerViewHolder, messageItem);
                break;
            case 8:
            case 16:
            case 64:
            case 512:
            case 1024:
                setSystemMessageVisible(recyclerViewHolder, true);
                bindSystemMessage(recyclerViewHolder, messageItem);
                bindMentionContent(recyclerViewHolder, messageItem);
                break;
            case 2048:
            case 8192:
                setSystemMessageVisible(recyclerViewHolder, false);
                bindSystemNotice(recyclerViewHolder, messageItem);
                break;
            default:
                break;
        }
        // Listeners are set again on every bind because holders are recycled, and the previous
        // row's item must not stay attached.
        setItemClickListener(recyclerViewHolder);
        setItemLongClickListener(recyclerViewHolder);

        // Only the last row hides its separator. The else branch restores it when a holder that
        // was last is reused for another row.
        if(position == messages.size() - 1) {
            recyclerViewHolder.separatorLine.setVisibility(View.GONE);
        } else {
            recyclerViewHolder.separatorLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, String menu) {
        // The menu passes the label text, so matching is done by the localized delete string, not
        // by menu position.
        if (context.getString(R.string.delete).equals(menu)) {
            deleteSelectedMessage();
        }
    }

    /**
     * The two layouts are exclusive: exactly one is VISIBLE and the other is GONE.
     */
    private void setSystemMessageVisible(MessageRecyclerViewHolder holder, boolean systemVisible) {
        if (systemVisible) {
            holder.systemMessageLayout.setVisibility(View.VISIBLE);
            holder.socialityMessageLayout.setVisibility(View.GONE);
        } else {
            holder.systemMessageLayout.setVisibility(View.GONE);
            holder.socialityMessageLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindSocialMessage(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        // A missing, loading or failed avatar shows the default user header. The load listener
        // gets the holder and the item.
        ImageLoader.getInstance().displayImage(messageItem.avatarUrl, holder.socialityUserIcon, new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.message_user_header_default)
                .showImageForEmptyUri(R.drawable.message_user_header_default)
                .showImageOnFail(R.drawable.message_user_header_default)
                .considerExifParams(true)
                .build(), new MessageAvatarLoadListener(this, holder, messageItem));

        holder.socialityUserIcon.setOnClickListener(new MessageProfileAvatarClickListener(this, messageItem));

        holder.socialityUserName.setText(messageItem.userName);
        holder.socialityUserName.setOnClickListener(new MessageProfileNameClickListener(this, messageItem));

        // These resets undo what bindSystemNotice and bindFollowButton may have set on a recycled
        // holder: the official tag, the highlight name color and the follow button.
        holder.socialityOfficialTag.setVisibility(View.GONE);
        holder.socialityUserName.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));

        holder.socialityTime.setVisibility(View.VISIBLE);
        holder.socialityTime.setText(messageItem.time);
        holder.socialityFollowLayout.setVisibility(View.GONE);

        // A null or empty imageUrl hides the thumbnail. Otherwise a tap on it goes to
        // MessageMarkAllReadListener.
        if (TextUtils.isEmpty(messageItem.imageUrl)) {
            holder.socialityVideoThumb.setVisibility(View.GONE);
        } else {
            holder.socialityVideoThumb.setVisibility(View.VISIBLE);
            holder.socialityVideoThumb.setOnClickListener(new MessageMarkAllReadListener(this, messageItem));
            ImageLoader.getInstance().displayImage(messageItem.imageUrl, holder.socialityVideoThumb, ImageOptions.VIDEO_ROUNDED_OPTIONS);
        }
    }

    private void bindSystemNotice(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        // The placeholder for a missing or failed icon depends on the type: 8192 uses the system
        // message icon and 2048 uses the topic default.
        ImageLoader.getInstance().displayImage(messageItem.imageUrl, holder.socialityUserIcon, new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(messageItem.type == 8192 ? R.drawable.message_center_system_message_icon : R.drawable.message_topic_default)
                .showImageForEmptyUri(messageItem.type == 8192 ? R.drawable.message_center_system_message_icon : R.drawable.message_topic_default)
                .showImageOnFail(messageItem.type == 8192 ? R.drawable.message_center_system_message_icon : R.drawable.message_topic_default)
                .considerExifParams(true)
                .build(), new MessageIconLoadListener(this, holder, messageItem));

        holder.socialityUserIcon.setOnClickListener(new MessageProfileClickListener(this, messageItem));

        holder.socialityOfficialTag.setVisibility(View.VISIBLE);
        holder.socialityUserName.setText(messageItem.title);
        holder.socialityUserName.setOnClickListener(new MessageProfileTextClickListener(this, messageItem));

        holder.socialityUserName.setTextColor(AppContext.getContext().getResources().getColor(R.color.message_follow_text_color));
        // Only type 2048 puts a fixed subtitle string in the time slot; 8192 hides that slot.
        if (messageItem.type == 2048) {
            holder.socialityTime.setVisibility(View.VISIBLE);
            holder.socialityTime.setText(AppContext.getContext().getString(R.string.current_find_choice_topic));
        } else {
            holder.socialityTime.setVisibility(View.GONE);
        }

        // Notices show neither a thumbnail nor a follow button, which a recycled social row may
        // have left visible.
        holder.socialityVideoThumb.setVisibility(View.GONE);
        holder.socialityFollowLayout.setVisibility(View.GONE);

        holder.socialityContent.setText(messageItem.content);
    }

    private void bindFollowButton(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        holder.socialityFollowLayout.setVisibility(View.VISIBLE);
        holder.socialityFollowLayout.setOnClickListener(new MessageStatusClickListener(this, messageItem, holder));

        // followStatus 1 shows the already-followed label with no icon. 2 shows the mutual-follow
        // icon and label. Any other value shows the follow prompt in the highlight color.
        if (messageItem.followStatus == 1) {
            holder.socialityFollowLayout.setBackgroundResource(R.drawable.bg_message_follow_each_other);
            holder.socialityFollowIcon.setVisibility(View.GONE);
            holder.socialityFollowText.setText(R.string.personal_center_already_follow_with_interest);
            holder.socialityFollowText.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else if (messageItem.followStatus == 2) {
            holder.socialityFollowLayout.setBackgroundResource(R.drawable.bg_message_follow_each_other);
            holder.socialityFollowIcon.setVisibility(View.VISIBLE);
            holder.socialityFollowIcon.setImageResource(R.drawable.message_follow_each_other);
            holder.socialityFollowText.setText(R.string.personal_center_mutual_follow_with_interest);
            holder.socialityFollowText.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
        } else {
            holder.socialityFollowLayout.setBackgroundResource(R.drawable.bg_message_follow);
            holder.socialityFollowIcon.setVisibility(View.VISIBLE);
            holder.socialityFollowIcon.setImageResource(R.drawable.message_follow);
            holder.socialityFollowText.setText(R.string.personal_center_follow_with_interest);
            holder.socialityFollowText.setTextColor(AppContext.getContext().getResources().getColor(R.color.message_follow_text_color));
        }

        // Copies the current params and pins the content between the avatar column and the follow
        // button, with 12 dp on each side, so the text cannot overlap the button.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.socialityContentLayout.getLayoutParams());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.socialityUserIconLayout.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF, holder.socialityFollowLayout.getId());
        int margin = DensityUtil.dip2px(context, 12.0F);
        layoutParams.setMargins(margin, 0, margin, 0);
        holder.socialityContentLayout.setLayoutParams(layoutParams);
    }

    private void bindMessageContent(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        holder.socialityContent.setText(messageItem.content);
    }

    private void bindReplyContent(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        // start is where the marker begins and end holds the marker's length, so the span covers
        // start up to start + end.
        String content = messageItem.content;
        int start = -1;
        int end = 0;
        // Type 2 tries three markers in turn. The second has the same length as the first, so end
        // only changes for the third. For example, "Ann" followed by the first marker and "hi"
        // gives start 3 and a span over characters 3 to 8.
        if (messageItem.type == 2) {
            end = "评论了您：".length();
            start = content.indexOf("评论了您：");
            if (start == -1) {
                start = content.indexOf("评论了你：");
            }

            if (start == -1) {
                end = "评论了您的视频,".length();
                start = content.indexOf("评论了您的视频,");
            }
        } else if (messageItem.type == 32) {
            end = "回复了您：".length();
            start = content.indexOf("回复了您：");
        }

        // When no marker is found the content is shown as plain text. Only types 2 and 32 reach
        // this code, and content must not be null because indexOf is called on it.
        if (start != -1) {
            SpannableString spannableString = new SpannableString(content);
            // DarkTextSpan restyles only the marker text, not the rest of the content.
            DarkTextSpan darkTextSpan = new DarkTextSpan(this);
            spannableString.setSpan(darkTextSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.socialityContent.setText(spannableString);
        } else {
            holder.socialityContent.setText(content);
        }
    }

    private void bindSystemMessage(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        // An empty avatarUrl uses the built-in system icon directly instead of going through the
        // image loader.
        if (!TextUtils.isEmpty(messageItem.avatarUrl)) {
            ImageLoader.getInstance().displayImage(messageItem.avatarUrl, holder.systemMessageIcon, ImageOptions.VIDEO_ROUNDED_OPTIONS);
        } else {
            holder.systemMessageIcon.setImageResource(R.drawable.message_center_system_message_icon);
        }

        holder.systemMessageTime.setText(messageItem.time);
        if (!TextUtils.isEmpty(messageItem.imageUrl)) {
            holder.systemMessageVideoThumb.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(messageItem.imageUrl, holder.systemMessageVideoThumb, ImageOptions.VIDEO_ROUNDED_OPTIONS);
        } else {
            // INVISIBLE keeps the thumbnail's space, so rows without an image keep the same width
            // for their text.
            holder.systemMessageVideoThumb.setVisibility(View.INVISIBLE);
        }

        // the first content without text carries the JSON payload
        String json = "";
        if (messageItem.contents != null && messageItem.contents.size() > 0) {
            for (MessageItem.MessageItemContent content : messageItem.contents) {
                if (TextUtils.isEmpty(content.text)) {
                    json = content.extra;
                    break;
                }
            }
        }

        String url = "";
        // optString returns "" when "url" is absent, so the detail link shows only for a non-empty
        // url. If parsing throws, the detail view keeps its earlier visibility and url stays "".
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                url = jsonObject.optString("url");

                if (!TextUtils.isEmpty(url)){
                    holder.systemMessageDetail.setVisibility(View.VISIBLE);
                } else {
                    holder.systemMessageDetail.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.systemMessageDetail.setVisibility(View.GONE);
        }

        // The listener is attached even when the detail view is hidden, and url may then be "".
        holder.systemMessageDetail.setOnClickListener(new MessageDetailClickListener(this, url, messageItem));
    }

    private void bindMentionContent(MessageRecyclerViewHolder holder, MessageItem messageItem) {
        // Only contents with text count as mentions. The textless one holds the JSON that
        // bindSystemMessage reads.
        List<MessageItem.MessageItemContent> mentions = new ArrayList<MessageItem.MessageItemContent>();
        if (messageItem.contents != null) {
            for (MessageItem.MessageItemContent content : messageItem.contents) {
                if (!TextUtils.isEmpty(content.text)) {
                    mentions.add(content);
                }
            }
        }

        // The bracketed sender prefix keeps the default style, and prefixLength marks where the
        // light span starts. For example, userName "Ann" gives a 6-character prefix.
        String txt = "【" + messageItem.userName + "】：";
        int prefixLength = txt.length();
        if (mentions.size() > 0) {
            txt += messageItem.content;
            // placeholders $0, $1, ... are replaced by the mention texts
            for (int i = 0; i < mentions.size(); i++) {
                // Replacement runs in index order, so mention i fills "$i". For example, "$0 liked
                // $1" with mentions Bob and Cy becomes "Bob liked Cy".
                txt = txt.replace("$" + i, mentions.get(i).text);
            }

            SpannableString spannableString = new SpannableString(txt);
            LightTextSpan lightTextSpan = new LightTextSpan(this);
            // The light span covers everything after the prefix. Each mention then gets a
            // clickable FollowActionSpan layered over it.
            spannableString.setSpan(lightTextSpan, prefixLength, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (MessageItem.MessageItemContent item : mentions) {
                // indexOf finds only the first occurrence of each mention text.
                int index = txt.indexOf(item.text);
                if (index != -1) {
                    FollowActionSpan followActionSpan = new FollowActionSpan(this, item, messageItem);
                    spannableString.setSpan(followActionSpan, index, index + item.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod makes the spans receive taps. Text and listener are set
                    // inside the loop, so the last mention found owns the view-level click
                    // listener.
                    holder.systemMessageContent.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.systemMessageContent.setText(spannableString);
                    holder.systemMessageContent.setOnClickListener(new FollowActionClickListener(this, item));
                }
            }
        } else {
            txt += messageItem.content;
            SpannableString spannableString = new SpannableString(txt);
            // PlainLinkSpan only recolors the body and removes the underline; its click does
            // nothing.
            PlainLinkSpan linkSpan = new PlainLinkSpan(this);
            spannableString.setSpan(linkSpan, prefixLength, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.systemMessageContent.setText(spannableString);
        }
    }


    private void deleteSelectedMessage() {
        // DeleteMessageRunnable reads selectedPosition when it runs, not when this method is
        // called.
        TaskExecutor.execute(new DeleteMessageRunnable(this));
    }

    /**
     * The holder is passed so the runnable reads the row's adapter position at run time.
     */
    void followUserInBackground(MessageRecyclerViewHolder holder) {
        TaskExecutor.execute(new MarkFollowedRunnable(this, holder));
    }

    void unfollowUserInBackground(MessageRecyclerViewHolder holder) {
        // Takes the same holder argument as the follow path, read by MessageMarkReadTask.
        TaskExecutor.execute(new MessageMarkReadTask(this, holder));
    }

    private void setItemClickListener(final MessageRecyclerViewHolder holder) {
        // The listener captures the MessageItem object itself, so it stays tied to that item
        // rather than to a position.
        int position = holder.getLayoutPosition();
        final MessageItem messageItem = messages.get(position);
        holder.itemView.setOnClickListener(new MessageItemClickListener(this, messageItem));
    }

    private void setItemLongClickListener(MessageRecyclerViewHolder holder) {
        // Unlike the click listener, the long-click listener receives the holder, not the item.
        holder.itemView.setOnLongClickListener(new MessageItemLongClickListener(this, holder));
    }

    /**
     * The labels and roles are crossed. The positive button shows the cancel text and does
     * nothing. The negative button shows the remove text and unfollows the row's sender.
     */
    final void showDeleteDialog(MessageRecyclerViewHolder holder) {
        String content = context.getString(R.string.unfollow_message_desc);
        String ok = context.getString(R.string.personal_center_more_btn_remove_follower);
        String cancel = context.getString(R.string.cancel);
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        CommonDialog dialog = builder.setTitle("").setMessage(content)
                .setPositiveButton(cancel, new MessageDialogNoOpListener(this))
                .setNegativeButton(ok, new MessageDeleteConfirmListener(this, holder)).createDialog();
        dialog.show();
    }
}
