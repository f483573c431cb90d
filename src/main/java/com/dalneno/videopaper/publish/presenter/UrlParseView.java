package com.dalneno.videopaper.publish.presenter;

/**
 * What the link screen asks of its presenter.
 */
public interface UrlParseView {

    /**
     * Resolves the share link in the background; the screen hears back through openPreview or
     * onParseFailed.
     */
    void parseUrl(String url);
}
