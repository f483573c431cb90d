/*
 * Builds a tabbed category screen: a TabLayout over a ViewPager, with one CategoryContentFragment
 * page for each entry in tags. onCreateView finds the views, sets up the load-state view and calls
 * loadCategories. loadCategories either puts the load-state view into state 2 when there is no
 * network, or empties tags and hands a CategoryMainDataLoader to TaskExecutor. createFragments,
 * setupTabs and setupViewPager all read the shared tags list by index, so tags has to be filled
 * before they run. Page selection callbacks from the child pages come back through onSelected and
 * onUnselected and are passed on to positionListener.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.analytics.TagType;
import com.dalneno.corelib.recyclerview.PositionCallback;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import android.support.v4.app.FragmentPagerAdapter;
import com.dalneno.videopaper.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryMainFragment extends BaseFragment implements PositionCallback {

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Holds one page per tag, in tag order; createFragments replaces it with a new list each time
     * it runs.
     */
    List<Fragment> fragments;
    LoadStateView loadStateView;
    /**
     * The index into this list decides the tab label, the page arguments and the tab type, so tabs
     * and pages stay aligned only while it is unchanged between createFragments and setupTabs.
     */
    List<Category> tags = new ArrayList<>();
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    private TabLayout tabLayout;
    ViewPager viewPager;
    private RelativeLayout tabLayoutContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_main, container, false);
        tabLayoutContainer = (RelativeLayout) view.findViewById(R.id.tab_layout_rl);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        loadStateView = (LoadStateView) view.findViewById(R.id.load_state_view_cat);
        // This has to run before loadCategories, because the no-network branch there sets a state
        // on loadStateView right away.
        setupLoadState();

        loadCategories();
        return view;
    }

    private void setupLoadState() {
        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(new CategoryMainLoadStateListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("vpdebug", "CategoryMainFragment onResume");
    }

    final void loadCategories() {
        boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable(getContext());
        if (!isNetworkAvailable) {
            // No background task is started on this path, and tags keeps whatever it held before.
            loadStateView.setState(2);
        } else {
            // Emptying tags before the task starts keeps entries added afterwards from mixing with
            // an earlier list.
            if (tags != null && tags.size() > 0)
                tags.clear();
            TaskExecutor.execute(new CategoryMainDataLoader(this));
        }
    }

    final void createFragments() {
        // The old list is emptied in place before the field is reassigned, so any other holder of
        // the old reference also sees it empty.
        if (fragments != null && fragments.size() > 0) fragments.clear();
        fragments = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            Category category = tags.get(i);
            CategoryContentFragment fragment = new CategoryContentFragment();
            Bundle args = new Bundle();
            args.putString("extra_tag_name", category.name);
            args.putString("extra_tag_ids", category.joinTagIds());
            // The type comes from the tab index, for example index 2 gives TAG_TYPE_3 and index 7
            // gives 0.
            args.putInt("extra_tag_type", getTabType(i));
            fragment.setArguments(args);
            // Each page reports its selection back to this fragment, and onSelected and
            // onUnselected pass it on.
            fragment.setPositionListener(this);
            fragments.add(fragment);
        }
    }

    final void setupTabs() {
        for (int i = 0; i < tags.size(); i++) {
            TextView tabView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabView.setLayoutParams(params);
            tabView.setText(tags.get(i).name);
            // Only the initial look is set here: the first tab gets 14sp red text and every other
            // tab gets 12sp white text.
            if (i == 0){
                tabView.setTextSize(14.0f);
                tabView.setTextColor(getResources().getColor(R.color.download_red));
            }else {
                tabView.setTextSize(12.0f);
                tabView.setTextColor(getResources().getColor(R.color.white));
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        // These two listeners link the widgets both ways. Swiping a page moves the tab indicator,
        // and selecting a tab goes to CategoryMainTabListener together with viewPager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new CategoryMainTabListener(this, viewPager));
    }

    final void setupViewPager() {
        // The pages are children of this fragment, so they go on its child fragment manager.
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new CategoryMainPagerAdapter(this, fm);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The tab container fades only while the pager moves between page 1 and page 2. ViewPager
     * passes the left page as position and an offset from 0 to 1, so an offset of 0.5 sets alpha
     * to 0.5. On any other position the last alpha is kept.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayoutContainer != null) {
            if (position == 1) {
                tabLayoutContainer.setAlpha(positionOffset);
            }
        }
    }

    /**
     * 根据tab的位置index来获取相应的tabType
     */
    static int getTabType(int index) {
        // Indices 0 to 5 map to TAG_TYPE_1 to TAG_TYPE_6. Any other index, negative ones included,
        // keeps the default 0.
        int type = 0;
        if(index == 0){
            type = TagType.TAG_TYPE_1;
        }else if(index == 1){
            type = TagType.TAG_TYPE_2;
        }else if(index == 2){
            type = TagType.TAG_TYPE_3;
        }else if(index == 3){
            type = TagType.TAG_TYPE_4;
        }else if(index == 4){
            type = TagType.TAG_TYPE_5;
        }else if(index == 5)
            type = TagType.TAG_TYPE_6;
        return type;
    }
    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSelected(int position) {
        // The call is forwarded only when a positionListener has been set on this fragment.
        if(positionListener != null)
            positionListener.onSelected(position);
    }

    @Override
    public void onUnselected(int position) {
        if(positionListener != null)
            positionListener.onUnselected(position);
    }
}
