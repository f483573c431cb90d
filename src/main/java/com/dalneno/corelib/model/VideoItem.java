package com.dalneno.corelib.model;

import java.io.Serializable;

/**
 * One entry of a video feed. Placeholder entries with isAd set are replaced by ads before the
 * list is shown. Serializable, since items are passed between screens in intent extras.
 */
public class VideoItem implements Serializable {
    public String id;
    public int type;
    public String title;
    public String description;
    public String imageUrl;
    public boolean isAd;
    public String adUrl;
}
