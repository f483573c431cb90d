/*
 * Abstract callback that subclasses implement to receive a new page number.
 */
package com.dalneno.corelib.api.http;

public abstract class PageChangeListener {

    /**
     * 页码变化回调方法
     *
     * @param page
     */
    public abstract void onPageChanged(int page);

}
