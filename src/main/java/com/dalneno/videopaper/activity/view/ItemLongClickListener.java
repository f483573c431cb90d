/*
 * Forwards a long press on a comment item to the detail view's onCommentItemClick with the same
 * position. It returns that result, which tells the list whether the long press was consumed.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.recyclerview.OnItemLongClickListener;

class ItemLongClickListener implements OnItemLongClickListener {
    
    final VideoDetailView detailView;
    
    ItemLongClickListener(VideoDetailView detailView){
        this.detailView = detailView;
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, int position, long id) {
        return detailView.onCommentItemClick(position);
    }
}
