/*
 * Maps every row position to view type 0 and that type to the publish history item layout, so all
 * rows share one layout.
 */
package com.dalneno.videopaper.publish.adapter;

import com.dalneno.corelib.recyclerview.BaseRecyclerAdapter;
import com.dalneno.videopaper.R;

final class HistoryItemTypeProvider implements BaseRecyclerAdapter.ViewTypeProvider {
	
	@Override
	public int getViewType(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int viewType) {
		return R.layout.publish_history_item;
	}
}
