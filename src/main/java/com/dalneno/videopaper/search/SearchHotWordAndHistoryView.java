/*
 * Shows the search page's hot words and recent search history. The constructor inflates the layout
 * and wires the six history slots, the clear button and the refresh area. It then starts hot word
 * loading on a background executor through loadHotWords. showHotWords fills the flow layout with
 * the list built by buildWordList, which pages through two lists and keeps its position in
 * hotWordIndex and hotWordPageEnd between calls. refreshHistory reloads the saved keywords each
 * time the view is attached, so the history stays current after the user returns to the page.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.model.ResultItem;
import com.dalneno.videopaper.widget.KeyWordFlowLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词和历史页面
 */
public class SearchHotWordAndHistoryView extends LinearLayout {

    private ImageView historyCleanButton;
    private KeyWordFlowLayoutView hotWordFlowLayout;
    private LinearLayout hotWordLayout;
    private LinearLayout historyLayout;

    /**
     * Fixed slots, so history entries beyond MAX_SIZE are never shown; the arrays can use MAX_SIZE
     * even though it is declared further down, because it is a compile-time constant.
     */
    private TextView[] hotWordViews = new TextView[MAX_SIZE];
    private TextView[] historyViews = new TextView[MAX_SIZE];

    private RelativeLayout hotWordChangeLayout;

    Handler handler = new Handler();
    Context context;
    final List<ResultItem> defaultWords = new ArrayList<ResultItem>();
    List<ResultItem> pendingHotWords = new ArrayList<ResultItem>();
    List<ResultItem> pendingHistory = new ArrayList<ResultItem>();
    SearchViewParent parent;

    /**
     * Written by buildWordList: after a pass it holds startId + hotWordStep, unless the pass
     * wrapped past the end of the hot word list, in which case it holds a position near the front
     * that was set while wrapping.
     */
    int hotWordIndex;
    private int hotWordPageSize = 10;
    private int hotWordStep = 2;

    private int historyPageSize = 10;

    /**
     * Exclusive end index of the dataList page taken by the last buildWordList call.
     */
    int hotWordPageEnd;

    public static final int MAX_SIZE = 6;

    public SearchHotWordAndHistoryView(Context context) {
        super(context);
        this.context = context;

        // Views are looked up before loading starts, so the fields that showHotWords and
        // refreshHistory touch are already set.
        initViews();

        loadHotWords();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloading on every attach keeps the history slots in step with searches made while the
        // view was off screen.
        refreshHistory();
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        addView(inflate(getContext(), R.layout.search_hotword_and_history_view, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //历史记录文字
        for (int i = 0; i < MAX_SIZE; i++) {
            // Slots are found by the resource names history1 to history6. The layout must define
            // each of these ids, otherwise findViewById yields null and the next line throws.
            int iconId = getResources().getIdentifier("history" + (i + 1), "id",
                    getContext().getPackageName());
            historyViews[i] = (TextView) findViewById(iconId);
            // The slots stay hidden, but still take space, until refreshHistory fills them.
            historyViews[i].setVisibility(View.INVISIBLE);
            historyViews[i].setOnClickListener(itemClickListener);
        }

        hotWordChangeLayout = (RelativeLayout) findViewById(R.id.hotword_change_rl);
        hotWordFlowLayout = (KeyWordFlowLayoutView) findViewById(R.id.hotword_flv);
        hotWordLayout = (LinearLayout) findViewById(R.id.hotword_layout);
        // Both sections start hidden; showHotWords and refreshHistory make them visible once they
        // have content.
        hotWordLayout.setVisibility(View.GONE);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        historyLayout.setVisibility(View.GONE);
        historyCleanButton = (ImageView) findViewById(R.id.history_clean_btn);
        historyCleanButton.setOnClickListener(new ClearHistoryClickListener(this));
        hotWordChangeLayout.setOnClickListener(new HotWordRefreshClickListener(this));
    }

    /**
     * 加载热搜词
     */
    public void loadHotWords() {
        TaskExecutor.execute(new LoadHotWordsRunnable(this));
    }

    /**
     * Shared by the history slots and the hot word chips. As an instance field it is initialized
     * before the constructor body runs, so initViews can already use it.
     */
    private View.OnClickListener itemClickListener = new HotWordClickListener(SearchHotWordAndHistoryView.this);

    /**
     * 显示热搜词和历史
     */
    final void showHotWords(List<ResultItem> hotwords, List<ResultItem> dataList, int index,
                            int refreashStopIndex) {
        try {

            // Old chips are removed before the new data is set, so each call replaces the whole
            // list, which is limited to three lines.
            hotWordFlowLayout.removeAllViews();
            hotWordFlowLayout.setShowLine(3);

            // Argument order matters: index becomes buildWordList's startId into hotwords, and
            // refreashStopIndex becomes its index into dataList.
            hotWordFlowLayout.setData(buildWordList(hotwords, dataList, index, refreashStopIndex),
                    itemClickListener);
            hotWordLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure hides the hot word section instead of leaving it half filled.
            e.printStackTrace();
            hotWordLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 加载更多热搜词
     *
     * @param startId  开始偏移量
     * @param index    分页的开始id
     */
    private List<ResultItem> buildWordList(List<ResultItem> hotWords, List<ResultItem> dataList,
                                           int startId, int index) {
        List<ResultItem> loadTags = new ArrayList<ResultItem>();
        try {
            // Nothing is built unless defaultWords has entries; without them the result is an
            // empty list.
            if (defaultWords != null && defaultWords.size() > 0) {
                loadTags.clear();
                // Takes hotWordStep (2) words from startId on, wrapping to the front of the list.
                // Example with 5 hot words and startId 4: i=4 adds item 4, then i=5 equals the
                // size, so item 0 is added and hotWordIndex becomes 1. With startId 6,
                // hotWordIndex starts at 8: i=6 gives currentIndex 9, which resets to 0; i=7 gives
                // 1, so items 0 and 1 are added.
                if (hotWords.size() > 0 && hotWords.size() >= 2) {
                    int end = hotWordIndex = startId + hotWordStep;

                    for (int i = startId; i < end; i++) {

                        if (i == hotWords.size()) {
                            loadTags.add(hotWords.get(0));
                            hotWordIndex = 1;
                        } else if (i > hotWords.size()) {
                            int currentIndex = hotWordIndex + 1;
                            if (currentIndex >= hotWords.size()) {
                                currentIndex = 0;
                            } else {
                                currentIndex = hotWordIndex + 1;
                            }
                            loadTags.add(hotWords.get(currentIndex));
                            hotWordIndex = currentIndex;

                        } else {
                            loadTags.add(hotWords.get(i));
                        }
                    }

                } else if (hotWords.size() == 1) {
                    loadTags.add(hotWords.get(0));
                }

                if (dataList.size() > 0) {

                    // Takes up to hotWordPageSize (10) entries of dataList from index on, and
                    // restarts from 0 when the page would run past the end. Example with 25
                    // entries: index 10 takes entries 10 to 19 and sets hotWordPageEnd to 20.
                    // Index 20 would end at 30, so it takes entries 0 to 9 instead.
                    int size = hotWordPageSize + index;
                    if (index >= dataList.size()) {
                        index = 0;
                        // Running past the end also resets the flow layout's laidOutCount.
                        hotWordFlowLayout.laidOutCount = 0;
                    }
                    if (size > dataList.size()) {

                        size =
                                 hotWordPageSize + 0 >= dataList.size() ? dataList.size()
                                        : hotWordPageSize + 0;
                        index = 0;

                    }
                    hotWordPageEnd = size;
                    for (int i = index; i < size; i++) {
                        loadTags.add(dataList.get(i));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the shared defaultWords list itself is returned, not a copy.
            loadTags = defaultWords;
        }

        return loadTags;
    }

    /**
     * 更新历史记录
     */
    public void refreshHistory() {
        List<SearchHistoryManager.HistoryItem> list = SearchHistoryManager.getInstance()
                .loadHistory(getContext());
        // With no saved history the whole section is hidden and the slots are left as they were.
        if (list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            // All slots are hidden first so that entries from a longer earlier list do not linger.
            for (int i = 0; i < MAX_SIZE; i++) {
                historyViews[i].setVisibility(View.INVISIBLE);
            }
            int size = list.size();
            if (list.size() > MAX_SIZE) {
                size = MAX_SIZE;
            }
            for (int i = 0; i < size; i++) {
                historyViews[i].setText(list.get(i).keyword);
                historyViews[i].setVisibility(View.VISIBLE);
            }
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setParent(SearchViewParent context) {
        parent = context;
    }

}
