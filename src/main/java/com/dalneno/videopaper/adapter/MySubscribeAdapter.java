/*
 * Builds rows from the video subscriptions stored in SubscribeDatabase and handles taps on them,
 * with an edit mode for multi-selection and a playlist mode for choosing what plays.
 * loadInBackground turns Subscription records into DisplayItem rows whose displayType picks both
 * the binding in onBindItem and the action in onItemClick. It also stores the videos in
 * playlistItems, which openVideoDetail, bindHeader and getPlaylistCount read. Selections live in
 * two HashMaps keyed by user id and video id. Playlist switches write play mode and key to
 * VideopaperPreferences, notify the PlaylistListener and post an event.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.recyclerview.BaseRecyclerAdapter;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.widget.CustomToggleButton;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MySubscribeActivity;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.player.DisplayItem;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.widget.MyDownStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MySubscribeAdapter extends EnhanceRecyclerAdapter<DisplayItem> implements OnItemClickListener {

    /**
     * A single static provider is shared by every instance and passed to the base constructor as
     * its BaseRecyclerAdapter.ViewTypeProvider.
     */
    private static BaseRecyclerAdapter.ViewTypeProvider spanLookup = new SubscribeLayoutProvider();
    /**
     * INIT_VIDEO_SIZE caps the video rows shown before the rest fold into one group row.
     * INIT_USER_SIZE is the playlist size above which bindHeader swaps the header split lines.
     */
    public static final int INIT_USER_SIZE = 8;
    public static final int INIT_VIDEO_SIZE = 8;
    /**
     * Instance field initializers run after the super constructor returns, so this relies on the
     * base constructor having set context. The %s slot receives the count inside an HTML font tag,
     * which onBindItem renders with Html.fromHtml.
     */
    private final String videoCountFormat = context.getString(R.string.video) + " <font color='#282828'>%s</font>";
    /**
     * These maps are used as sets: only the keys matter, the values are empty strings, and a
     * repeated id collapses to one entry.
     */
    private HashMap<String, String> selectedUserIds = new HashMap<>();
    private HashMap<String, String> selectedVideoIds = new HashMap<>();
    private boolean editMode = false;
    private boolean playlistMode = false;
    private List<Subscription> playlistItems = new ArrayList<>();

    public MySubscribeAdapter(Context context) {
        super(context, spanLookup);
        setOnItemClickListener(this);
    }

    public boolean updateNoMoreData() {
        return this.editMode;
    }

    /**
     * Entering edit mode starts with nothing selected, while leaving it keeps the selections so
     * getSelectedUserIds and getSelectedVideoIds can still read them; every row is rebound so the
     * select icons appear or vanish.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            selectedUserIds.clear();
            selectedVideoIds.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isPlaylistMode() {
        return playlistMode;
    }

    public void setPlaylistMode(boolean playlistMode) {
        this.playlistMode = playlistMode;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own displayType is returned as the view type, so onBindItem, onItemClick and
        // the selection helpers all switch on the same values.
        DisplayItem item = getItem(position);
        return item.displayType;
    }

    private boolean isUserSelected(DisplayItem item) {
        return (item != null) && selectedUserIds.containsKey(item.userId);
    }

    private void toggleUserSelection(DisplayItem item) {
        if (selectedUserIds.containsKey(item.userId)) {
            selectedUserIds.remove(item.userId);
        } else {
            selectedUserIds.put(item.userId, "");
        }
    }

    private boolean isVideoSelected(DisplayItem item) {
        return (item != null) && selectedVideoIds.containsKey(item.videoId);
    }

    private void toggleVideoSelection(DisplayItem item) {
        if (selectedVideoIds.containsKey(item.videoId)) {
            selectedVideoIds.remove(item.videoId);
        } else {
            selectedVideoIds.put(item.videoId, "");
        }
    }

    /**
     * Only rows in the current list are checked, so videos still folded inside a collapsed group
     * row are ignored; with no video rows at all the result is true.
     */
    private boolean areAllVideosSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            DisplayItem item = getItem(i);
            if (item.displayType == 2 && !selectedVideoIds.containsKey(item.videoId)) {
                return false;
            }
        }
        return true;
    }

    private boolean areAllUsersSelected() {
        for (int i = 0; i < getItemCount(); i++) {
            DisplayItem item = getItem(i);
            if (item.displayType == 5 && !selectedUserIds.containsKey(item.userId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: with three video rows and one selected, the call adds the other two. A second call
     * then finds all selected and clears the whole set, including ids no longer in the list.
     */
    private void toggleAllVideos() {
        boolean allSelected = areAllVideosSelected();
        if (allSelected) {
            selectedVideoIds.clear();
        } else {
            for (int i = 0; i < getItemCount(); i++) {
                DisplayItem item = getItem(i);
                if (item.displayType == 2 && !selectedVideoIds.containsKey(item.videoId)) {
                    selectedVideoIds.put(item.videoId, "");
                }
            }
        }
    }

    private void toggleAllUsers() {
        boolean allSelected = areAllUsersSelected();
        if (allSelected) {
            selectedUserIds.clear();
        } else {
            for (int i = 0; i < getItemCount(); i++) {
                DisplayItem item = getItem(i);
                if (item.displayType == 5 && !selectedUserIds.containsKey(item.userId)) {
                    selectedUserIds.put(item.userId, "");
                }
            }
        }
    }

    /**
     * The returned order follows HashMap iteration, not the order of the rows.
     */
    public List<String> getSelectedUserIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : selectedUserIds.entrySet()) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    public List<String> getSelectedVideoIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : selectedVideoIds.entrySet()) {
            ids.add(entry.getKey());
        }
        return ids;
    }

    /**
     * Expanded video rows hide the mask view and collapsed ones show it; user rows are left
     * unchanged.
     */
    private void updateVideoMask(BaseRecyclerViewHolder holder, DisplayItem item) {
        if (item.isVideo()) {
            if (item.expanded) {
                holder.setVisibility(R.id.iv_subscribe_video_mask, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.iv_subscribe_video_mask, View.VISIBLE);
            }
        }
    }

    /**
     * In edit mode the select icon shows whether the row's id is in the matching set. Otherwise
     * the row gets a delete click handler, and the loop icon marks the row that matches the
     * current playlist key.
     */
    private void bindVideoItem(BaseRecyclerViewHolder holder, DisplayItem item) {
        if (this.editMode) {
            holder.setVisibility(R.id.iv_subscribe_select_state, View.VISIBLE);
            boolean selected;
            if (item.displayType == 5) {
                selected = isUserSelected(item);
            } else if (item.displayType == 2) {
                selected = isVideoSelected(item);
            } else {
                selected = false;
            }

            if (selected) {
                holder.setImageRes(R.id.iv_subscribe_select_state, R.drawable.ic_subscribe_edit_selected);
            } else {
                holder.setImageRes(R.id.iv_subscribe_select_state, R.drawable.ic_subscribe_edit_unselected);
            }
            // While editing the loop icon is hidden for every row.
            holder.setVisibility(R.id.iv_subscribe_loop_icon, View.INVISIBLE);
            updateVideoMask(holder, item);
        } else {
            holder.setVisibility(R.id.iv_subscribe_select_state, View.INVISIBLE);
            holder.findView(R.id.iv_subscribe_video_delete).setOnClickListener(new SubscribeClickListener(this, item));

            // A row matches when the login flag is set, subscribeUserId is non-empty, and either a
            // video row's videoId equals it under sort mode 3 or a user row's userId equals it
            // under sort mode 4.
            if (MySubscribeActivity.isSubscribeLogin && !TextUtils.isEmpty(MySubscribeActivity.subscribeUserId)
                    && ((MySubscribeActivity.subscribeUserId.equals(item.videoId) && MySubscribeActivity.subscribeSortMode == 3 && item.isVideo())
                    || (MySubscribeActivity.subscribeUserId.equals(item.userId) && MySubscribeActivity.subscribeSortMode == 4 && item.isUser()))) {

                if (item.expanded) {
                    holder.setVisibility(R.id.iv_subscribe_loop_icon, View.VISIBLE);
                    holder.setVisibility(R.id.iv_subscribe_video_mask, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_subscribe_loop_icon, View.INVISIBLE);
                    holder.setVisibility(R.id.iv_subscribe_video_mask, View.VISIBLE);
                    // Binding a collapsed matching row also writes play mode 1 to the preferences.
                    VideopaperPreferences.getInstance().setPlayMode(1);
                }
            } else {
                holder.setVisibility(R.id.iv_subscribe_loop_icon, View.INVISIBLE);
                if (item.expanded) {
                    holder.setVisibility(R.id.iv_subscribe_video_mask, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_subscribe_video_mask, View.VISIBLE);
                }
            }

        }

        if (item != null) {
            MyDownStateView DownStateView = (MyDownStateView) holder.findView(R.id.iv_subscribe_video_down_state);
            DownStateView.setInitData(item);
        }

    }

    /**
     * In edit mode the select-all label is shown at text size 12 and the toggle container is
     * hidden; in normal mode that label is cleared, the toggle is shown and the text size is 10.
     */
    private void bindHeader(BaseRecyclerViewHolder holder) {
        //编辑模式下，头部的显示，选中所有和数量的显示
        if (editMode) {
            holder.setText2(R.id.tv_subscribe_all_select, context.getString(R.string.select_all));
            holder.setVisibility(R.id.ll_my_down_toggle_rl, View.GONE);
            holder.setTextSize2(R.id.tv_subscribe_count, 12);
        } else {
            holder.setText2(R.id.tv_subscribe_all_select, "");
            holder.setVisibility(R.id.ll_my_down_toggle_rl, View.VISIBLE);

            // The condition reduces to the video header (type 1), whose count is the number of
            // video subscriptions from the last load that found any.
            if (holder.getItemViewType() != 4 && holder.getItemViewType() == 1) {
                holder.setText2(R.id.tv_subscribe_count, playlistItems.size() + "");
            }
            holder.setTextSize2(R.id.tv_subscribe_count, 10);
        }
        //头部toggle按钮
        CustomToggleButton toggle = (CustomToggleButton) holder.findView(R.id.ll_my_down_toggle);
        toggle.setOnCheckedChangeListener(new SubscribeCheckListener(this));
        toggle.setCheckSilent(VideopaperPreferences.getInstance().isSubscribePlayEnabled());

        //头部线
        if ((holder.getItemViewType() == 4) && playlistItems.size() > 0) {
            if (playlistItems != null && playlistItems.size() > INIT_USER_SIZE) {
                holder.setVisibility(R.id.layout_header_split_2, View.GONE);
                holder.setVisibility(R.id.layout_header_split, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.layout_header_split_2, View.VISIBLE);
                holder.setVisibility(R.id.layout_header_split, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.layout_header_split, View.GONE);
            holder.setVisibility(R.id.layout_header_split_2, View.GONE);
        }

        // getHeight returns 0 for a view that has not been laid out yet, so the first bind of a
        // header can store 0.
        headerHeight = holder.findView(R.id.layout_header_split).getHeight()
                + holder.findView(R.id.layout_header_split_2).getHeight();
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        DisplayItem item = getItem(position);

        // Header rows (1 and 4) get a title and header binding, and video (2) and user (5) rows
        // load their image and share bindVideoItem; group rows (3 and 6) get only the base
        // binding.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText2(R.id.tv_subscribe_title, context.getString(R.string.video));
                bindHeader(holder);
                break;
            case 2:
                String videoThumbUrl = ((DisplayItem) getItem(position)).videoThumb;
                holder.setImageUrl(R.id.iv_subscribe_video_thumb, videoThumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS,
                        new SubscribeImageListener(this));
                bindVideoItem(holder, item);
                break;
            case 4:
                holder.setText2(R.id.tv_subscribe_title, context.getString(R.string.user));
                bindHeader(holder);
                break;
            case 5:
                String userIconUrl = ((DisplayItem) getItem(position)).userIcon;
                holder.setImageUrl(R.id.iv_subscribe_user_icon, userIconUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
                holder.setText2(R.id.tv_subscribe_user_name, ((DisplayItem) getItem(position)).userName);
                // Example: a videoCount of 12 becomes the video label followed by 12 wrapped in
                // the font tag.
                String countString = String.format(Locale.getDefault(), videoCountFormat,
                        ((DisplayItem) getItem(position)).videoCount + "");
                holder.setText2(R.id.tv_subscribe_user_video_count, Html.fromHtml(countString));
                bindVideoItem(holder, item);
                break;
        }
    }

    PlaylistListener listener;

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    private int headerHeight;

    @Override
    protected PagedList<DisplayItem> loadInBackground(Bundle args) {
        PagedList<DisplayItem> pl = new PagedList<>();
        List<Subscription> items = SubscribeDatabase.getInstance().getAll();


        // An empty database still yields a successful page (result code 0) with null items, and it
        // returns before playlistItems is reassigned, so the previous load's list stays.
        if (items == null || items.size() == 0) {
            pl.items = null;
            HttpResponse2 state2 = new HttpResponse2();
            state2.setResultCode(0);
            pl.mergePageState(state2);
            return pl;
        }

        List<DisplayItem> result = new ArrayList<>();
        List<Subscription> videoSubscripts = new ArrayList<>();
        for (Subscription subscript : items) {
            // User subscriptions are skipped, so this load yields the video header, video rows and
            // at most one group row.
            if (!subscript.isUser() && subscript.isVideo()) {
                videoSubscripts.add(subscript);
            }
        }
        // Every video subscription is kept here, including those folded into the group row.
        playlistItems = videoSubscripts;

        if (videoSubscripts != null && videoSubscripts.size() > 0) {
            // The header's loop switch reports to the playlist listener, so a list without one
            // (the Me tab's downloads, which have their own switch) shows no header.
            if (listener != null) {
                DisplayItem header = new DisplayItem(null);
                header.displayType = DisplayItem.DISPLAY_TYPE_VIDEO_HEADER;
                result.add(header);
            }
            List<DisplayItem> collapseItem = new ArrayList<>();
            // Example: 11 videos give the header row (when a listener is set), 8 type-2 rows and
            // one group row holding the last 3; exactly 8 videos give no group row.
            for (int i = 0; i < videoSubscripts.size(); i++) {
                Subscription subscript = videoSubscripts.get(i);
                DisplayItem displayItem = new DisplayItem(subscript);
                displayItem.displayType = 2;
                if (i < INIT_VIDEO_SIZE) {
                    result.add(displayItem);
                } else {
                    collapseItem.add(displayItem);
                }
            }

            if (videoSubscripts.size() > INIT_VIDEO_SIZE && collapseItem.size() > 0) {
                result.add(DisplayItem.createVideoFooter(collapseItem));
            }
        }

        pl.items = (ArrayList) result;
        HttpResponse2 state = new HttpResponse2();
        state.setResultCode(0);
        pl.mergePageState(state);
        return pl;
    }

    /**
     * Rebuilds the list with each type-3 group row replaced in place by its children, so header, 8
     * rows and a group of 3 become header and 11 rows; setItems then swaps in the new list.
     */
    private void expandVideoGroup() {
        List<DisplayItem> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            DisplayItem item = getItem(i);
            if (item.displayType == 3) {
                items.addAll(item.children);
            } else {
                items.add(item);
            }
        }
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * Works like expandVideoGroup, but for type-6 user group rows.
     */
    private void expandUserGroup() {
        List<DisplayItem> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            DisplayItem item = getItem(i);
            if (item.displayType == 6) {
                items.addAll(item.children);
            } else {
                items.add(item);
            }
        }
        setItems(items);
        notifyDataSetChanged();
    }

    /**
     * Offline, only subscriptions whose video is found in the local cache are offered, so the
     * launched list can be shorter than playlistItems.
     */
    private void openVideoDetail(DisplayItem item, int position) {
        try {
            List<Subscription> items = new ArrayList<>();
            items.clear();
            if (DeviceUtils.isNetworkAvailable(context)) {
                items.addAll(playlistItems);
            } else {
                for (int i = 0; i < playlistItems.size(); i++) {
                    Subscription model = playlistItems.get(i);
                    if (model != null && VideoCacheUtils.existsInCache(model.videoUrl, model.videoId, model.identifier)) {
                        items.add(model);
                    }
                }
            }

            // Ids are parsed to longs in list order, and a videoId that fails to parse leaves 0 in
            // its slot. index stays 0 when the tapped video is not in the list, for example an
            // uncached video while offline.
            long[] videoIds = new long[items.size()];
            int index = 0;
            for (int i = 0; i < items.size(); i++) {
                try {
                    videoIds[i] = Long.parseLong(items.get(i).videoId);
                    if (!TextUtils.isEmpty(items.get(i).videoId) && items.get(i).videoId.equals(item.videoId)) {
                        index = i;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Online, the detail screen opens even with an empty id array; offline with no cached
            // videos, a toast is shown instead.
            if (DeviceUtils.isNetworkAvailable(context) || videoIds.length > 0) {
                VideoDetailLauncher.launchVideoDetailAt(context, videoIds, index);
            } else {
                ToastUtils.showToast(R.string.video_detail_no_network);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUserCenter(DisplayItem item) {
        // A non-numeric userId throws NumberFormatException here, which the catch in onItemClick
        // absorbs.
        long userId = Long.parseLong(item.userId);
        PersonalCenterMainActivity.start(context, userId);
    }

    private void switchToUserPlaylist(Subscription item) {
        // Play type 4 with the user id pairs with the subscribeSortMode 4 check in bindVideoItem.
        VideopaperPreferences.getInstance().setPlayMode(4);
        VideopaperPreferences.getInstance().setPlayKey(item.userId + "");
        // The listener is optional; the preferences are written before it and the event is posted
        // after it whether or not it is set.
        if (listener != null) {
            listener.onPlaylistChanged();
        }
        PlayStrategyHelper.resetPlayStrategy();
        EventManager.getInstance().post("event_playlist_change", null);
    }

    private void switchToPlaylistByKey(Subscription subscript) {
        // Play type 3 with the video id pairs with the subscribeSortMode 3 check in bindVideoItem.
        VideopaperPreferences.getInstance().setPlayMode(3);
        VideopaperPreferences.getInstance().setPlayKey(subscript.videoId + "");
        if (listener != null) {
            listener.onPlaylistChanged();
        }
        PlayStrategyHelper.resetPlayStrategy();
        EventManager.getInstance().post("event_playlist_change", null);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int id) {
        // Any exception from a handler, such as a failed id parse, is caught and printed here
        // rather than leaving the click callback.
        try {
            int viewType = getItemViewType(position);
            DisplayItem item = getItem(position);
            switch (viewType) {
                // Header taps (types 1 and 4) act only in edit mode, as select-all toggles that
                // rebind every row.
                case 1:
                    if (editMode) {
                        toggleAllVideos();
                        notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (item != null) {
                        if (editMode) {
                            toggleVideoSelection(getItem(position));
                            notifyItemChanged(position);
                        } else {
                            // Outside edit mode a video row responds only when expanded: in
                            // playlist mode it becomes the playlist, otherwise its detail screen
                            // opens.
                            if (playlistMode && item.expanded) {
                                switchToPlaylistByKey(getItem(position));
                                notifyItemChanged(position);
                            } else {
                                if (item.expanded) {
                                    openVideoDetail(getItem(position), position);
                                }
                            }
                        }
                    }
                    break;
                // Tapping a group row expands it in any mode.
                case 3:
                    expandVideoGroup();
                    break;
                case 4:
                    if (editMode) {
                        toggleAllUsers();
                        notifyDataSetChanged();
                    }
                    break;
                case 5:
                    if (editMode) {
                        toggleUserSelection(item);
                        notifyItemChanged(position);
                    } else {
                        // User rows ignore the expanded flag: playlist mode switches to that
                        // user's playlist, otherwise the user's personal center opens.
                        if (playlistMode) {
                            switchToUserPlaylist(item);
                            notifyItemChanged(position);
                        } else {
                            openUserCenter(item);
                        }
                    }
                    break;
                case 6:
                    expandUserGroup();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the video subscriptions from the last load that found any; it is 0 before the first
     * load, since the list starts empty.
     */
    public int getPlaylistCount() {
        return playlistItems != null ? playlistItems.size() : 0;
    }


    /**
     * onPlaylistChanged is called by both playlist switches after the preferences are written;
     * having a listener set is also what makes loadInBackground add the video header row.
     */
    public interface PlaylistListener {
        void onPlaylistChanged();

        void onCheckedChanged(CompoundButton view, boolean isChecked);
    }


    SelectCallback callback;

    public interface SelectCallback {
        public void onSelected(String Id);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
