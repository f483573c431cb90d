/*
 * Shows messages in a tabbed pager with a private-chat page and a system page, or only the system
 * page when PersonalCenterMainActivity.sLaunched is false. onCreate first sets the layout and
 * picks tabTitles, then builds one page view per title in the same order, which keeps tab
 * positions, pageViews and tabTitles aligned. Page-change callbacks come to this activity. The
 * system page requests its messages the first time it is selected, and initViewPager handles
 * position 0 itself so the first page does not wait for a swipe.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.TabLayoutHelper;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心主页
 */
public class MessageCenterMainActivity2 extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.message_tab_home)
    TabLayout mTabLayout;
    @Bind(R.id.message_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.toolbar_ll)
    LinearLayout toolbarLL;

    private SystemMessageCenterView systemMessageView;
    private PrivateChatMessageView privateChatView;
    private List<View> pageViews = new ArrayList<>();
    /**
     * Default titles only: initContentView replaces them in both branches before initViewPager
     * reads them.
     */
    private int[] tabTitles = {R.string.message_pirvate_chat, R.string.message_system};

    private boolean privateChatLoaded = false;
    /**
     * Set on the first selection of the system page, so requestMessages runs at most once per
     * activity instance.
     */
    private boolean systemLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initViewPager();
    }

    private void initContentView() {
        setContentView(R.layout.activity_message_center2);
        ButterKnife.bind(this);

        // On KitKat and later, the toolbar row moves down by the status bar height through a
        // change to its existing layout params. Because nothing has been laid out yet in onCreate,
        // this needs no requestLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = DensityUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarLL.getLayoutParams();
            layoutParams.topMargin = height;
        }

        // The private-chat tab is offered only when sLaunched is true; otherwise the single system
        // tab sits at position 0.
        if (PersonalCenterMainActivity.sLaunched) {
            tabTitles = new int[]{R.string.message_pirvate_chat, R.string.message_system};
        } else {
            tabTitles = new int[]{R.string.message_system};
        }
        backBtn.setOnClickListener(new MainActivity2BackClickListener(this));
    }

    private void initViewPager() {
        // Each title id maps to its page, so the order of tabTitles decides the order of the
        // pages. An id that matches neither would add no page and leave titles and pages out of
        // step.
        for (int i = 0; i < tabTitles.length; i++) {
            int res = tabTitles[i];
            if (R.string.message_pirvate_chat == res) {
                privateChatView = new PrivateChatMessageView(this);
                pageViews.add(privateChatView);
            } else if (R.string.message_system == res) {
                systemMessageView = new SystemMessageCenterView(this);
                pageViews.add(systemMessageView);
            }
        }
        MessageViewpagerAdapter mViewPagerAdapter = new MessageViewpagerAdapter(this, pageViews);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // setupWithViewPager makes one tab per adapter page. The loop then overwrites each tab's
        // text from tabTitles, and getTabAt(i) assumes there are as many pages as titles.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(getString(tabTitles[i]));
        }

        // The tab layout is not yet measured in onCreate, so getWidth is usually 0 and the width
        // is estimated as screen width minus 104dp. For example, a 1080px screen at density 3
        // gives 1080 - 312 = 768px, so each of two tabs gets 384px.
        int tabWidth = mTabLayout.getWidth();
        if (tabWidth == 0) {
            tabWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 104.0F);
        }
        tabWidth /= tabTitles.length;
        Paint textPaint = new Paint();
        textPaint.setTextSize(DensityUtil.sp2px(this, 16.0F));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // One padding, worked out from the first title drawn in bold 16sp, is applied to every
        // tab. If that title measures 120px in a 384px tab, each side gets (384 - 120) / 2 =
        // 132px. A title wider than its share gives negative padding.
        int strWidth = TabLayoutHelper.measureTextWidth(textPaint, getString(tabTitles[0]));
        int paddingLeftAndRight = (tabWidth - strWidth) / 2;
        TabLayoutHelper.setTabPadding(this, mTabLayout, paddingLeftAndRight, paddingLeftAndRight);

        // Handles the starting page directly, so a system-only pager loads its messages without a
        // swipe.
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (null == tabTitles || tabTitles.length <= 0) {
            return;
        }
        int res = tabTitles[position];
        if (R.string.message_pirvate_chat == res) {
            if (!privateChatLoaded && null != privateChatView) {
                privateChatLoaded = true;
            }
        } else if (R.string.message_system == res) {
            // Only the first selection of the system page requests messages; later selections make
            // no request.
            if (!systemLoaded) {
                systemLoaded = true;
                systemMessageView.requestMessages();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
