/*
 * Feeds the message list. It keeps an in-memory list of MessageItem and inflates one row layout
 * that holds both a system section and a social section; on bind it shows the section that fits
 * the item's type. Both sections go through bindContent, which builds the text from the sender
 * name and a template whose $0, $1 and later placeholders are filled from the item's non-empty
 * content parts. It then attaches click spans to the name and to each filled part.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Positions in the RecyclerView index this list directly. It grows only through addMessages
     * and is emptied by clearMessages.
     */
    private List<MessageItem> messages = new ArrayList<>();
    Context context;

    public MessageCenterRecyclerViewAdapter(Context c) {
        context = c;
    }

    /**
     * Null or empty input returns before any redraw is posted. Otherwise the items are added after
     * the existing ones, and the redraw is passed to AppContext.post as an AdapterRefreshTask
     * instead of being notified here.
     */
    public void addMessages(List<MessageItem> items) {
        if (null == items || items.size() == 0) {
            return;
        }
        messages.addAll(items);
        Runnable refreshRunnable = new AdapterRefreshTask(this);
        AppContext.post(refreshRunnable);
    }

    /** Empties the list; the addMessages that follows redraws it. */
    void clearMessages() {
        messages.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null when inflating, the layout params on the row's XML root are
        // not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_message_center_item, null);
        return new MessageCenterViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem item = messages.get(position);
        MessageCenterViewHolder vh = (MessageCenterViewHolder) holder;
        // Types 1 and 2 log the analytics event and then fall through, with no break, into the
        // social layout that 4 and 32 use. Types 512 and 1024 log the same event and show the
        // system layout. Any other type leaves both sections as the recycled row had them, but the
        // click listener is still replaced.
        switch (item.type) {
            case 1:
            case 2:
                AnalyticsAgent.onEvent(AppContext.getContext(), 20001013, "");
            case 4:
            case 32:
                vh.systemMessageLayout.setVisibility(View.GONE);
                vh.socialityLayout.setVisibility(View.VISIBLE);
                // The video thumbnail is hidden when the item has no image URL.
                if (TextUtils.isEmpty(item.imageUrl)) {
                    vh.videoThumbView.setVisibility(View.GONE);
                } else {
                    vh.videoThumbView.setVisibility(View.VISIBLE);
                }
                bindSocialityMessage(item, vh);
                break;
            case 512:
            case 1024:
                AnalyticsAgent.onEvent(AppContext.getContext(), 20001013, "");
                vh.systemMessageLayout.setVisibility(View.VISIBLE);
                vh.socialityLayout.setVisibility(View.GONE);
                bindSystemMessage(item, vh);
                break;
        }
        // A new listener on every bind ties the row's click to this item and replaces the one from
        // the row's earlier use.
        vh.itemView.setOnClickListener(new UnreadItemClickListener(this, item));
    }

    private void bindSystemMessage(MessageItem item, MessageCenterViewHolder vh) {
        // A status of 0 shows the red dot; any other status hides it.
        if (item.status == 0) {
            vh.systemRedPointTips.setVisibility(View.VISIBLE);
        } else {
            vh.systemRedPointTips.setVisibility(View.GONE);
        }
        vh.systemTimeText.setText(item.time);
        bindContent(item, vh, true);
    }

    /**
     * Loads the avatar with the default user icon for the loading, empty-URL and failure cases,
     * caches it in memory and on disk, and reports the result to AvatarLoadListener. It then sets
     * the time, builds the text with a space after the name, and loads the thumbnail with the
     * rounded video options.
     */
    private void bindSocialityMessage(MessageItem item, MessageCenterViewHolder vh) {
        // User avatar
        ImageLoader.getInstance().displayImage(item.avatarUrl, vh.userIconView, new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.launcher_menu_presonal_user_icon)
                .showImageForEmptyUri(R.drawable.launcher_menu_presonal_user_icon)
                .showImageOnFail(R.drawable.launcher_menu_presonal_user_icon)
                .considerExifParams(true).build(), new AvatarLoadListener(this, vh, item));
        vh.userIconView.setOnClickListener(new UserAvatarClickListener(this, item));

        // Time text
        vh.socialityTimeText.setText(item.time);
        bindContent(item, vh, false);
        ImageLoader.getInstance().displayImage(item.imageUrl, vh.videoThumbView, ImageOptions.VIDEO_ROUNDED_OPTIONS);
    }

    private void bindContent(MessageItem item, MessageCenterViewHolder vh, boolean sysMessage) {
        // Only parts with non-empty text count. An item whose contents are null or whose parts are
        // all empty takes the plain branch below.
        List<MessageItem.MessageItemContent> validContent = new ArrayList<>();
        if (item.contents != null) {
            for (MessageItem.MessageItemContent c : item.contents) {
                if (!TextUtils.isEmpty(c.text)) {
                    validContent.add(c);
                }
            }
        }

        String userName = item.userName;
        String nickname;
        // System rows end the name with a colon and social rows with a space, so the name "abc"
        // becomes "abc:" or "abc ". That length marks where the name span ends.
        if (sysMessage) {
            nickname = userName + ":";
        } else {
            nickname = userName + " ";
        }
        if (validContent.size() > 0) {
            // Example: name "abc", content "$0 liked $1" and valid parts "x" and "y" give, for a
            // system row, "abc:x liked y", with placeholders replaced in index order.
            String msgText = nickname + item.content;
            for (int i = 0; i < validContent.size(); i++) {
                msgText = msgText.replace("$" + i, validContent.get(i).text);
            }
            SpannableString ss = new SpannableString(msgText);
            // The name span runs from 0 to the nickname length, so it includes the colon or space.
            ss.setSpan(new NameClickableSpan(this), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (MessageItem.MessageItemContent content : validContent) {
                // Each part is found at its first occurrence in the finished text, which may fall
                // inside the name or an earlier part when the same text appears there. A part that
                // is not found gets no span.
                int nameStartIndex = msgText.indexOf(content.text);
                if (-1 != nameStartIndex)
                    ss.setSpan(new ActionLinkSpan(this, content, item), nameStartIndex, nameStartIndex + content.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (sysMessage) {
                // LinkMovementMethod lets taps on the text reach the click spans set on it.
                vh.systemContentText.setMovementMethod(LinkMovementMethod.getInstance());
                vh.systemContentText.setText(ss);
            } else {
                vh.socialityContentText.setMovementMethod(LinkMovementMethod.getInstance());
                vh.socialityContentText.setText(ss);
            }
        } else {
            String msgText = nickname + item.content;
            SpannableString ss = new SpannableString(msgText);
            // Without parts, the name gets TitleClickableSpan and the rest of the text gets
            // GrayClickableSpan. A null item.content would show as "null" after the name because
            // of string concatenation.
            ss.setSpan(new TitleClickableSpan(this), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new GrayClickableSpan(this), nickname.length(), msgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sysMessage) {
                vh.systemContentText.setText(ss);
            } else {
                vh.socialityContentText.setText(ss);
            }
        }
    }

    /**
     * Holds both row sections, looked up once for each inflated row; onBindViewHolder switches
     * which one is visible. Its itemView field hides the one in RecyclerView.ViewHolder but is set
     * to the same root view.
     */
    class MessageCenterViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        // System Message
        public LinearLayout systemMessageLayout;
        public ImageView systemRedPointTips;
        public TextView systemContentText;
        public TextView systemTimeText;

        // Sociality Message
        public RelativeLayout socialityLayout;
        public ImageView userIconView, videoThumbView;
        public TextView socialityContentText, socialityTimeText;

        public MessageCenterViewHolder(View rootView) {
            super(rootView);
            itemView = rootView;

            systemMessageLayout = (LinearLayout) findChildView(R.id.system_message_layout);
            systemRedPointTips = (ImageView) findChildView(R.id.system_message_red_point_tips);
            systemContentText = (TextView) findChildView(R.id.system_message_content);
            systemTimeText = (TextView) findChildView(R.id.system_message_time);

            socialityLayout = (RelativeLayout) findChildView(R.id.sociality_message_layout);
            userIconView = (ImageView) findChildView(R.id.sociality_message_user_icon);
            videoThumbView = (ImageView) findChildView(R.id.sociality_message_video_thumb);
            socialityContentText = (TextView) findChildView(R.id.sociality_message_content);
            socialityTimeText = (TextView) findChildView(R.id.sociality_message_time);
        }

        /**
         * Searches only inside this row, so the same ids in other rows don't clash.
         */
        private View findChildView(int id) {
            return itemView.findViewById(id);
        }
    }
}
