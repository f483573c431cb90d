/*
 * Switches the category view pager to the chosen tab and restyles text tabs so that only the
 * selected tab stands out.
 */
package com.dalneno.videopaper.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalneno.videopaper.R;

class CategoryMainTabListener extends TabLayout.ViewPagerOnTabSelectedListener {

	final CategoryMainFragment fragment;

	CategoryMainTabListener(CategoryMainFragment fragment, ViewPager viewPager) {
		super(viewPager);
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		super.onTabSelected(tab);
		// The base listener already sets the current item on the view pager it was given; this
		// line also moves fragment.viewPager to the tab's position.
		fragment.viewPager.setCurrentItem(tab.getPosition());
		View v = tab.getCustomView();
		// Only TextView custom views are restyled, to 14 sp in download_red; keep in step with onTabUnselected.
		if (v != null && v instanceof TextView) {
			((TextView) v).setTextSize(14);
			((TextView) v).setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.download_red));
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		super.onTabUnselected(tab);
		View v = tab.getCustomView();
		// Reverts the selected styling to 12 sp in white; tabs whose custom view is not a TextView
		// keep their look.
		if (v != null && v instanceof TextView) {
			((TextView) v).setTextSize(12);
			((TextView) v).setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
		}
	}
}
