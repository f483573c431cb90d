/*
 * DeleteDoneTask calls this to refresh the list after videos were deleted.
 */
package com.dalneno.videopaper.presenter;

public interface ListRefreshListener {
    void onListRefresh();
}
