/*
 * A paged RecyclerView adapter in which the end of data comes from the server's page info rather
 * than being worked out from counts. load runs one LoadTask at a time with a NewLoadCallback. That
 * callback copies noMoreData from the result, calls handleResult and then reports to the
 * LoadStateListener itself, using the package-visible fields loadStateListener, initial and
 * detached. totalCount here counts the items received, not a server total.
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
 */
public abstract class EnhanceRecyclerAdapterNew<T> extends BaseRecyclerAdapter {
    protected int page = 0;
    protected int pageSize = 20;
    /**
     * Running sum of the items received before filtering; setItems starts it again and clearData
     * sets it to zero.
     */
    protected int totalCount = 0;
    /**
     * NewLoadCallback sets this from the server's page info on each successful result that carries
     * page info; resetPage clears it.
     */
    protected boolean noMoreData = false;
    private Bundle loadArgs;
    private List<T> items = new ArrayList<>();
    private ItemFilter<T> filter;
    private LoadTask<T> loadTask;
    private boolean autoLoadMore = false;
    /**
     * Package-visible so that NewLoadCallback can report results to it.
     */
    LoadStateListener loadStateListener;

    /**
     * NewLoadCallback clears this after the first result.
     */
    boolean initial = true;
    boolean detached = false;

    OnLoadMoreListener loadMoreListener;

    public EnhanceRecyclerAdapterNew(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public EnhanceRecyclerAdapterNew(Context context, int layoutResId, boolean autoLoadMore) {
        super(context, layoutResId);
        this.autoLoadMore = autoLoadMore;
    }

    public EnhanceRecyclerAdapterNew(Context context, BaseRecyclerAdapter.ViewTypeProvider viewTypeProvider) {
        super(context, viewTypeProvider);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Also sets page to 0, so a later loadNextPage requests page 1.
     */
    public void clearData() {
        items.clear();
        resetPage();
        noMoreData = false;
        totalCount = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return (position < 0 || position >= items.size()) ? null : items.get(position);
    }

    /**
     * The page goes to 0 and then to 1, and the result replaces the list.
     */
    public void refresh(Bundle args) {
        resetPage();
        incrementPage();
        load(args, false);
    }

    /**
     * If the load is refused or fails, the page is stepped back.
     */
    public void loadNextPage(Bundle args) {
        incrementPage();
        load(args, true);
    }

    /**
     * Synchronized. A refused call (while detached, or while a task is running) is dropped and
     * steps the page back to undo the caller's increment.
     */
    protected synchronized void load(Bundle args, final boolean append) {
        if (detached) {
            decrementPage();
            return;
        }
        this.loadArgs = args;
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            decrementPage();
            return;
        }
        // A LoadTask can be executed only once, so a task that is no longer pending is replaced.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.PENDING) {
            loadTask = new LoadTask<>();
        }
        if (loadStateListener != null && !detached)
            loadStateListener.onLoadStart(append);
        loadTask.setCallback(new NewLoadCallback<>(this, append));
        loadTask.execute(args);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        detached = false;
        // Auto-loading needs the adapter to be attached, since the scroll listener is added only
        // here.
        if (autoLoadMore) recyclerView.addOnScrollListener(new NewLoadMoreScrollListener(this));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        detached = true;
    }

    protected void incrementPage() {
        page++;
    }

    /**
     * Clamped at 0.
     */
    protected void decrementPage() {
        page--;
        if (page <= 0) page = 0;
    }

    /**
     * Clears noMoreData so that a refresh can page past an earlier end.
     */
    protected void resetPage() {
        page = 0;
        noMoreData = false;
    }

    protected boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * The filter sees the current items, not earlier items of the same batch. With no filter the
     * input is returned unchanged.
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

    /**
     * totalCount grows by the unfiltered size, so it can be larger than getItemCount when the
     * filter drops items. A null list adds nothing.
     */
    protected void appendItems(List<T> items) {
        if (items != null) {
            totalCount += items.size();
            this.items.addAll(filterItems(items));
        }
    }

    /**
     * 清空列表与 totalCount 后再添加
     */
    protected void setItems(List<T> items) {
        this.items.clear();
        totalCount = 0;
        appendItems(items);
    }

    /**
     * 后台异步加载列表
     *
     * @param args 参数
     */
    protected PagedList<T> loadInBackground(Bundle args) {
        // The default returns null, which is reported as -11. Override this to fetch a page.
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
        // Success with items returns 0. Success with an empty or null list returns -10, and clears
        // everything when not appending. Failure steps the page back and returns the server code,
        // or -11 when there is no result. The listener is not called here; NewLoadCallback does
        // that after this returns.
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
                        // clearData also resets noMoreData, which overrides the value
                        // NewLoadCallback copied from the page info.
                        clearData();
                    } else
                        appendItems(list);
                    errCode = -10;
                }
            } else {
                if (!append) {
                    clearData();
                } else {
                    appendItems(list);
                }
                errCode = -10;
            }
            // Redraws after every successful result, including an empty one.
            notifyDataSetChanged();
        } else {
            // Undoes the page step so that a retry requests the same page.
            decrementPage();
            errCode = (result == null) ? -11 : result.getPageState().getResultCode();
        }
        return errCode;
    }

    /**
     * True only while the task is RUNNING.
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
