/*
 * Holds the thumbnails FrameHandler hands over and shows each as a fixed-width, centre-cropped
 * ImageView in the horizontal strip. Frames are only appended, in arrival order, and each insert
 * is announced on its own. Taps go through FrameHolder to the optional item listener.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of video thumbnails, each itemWidth pixels wide and as high as the strip.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.FrameHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int itemWidth;
    private final List<FrameInfo> frames = new ArrayList<FrameInfo>();
    /**
     * Package-visible so FrameHolder can read it; it may stay null.
     */
    OnItemClickListener itemClickListener;

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Appends a thumbnail to the end of the strip.
     */
    public void updateFrame(FrameInfo frameInfo) {
        frames.add(frameInfo);
        // Announcing only the last index binds just the new thumbnail rather than the whole strip.
        notifyItemInserted(frames.size() - 1);
    }

    /**
     * The thumbnail at position, or null outside the strip.
     */
    public FrameInfo getItem(int position) {
        if (position < 0 || position >= frames.size()) {
            return null;
        }
        return frames.get(position);
    }

    /**
     * Same count as getItemCount.
     */
    public int getCount() {
        return frames.size();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // The width is fixed and the height follows the strip, so ten items span a screen when
        // itemWidth is a tenth of its width.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(this, imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        FrameInfo frameInfo = frames.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        // A null path clears the image, so a recycled view does not keep a previous thumbnail.
        if (frameInfo.path != null) {
            // The file is decoded again on every bind; nothing is cached.
            imageView.setImageBitmap(BitmapFactory.decodeFile(frameInfo.path));
        } else {
            imageView.setImageDrawable(null);
        }
    }

    static class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final VideoEditAdapter adapter;

        FrameHolder(VideoEditAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is skipped because it marks a holder whose item is no longer in the
            // adapter.
            int position = getAdapterPosition();
            if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onItemClick(v, position);
            }
        }
    }
}
