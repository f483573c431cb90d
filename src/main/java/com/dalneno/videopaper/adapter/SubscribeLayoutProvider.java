/*
 * Maps view-type codes of the subscription list to layout resources: getViewType gives code 0 for
 * every position, and getItemViewType switches a code onto a user, header, footer or video item
 * layout.
 */
package com.dalneno.videopaper.adapter;

import com.dalneno.corelib.recyclerview.BaseRecyclerAdapter;
import com.dalneno.videopaper.R;

/**
 * 我的订阅适配器 - 视图类型提供者
 */
final class SubscribeLayoutProvider implements BaseRecyclerAdapter.ViewTypeProvider {
    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int viewType) {
        // Codes outside 1 to 6 fall through and return 0, so 0 and 7 both give 0; codes 1 and 4
        // share the header layout, and 3 and 6 share the footer.
        int layoutId = 0;
        switch (viewType) {
            case 5:
                layoutId = R.layout.layout_subscribe_user_item;
                break;
            case 1:
            case 4:
                layoutId = R.layout.layout_subscribe_header;
                break;
            case 3:
            case 6:
                layoutId = R.layout.layout_subscribe_footer;
                break;
            case 2:
                layoutId = R.layout.layout_subscribe_video_item;
                break;
        }
        return layoutId;
    }
}
