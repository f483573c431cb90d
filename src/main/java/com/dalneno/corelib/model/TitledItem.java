package com.dalneno.corelib.model;

/**
 * A VideoItem with extra url, label, note and detail strings.
 */
public class TitledItem extends VideoItem {
    public String url;
    public String label;
    public String note;
    public String detail;
}
