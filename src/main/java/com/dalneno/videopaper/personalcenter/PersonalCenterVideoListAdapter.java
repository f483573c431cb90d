/*
 * Paged grid adapter for a user's videos, built on EnhanceRecyclerAdapter. loadInBackground picks
 * a MessageRepository query by listMode and userId, creating a 20-item PageInfo on first use.
 * After each load it replaces pageQuery with the server's page info and posts a count task through
 * AppContext.post. handleResult turns the PagedList into items and an error code. On a click, the
 * position is mapped to a page number and an index within that page from pageQuery, and the detail
 * view is opened through VideoPaperRouter.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.analytics.AnalyticsSource;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

import java.util.List;

/**
 * Grid of a user's own videos (mode 1, the works tab) or liked videos (mode 3, the likes tab). Any
 * other mode loads nothing and ignores clicks.
 */
public class PersonalCenterVideoListAdapter extends EnhanceRecyclerAdapter<VideoItem> implements OnItemClickListener {
    /**
     * Null until the first load or a setUserAndQuery call. After that it holds the server's
     * PageInfo, whose pageSize drives the position math.
     */
    private PageInfo pageQuery;
    private long userId;
    PersonalCenterMainActivity.ItemCountListener listener;
    /**
     * Set through setMode before loading. The default of 0 loads nothing.
     */
    private int listMode;

    public PersonalCenterVideoListAdapter(Context context) {
        super(context, R.layout.personal_center_video_list_gridview_item, true);
        setOnItemClickListener(this);
    }

    public void setCountListener(PersonalCenterMainActivity.ItemCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearData() {
        // Only the item list is emptied here; no change notification is sent.
        if (getItems() != null) {
            getItems().clear();
        }
    }

    public void updateNoMoreData() {
        // No query before the first load (or after the user changed): it starts at page 1 anyway.
        if (pageQuery != null) {
            pageQuery.currentPage = 1;
        }
    }

    @Override
    public void onItemsLoaded(List<VideoItem> items) {
        // Null or empty input clears the grid; otherwise the list is replaced, not appended to.
        if (items == null || items.size() == 0) {
            getItems().clear();
            notifyDataSetChanged();
        } else {
            getItems().clear();
            getItems().addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem item = getItem(position);
        holder.setImageUrl(R.id.personal_center_video_list_gridview_item_img, item.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        // A privacyType of 6 shows the private badge; every other value hides it, which also
        // resets a recycled holder.
        if (item.privacyType == 6) {
            holder.setVisibility(R.id.personal_center_video_list_gridview_item_private, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.personal_center_video_list_gridview_item_private, View.GONE);
        }
    }

    private int positionInPage(int position) {

        // The index within a page is position modulo pageSize, with 20 used when pageSize is 0,
        // and 0 when no query exists. For example, pageSize 20 and position 45 give 5.
        int positionInPage = pageQuery == null ? 0 : position % (pageQuery.pageSize == 0 ? 20 : pageQuery.pageSize);
        return positionInPage;
    }

    private int getPageNumber(int position) {
        int pageNumber;
        if (pageQuery == null) {
            pageNumber = 1;
        } else {
            // 0.001 keeps the first item of each page on that page after ceil
            double percent = (double) position / (double) (pageQuery.pageSize == 0 ? 20 : pageQuery.pageSize) + 0.001;

            Log.e("======", "======position:" + position + "---pageIndex:" + (int) (Math.ceil(percent)));

            // With pageSize 20: position 0 gives ceil(0.001) = 1, 19 gives ceil(0.951) = 1, 20
            // gives ceil(1.001) = 2, and 45 gives ceil(2.251) = 3. The page numbers are 1-based.
            pageNumber = (int) (Math.ceil(percent));
        }
        return pageNumber;
    }

    public void setUserAndQuery(long userId, PageInfo query) {
        this.userId = userId;
        this.pageQuery = query;
    }

    public void setMode(int mode){
        this.listMode = mode;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {

        // Modes 1 and 3 open the same detail view and differ only in the analytics source.
        if (listMode == 1) {
            VideoPaperRouter.openDetail(getAppContext(), 0, positionInPage(position), getPageNumber(position), userId, AnalyticsSource.PERSONAL_LIKE);
        } else if (listMode == 3) {
            VideoPaperRouter.openDetail(getAppContext(), 0, positionInPage(position), getPageNumber(position), userId, AnalyticsSource.PERSONAL_PRIVATE);
        }
    }

    private Context getAppContext() {
        return context;
    }

    @Override
    protected int handleResult(PagedList<VideoItem> result, boolean refresh) {
        int errorType;
        // A null or failed result rolls the page back with decrementPage. It returns the result
        // code, or -11 when there is no result at all.
        if (result == null || !result.getPageState().isSuccess()) {
            decrementPage();
            errorType = result == null ? -11 : result.getPageState().getResultCode();
        } else {
            errorType = 0;
            List<VideoItem> items = result.items;
            // A successful but empty page returns -10 and still goes through appendItems or
            // setItems with the empty list.
            if (items == null || items.isEmpty()) {
                errorType = -10;
            }
            if (refresh) {
                appendItems(items);
            } else {
                setItems(items);
            }
            notifyDataSetChanged();
        }
        return errorType;
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle param) {
        PagedList<VideoItem> result = null;
        // A first load with no query uses a page size of 20 and leaves currentPage at PageInfo's
        // default.
        if (pageQuery == null) {
            pageQuery = new PageInfo();
            pageQuery.pageSize = 20;
        }
        switch (listMode) {
            case 1:
                // Loads the logged-in user's own videos when userId matches that user, another
                // user's public videos for any other id, and nothing for -1.
                if (userId == LoginManager.getInstance().getUserId(getAppContext())) {
                    result = MessageRepository.getMyVideos(getAppContext(), pageQuery);
                } else if (userId != -1) {
                    result = MessageRepository.getUserVideos(getAppContext(), "" + userId, pageQuery);
                }

                // Only a response that carries page info replaces the query and posts its total
                // through VideoListItemCallbackTask. When userId is -1, result stays null and
                // nothing is posted.
                PageInfo pageInfo = result == null ? null : result.getPageInfo();
                if (pageInfo != null) {
                    int total = pageInfo.totalRecords;
                    setUserAndQuery(userId, pageInfo);
                    AppContext.post(new VideoListItemCallbackTask(this, total));
                }
                break;
            case 3:
                if (userId != -1) {

                    // Likes are loaded in two steps. The first fetches a page of ids, whose
                    // PageInfo replaces pageQuery and whose total is posted through
                    // VideoListItemNotifyTask.
                    PagedList<Long> rawResult = MessageRepository.getLikedVideoIds(getAppContext(), pageQuery, "" + userId);
                    PageInfo pageInfo2 = rawResult.getPageInfo();
                    if (pageInfo2 != null) {
                        int total = pageInfo2.totalRecords;
                        setUserAndQuery(userId, pageInfo2);
                        AppContext.post(new VideoListItemNotifyTask(this, total));
                    }

                    // The liked ids are resolved to VideoItems. The resolved result's total is then
                    // overwritten with the server's totalRecords.
                    result = MessageRepository.fetchVideos(getAppContext(), rawResult.items);
                    if (pageInfo2 != null) {
                        PageInfo pageInfo3 = result.getPageInfo();
                        pageInfo3.totalRecords = pageInfo2.totalRecords;
                    }
                }
                break;
            default:
                break;
        }
        // Stays null for any mode other than 1 or 3, and for userId -1.
        return result;
    }
}
