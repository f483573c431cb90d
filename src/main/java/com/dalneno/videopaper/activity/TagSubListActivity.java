/*
 * Lists the videos under a category's sub-tags in a two-column grid with paged loading. readIntent
 * copies the extras into fields and into requestArgs, the one Bundle the adapter is refreshed with
 * at start-up and on every retry. The adapter reports progress through the LoadStateListener
 * methods, which switch loadStateView between its states. LoadStateView calls onRetry to request
 * the same data again.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.TagSubListAdapter;
import com.dalneno.videopaper.widget.ToolbarHelper;

/**
 * 分类标签下的子标签视频列表
 *
 */
public class TagSubListActivity extends AppCompatActivity implements
        LoadStateListener, LoadStateView.OnRetryListener {

    /**
     * Keys for the launch extras; EXTRA_TAG_IDS, EXTRA_TAG_STARS_LIST and EXTRA_TAG_NAME are also
     * reused as keys inside requestArgs.
     */
    public static final String EXTRA_TAG_NAME = "extra_tag_name";
    public static final String EXTRA_TAG_IDS = "extra_tag_ids";
    public static final String EXTRA_TAG_TYPE = "extra_tag_type";
    public static final String EXTRA_TAG_STARS_LIST = "extra_tag_stars_list";

    /**
     * Read from the intent but not put into requestArgs.
     */
    int tagType;
    private String tagName;
    private String tagIds;
    private boolean showStarsList;
    /**
     * Built once in readIntent and reused unchanged, so a retry repeats the first request.
     */
    Bundle requestArgs;


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    TagSubListAdapter adapter;

    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_sub_list);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this)
                    .setToolbar(toolbar)
                    .setTransparent(true)
                    .setDarkIcons(true)
                    .apply();
        }
        // readIntent must run first, because setupViews uses tagName for the toolbar title and
        // refreshes with requestArgs.
        readIntent();
        setupViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        tagType = intent.getIntExtra(EXTRA_TAG_TYPE, 0);
        tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        tagIds = intent.getStringExtra(EXTRA_TAG_IDS);
        // Defaults when absent: tagType 0 and showStarsList false, while tagName and tagIds stay
        // null.
        showStarsList = intent.getBooleanExtra(EXTRA_TAG_STARS_LIST, false);

        requestArgs = new Bundle();
        requestArgs.putString(EXTRA_TAG_IDS, tagIds);
        requestArgs.putBoolean(EXTRA_TAG_STARS_LIST, showStarsList);
        requestArgs.putString(EXTRA_TAG_NAME, tagName);
    }

    private void setupViews() {
        ToolbarHelper.setTitle(toolbar, tagName);
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(new TagSubListDoubleTapListener(this));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new TagSubListBackClickListener(this));
        // Two columns, vertical, not reversed, built with the application context rather than the
        // activity.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        // A margin of 1 on each side of every cell.
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new TagSubListAdapter(getApplicationContext(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);
        loadStateView.setBackgroundTransparent();
        loadStateView.setOnRetryListener(this);

        // Listeners are attached before refresh so that the first load's start and results reach
        // this activity.
        adapter.setLoadStateListener(this);
        adapter.setOnItemClickListener(new TagSubListItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new TagSubListAuthorClickListener(this));
        adapter.setLoadMoreListener(new TagSubListRefreshListener(this));
        adapter.refresh(requestArgs);
    }

    @Override
    public void onLoadStart(boolean isRefresh) {
        // Every load, first or later, shows state 1.
        loadStateView.setState(1);
    }

    @Override
    public void onLoadFinished(boolean hasNext, int errorCode) {
        // Only error code -10 shows state 2; any other code, including success, shows state 0.
        if (errorCode == -10) {
            loadStateView.setState(2);
        } else {
            loadStateView.setState(0);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty,
                             int responseCode, String errorMsg) {
        // The first result records the response code before showing state 2; a later result with
        // an empty list shows state 2 without a code; any other shows state 0.
        if (initial) {
            loadStateView.setErrorCode(responseCode);
            loadStateView.setState(2);
        } else if (isEmpty) {
            loadStateView.setState(2);
        } else {
            loadStateView.setState(0);
        }
    }

    /**
     * A cancelled load changes nothing on screen.
     */
    public void onLoadCancel() {

    }

    @Override
    public void onRetry() {
        // Reuses the stored requestArgs, so a retry asks for the same tags.
        adapter.refresh(requestArgs);
    }

}
