package com.dalneno.corelib.model;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;

/**
 * A VideoItem with extra url, label, note and detail strings, and the ad it was built from.
 */
public class TitledItem extends VideoItem {
    public String url;
    public String label;
    public String note;
    public String detail;
    public AdvertInfo advertInfo;
}
