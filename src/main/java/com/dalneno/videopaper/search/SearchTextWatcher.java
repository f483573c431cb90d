/*
 * Watches the search box and, after each edit, reads the whole current text to toggle the parent's
 * clear button. The two callbacks for before and during a change are left empty, because only the
 * final text matters.
 */
package com.dalneno.videopaper.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the search box only while the box holds text.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchViewParent parent;

    SearchTextWatcher(SearchViewParent parent) {
        this.parent = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is set to GONE rather than INVISIBLE, so it also gives up its space while the
        // box is empty.
        parent.searchEdittextCleanBtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
