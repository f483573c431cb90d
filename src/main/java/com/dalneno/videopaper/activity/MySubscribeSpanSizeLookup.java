/*
 * Gives GridLayoutManager the span width of each item in the subscription list, chosen from the
 * adapter's view type.
 */
package com.dalneno.videopaper.activity;

import android.support.v7.widget.GridLayoutManager;

class MySubscribeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MySubscribeActivity activity;
    MySubscribeSpanSizeLookup(MySubscribeActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getSpanSize(int position) {
        // Example: a position whose view type is 3 gets 4 spans; a position of type 2 gets 1.
        int viewType = activity.adapter.getItemViewType(position);
        // these view types take the full row width
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 6:
                return 4;
            default:
                return 1;
        }
    }
}
