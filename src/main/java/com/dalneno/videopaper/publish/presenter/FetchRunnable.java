/*
 * Resolves a third-party video link through VideoPaperApi on a worker thread. A result with a
 * non-empty url is tagged with the original path and opened for preview; otherwise the presenter
 * handles the path itself. In both cases loading is then switched off on the UI thread through
 * UiResetRunnable.
 */
package com.dalneno.videopaper.publish.presenter;

import android.text.TextUtils;

import com.dalneno.videopaper.api.VideoPaperApi;

class FetchRunnable implements Runnable {
    final UrlParsePresenter presenter;
    final String path;

    FetchRunnable(UrlParsePresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public void run() {
        UrlParser.ParseResult parseResult = VideoPaperApi.resolveThirdPartyVideo("u" + System.currentTimeMillis(), path);
        if (parseResult != null && !TextUtils.isEmpty(parseResult.url)) {
            parseResult.path = path;
            presenter.activity.openPreview(parseResult);
        } else {
            presenter.onUrlParsed(path);
        }
        presenter.activity.runOnUiThread(new UiResetRunnable(this));
    }
}
