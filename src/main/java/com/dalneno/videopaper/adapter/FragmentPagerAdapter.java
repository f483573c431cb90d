/*
 * Passes the fragment manager to the support library's FragmentPagerAdapter and adds nothing, so
 * subclasses still supply getItem and getCount.
 */
package com.dalneno.videopaper.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Base of the app's fragment pager adapters (tab pages of the main, category, tag and topic
 * screens); it is the support library's FragmentPagerAdapter, which keeps visited pages' fragments
 * in the fragment manager.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
