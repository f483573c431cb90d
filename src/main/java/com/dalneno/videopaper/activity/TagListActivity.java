/*
 * Shows the videos of a tag or category on two tabs, hottest and newest. onCreate inflates the
 * layout, binds the views and, on newer releases, styles the status bar. initFragments then reads
 * the extras and builds one TagListFragment per sort order. setupToolbarAndTabs sets the toolbar
 * title to the tag name and connects those fragments to the tabs and the ViewPager. The fragments
 * list is the shared state: it must be filled before the adapter and tabs read it.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MainPageAdapter;
import com.dalneno.videopaper.fragment.BaseFragment;
import com.dalneno.videopaper.fragment.TagListFragment;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频壁纸标签视频列表 Activity
 *
 */
public class TagListActivity extends AppCompatActivity {

    /**
     * Values of EXTRA_LIST_TYPE; a missing extra counts as LIST_TYPE_TAG.
     */
    public static final int LIST_TYPE_TAG = 1;
    public static final int LIST_TYPE_CATEGORY = 2;

    /**
     * Sort orders passed to the two fragments, one per tab.
     */
    public static final int SORT_TYPE_HOTEST = 1;
    public static final int SORT_TYPE_NEWEST = 2;

    public static final String EXTRA_TAG_ID = "extra_tag_id";
    public static final String EXTRA_TAG_NAME = "extra_tag_name";
    public static final String EXTRA_TAG_TYPE = "extra_tag_type";
    public static final String EXTRA_LIST_TYPE = "extra_list_type";
    public static final String EXTRA_SORT_TYPE = "extra_sort_type";

    private String tagName;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_home)
    TabLayout tabLayout;
    @Bind(R.id.viewpaper_home)
    ViewPager viewPager;
    @Bind(R.id.toolbar_separator)
    View toolbarSeparator;

    /**
     * Filled by initFragments and read by setupToolbarAndTabs for the tab titles and the page
     * adapter; index 0 is hottest, index 1 newest.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        ButterKnife.bind(this);

        // Only above KITKAT (API 19) is the status bar made transparent with dark icons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this)
                    .setToolbar(toolbar)
                    .setTransparent(true)
                    .setDarkIcons(true)
                    .apply();
        }
        // Order matters: initFragments sets tagName and the fragment list that setupToolbarAndTabs
        // reads.
        initFragments();
        setupToolbarAndTabs();
    }

    private void initFragments() {
        Intent intent = getIntent();
        String tagId = intent.getStringExtra(EXTRA_TAG_ID);
        tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        int tagType = intent.getIntExtra(EXTRA_TAG_TYPE, 0);
        int listType = intent.getIntExtra(EXTRA_LIST_TYPE, LIST_TYPE_TAG);
        // A missing or empty tag id closes the activity. finish() does not return from onCreate,
        // so setup still runs with an empty list and no tabs.
        if (TextUtils.isEmpty(tagId)) {
            finish();
        } else {
            // Clearing first keeps a repeated call from stacking duplicate fragments.
            fragments.clear();
            TagListFragment hottestVideo = new TagListFragment(tagId, tagName, listType, SORT_TYPE_HOTEST, tagType);
            hottestVideo.setTitle(getString(R.string.hottest));
            TagListFragment newestVideo = new TagListFragment(tagId, tagName, listType, SORT_TYPE_NEWEST, tagType);
            newestVideo.setTitle(getString(R.string.newest));
            fragments.add(hottestVideo);
            fragments.add(newestVideo);
        }
    }

    private void setupToolbarAndTabs() {
        //设置 toolbar
        ToolbarHelper.setTitle(toolbar, tagName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new TagListBackClickListener(this));
        //设置 viewpager
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TagListPageChangeListener(this));

        //设置 tabs
        tabLayout.removeAllTabs();
        // Tabs were just cleared; one tab is now added per fragment, titled from getTitle, in list
        // order.
        for (int i = 0, size = fragments.size(); i < size; i++) {
            BaseFragment fragment = fragments.get(i);
            tabLayout.addTab(tabLayout.newTab().setText(fragment.getTitle()));
        }
        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Links the tabs to the pager so that swiping and tapping stay in step.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new TagListTabListener(this));
        // INVISIBLE rather than GONE hides the separator under the toolbar but keeps its space in
        // the layout.
        toolbarSeparator.setVisibility(View.INVISIBLE);
    }
}
