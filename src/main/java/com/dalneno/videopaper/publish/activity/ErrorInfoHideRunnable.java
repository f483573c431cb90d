/*
 * Runnable posted 1500 ms after an error is shown; it starts the banner's fade-out through
 * hideErrorInfo.
 */
package com.dalneno.videopaper.publish.activity;

/*
 * 错误提示隐藏
 */
class ErrorInfoHideRunnable implements Runnable {

    final PublishUrlParseActivity urlParseActivity;

    ErrorInfoHideRunnable(PublishUrlParseActivity publishUrlParseActivity) {
        this.urlParseActivity = publishUrlParseActivity;
    }

    @Override
    public void run() {
        urlParseActivity.hideErrorInfo();
    }
}
