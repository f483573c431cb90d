/*
 * Shows the reward-coin screen: balance and income texts, a "more" link, a withdraw link and a
 * one-column list of reward records from MyRewardGoldAdapter, with a LoadStateView laid over the
 * list. onCreate gives each click listener this activity and registers the activity as the
 * adapter's LoadStateListener before the first refresh. It then runs MyRewardLoadTask on
 * TaskExecutor. The adapter's load callbacks drive the state view, but the result callbacks change
 * it only while hasRequested is true. After each such result, syncLoadStateSize fits the view back
 * over the list.
 */
package com.dalneno.videopaper.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MyRewardGoldAdapter;
import com.dalneno.videopaper.player.IncomeInfo;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/** 翼币记录界面 */
public class MyRewardGoldActivity extends AppCompatActivity implements LoadStateListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /* 余额 */
    @Bind(R.id.activity_my_reward_balance)
    TextView balanceTv;

    /* 更多 */
    @Bind(R.id.activity_my_reward_more)
    TextView moreTv;

    /* 可提现 */
    @Bind(R.id.activity_my_reward_put_forward)
    TextView putForWardTv;

    /* 预计收益 */
    @Bind(R.id.activity_my_reward_expect_incom)
    TextView expectIncomTv;

    /* 已结算收益 */
    @Bind(R.id.activity_my_reward_settle_incom)
    TextView settleIncomTv;

    /* 打赏翼币列表 */
    @Bind(R.id.activity_my_reward_gold_rv)
    RecyclerView rewardGoldRv;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    MyRewardGoldAdapter rewardGoldAdapter;

    float scrollOffset = 0;

    /**
     * While false, onLoadResult and onLoadFinished only set requestFinished and leave the state
     * view as it is; onLoadStart ignores this flag.
     */
    boolean hasRequested;

    /**
     * Set to true by both result callbacks whether or not hasRequested is true; nothing in this
     * class resets it.
     */
    boolean requestFinished;

    /** What can be withdrawn, set by MyRewardLoadTask and handed to PutForwardActivity. */
    float canUseMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_gold);
        ButterKnife.bind(this);

        // The translucent status bar and fitsSystemWindows are applied only above API 19 (KitKat).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this).setToolbar(toolbar).setTranslucent(true).setFitsSystemWindows(true).apply();
        }
        ToolbarHelper.setTitle(toolbar, getString(R.string.activit_my_reward_gold));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MyRewardGoldBackListener(this));

        moreTv.setOnClickListener(new MyRewardRecordClickListener(this));

        putForWardTv.setOnClickListener(new PutForwardClickListener(this));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rewardGoldRv.setLayoutManager(layoutManager);

        rewardGoldAdapter = new MyRewardGoldAdapter(this, R.layout.activity_my_reward_gold_item);
        rewardGoldRv.setAdapter(rewardGoldAdapter);
        // The listener is registered before refresh so that the first load's callbacks already
        // reach this activity.
        rewardGoldAdapter.setLoadStateListener(this);
        rewardGoldAdapter.setMaxItems(10);
        // Starts the first page load; onLoadStart and the result callbacks below follow from it.
        rewardGoldAdapter.refresh((Bundle) null);

        rewardGoldAdapter.setOnItemClickListener(new MyRewardItemClickListener(this));

        setupEmptyState();

        // The summary values, including canUseMoney, come from MyRewardLoadTask on TaskExecutor,
        // separately from the list's own paged load.
        TaskExecutor.execute(new MyRewardLoadTask(this));
    }

    /**
     * copy已打赏记录数据
     */
    final List<VideoItem> copyRewardItems() {
        // Each copy carries only the id; with no adapter or an empty adapter, the returned list is
        // empty.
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
     * 设置空状态
     */
    private void setupEmptyState() {
        // 设置无数据时的提示语
        String nothingTip = getResources().getString(R.string.reward_gold_no_record);
        loadStateView.setNothingTip(nothingTip);
        // 隐藏无数据时的按钮
        loadStateView.setNothingButtonVisibility(View.GONE);
        // 设置背景透明，放行点击事件
        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
    }

    /*
         将空状态视图对齐到列表所在区域。
     */
    final void syncLoadStateSize() {
        int recyclerViewLeft = rewardGoldRv.getLeft();
        int recyclerViewTop = rewardGoldRv.getTop();
        int recyclerViewRight = rewardGoldRv.getRight();
        int recyclerViewBottom = rewardGoldRv.getBottom();
        // The cast requires the state view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) loadStateView.getLayoutParams();
        // Matches the list's size and moves the view down to the list's top while keeping the
        // other margins. For a list spanning top 300 to bottom 1500 this gives height 1200 and top
        // margin 300; before layout all four bounds are 0.
        l.height = recyclerViewBottom - recyclerViewTop;
        l.width = recyclerViewRight - recyclerViewLeft;
        l.setMargins(l.leftMargin, recyclerViewTop, l.rightMargin, l.bottomMargin);
        loadStateView.setLayoutParams(l);
    }

    @Override
    public void onLoadStart(boolean isLoadMore) {
        // Shows the loading state at every load start, even while hasRequested is false.
        loadStateView.setState(1);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errorDesc) {
        requestFinished = true;
        // The first and later results differ only when the list is not empty: the first shows the
        // error code with state 2, and a later one falls back to state 0.
        if (hasRequested) {
            if (initial) {
                if (isEmpty) {
                    // An empty result shows state 3 whether it is the first result or a later one.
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
            // Runs after every result that hasRequested lets through, so the view covers the
            // list's current bounds.
            syncLoadStateSize();
        }
    }

    @Override
    public void onLoadFinished(boolean isLoadMore, int errorCode) {
        requestFinished = true;
        if (hasRequested) {
            // Always state 0 here; errorCode and isLoadMore are not used.
            loadStateView.setState(0);
        }
    }
}
