/*
 * Search result page with two tabs, videos first and users second. Each tab is backed by a view
 * created once here and kept for the life of this page. search stores the keyword in the static
 * keyword field, which SearchVideoAdapter reads when it loads a page. It then switches to the
 * video tab and restarts both result lists. setRefreshView forwards follow changes to the user
 * tab.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.TabLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultView extends LinearLayout {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private SearchUserResultView userResultView;
    private SearchVideoResultView videoResultView;

    /**
     * Static, so it is shared by all instances and the most recent search call wins.
     */
    public static String keyword = "";

    public SearchResultView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.search_result_view, null);
        addView(rootView, -1, -1);
        tabLayout = (TabLayout) findViewById(R.id.search_result_view_tablayout);
        viewPager = (ViewPager) findViewById(R.id.search_result_view_viewpager);
        tabTitles.add(getContext().getString(R.string.search_activity_video_tab));
        tabTitles.add(getContext().getString(R.string.search_activity_user_tab));
        videoResultView = new SearchVideoResultView(getContext());
        userResultView = new SearchUserResultView(getContext());
        tabViews.add(videoResultView);
        tabViews.add(userResultView);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        PagerViewAdapter adapter = new PagerViewAdapter(tabViews);
        viewPager.setAdapter(adapter);
        // Binding ties tab selection to the pager's pages; the tab labels are taken from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // The padding centers the first title within half the screen width. Example: a 1080 px
        // screen gives 540 px per tab, and a 100 px title at 14dp text gives (540 - 100) / 2 = 220
        // px on each side. Only the first title is measured, and the same padding is applied to
        // every tab.
        int tabWidth = DensityUtil.getScreenWidth(getContext()) / 2;
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(getContext(), 14.0F));
        int padding = (tabWidth - TabLayoutHelper.measureTextWidth(paint, tabTitles.get(0))) / 2;
        TabLayoutHelper.setTabPadding(getContext(), tabLayout, padding, padding);
    }

    public void search(String keyword) {
        // The keyword is set before the lists restart because the video adapter's background load
        // reads it.
        this.keyword = keyword;
        viewPager.setCurrentItem(0);
        // onRetry refreshes the video adapter and clears its old results; reload resets the user
        // list to page 1.
        videoResultView.onRetry();
        userResultView.reload();
    }

    public void setRefreshView(Long userId, boolean follow) {
        if (userResultView != null)
            userResultView.setRefreshView(userId, follow);
    }

    /**
     * The pages are the fixed views passed in. Each view serves as its own page key, so
     * isViewFromObject compares by identity.
     */
    class PagerViewAdapter extends PagerAdapter {

        private List<View> views;

        public PagerViewAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is reattached whenever its page is recreated.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list for reuse.
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
