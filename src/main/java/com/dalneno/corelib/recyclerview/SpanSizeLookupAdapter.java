/*
 * View type provider that gives view type 0 and the adapter's defaultLayoutType for every
 * position, so all items share one layout type.
 */
package com.dalneno.corelib.recyclerview;

class SpanSizeLookupAdapter implements BaseRecyclerAdapter.ViewTypeProvider {
    final BaseRecyclerAdapter adapter;

    SpanSizeLookupAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.defaultLayoutType;
    }
}
