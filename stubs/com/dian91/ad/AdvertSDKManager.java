// Stand-in for the dian91 ad SDK, which no registry serves: the ad record and the calls the app makes; it has no ads.
package com.dian91.ad;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertSDKManager {

    /** Event type of an ad that was shown. */
    public static final int EVENT_SHOW = 0;

    /** Event type of an ad that was clicked. */
    public static final int EVENT_CLICK = 1;

    /** One ad as the SDK delivers it; it travels in intents (the video ad screen). */
    public static class AdvertInfo implements Serializable {
        public int id;
        public String title;
        public String description;
        public String imageUrl;
        /** Landing link of the ad. */
        public String url;
        /** Link of the ad's own media (e.g. a video ad). */
        public String adUrl;
        public String label;
        public String detail;
    }

    public static void init(Context context) {
    }

    /** The ads the SDK has for a position: none. */
    public static List<AdvertInfo> getAdvertInfos(Context context, int positionId) {
        return new ArrayList<AdvertInfo>();
    }

    /** Reports an event of an ad to the ad network: there is none to report to. */
    public static void reportAdEvent(Context context, AdvertInfo info, int type) {
    }
}
