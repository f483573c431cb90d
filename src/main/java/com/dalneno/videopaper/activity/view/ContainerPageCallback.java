/*
 * Page events that a paging list sends to its container: switching, resuming and ending a page,
 * and re-binding the current one.
 */
package com.dalneno.videopaper.activity.view;

public interface ContainerPageCallback {

    void switchPage(int index, boolean wantToRight);

    void resumePage(int position, boolean complete);

    void refreshPage(boolean isVertical, int lastPosition);

    void detachCurrent();
}
