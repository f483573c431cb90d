/*
 * Shows the parse-failure message on the URL page; it is posted through the activity's handler, so
 * the banner changes on that handler's thread.
 */
package com.dalneno.videopaper.publish.activity;

import com.dalneno.videopaper.R;

class ParseFailRunnable implements Runnable {

    final PublishUrlParseActivity urlParseActivity;

    ParseFailRunnable(PublishUrlParseActivity publishUrlParseActivity) {
        this.urlParseActivity = publishUrlParseActivity;
    }

    @Override
    public void run() {
        urlParseActivity.showError(R.string.publish_parse_url_fail);
    }
}
