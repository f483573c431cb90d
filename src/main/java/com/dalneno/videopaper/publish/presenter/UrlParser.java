/*
 * Never instantiated, having a private constructor; it only scopes ParseResult, a mutable pair of
 * the playable address and the entered link.
 */
package com.dalneno.videopaper.publish.presenter;

/**
 * Types of share-link parsing.
 */
public final class UrlParser {

    private UrlParser() {
    }

    /**
     * A parsed share link.
     */
    public static class ParseResult {
        /**
         * The playable video address.
         */
        public String url;
        /**
         * The link as the user entered it.
         */
        public String path;
    }
}
