/*
 * Keeps a paged list of items for a RecyclerView and loads pages through LoadTask. refresh,
 * loadNextPage and loadPage set the page number and call load, which runs one task at a time.
 * AdapterLoadCallback then passes the result to handleResult and onLoadFinished. handleResult
 * replaces or appends items and updates loadedCount and noMoreData, and the LoadStateListener
 * hears of the start, success and failure of each load. When autoLoadMore is set, a scroll
 * listener added on attach asks the OnLoadMoreListener for more as the end comes near.
 */
package com.dalneno.corelib.recyclerview;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dalneno.corelib.api.http.PagedList;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加载更多数据的RecyclerView Adapter
 * 若使用自动加载的功能，需要实现{@link OnLoadMoreListener}接口，在页面中处理响应的逻辑。<br/>
 * 若 totalCount 未实现返回则使用 pageSize 判断是否有 数据。
 */
public abstract class EnhanceRecyclerAdapter<T> extends BaseRecyclerAdapter {
    /**
     * Rows left after the filter; getItemCount and getItem read this list.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Number of the page being or last loaded. refresh makes it 1, and refused or failed loads
     * step it back, never below 0.
     */
    protected int page = 0;
    protected int pageSize = 20;
    /**
     * Total reported by the server; 0 means unknown, and then a short page marks the end instead.
     */
    protected int totalCount = 0;
    /**
     * Items received across pages before filtering, so rows dropped by the filter still count
     * toward totalCount.
     */
    protected int loadedCount = 0;
    /**
     * While true, the scroll listener stops asking for more pages.
     */
    protected boolean noMoreData = false;
    private Bundle loadArgs;
    private ItemFilter<T> filter;
    private LoadTask<T> loadTask;
    private boolean autoLoadMore = false;
    private LoadStateListener loadStateListener;

    /**
     * True until the first load result has been handled, and passed to onLoadResult.
     */
    private boolean initial = true;
    private boolean detached = false;

    OnLoadMoreListener loadMoreListener;

    public EnhanceRecyclerAdapter(Context context) {
        super(context);
    }

    public EnhanceRecyclerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public EnhanceRecyclerAdapter(Context context, int layoutResId, boolean autoLoadMore) {
        super(context, layoutResId);
        this.autoLoadMore = autoLoadMore;
    }

    public EnhanceRecyclerAdapter(Context context, BaseRecyclerAdapter.ViewTypeProvider viewTypeProvider) {
        super(context, viewTypeProvider);
    }

    /**
     * Unlike clearAndReset, this keeps page and noMoreData, so a later loadNextPage continues from
     * the current page.
     */
    public void clearData() {
        items.clear();
        totalCount = 0;
        loadedCount = 0;
    }

    public List<T> getItems() {
        return items;
    }

    public void clearAndReset() {
        items.clear();
        resetPage();
        totalCount = 0;
        loadedCount = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null rather than throwing for a position out of range.
     */
    public T getItem(int position) {
        return (position < 0 || position >= items.size()) ? null : items.get(position);
    }

    /**
     * The page goes to 0 and then to 1, and the result replaces the items (append is false).
     */
    public void refresh(Bundle args) {
        resetPage();
        incrementPage();
        load(args, false);
    }

    /**
     * If load refuses the request or the load fails, the page is stepped back again.
     */
    public void loadNextPage(Bundle args) {
        incrementPage();
        load(args, true);

    }

    /**
     * 供子类覆写，默认不做处理
     */
    public void onItemsLoaded(List<T> items) {

    }

    /**
     * A page of 0 keeps the current page number, and the result replaces the list rather than
     * adding to it.
     */
    public void loadPage(Bundle args, int page) {
        if (page != 0) this.page = page;
        load(args, false);
    }

    /**
     * Synchronized so that two callers cannot both see no running task. Each refused call steps
     * the page back to undo the increment made by refresh or loadNextPage.
     */
    protected synchronized void load(Bundle args, final boolean append) {
        if (detached) {
            decrementPage();
            return;
        }
        this.loadArgs = args;
        // Only one load runs at a time; a request made while one is running is dropped, not
        // queued.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            decrementPage();
            return;
        }
        // LoadTask.execute throws unless the task is PENDING, so a used task is replaced and a
        // pending one is reused.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.PENDING) {
            loadTask = new LoadTask<>();
        }
        if (loadStateListener != null && !detached) {
            loadStateListener.onLoadStart(append);
        }
        // The callback carries append so that the result is applied the way this call asked.
        loadTask.setCallback(new AdapterLoadCallback<>(this, append));
        loadTask.execute(args);
    }

    /**
     * errCode 0 reports success together with noMoreData. Any other code, including -10 for an
     * empty page, goes to onLoadResult with the list's emptiness and the server message, or
     * "unknown" when no result came back.
     */
    public void onLoadFinished(int errCode, PagedList<T> pagedList) {
        if (errCode == 0) {
            if (loadStateListener != null && !detached) {
                loadStateListener.onLoadFinished(noMoreData, errCode);
            }
        } else {
            if (loadStateListener != null && !detached) {
                loadStateListener.onLoadResult(initial, isEmpty(), errCode,
                        pagedList != null ? pagedList.getPageState().getResultMessage() : "unknown");
            }
        }
        // Cleared after every result, success or not, so only the first outcome is reported as
        // initial.
        initial = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        detached = false;
        // Auto-loading is wired only here, so it needs the adapter to be attached to a
        // RecyclerView.
        if (autoLoadMore) recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once detached, loads are refused and listener callbacks are skipped until the adapter
        // is attached again.
        detached = true;
    }

    protected void incrementPage() {
        page++;
    }

    /**
     * Clamped at 0, so repeated failures never make the page negative.
     */
    protected void decrementPage() {
        page--;
        if (page <= 0) page = 0;
    }

    /**
     * Also clears noMoreData, so a refresh can load past an end that was reached before.
     */
    protected void resetPage() {
        page = 0;
        noMoreData = false;
    }

    /**
     * Sizes of 0 or less are ignored.
     */
    protected void setPageSize(int pageSize) {
        if (pageSize > 0)
            this.pageSize = pageSize;
    }

    protected boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * Acts only when totalCount is known. Example with totalCount 45 and pageSize 20: after page
     * 2, loadedCount 40 < 45 and 2*20 = 40 < 45, so more remains; after page 3, 45 >= 45 gives
     * true. The page*pageSize check ends paging even when the server sends fewer rows per page
     * than pageSize.
     */
    private void updateNoMoreData() {
        if (totalCount > 0) {
            noMoreData = loadedCount >= totalCount;
            if (!noMoreData) {
                noMoreData = (page * pageSize >= totalCount);
            }
        }
    }

    /**
     * With no known total, a null page or one shorter than pageSize marks the end. With pageSize
     * 20, a page of 13 sets noMoreData and a page of 20 leaves it as it was. Nothing here sets it
     * back to false.
     */
    private void checkNoMoreData(List<T> list) {
        if (totalCount > 0) {
            updateNoMoreData();
        } else if (list == null || list.size() < pageSize) {
            noMoreData = true;
        }
    }

    /**
     * The filter sees the current items, without earlier items from this same batch, plus each new
     * item. With no filter the input is returned as it is, even when it is null.
     */
    private List<T> filterItems(List<T> items) {
        if (filter != null) {
            List<T> fitems = new ArrayList<>();
            if (items != null) {
                for (T item : items) {
                    if (filter.accept(this.items, item))
                        fitems.add(item);
                }
            }
            return fitems;
        }
        return items;
    }

    public int getPage() {
        return page;
    }

    /**
     * checkNoMoreData runs before loadedCount includes this batch, so updateNoMoreData runs again
     * after counting. loadedCount grows by the unfiltered size.
     */
    protected void appendItems(List<T> items) {
        checkNoMoreData(items);
        if (items != null) {
            loadedCount += items.size();
            this.items.addAll(filterItems(items));
        }
        updateNoMoreData();
    }

    /**
     * 调用前需保证 totalCount 已重新赋值
     */
    protected void setItems(List<T> items) {
        this.items.clear();
        // loadedCount starts again so that only this page counts toward totalCount.
        loadedCount = 0;
        appendItems(items);
    }

    /**
     * 后台异步加载列表
     *
     * @param args 参数
     */
    protected PagedList<T> loadInBackground(Bundle args) {
        // The default returns null, which handleResult reports as -11. Subclasses override this to
        // fetch a page; LoadTask calls it through TaskExecutor.
        return null;
    }

    /**
     * 处理回调
     *
     * @param result 返回结果
     * @param append 是否添加到尾部
     * @return 错误码，0 为成功，-10 为列表为空，-11 为无返回结果
     */
    protected int handleResult(PagedList<T> result, boolean append) {
        // Traced cases: success with 5 items and append false replaces the list and returns 0.
        // Success with an empty or null list returns -10 and, when not appending, resets page and
        // totals. Failure steps the page back and returns the server code, or -11 for a null
        // result.
        int errCode;
        if (result != null && result.getPageState().isSuccess()) {
            errCode = 0;
            List<T> list = result.items;
            if (list != null) {
                if (!list.isEmpty()) {
                    if (append) {
                        appendItems(list);
                    } else {
                        setItems(list);
                    }
                } else {
                    if (!append) {
                        // A refresh that returns nothing sets page to 0 and noMoreData to false,
                        // so a later loadNextPage requests page 1.
                        clearAndReset();
                    } else
                        appendItems(list);
                    errCode = -10;
                }
            } else {
                if (!append) {
                    clearAndReset();
                } else {
                    // Appending an empty or null page adds nothing but still runs the end-of-data
                    // checks; with no known total this sets noMoreData.
                    appendItems(list);
                }
                errCode = -10;
            }

            // Runs for every successful result, empty or not, so the view redraws after a reset.
            notifyDataSetChanged();
        } else {
            // Undoes the page step made before the load, so a retry asks for the same page.
            decrementPage();
            errCode = (result == null) ? -11 : result.getPageState().getResultCode();
        }
        return errCode;
    }

    /**
     * True only while the task is RUNNING; a pending or finished task does not count.
     */
    public boolean isLoading() {
        return loadTask != null && loadTask.getStatus() != AsyncTask.Status.PENDING && loadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public boolean isInitial() {
        return initial;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Bundle getLoadArgs() {
        return loadArgs;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadStateListener(LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    public void setFilter(ItemFilter<T> filter) {
        this.filter = filter;
    }
}
