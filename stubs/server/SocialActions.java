// Part of the replacement server (ReplacementServer): the actions the app posts to the social URL
// (socialaction/<code>), computed from data.json. The star list of a tag (1071) lists the tag's
// videos, most liked first.
package server;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SocialActions {

    private SocialActions() {
    }

    /** The videos, most liked first. */
    static List<JSONObject> mostLiked(List<JSONObject> videos) {
        Collections.sort(videos, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("likes"), a.optLong("likes"));
            }
        });
        return videos;
    }
}
