/*
 * Loads more user results when scrolling stops at the end of the list, unless a refresh is already
 * running.
 */
package com.dalneno.videopaper.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class UserResultScrollListener extends RecyclerView.OnScrollListener
{
	
	final SearchUserResultView view;
	final LinearLayoutManager layoutManager;
    
    UserResultScrollListener(SearchUserResultView searchUserResultView, LinearLayoutManager linearLayoutManager)
    {
        super();
        this.view = searchUserResultView;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) 
    {
        super.onScrollStateChanged(recyclerView, newState);
        // Skipping during a refresh stops a second load from starting while one is still in
        // progress.
        if(!view.refreshLayout.isRefreshing()){
            // With 20 rows and row 19 the last one visible, position is 20, which equals the
            // count, so the next page loads once the scroll is idle.
            int postion = layoutManager.findLastVisibleItemPosition()+1;//加载下一页的位置
            if(newState == RecyclerView.SCROLL_STATE_IDLE && postion == view.adapter.getItemCount()) 
            {
            	view.loadUsers();
            }
        }
    }
	
}
