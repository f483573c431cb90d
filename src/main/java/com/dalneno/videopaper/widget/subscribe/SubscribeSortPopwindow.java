/*
 * Popup menu for choosing how subscribed videos play: newest, random or single loop. The
 * constructor inflates the content, binds the rows through ButterKnife and marks the row that
 * matches the stored preferences. A click on newest or random repaints the highlight, saves the
 * play mode, tells the listener that loop is off, resets the play strategy and posts a playlist
 * change event. A click on loop only repaints the rows and tells the listener that loop is on.
 * Either way, the popup closes after a short delay.
 */
package com.dalneno.videopaper.widget.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

public class SubscribeSortPopwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private SortChangeListener listener;

    /**
     * Row positions; they must match the order of itemIds and itemTextIds, which is newest,
     * random, loop.
     */
    public static final int INDEX_NEW = 0;
    public static final int INDEX_RANDOM = 1;
    public static final int INDEX_LOOP = 2;

    public interface SortChangeListener {
        void onLoopChanged(boolean open);
    }

    /**
     * Parallel arrays of row container ids and their label strings, indexed by the INDEX_
     * constants.
     */
    int[] itemIds;
    int[] itemTextIds;

    public SubscribeSortPopwindow(Context context) {
        super(context);
        // The context and both arrays are set before initView, since initView ends in
        // restoreSortSelection, which reads all three.
        this.context = context;
        this.itemIds = new int[]{R.id.layout_newst, R.id.layout_random, R.id.layout_loop};
        this.itemTextIds = new int[]{R.string.newest_play, R.string.random_play, R.string.single_loop};
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_my_subscribe_sort_popwindow, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Fixed size of 160 by 150 dp, converted to pixels for the current screen density.
        setWidth(DensityUtil.dip2px(context, 160.0F));
        setHeight(DensityUtil.dip2px(context, 150.0F));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.SortPopwindowAnimation);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        restoreSortSelection();
    }

    public void setListener(SortChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_subscribe_close_tip:
                dismiss();
                break;
        }
    }

    // Stored play mode: 1 = newest, 2 = random
    private void restoreSortSelection() {
        // Play mode is checked before the loop flag, so a stored 1 or 2 wins even when loop is on.
        // If nothing matches, no row is marked, and the labels keep the layout's text because
        // updateSortSelection never runs.
        if (VideopaperPreferences.getInstance().getPlayMode() == 1) {
            updateSortSelection(INDEX_NEW);
        } else if (VideopaperPreferences.getInstance().getPlayMode() == 2) {
            updateSortSelection(INDEX_RANDOM);
        } else if (VideopaperPreferences.getInstance().isLoopOn()) {
            updateSortSelection(INDEX_LOOP);
        }
    }

    /**
     * Repaints all three rows. Each label is reset from itemTextIds, and only the row at index
     * gets the highlight background and a visible check icon. For example, index 2 highlights
     * layout_loop. An index outside 0..2 leaves every row unmarked.
     */
    private void updateSortSelection(int index) {
        for (int i = 0; i < itemIds.length; i++) {
            String textName = context.getString(itemTextIds[i]);
            ((TextView) contentView.findViewById(itemIds[i]).findViewById(R.id.tv_sort_type_select)).setText(textName);
            if (i == index) {
                contentView.findViewById(itemIds[i]).setBackgroundColor(Color.parseColor("#f8f8f8"));
                contentView.findViewById(itemIds[i]).findViewById(R.id.iv_sort_type_select).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(itemIds[i]).setBackgroundColor(Color.parseColor("#ffffff"));
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                contentView.findViewById(itemIds[i]).findViewById(R.id.iv_sort_type_select).setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.layout_random, R.id.layout_loop, R.id.layout_newst})
    public void onViewClicked(View view) {
        // Whatever the id, DismissRunnable closes the popup after a delay of 300. The new
        // highlight therefore shows before the popup goes.
        switch (view.getId()) {
            case R.id.layout_newst:
                updateSortSelection(INDEX_NEW);
                // The mode is saved right away, so restoreSortSelection picks it up the next time
                // the popup is built.
                VideopaperPreferences.getInstance().setPlayMode(1);
                VideopaperPreferences.getInstance().save();
                if (listener != null) {
                    listener.onLoopChanged(false);
                }
                PlayStrategyHelper.resetPlayStrategy();
                EventManager.getInstance().post("event_playlist_change", (Bundle) null);
                break;
            case R.id.layout_random:
                updateSortSelection(INDEX_RANDOM);
                VideopaperPreferences.getInstance().setPlayMode(2);
                VideopaperPreferences.getInstance().save();
                if (listener != null) {
                    listener.onLoopChanged(false);
                }
                PlayStrategyHelper.resetPlayStrategy();
                EventManager.getInstance().post("event_playlist_change", (Bundle) null);
                break;
            case R.id.layout_loop:
                // Loop writes no preference and posts no event here. The stored play mode stays as
                // it was, so a reopened popup still marks newest or random if one is stored.
                updateSortSelection(INDEX_LOOP);
                if (listener != null) {
                    listener.onLoopChanged(true);
                }
                break;
        }
        // Dismiss after a short delay
        AppContext.postDelayed(new DismissRunnable(this), 300);
    }

}
