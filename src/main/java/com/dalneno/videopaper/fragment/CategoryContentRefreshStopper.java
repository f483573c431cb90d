/*
 * Runnable that hides the category content refresh spinner, the same as
 * CategoryContentRefreshEnder, and is skipped when swipeRefreshLayout is null.
 */
package com.dalneno.videopaper.fragment;

class CategoryContentRefreshStopper implements Runnable {

    final CategoryContentFragment fragment;

    CategoryContentRefreshStopper(CategoryContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }

}
