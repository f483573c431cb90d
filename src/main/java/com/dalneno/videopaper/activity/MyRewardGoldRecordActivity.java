/*
 * Shows one of two record lists in the same RecyclerView: reward records through
 * MyRewardGoldAdapter or withdraw records through MyPutForwardRecordAdapter. The title passed in
 * the intent is shown in the toolbar and compared with two string resources to pick currentTab.
 * Only the matching adapter is created, so reload and copyRewardItems act on whichever one exists.
 * Pull-to-refresh and the state view's retry both go through listener classes that hold this
 * activity. The load callbacks set the LoadStateView state and show or hide the refresh spinner
 * through tasks posted with AppContext.postDelayed.
 */
package com.dalneno.videopaper.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MyPutForwardRecordAdapter;
import com.dalneno.videopaper.adapter.MyRewardGoldAdapter;
import com.dalneno.videopaper.player.IncomeInfo;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 翼币收益-记录界面
 */

public class MyRewardGoldRecordActivity extends AppCompatActivity implements LoadStateListener {

    /**
     * Intent extra key whose value is the title text itself; that text names the screen and also
     * selects the tab.
     */
    public static String EXTRA_TITLE_INDEX = "title_index";

    /**
     * Matches neither tab, so if the title matches neither string, no adapter is created and the
     * list stays without one.
     */
    private int defaultTab = -1;

    int recordTab = 0;

    int presentTab = 1;

    int currentTab = defaultTab;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_my_reward_gold_rv)
    RecyclerView rewardGoldRv;

    MyRewardGoldAdapter rewardGoldAdapter;

    MyPutForwardRecordAdapter putForwardAdapter;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_gold_record);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this).setToolbar(toolbar).setTranslucent(true).setFitsSystemWindows(true).apply();
        }

        // The extra must be present, because title is dereferenced in the comparison below.
        String title = getIntent().getStringExtra(EXTRA_TITLE_INDEX);
        ToolbarHelper.setTitle(toolbar, title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MyRewardRecordBackListener(this));

        // The caller must pass exactly the text of one of these two string resources in the
        // current locale.
        if (title.equals(getString(R.string.activit_my_reward_record_title))) {
            currentTab = recordTab;
        } else if (title.equals(getString(R.string.activit_my_reward_present_title))) {
            currentTab = presentTab;
        }

        setupRefresh();

        setupLoadState();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rewardGoldRv.setLayoutManager(layoutManager);

        if (currentTab == recordTab) {
            rewardGoldAdapter = new MyRewardGoldAdapter(this, R.layout.activity_my_reward_gold_item);
            rewardGoldRv.setAdapter(rewardGoldAdapter);
            // The record tab uses MyRewardRecordRetryListener as its load-more listener, while the
            // withdraw tab uses MyRewardRecordLoadMoreListener.
            rewardGoldAdapter.setLoadMoreListener(new MyRewardRecordRetryListener(this));
            rewardGoldAdapter.setLoadStateListener(this);
            // Refresh runs after the load-state listener is set, so the first load's callbacks
            // reach this activity.
            rewardGoldAdapter.refresh((Bundle) null);

            rewardGoldAdapter.setOnItemClickListener(new MyRewardRecordItemClickListener(this));
        } else if (currentTab == presentTab) {
            putForwardAdapter = new MyPutForwardRecordAdapter(this, R.layout.activity_my_reward_put_forward_item);
            rewardGoldRv.setAdapter(putForwardAdapter);
            putForwardAdapter.setLoadMoreListener(new MyRewardRecordLoadMoreListener(this));
            putForwardAdapter.setLoadStateListener(this);
            putForwardAdapter.refresh((Bundle) null);
        }
    }

    /**
     * copy已打赏记录数据
     */
    final List<VideoItem> copyRewardItems() {
        // Copies only ids, and only from the reward adapter; on the withdraw tab the result is
        // always empty.
        List<VideoItem> videoItemList = new ArrayList<VideoItem>();
        if (rewardGoldAdapter != null) {
            List<IncomeInfo> arr = rewardGoldAdapter.getItems();
            for (int index = 0; index < arr.size(); index++) {
                IncomeInfo src = arr.get(index);
                VideoItem dst = new VideoItem();
                dst.id = src.id;
                videoItemList.add(dst);
            }
        }
        return videoItemList;
    }

    /**
     * Reloads the list of the current tab from its first page.
     */
    final void reload() {
        // Only one adapter is created in onCreate, so at most one branch applies; with neither,
        // nothing reloads.
        if (rewardGoldAdapter != null) {
            rewardGoldAdapter.refresh((Bundle) null);
        } else if (putForwardAdapter != null) {
            putForwardAdapter.refresh((Bundle) null);
        }
    }

    /**
     * 设置下拉刷新
     */
    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new MyRewardRecordRefreshListener(this));
    }

    /**
     * 设置空状态
     */
    private void setupLoadState() {
        // 设置无数据时的提示语
        String nothingTip = getResources().getString(R.string.reward_gold_no_record);
        loadStateView.setNothingTip(nothingTip);
        // 隐藏无数据时的按钮
        loadStateView.setNothingButtonVisibility(View.GONE);
        // 设置背景透明，放行点击事件
        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        // Retry on the state view goes through MyRewardRecordLoadStateListener, which holds this
        // activity.
        loadStateView.setOnRetryListener(new MyRewardRecordLoadStateListener(this));
    }

    @Override
    public void onLoadStart(boolean isLoadMore) {
        // A first-page load shows the pull-to-refresh spinner through a task posted with a delay
        // of 10; a load-more shows loading state 1 on the state view instead.
        if (!isLoadMore) {
            AppContext.postDelayed(new MyRewardRecordShowRefreshTask(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errorDesc) {
        // The spinner is hidden through a task posted with a delay of 1200, after every result.
        AppContext.postDelayed(new MyRewardRecordHideRefreshTask(this), 1200);
        // A first empty result shows state 3, and a first non-empty result shows state 2 with
        // errorCode. A later empty result also shows 3, while a later non-empty one shows 0.
        if (initial) {
            if (isEmpty) {
                loadStateView.setState(3);
            } else {
                loadStateView.setErrorCode(errorCode);
                loadStateView.setState(2);
            }
        } else if (isEmpty) {
            loadStateView.setState(3);
        } else {
            loadStateView.setState(0);
        }
    }

    @Override
    public void onLoadFinished(boolean isLoadMore, int errorCode) {
        // Stops the spinner with the same 1200 delay and always sets state 0, whatever errorCode
        // is.
        AppContext.postDelayed(new MyRewardRecordStopRefreshTask(this), 1200);
        loadStateView.setState(0);
    }
}
