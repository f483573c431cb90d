/*
 * Custom header-and-content layout for search. It inflates its layout, binds the header views,
 * starts in hot-word mode and wires listeners that call back into switchModeWithQuery. The mode
 * field records which child is shown, and handleBack returns to the hot-word view. A search saves
 * the keyword to history, hides the keyboard, builds the result view on first use and runs the
 * query. Follow results from a profile screen are passed on to that result view.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.recyclerview.ActionCallback;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

/**
 * 包含 <code>SearchHotWordAndHistoryView</code> 和 <code>SearchResultView</code>
 * 两个视图，用于切换视图控制。actionbar 也在此类中处理。
 *
 */
public class SearchViewParent extends RelativeLayout {

    /**
     * The two mode values accepted by switchMode and switchModeWithQuery.
     */
    public final static int HOTWORD_AND_HISTORY_VIEW = 1;
    public final static int SEARCH_VIEW = 2;
    @Bind(R.id.search_activity_back_btn)
    ImageView backBtn;
    @Bind(R.id.search_activity_search_btn)
    ImageView searchBtn;
    @Bind(R.id.search_activity_head_bottom_line)
    ImageView searchHeadBottomLine;
    @Bind(R.id.search_activity_search_edittext)
    EditText searchEdittext;
    @Bind(R.id.search_activity_content_layout)
    LinearLayout searchCenterLayout;
    @Bind(R.id.search_activity_search_edittext_clean_btn)
    ImageView searchEdittextCleanBtn;

    /**
     * Called by BackClickListener when the host is not a SearchActivity.
     */
    ActionCallback backListener;
    /**
     * Both children are built once and reused, so switching back keeps their state.
     */
    private SearchHotWordAndHistoryView hotWordAndHistoryView;
    private SearchResultView searchResultView;
    /**
     * Updated only after a switch succeeds.
     */
    private int mode = HOTWORD_AND_HISTORY_VIEW;

    public SearchViewParent(Context context) {
        this(context, null);
    }

    public SearchViewParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because binding looks the views up in this
        // layout.
        View.inflate(getContext(), R.layout.view_search_parent, this);
        ButterKnife.bind(this);
        // The hot-word view is shown first; the listeners are attached after the bound views
        // exist.
        switchMode(HOTWORD_AND_HISTORY_VIEW);
        bindListeners();
        AnalyticsAgent.onEvent(getContext(), 22800005, "jr");
        Analytics.onEvent("MM03");
    }

    private void bindListeners() {
        backBtn.setOnClickListener(new BackClickListener(this));
        searchEdittext.addTextChangedListener(new SearchTextWatcher(this));
        searchEdittext.setOnEditorActionListener(new EditorActionListener(this));
        searchEdittextCleanBtn.setOnClickListener(new CleanTextClickListener(this));
        searchBtn.setOnClickListener(new SearchClickListener(this));
    }

    public void switchMode(int mode) {
        switchModeWithQuery(mode, "");
    }

    /**
     * The content area is cleared before a child is added, so it holds at most one child. For
     * SEARCH_VIEW with no network or an empty query the method returns without clearing. The
     * current content and the previous mode are then kept.
     */
    public void switchModeWithQuery(int mode, String query) {
        if (mode != SEARCH_VIEW) {
            searchCenterLayout.removeAllViews();
        }
        switch (mode) {
            case HOTWORD_AND_HISTORY_VIEW:
                // The back-reference lets the hot-word view's listeners call switchModeWithQuery
                // on this parent.
                if (hotWordAndHistoryView == null) {
                    hotWordAndHistoryView = new SearchHotWordAndHistoryView(getContext());
                    hotWordAndHistoryView.setParent(this);
                }
                searchCenterLayout.addView(hotWordAndHistoryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The header's bottom line shows in hot-word mode and is hidden in search mode.
                searchHeadBottomLine.setVisibility(View.VISIBLE);
                break;
            case SEARCH_VIEW:
                if (!DeviceUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(R.string.personal_center_no_network);

                    return;
                }
                if (!TextUtils.isEmpty(query)) {
                    // Putting the query into the field lets a tapped hot word show up there. The
                    // cursor goes to the end, so for "cat" it sits at 3.
                    searchEdittext.setText(query);
                    searchEdittext.setSelection(query.length());
                    // The keyword is saved before the search runs, so history gains it whatever
                    // the results.
                    SearchHistoryManager.getInstance().saveKeyword(getContext(), query);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdittext.getWindowToken(), 0);
                    if (searchResultView == null) {
                        searchResultView = new SearchResultView(getContext());
                    }
                    // The content is cleared only here, after the network and query checks have
                    // passed.
                    searchCenterLayout.removeAllViews();
                    searchCenterLayout.addView(searchResultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    searchResultView.search(query);
                    searchHeadBottomLine.setVisibility(View.GONE);

                    AnalyticsAgent.onEvent(getContext(), 22800005, "ss");
                    Analytics.onEvent("SP02");

                } else {
                    return;
                }

                break;
        }
        // Both early returns skip this line, so a failed search switch leaves mode unchanged.
        this.mode = mode;
    }

    /**
     * handle back key. close search view,
     * and return to hot word view.
     *
     * @return false if search view is already hot word view.
     */
    public boolean handleBack() {
        // From search mode, back returns to hot words and consumes the key.
        if (mode != HOTWORD_AND_HISTORY_VIEW) {
            switchMode(HOTWORD_AND_HISTORY_VIEW);
            return true;
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 with data is handled, and requestCode is not checked. A missing uid
        // reads as 0, and the uid and follow flag go to the result view.
        if (resultCode == 2 && data != null) {
            Long uid = data.getLongExtra("uid", 0L);
            boolean isFollow = data.getBooleanExtra("isFollow", false);
            searchResultView.setRefreshView(uid, isFollow);
        }


    }

    public void reportPageShown() {
        // Sends any queued analytics events.
        Analytics.flush();
    }

    public void setOnBackListener(ActionCallback listener) {
        this.backListener = listener;
    }

    public void focusSearch() {
        // Focus comes first, so the soft keyboard opens for the search field.
        searchEdittext.requestFocus();
        ActivityJumpUtils.showSoftInput(searchEdittext);
    }

    public void clearSearchFocus() {
        searchEdittext.clearFocus();
        ActivityJumpUtils.hideSoftInput(searchEdittext);
    }
}
