/*
 * Shows one scrolling message list with a back button, pull-to-refresh and an empty-state tip.
 * onCreate binds the views, installs the adapter, layout manager and listeners on the list, and
 * then starts the first load. loadMessages uses the loading flag so that only one MainLoadTask is
 * handed to TaskExecutor while the flag stays true.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;

/**
 * 消息中心主页
 */
public class MessageCenterMainActivity extends Activity {

    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.message_swipe_refresh_layout)
    SwipeRefreshLayout messageSwipeRefreshLayout;
    @Bind(R.id.message_recycler_view)
    RecyclerView messageRecyclerView;

    /**
     * Created in initViews, so it exists before loadMessages first runs.
     */
    MessageCenterRecyclerViewAdapter adapter;
    PageInfo loader;
    boolean loading = false;
    /**
     * Created along with the activity, so it posts to the looper of the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        initViews();
        loadMessages();
    }

    private void initViews() {
        backBtn.setOnClickListener(new MainBackClickListener(this));
        adapter = new MessageCenterRecyclerViewAdapter(this);
        // The layout manager is built with the application context instead of this activity.
        LinearLayoutManager llm = new LinearLayoutManager(AppContext.getContext());
        messageRecyclerView.setLayoutManager(llm);
        messageRecyclerView.setAdapter(adapter);
        messageSwipeRefreshLayout.setOnRefreshListener(new MainRefreshListener(this));
        messageRecyclerView.setOnScrollListener(new MainScrollListener(this));
        loadStateView.setNothingTip(getString(R.string.you_have_not_receive_message));
        // The empty state shows only the tip text; its button is hidden.
        loadStateView.setNothingButtonVisibility(View.GONE);
    }

    /**
     * A call made while loading is true is dropped, not queued, so repeated triggers start at most
     * one task until the flag is reset.
     */
    final void loadMessages() {
        if (!loading) {
            loading = true;
            TaskExecutor.execute(new MainLoadTask(this));
        }
    }
}
