/*
 * Self-contained system message list: it inflates its layout, wires a RecyclerView to
 * MessageCenterRecyclerViewAdapter, and hands pull-to-refresh and scroll-to-end events to
 * listeners that call requestMessages. requestMessages runs SystemLoadTask on TaskExecutor, which
 * posts list updates back through this view's handler. The fields are package-visible and shared
 * with those tasks and listeners.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.videopaper.R;

public class SystemMessageCenterView extends RelativeLayout {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MessageCenterRecyclerViewAdapter adapter;
    ImageView noDataView;

    /**
     * Null means the next load asks for page 1 and replaces the list.
     */
    PageInfo request;
    /**
     * Set before a load starts and cleared by SystemLoadTask, so requestMessages starts no new
     * load while one is marked running.
     */
    boolean loading = false;
    /**
     * Created in the field initializer, so it posts to the looper of the thread that builds the
     * view.
     */
    Handler handler = new Handler();

    public SystemMessageCenterView(Context context) {
        this(context, null);
    }

    public SystemMessageCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMessageCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        // Views are looked up only after the layout has been inflated into this view.
        inflate(getContext(), R.layout.view_message_system, this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        noDataView = (ImageView) findViewById(R.id.message_nodata_layout);

        adapter = new MessageCenterRecyclerViewAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SystemRefreshListener(this));
        recyclerView.setOnScrollListener(new SystemScrollListener(this));
    }

    public void requestMessages() {
        // Repeated scroll or refresh events arriving while a load runs are dropped here.
        if (!loading) {
            loading = true;

            TaskExecutor.execute(new SystemLoadTask(this));
        }
    }
}
