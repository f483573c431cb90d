/*
 * User tab of the search results: a swipe-refresh list of users with an empty-state layout. Rows
 * are shown through SearchUserAdapter, and paging state lives in pager, starting at page 1 with 20
 * users per page. Loading runs on a background executor through LoadUsersRunnable. reload restarts
 * from page 1, and the scroll and refresh listeners are given this view so they can trigger
 * further loads.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.videopaper.R;

/**
 * 搜索结果-用户页
 */
public class SearchUserResultView extends LinearLayout {

    SearchUserAdapter adapter;

    SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Page number and page size for user requests; reload sets currentPage back to 1.
     */
    PageInfo pager = new PageInfo(1, 20);

    LinearLayout emptyLayout;
    Handler handler = new Handler();

    public SearchUserResultView(Context context) {
        super(context);
        initViews();
        initListeners();
    }

    private void initViews() {
        addView(inflate(getContext(), R.layout.search_user_result_list, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (LinearLayout) findViewById(R.id.search_activity_user_unresult_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchUserAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new UserResultScrollListener(this, layoutManager));
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new UserResultRefreshListener(this));
    }

    /**
     * 重新搜索
     */
    public void reload() {
        // The page is reset and the list cleared before loadUsers, so the next response starts a
        // fresh list. Notifying right after the clear empties the screen while the request runs.
        pager.currentPage = 1;
        adapter.getUsers().clear();
        adapter.notifyDataSetChanged();
        loadUsers();
    }

    /**
     * 加载用户信息
     */
    public void loadUsers() {
        TaskExecutor.execute(new LoadUsersRunnable(this));
    }

    /**
     * 修改关注状态
     */
    public void setRefreshView(Long currentUserId, boolean isFollow) {
        // updateFollowStatus does not notify, so the redraw is requested here.
        if (adapter != null) {
            adapter.updateFollowStatus(currentUserId, isFollow);
            adapter.notifyDataSetChanged();
        }
    }

}
