/*
 * Pager adapter backed by the fragment's fragments list. The page count is the list's size and
 * each page is the entry at that position, so the list must be filled before the pager reads it.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.support.v4.app.FragmentPagerAdapter;

class CategoryMainPagerAdapter extends FragmentPagerAdapter {

	final CategoryMainFragment fragment;

	CategoryMainPagerAdapter(CategoryMainFragment fragment,FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}
}
