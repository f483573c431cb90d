/*
 * Turns a tap on a CateFragment category cell into a launch of TagListActivity. The intent carries
 * the category's joined tag ids, its name, a tab type from CategoryMainFragment.getTabType for the
 * same order index, and list type 2. A null item at the tapped position makes the tap do nothing.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.activity.TagListActivity;
import com.dalneno.videopaper.model.Category;

class CateItemClickListener implements OnItemClickListener {
    final CateFragment fragment;

    CateItemClickListener(CateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int order, int viewType) {
        //分类点击后进入分类列表
        Category category = (Category) fragment.adapter.getItem(order);
        if (null != category) {
            Intent intent = new Intent(AppContext.getContext(), TagListActivity.class);
            intent.putExtra("extra_tag_id", category.joinTagIds());
            intent.putExtra("extra_tag_name", category.name);
            intent.putExtra("extra_tag_type", CategoryMainFragment.getTabType(order));
            intent.putExtra("extra_list_type", 2);
            // The activity is started from the application context, which has no task of its own,
            // so the new-task flag is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        }
    }
}
