/*
 * An adapter for the category list: loadInBackground gets the categories and their tags from the
 * API, and onBindItem fills each row with a title, a background colour and a cover image.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.model.Category;

public class CateAdapter extends EnhanceRecyclerAdapter<Category> {

    public CateAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected PagedList<Category> loadInBackground(Bundle args) {
        return VideoPaperApi.loadCategoriesWithTags();
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        Category category = getItem(position);
        holder.setText2(R.id.tv_cate_title, category.name);
        View view = holder.findView(R.id.container_cate_item);
        // parseColor throws when bgColor is missing or malformed. Catching Exception covers both
        // cases and falls back to a fixed grey, so one bad colour never breaks binding.
        try {
            view.setBackgroundColor(Color.parseColor(category.bgColor));
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackgroundColor(Color.parseColor("#909090"));
        }
        holder.setImageUrl(R.id.iv_cate_img, category.coverUrl,ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
    }
}
