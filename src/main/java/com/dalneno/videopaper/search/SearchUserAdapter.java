/*
 * RecyclerView adapter for the user search results, holding EventRecord entries in an in-memory
 * list. Each row shows an avatar loaded with Universal Image Loader, a name, a summary, a sex icon
 * and follow buttons, all chosen from record fields. addUsers and updateFollowStatus change the
 * list without notifying, so callers must call notifyDataSetChanged afterwards, as
 * SearchUserResultView does in reload and setRefreshView. getUsers exposes the live list, which
 * reload clears directly.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索-用户适配器
 */
public class SearchUserAdapter extends RecyclerView.Adapter {

    /**
     * Rows map one to one to this list, so the position in onBindViewHolder indexes it directly.
     */
    List<EventRecord> users = new ArrayList<EventRecord>();

    Context context;

    public SearchUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * 填充用户数据
     */
    public void addUsers(List<EventRecord> newDatas) {
        // Appends after the existing entries; no change notification is sent here.
        users.addAll(newDatas);
    }

    public List<EventRecord> getUsers() {
        return users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.search_user_list_item, null);
        UserViewHolder holder = new UserViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EventRecord user = users.get(position);

        UserViewHolder userViewHolder = (UserViewHolder) holder;

        // eventName is passed as the image URI. The default user icon shows while loading, for an
        // empty URI and on failure, and images are cached in memory and on disk.
        ImageLoader.getInstance().displayImage(user.eventName,
                         userViewHolder.userIcon,
                         new DisplayImageOptions.Builder()
                                 .bitmapConfig(Bitmap.Config.ARGB_8888)
                                 .cacheInMemory(true)
                                 .cacheOnDisk(true)
                                 .showImageOnLoading(R.drawable.launcher_menu_presonal_user_icon)
                                 .showImageForEmptyUri(R.drawable.launcher_menu_presonal_user_icon)
                                 .showImageOnFail(R.drawable.launcher_menu_presonal_user_icon)
                                 .considerExifParams(true)
                                 .build(),
                         new AvatarLoadListener(this, userViewHolder, user));

        // userId fills the name and data fills the summary.
        userViewHolder.userName.setText(user.userId);
        userViewHolder.userSummary.setText(user.data);

        // count 1 selects the male icon; every other value, including 0, selects the female icon.
        if (user.count == 1) {
            userViewHolder.userSex.setImageResource(R.drawable.follow_man_logo);
        } else {
            userViewHolder.userSex.setImageResource(R.drawable.follow_woman_logo);
        }

        // The signed-in user's own row shows neither follow button. recordId must not be null
        // here, since longValue is called on it.
        if (user.recordId.longValue() == LoginManager.getInstance().getUserId(AppContext.getContext())) {
            userViewHolder.followButton.setVisibility(View.GONE);
            userViewHolder.alreadyFollowButton.setVisibility(View.GONE);
        } else {
            // retries 0 shows the follow button; any other value shows the already-followed
            // button. updateFollowStatus writes 1 or 0 into this field.
            if (user.retries == 0) {
                userViewHolder.followButton.setVisibility(View.VISIBLE);
                userViewHolder.alreadyFollowButton.setVisibility(View.GONE);
            } else {
                userViewHolder.followButton.setVisibility(View.GONE);
                userViewHolder.alreadyFollowButton.setVisibility(View.VISIBLE);
            }
        }

        //关注用户
        userViewHolder.followButton.setOnClickListener(new FollowClickListener(this, user, userViewHolder));

        //打开用户个人主页
        userViewHolder.rootView.setOnClickListener(new OpenProfileClickListener(this, user));
        // The divider is hidden on the last row and shown on all others; a one-row list is simply
        // the case where position 0 is last.
        try {
            if(users.size() == 1){
                userViewHolder.itemLine.setVisibility(View.GONE);
            }else{
                if(position == users.size() -1){
                    userViewHolder.itemLine.setVisibility(View.GONE);
                }else{
                    userViewHolder.itemLine.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * 修改关注状态
     */
    public void updateFollowStatus(Long currentUserId, boolean isFollow) {
        // Finds the first record whose recordId equals currentUserId, sets its retries to 1 for
        // follow or 0 for unfollow, and stops. An id not in the list changes nothing, and a null
        // id throws inside the try and is only logged. The caller must notify the adapter to
        // redraw.
        try {
            if (users != null && users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    EventRecord record = users.get(i);
                    if (record.recordId.longValue() == currentUserId.longValue()) {
                        if (isFollow) {
                            record.retries = 1;
                        } else {
                            record.retries = 0;
                        }
                        return;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户列表条目
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView userIcon;
        public TextView userName;
        public ImageView userSex;
        public TextView userSummary;
        public TextView followButton;
        public TextView alreadyFollowButton;
        public ImageView itemLine;

        public View rootView;

        /**
         * Looks up every row view once so that binding does not repeat findViewById; rootView is
         * the whole row and receives the open-profile click.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userSex = (ImageView) itemView.findViewById(R.id.user_sex);
            userSummary = (TextView) itemView.findViewById(R.id.user_summary);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);
            alreadyFollowButton = (TextView) itemView.findViewById(R.id.alread_follow_button);
            itemLine = (ImageView) itemView.findViewById(R.id.item_line);
        }

    }

}
