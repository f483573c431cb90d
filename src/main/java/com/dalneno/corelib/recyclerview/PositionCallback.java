/*
 * Callback told when an item position becomes selected or unselected.
 */
package com.dalneno.corelib.recyclerview;

public interface PositionCallback {
    void onSelected(int position);

    void onUnselected(int position);
}
