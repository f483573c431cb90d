/*
 * RecyclerView adapter that shows VideoItem thumbnails from its videos list, which starts empty.
 * Each image is loaded with Universal Image Loader and a ScaleImageLoadListener, and private items
 * get a badge. Each bound image gets a GridItemClickListener holding its position. positionInPage
 * and getPageNumber turn an adapter position into a 1-based page number and an index within that
 * page. Both read pageSize from pageQuery, using 20 when it is 0, and return 0 and page 1 while
 * pageQuery is null.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterVideoListGridViewAdapter extends RecyclerView.Adapter {
    Context context;
    private List<VideoItem> videos = new ArrayList<VideoItem>();

    public PersonalCenterVideoListGridViewAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 创建viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so the layout params of the item layout's root are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_center_video_list_gridview_item, null);
        GridItemViewHolder holder = new GridItemViewHolder(view);
        return holder;
    }

    /**
     * viewHolder绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItem item = videos.get(position);
        // A new click listener holding the current position is set on every bind, replacing the
        // one left on a recycled holder.
        ImageLoader.getInstance().displayImage(item.videoThumb, ((GridItemViewHolder) holder).image, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS, new ScaleImageLoadListener(this));
        ((GridItemViewHolder) holder).image.setOnClickListener(new GridItemClickListener(this, position));

        // A privacyType of 6 shows the badge; other values hide it, so a recycled holder does not
        // keep it.
        if (item.privacyType == 6) {
            ((GridItemViewHolder) holder).privateBadge.setVisibility(View.VISIBLE);
        } else {
            ((GridItemViewHolder) holder).privateBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 获取视频列表的item数量
     */
    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * ViewHolder
     */
    class GridItemViewHolder extends RecyclerView.ViewHolder {
        public ScaleImageView image;
        public ImageView privateBadge;


        public GridItemViewHolder(View view) {
            super(view);
            image = (ScaleImageView) (view.findViewById(R.id.personal_center_video_list_gridview_item_img));
            privateBadge = (ImageView) view.findViewById(R.id.personal_center_video_list_gridview_item_private);
        }
    }


    int pageSize;
    long userId;
    private PageInfo pageQuery;

    final int positionInPage(int position) {
        // For example, position 45 with pageSize 20 gives 45 % 20 = 5; a null pageQuery gives 0.
        int positionInPage = pageQuery == null ? 0 : position % (pageQuery.pageSize == 0 ? 20 : pageQuery.pageSize);
        return positionInPage;
    }

    final int getPageNumber(int position) {
        int pageNumber;
        if (pageQuery == null) {
            pageNumber = 1;
        } else {
            // 0.001 keeps the first item of each page on that page after ceil
            double percent = (double) position / (double) (pageQuery.pageSize == 0 ? 20 : pageQuery.pageSize) + 0.001;

            Log.e("======","======position:"+position+"---pageIndex:"+ (int)(Math.ceil(percent)));

            // With pageSize 20, position 19 lands on page 1 (ceil 0.951) and position 20 on page 2
            // (ceil 1.001).
            pageNumber = (int)(Math.ceil(percent));
        }
        return pageNumber;
    }

}
