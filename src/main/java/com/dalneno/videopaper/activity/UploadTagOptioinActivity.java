/*
 * Lets the user pick topic tags from a three-column grid whose items come from OptionTagAdapter.
 * Tags passed in as a JSON array string are selected before the grid loads, and the menu's choice
 * action sends the selection back as a JSON array string under the same key. An optional maximum
 * text length, together with a one-topic rule, decides in onItemClick whether a tap may change the
 * selection. The adapter's load callbacks drive LoadStateView through numeric states, and a retry
 * from that view refreshes the adapter.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.OptionTagAdapter;
import com.dalneno.videopaper.widget.ToolbarHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTagOptioinActivity extends AppBaseActivity
        implements OnItemClickListener, LoadStateListener, LoadStateView.OnStateActionListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.appbar)
    AppBarLayout appbar;

    private OptionTagAdapter adapter;
    public static final String EXTRA_TAGS = "extra_tags";

    public static final String EXTRA_MAX_TEXT_LENGTH = "extra_max_text_length";
    /**
     * Stays -1 when the caller gives no limit; only values above 0 are enforced in onItemClick.
     */
    private int maxTextLength = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_option_tag);
        ButterKnife.bind(this);
        // Created before parseTagsFromIntent, which selects tags through it.
        adapter = new OptionTagAdapter(this, R.layout.item_option_tag);
        parseTagsFromIntent();
        initRecyclerView();

        // The empty and error states show the same text, and both of their buttons are hidden.
        loadStateView.setNothingTip(getString(R.string.no_topic_activity));
        loadStateView.setErrorCause(getString(R.string.no_topic_activity));
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setRetryButtonVisibility(View.GONE);
    }

    @Override
    protected boolean initStatusBar() {
        StatusBarBuilder
                .with(this)
                .setTransparent(true)
                .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
                .setDarkIcons(true)
                .setTranslucent(true)
                .setToolbar(toolbar)
                .setFitsSystemWindows(true)
                .apply();
        return true;
    }

    private void parseTagsFromIntent() {
        maxTextLength = getIntent().getIntExtra(EXTRA_MAX_TEXT_LENGTH, -1);
        String json = getIntent().getStringExtra(EXTRA_TAGS);
        // A missing or empty string means no tags are preselected.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jaTags = new JSONArray(json);
                int tagLength = jaTags.length();
                for (int i = 0; i < tagLength; i++) {
                    // optJSONObject gives null for entries that are not objects, so such entries
                    // are skipped, as are entries for which Topic.fromJson returns null.
                    JSONObject joTag = jaTags.optJSONObject(i);
                    if (joTag != null) {
                        Topic tag = Topic.fromJson(joTag);
                        if (tag != null) {
                            adapter.toggleTag(tag);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRecyclerView() {
        ToolbarHelper.setup(toolbar, getString(R.string.add_topic));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new UploadTagBackClickListener(this));

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridItemDecoration decoration = new GridItemDecoration();
        decoration.setMargins(8, 8, 8, 8);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // The listeners are set before refresh, so the first load's callbacks reach this activity.
        adapter.setLoadStateListener(this);
        loadStateView.setOnRetryListener(this);
        adapter.setOnItemClickListener(this);

        adapter.refresh(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_tag_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_choice) {
            //点击确认选择按钮
            if (adapter != null) {
                final SparseArray<Topic> selectedTagMap = adapter.getSelectedTags();
                Intent intent = new Intent();
                // With nothing selected an empty string is returned. parseTagsFromIntent reads
                // that as no tags, so the result can be passed straight back in.
                if (selectedTagMap != null && selectedTagMap.size() > 0) {
                    final JSONArray jaTags = new JSONArray();
                    int count = selectedTagMap.size();
                    // SparseArray iterates in ascending key order, so the JSON array follows key
                    // order, not tap order.
                    for (int i = 0; i < count; i++) {
                        JSONObject joTag = Topic.toJson(selectedTagMap.valueAt(i));
                        jaTags.put(joTag);
                    }
                    intent.putExtra(EXTRA_TAGS, jaTags.toString());
                } else {
                    intent.putExtra(EXTRA_TAGS, "");
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        return true;
    }

    @Override
    public void onLoadStart(boolean loadMore) {
        // A refresh shows state 1 only while the adapter is still initial or has no items, so
        // existing items stay visible. A load-more always shows state 1.
        if (!loadMore) {
            if (adapter != null) {
                if (adapter.isInitial() || adapter.getItemCount() <= 0) {
                    loadStateView.setState(1);
                }
            }
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int code, String message) {
        // An initial result always sets state 2 with the error code, whatever isEmpty says.
        if (initial) {
            loadStateView.setErrorCode(code);
            loadStateView.setState(2);
        } else if (isEmpty) {
            loadStateView.setState(2);
        } else {
            loadStateView.setState(0);
        }
    }

    @Override
    public void onLoadFinished(boolean loadMore, int resultSize) {
        // Every finished load returns the view to state 0, whatever the result size.
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        if (adapter != null) {
            adapter.refresh(null);
        }
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int type) {
        // A null item at the tapped position leaves the selection unchanged.
        Topic tag = adapter.getItem(position);
        if (tag != null) {
            // With one topic selected, tapping any other topic only shows a toast: with {5}
            // selected, a tap on 7 is refused, while a tap on 5 itself falls through to toggleTag.
            // The length check then blocks adding an unselected tag when getTagTextLength() is
            // already at or above maxTextLength, for example 10 against a limit of 10.
            final SparseArray<Topic> selectedTopics = adapter.getSelectedTags();
            //超出可选择标签的最大数目
            if (selectedTopics.size() == 1 && selectedTopics.get(tag.topicId) == null) {
                ToastUtils.showToast(getString(R.string.one_topic_select_at_most));
            } else if (maxTextLength > 0 && !adapter.isTagSelected(tag.topicId) && adapter.getTagTextLength() >= maxTextLength) {
                ToastUtils.showToast(getString(R.string.unable_to_select_more_topic));
            } else {
                adapter.toggleTag(tag);
            }
        }
    }
}
