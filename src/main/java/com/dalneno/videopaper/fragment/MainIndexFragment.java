/*
 * Hosts three swipeable pages, recommend, latest and category, in a ViewPager and relays events
 * between them and the host. Each child reports selection to this fragment, which forwards it to
 * its own position listener, while page changes go to a PageSelectListener and scroll offsets go
 * to the category page. The start page depends on stored subscriptions, and once the activity
 * exists a PermissionRequester is asked for permissions.
 */
package com.dalneno.videopaper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.recyclerview.PositionCallback;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MainPageAdapter;
import com.dalneno.videopaper.util.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

public class MainIndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PositionCallback {
    public interface PageSelectListener{
        void onIndexSelected(int index);
    }

    private MainPageAdapter pageAdapter;

    private ViewPager viewPager;

    private List<BaseFragment> fragments = new ArrayList<>();

    private RecommentFragment recommendFragment;// 推荐
    private LatestFragment latestFragment;// 最新
    private CategoryMainFragment categoryFragment;// 分类

    private PageSelectListener pageListener;

    private int startIndex = 0;

    private PermissionRequester indexLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  View.inflate(getContext(), R.layout.activity_main_index, null);
        viewPager = (ViewPager) view.findViewById(R.id.main_index_viewpager);
        // Cleared first so a view that is created again does not append a second set of pages; the
        // add order fixes page indices 0, 1 and 2.
        fragments.clear();
        latestFragment = new LatestFragment();
        recommendFragment = new RecommentFragment();
        categoryFragment = new CategoryMainFragment();

        fragments.add(recommendFragment);
        fragments.add(latestFragment);
        fragments.add(categoryFragment);
        pageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

        // With 3 pages this is 2, so every page stays alive next to the current one.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        Log.e("dev", "onCreateView");

        latestFragment.setPositionListener(this);
        recommendFragment.setPositionListener(this);
        categoryFragment.setPositionListener(this);

        // Any stored subscription of type 1 opens the latest page (1); none, or a null list, opens
        // recommend (0).
        List<Subscription> collList = SubscribeDatabase.getInstance().getByType(1);
        if(collList != null && collList.size() > 0) {
            startIndex = 1;
        } else {
            startIndex = 0;
        }
        selectPage(startIndex);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadIndexData();
        Log.e("dev", "onActivityCreate");
    }

    // 选中指定的page，0-都推荐，1-最新，2-分类
    private void selectPage(int index) {
        // Indices outside the page list are ignored instead of being passed to the pager.
        if (viewPager != null && index < fragments.size() && index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onSelected(int pos) {
        // Child selections are relayed only when a position listener has been set on this
        // fragment.
        if(positionListener != null) {
            positionListener.onSelected(pos);
        }
    }

    @Override
    public void onUnselected(int pos) {
        if(positionListener != null) {
            positionListener.onUnselected(pos);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only positions 1 and 2 reach the category page, that is, while the drag involves it:
        // position 1 with a growing offset is the move from latest toward category.
        if(categoryFragment != null && (position == 1 || position ==2)){
            categoryFragment.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if(pageListener != null){
            pageListener.onIndexSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the recommend and latest pages only; the category page does not
        // receive them.
        if (recommendFragment != null){
            recommendFragment.onActivityResult(requestCode, resultCode, data);
        }


        if (latestFragment != null){
            latestFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        Analytics.flush();
    }

    public void setPageListener(PageSelectListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * No range check here; if setCurrentItem throws, the exception is printed and page 0 is
     * selected instead.
     */
    public void setCurrentPage(int index){
        try {
            if(viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewPager.setCurrentItem(0);
        }
    }


    @SuppressLint("CheckResult")
    private void loadIndexData(){
        // The requester is built once and kept, but permissions are requested again, with null,
        // every time this runs.
        if(indexLoader == null){
            indexLoader = new PermissionRequester(this);
        }

        indexLoader.requestPermissions(null);
    }
}
