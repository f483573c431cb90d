package com.dalneno.videopaper.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;
import com.dalneno.videopaper.widget.ToolbarHelper;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

/**
 * Lists a single message category, chosen by the messageType extra.
 */
public class MessageListActivity extends AppBaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    LuRecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    MessageRecyclerViewAdapter adapter;
    LuRecyclerViewAdapter luAdapter;

    /**
     * Stays -1 when the extra is missing; the title then falls back to my_message.
     */
    int messageType = -1;
    int pageNumber = 0;
    boolean noMore = false;
    Handler handler = new Handler();

    /**
     * The extra key "messageType" must match the key read in onCreate.
     */
    public static void open(final Context context, final int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        messageType = getIntent().getIntExtra("messageType", -1);
        initViews();
        // The first load always restarts from page 0.
        requestMessages(true);
    }

    @Override
    protected boolean initStatusBar() {
        // Status bar styling is applied only above API 19; the method returns true either way.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarBuilder.with(this)
                    .setTranslucentNavigation(true)
                    .setTranslucent(true)
                    .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
                    .setToolbar(toolbar)
                    .setFitsSystemWindows(true)
                    .apply();
        }
        return true;
    }

    private void initViews() {
        String title = getString(R.string.my_message);
        // 0 to 3 follow the order used by MessageCenterFragment's open calls; any other value
        // keeps the default title.
        if (messageType == 0) {
            title = getString(R.string.praise);
        } else if (messageType == 1) {
            title = getString(R.string.follower);
        } else if (messageType == 2) {
            title = getString(R.string.at_me);
        } else if (messageType == 3) {
            title = getString(R.string.notice);
        }
        ToolbarHelper.setTitle(toolbar, title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new MessageListBackClickListener(this));
        adapter = new MessageRecyclerViewAdapter(this);
        luAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(luAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFooterViewColor(R.color.text_color_dark,R.color.text_color_dark, R.color.background_color_dark);
        recyclerView.setFooterViewHint(AppContext.getContext().getString(R.string.loading), AppContext.getContext().getString(R.string.load_completed),AppContext.getContext().getString(R.string.click_to_retry));
        swipeRefreshLayout.setOnRefreshListener(new MessageListRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new MessageListLoadMoreListener(this));
        loadStateView.setNothingTip(getString(R.string.you_have_not_receive_message));
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setBackgroundTransparent();
        loadStateView.setOnRetryListener(new MessageListLoadStateListener(this));
    }

    final void requestMessages(final boolean reload) {
        // A reload resets paging and clears the footer's no-more mark before the loader runs on
        // TaskExecutor.
        if (reload) {
            pageNumber = 0;
            noMore = false;
            recyclerView.setNoMore(false);
        }
        TaskExecutor.execute(new MessageListLoader(this, reload));
    }


    final void reloadData() {
        TaskExecutor.execute(new MessageStatusSyncer(this));
    }

    final void refreshCounts() {
        AppContext.post(new NoMoreFooterUpdater(this));
    }
}
