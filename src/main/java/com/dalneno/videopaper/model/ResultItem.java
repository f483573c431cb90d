/*
 * Plain holder of a url, a title and a count, with no behavior.
 */
package com.dalneno.videopaper.model;

public class ResultItem {
    public String url;
    public String title;
    public int count;
}
