/*
 * Hosts the local and online upload-selection fragments in a ViewPager with tabs, or only the
 * local fragment in local-only mode. The launch intent picks the tab to open and carries an edit
 * flag, which is copied into each fragment's arguments. onCreate fixes the tab first, forcing
 * local in local-only mode, then reads the edit flag, then builds the toolbar and tabs. The flag
 * must be read before initTabs because initTabs copies it into the arguments. onAttachFragment
 * then selects the requested tab.
 */
package com.dalneno.videopaper.publish.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;
import com.dalneno.videopaper.adapter.MainPageAdapter;
import com.dalneno.videopaper.fragment.BaseFragment;
import com.dalneno.videopaper.fragment.LocalUploadSelectFragment;
import com.dalneno.videopaper.fragment.OnlineUploadSelectFragment;
import com.dalneno.videopaper.widget.ToolbarHelper;

import java.util.Arrays;

/**
 * 上传选择页面
 */
public class PublishSelectActivity extends AppBaseActivity {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.toolbar_separator) View toolbarSeparator;
  @Bind(R.id.appbar) AppBarLayout appbar;
  @Bind(R.id.tab_publish_select) TabLayout tabPublishSelect;
  @Bind(R.id.viewpaper_publish_select) ViewPager viewpaperPublishSelect;

  // 默认展示的标签页
  private String tab = null;
  /**
   * Created with the activity, so each instance gets a new pair. Index 0 is local and 1 is online,
   * and initTabs and onAttachFragment depend on that order.
   */
  private BaseFragment fragments[] = {new LocalUploadSelectFragment(), new OnlineUploadSelectFragment()};

  public static final String TAB_LOCAL = "tab_local";
  public static final String TAB_ONLINE = "tab_online";

  private boolean editNext = false;
  public static final String EXTRA_TAB = "extra_tab";
  public static final String EXTRA_EDIT_DIRECTLY = "extra_edit_next";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_select);
    ButterKnife.bind(this);
    toolbarSeparator.setVisibility(View.GONE);

    //自动选中给定的标签，当前在展示的标签以这里的为准
    tab = getIntent().getStringExtra(EXTRA_TAB);
    //仅本地模式下只展示本地制作标签
    if (AppModeUtils.isLocalOnlyMode()) {
      // Local-only mode overrides any tab passed in the intent.
      tab = TAB_LOCAL;
    }
    // Must come before initTabs, which copies editNext into every fragment's arguments.
    readIntentExtras();
    initToolbar();
    initTabs();
  }

  @Override protected boolean initStatusBar() {
    StatusBarBuilder.with(this).setTranslucent(true).setToolbar(toolbar).setStatusBarColor(getResources().getColor(R.color.colorPrimary))
        .setFitsSystemWindows(true).setDarkIcons(true).apply();
    return true;
  }

  private void readIntentExtras() {
    editNext = getIntent().getBooleanExtra(EXTRA_EDIT_DIRECTLY, false);
  }

  private void initToolbar() {
    ToolbarHelper.setTitle(toolbar, getTitle());
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.maker_dismiss);
    toolbar.setNavigationOnClickListener(new PublishSelectBackListener(this));
  }

  private void initTabs() {
    if(!AppModeUtils.isLocalOnlyMode()){
      tabPublishSelect.removeAllTabs();
      tabPublishSelect.newTab().setText(fragments[0].getTitle());
      tabPublishSelect.newTab().setText(fragments[1].getTitle());
      for (BaseFragment fragment : fragments) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_EDIT_DIRECTLY,editNext);
        // Each fragment gets its own Bundle with the same flag; arguments have to be set before
        // the adapter adds the fragment.
        fragment.setArguments(bundle);
      }
      MainPageAdapter pagerAdapter = new MainPageAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
      // A limit of 2 keeps both pages alive while switching tabs.
      viewpaperPublishSelect.setOffscreenPageLimit(2);
      viewpaperPublishSelect.setAdapter(pagerAdapter);
      // setupWithViewPager fills the TabLayout from the adapter's pages.
      tabPublishSelect.setupWithViewPager(viewpaperPublishSelect);
      tabPublishSelect.addOnTabSelectedListener(new PublishSelectTabListener(this));
    }else {
      // In local-only mode the tab strip is hidden and the adapter gets only the local fragment,
      // so the online fragment is never attached.
      tabPublishSelect.setVisibility(View.GONE);
      BaseFragment fragment = fragments[0];
      Bundle bundle = new Bundle();
      bundle.putBoolean(EXTRA_EDIT_DIRECTLY,editNext);
      fragment.setArguments(bundle);
      MainPageAdapter pagerAdapter = new MainPageAdapter(getSupportFragmentManager(),
          Arrays.asList(new BaseFragment[] { fragments[0] }));
      viewpaperPublishSelect.setAdapter(pagerAdapter);
    }
  }

  @Override public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
    // Runs for each attached fragment and selects tab 0 for TAB_LOCAL or tab 1 for TAB_ONLINE; any
    // other value keeps the default tab. In local-only mode it is skipped because the tab strip is
    // hidden.
    if(!AppModeUtils.isLocalOnlyMode()){
      if (TAB_LOCAL.equals(tab)) {
        tabPublishSelect.getTabAt(0).select();
      } else if (TAB_ONLINE.equals(tab)) {
        tabPublishSelect.getTabAt(1).select();
      }
    }
  }

  @Override protected void onDestroy() {
    // Analytics are flushed before super.onDestroy runs.
    Analytics.flush();
    super.onDestroy();
  }
}
