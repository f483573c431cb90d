/*
 * Hosts a SearchViewParent found in the layout and forwards back presses, activity results and
 * destruction to it. A back press falls through to the default only when the view is missing or
 * handleBack returns false. Results reach the search view before super, and reportPageShown runs
 * when the screen is destroyed.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.search.SearchViewParent;

public class SearchActivity extends AppBaseActivity {

  private SearchViewParent searchView;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);

    // The cast assumes the searchview id is a SearchViewParent; if the id is not found, this
    // leaves null, which every handler below checks for.
    searchView = (SearchViewParent) findViewById(R.id.searchview);
  }

  @Override
  public void onBackPressed() {
    if (null != searchView) {
      // A true return means the search view consumed the back press, and the activity stays open.
      if (!searchView.handleBack()) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (null != searchView) {
      searchView.handleActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    if (null != searchView) {
      // Reports before super.onDestroy, while the view is still attached to the activity.
      searchView.reportPageShown();
    }

    super.onDestroy();
  }
}
