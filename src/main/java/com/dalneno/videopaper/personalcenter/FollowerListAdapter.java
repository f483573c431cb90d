/*
 * Backs the fans, following and pick lists. It keeps records in a list, builds each row through a
 * cached ViewHolder and attaches per-row listeners for avatar loading and unfollow. listType is
 * fixed at construction and decides which buttons show: only type 1 binds the subscribe and follow
 * buttons. Records enter through addItems and leave through removeItem. The handler created in the
 * constructor is shared by the refresh and unfollow tasks, so their UI work runs on that handler's
 * looper.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class FollowerListAdapter extends BaseAdapter {

    private List<EventRecord> items;
    Context context;
    /**
     * It is built with the no-argument constructor, so it posts to the looper of the thread that
     * creates the adapter.
     */
    Handler handler;
    private int listType;//0-粉丝页面，1-关注页面，2-选择页面

    public FollowerListAdapter(Context context, int listType) {
        this.items = new ArrayList<EventRecord>();
        this.context = context;
        this.handler = new Handler();
        this.listType = listType;
    }

    /**
     * Call it on the main thread: the list changes at once and only the notify is posted. Null or
     * empty input changes nothing.
     */
    public void addItems(List<EventRecord> records) {
        if (records == null || records.size() == 0) return;
        this.items.addAll(records);
        handler.post(new AdapterRefreshTask(this));
    }

    /**
     * Removes the first record equal to the argument and refreshes at once rather than through the
     * handler, so it acts on the calling thread; FollowCancelDoneTask calls it from the handler. A
     * null record is ignored.
     */
    public void removeItem(EventRecord record) {
        if (record == null) return;
        this.items.remove(record);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when a record is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached in a ViewHolder tag. A recycled row
        // reuses that holder, so any state set below carries over unless it is set again for the
        // new record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.follower_list_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.user_sex);
            holder.summary = (TextView) convertView.findViewById(R.id.user_summary);
            holder.subscribeBtn = (LinearLayout) convertView.findViewById(R.id.subscribe_btn);
            holder.subscribeBtnImg = (ImageView) convertView.findViewById(R.id.subscribe_btn_img);
            holder.subscribeBtnTxt = (TextView) convertView.findViewById(R.id.subscribe_btn_txt);
            holder.followWithInterestBtn = (TextView) convertView.findViewById(R.id.follow_with_interest_btn);
            holder.itemLine = (ImageView) convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listType == 2) {//选择页面不显示+号按钮
            holder.followWithInterestBtn.setVisibility(View.INVISIBLE);
        }

        final EventRecord item = items.get(position);

        //加载用户头像
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.launcher_menu_presonal_user_icon)
                .showImageForEmptyUri(R.drawable.launcher_menu_presonal_user_icon)
                .showImageOnFail(R.drawable.launcher_menu_presonal_user_icon)
                .considerExifParams(true).build();
        // The avatar URI is the record's eventName. The options show the default icon while
        // loading, for an empty URI and on failure, and the listener rounds the loaded bitmap.
        ImageLoader.getInstance().displayImage(item.eventName, holder.avatar, options, new AvatarLoadListener(this, holder, item));

        //加载昵称和个人简介
        holder.name.setText(item.userId);
        holder.summary.setText(item.data);

        // A count of 1 picks the male logo; any other value, including 0, picks the female logo.
        if (item.count == 1) {
            holder.sex.setImageResource(R.drawable.follow_man_logo);
        } else {
            holder.sex.setImageResource(R.drawable.follow_woman_logo);
        }

        // Only type 1 shows and binds the subscribe and follow buttons; every other type hides
        // both with GONE.
        if (listType == 1) {
            bindFollowButtons(item, holder);
        } else {
            holder.subscribeBtn.setVisibility(View.GONE);
            holder.followWithInterestBtn.setVisibility(View.GONE);
        }

        //加号也和取消按钮直接处理
        holder.followWithInterestBtn.setOnClickListener(new FollowCancelClickListener(this, item));

        try {
            // The divider is hidden on the last row and shown on the others. With 3 records, rows
            // 0 and 1 show it and row 2 hides it; a single record is also the last row.
            if (items.size() == 1)
                holder.itemLine.setVisibility(View.GONE);
            else if (position == items.size() - 1)
                holder.itemLine.setVisibility(View.GONE);
            else
                holder.itemLine.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private void bindFollowButtons(EventRecord item, ViewHolder holder) {

        if (item.sent) {
            holder.subscribeBtnImg.setImageResource(R.drawable.already_subscribe);
            holder.subscribeBtnTxt.setText(R.string.personal_center_follower_list_already_subscribe);
        } else {
            holder.subscribeBtnImg.setImageResource(R.drawable.subscribe);
            holder.subscribeBtnTxt.setText(R.string.personal_center_follower_list_subscribe);
        }

        // A retries value of 1 gives the red already-following button, and 2 gives the
        // mutual-following one. Any other value leaves the button's background and text as the
        // recycled row had them.
        if (item.retries == 1) {
            holder.followWithInterestBtn.setBackgroundResource(R.drawable.login_red_btn);
            holder.followWithInterestBtn.setText(R.string.personal_center_already_follow_with_interest);
        } else if (item.retries == 2) {
            holder.followWithInterestBtn.setBackgroundResource(R.drawable.search_already_follow_button_bg);
            holder.followWithInterestBtn.setText(R.string.personal_center_mutual_follow_with_interest);
        }
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row, not on every bind.
     */
    class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public ImageView sex;
        public TextView summary;
        public LinearLayout subscribeBtn;
        public ImageView subscribeBtnImg;
        public TextView subscribeBtnTxt;
        public TextView followWithInterestBtn;
        public ImageView itemLine;
    }
}
