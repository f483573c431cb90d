/*
 * Merges resume and pause, hidden changes and the user-visible hint into one shown flag, which
 * updatePageState turns into strictly paired start and end calls for subclasses. It also holds the
 * title and the position and scroll listeners that subclasses and their lists use.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalneno.corelib.recyclerview.PositionCallback;

/**
 * Base of the app's pages. It carries the page title shown on tabs, the listener that the
 * page's lists report their scrolling to, and the page start/end hooks.
 * <p>
 * onPageStart runs when the page becomes the one the user sees: it is resumed, not hidden and,
 * inside a ViewPager, the current page. onPageEnd runs when any of these stops being true. The
 * two always alternate, starting with onPageStart.
 */
public class BaseFragment extends Fragment {

    /**
     * Receives the scroll state and vertical scroll distance of the page's list.
     */
    public interface ScrollCallback {
        void onScrollStateChanged(int state);

        void onScrolled(int dy);
    }

    /**
     * Gets the scroll state (onUnselected) and scroll distance (onSelected) of the page's list.
     * May be null.
     */
    protected PositionCallback positionListener;

    /**
     * Optional receiver of the list's scroll events. May be null.
     */
    protected ScrollCallback scrollCallback;

    private String title;

    /**
     * Last state passed to subclasses. It starts false, so the first shown=true yields
     * onPageStart.
     */
    private boolean pageStarted = false;

    public void setPositionListener(PositionCallback positionListener) {
        this.positionListener = positionListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title set with setTitle, or null.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints can arrive before the fragment is resumed; they are ignored here and read again by
        // onResume.
        if (isResumed()) {
            updatePageState(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            updatePageState(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePageState(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always ends the page, whatever the hint or hidden flag.
        updatePageState(false);
    }

    private void updatePageState(boolean shown) {
        // Repeated states are dropped: onResume with the hint true calls onPageStart, and a later
        // setUserVisibleHint(true) while resumed returns here without a second call.
        if (shown == pageStarted) {
            return;
        }
        pageStarted = shown;
        if (shown) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    /**
     * The page has become the one the user sees.
     */
    public void onPageStart() {
    }

    /**
     * The page is no longer the one the user sees.
     */
    public void onPageEnd() {
    }

    /**
     * Asks the page to load its content again. Does nothing here.
     */
    public void onReload() {
    }

    /**
     * Tells the page that its content has been loaded. Does nothing here.
     */
    public void onDataLoaded() {
    }

    /**
     * Called by the page's list on every scroll, after its own bookkeeping. Does nothing here.
     */
    public void reportPosition(GridLayoutManager layoutManager, RecyclerView recyclerView) {
    }
}
