/*
 * Shows the topics for one tag as two pages, "hottest" and "newest", in a ViewPager with matching
 * tabs. start() packs the tag id and name into the intent. onCreate binds the views, styles the
 * status bar, then calls initData, which reads those extras, builds both fragments and starts a
 * background tag check, and then initViews, which wires the toolbar, tabs and pager to those
 * fragments. The release button starts hidden. Its clicks go through runOnce, where the shared
 * volatile loading flag lets only one load run at a time.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MainPageAdapter;
import com.dalneno.videopaper.fragment.BaseFragment;
import com.dalneno.videopaper.fragment.HottestFragment;
import com.dalneno.videopaper.fragment.NewestFragment;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.videopaper.presenter.DataCallback;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends AppCompatActivity {

    public static final String EXTRA_TAG_ID = "extra_tag_id";
    public static final String EXTRA_TAG_NAME = "extra_tag_name";
    /**
     * Filled from the intent in initData. An empty or missing tagId makes the activity finish.
     */
    String tagId;
    String tagName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_home)
    TabLayout mTabLayout;
    @Bind(R.id.viewpaper_home)
    ViewPager mViewPager;
    @Bind(R.id.activity_topic_release)
    ImageView releaseIv;

    /**
     * The list order sets the page order. Hottest is page 0 and newest is page 1, and the same
     * list feeds the tabs and the pager adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context, String tagId, String tagName) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        intent.putExtra(EXTRA_TAG_NAME, tagName);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);

        // status bar
        if (Build.VERSION.SDK_INT > 19) {
            // Applied only when SDK_INT is above 19. The toolbar is passed so the builder can
            // adjust it for the translucent status bar.
            StatusBarBuilder.with(this)
                    .setTranslucent(true)
                    .setTranslucentNavigation(true)
                    .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
                    .setToolbar(toolbar)
                    .setFitsSystemWindows(true)
                    .apply();
        }

        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        tagId = intent.getStringExtra(EXTRA_TAG_ID);

        // finish() does not end onCreate. initViews still runs afterwards, with an empty fragment
        // list and so no pages.
        if (TextUtils.isEmpty(tagId)) {
            finish();
            return;
        }

        // Clearing first keeps a second call from adding the two fragments again.
        fragments.clear();
        BaseFragment fragment = new HottestFragment(tagId);
        fragment.setTitle(getString(R.string.hottest));
        fragments.add(fragment);

        fragment = new NewestFragment(tagId);
        fragment.setTitle(getString(R.string.newest));
        fragments.add(fragment);

        // Runs TopicListDateCheckTask for this tag on TaskExecutor, so onCreate does not wait for
        // it.
        refreshTag(tagId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // init view
    ///////////////////////////////////////////////////////////////////////////
    private void initViews() {
        ToolbarHelper.setTitle(toolbar, tagName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new TopicListBackClickListener(this));
        // With two pages, a limit of 2 keeps both fragments alive while the user swipes between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new TopicListPageChangeListener(this));
        releaseIv.setVisibility(View.GONE);
        // Drops any existing tabs before the loop adds one per fragment, using that fragment's
        // title.
        mTabLayout.removeAllTabs();
        mTabLayout.setVisibility(View.VISIBLE);

        int size = fragments.size();
        for (int index = 0; index < size; index++) {
            BaseFragment fragment = fragments.get(index);
            mTabLayout.addTab(mTabLayout.newTab().setText(fragment.getTitle()));
        }
        MainPageAdapter pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // With autoRefresh set to true, setupWithViewPager rebuilds the tabs from the adapter's
        // page titles, and rebuilds them again whenever the adapter changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
        mTabLayout.addOnTabSelectedListener(new TopicListTabListener(this));
    }

    ///////////////////////////////////////////////////////////////////////////
    // on click
    ///////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.activity_topic_release)
    public void onViewClicked(View view) {
        // Only the release image is bound to this handler. Any other id does nothing.
        switch (view.getId()) {
            case R.id.activity_topic_release:
                runOnce(new TopicListPublishCallback(this));
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // tag check
    ///////////////////////////////////////////////////////////////////////////
    volatile boolean loading = false;

    /**
     * Only one load runs at a time, and a call made while loading is true is dropped rather than
     * queued. loading is set here on the calling thread and cleared on the UI thread by
     * TopicListLoadResetTask, 1200 ms after the result was delivered.
     */
    public void runOnce(DataCallback<AccessFlags> callback) {
        if (callback == null || loading) {
            return;
        }
        // The flag is set before onComplete and before the task is queued, so clicks that arrive
        // meanwhile hit the early return above.
        loading = true;
        callback.onComplete();
        TaskExecutor.execute(new TopicListLoadTask(this, callback));
    }

    private void refreshTag(String tag) {
        // Only queues the task. The tag check runs on TaskExecutor, not on the UI thread.
        TaskExecutor.execute(new TopicListDateCheckTask(this, tag));
    }
}
