/*
 * An abstract one-method parser. Subclasses say how one JSONObject becomes an item, and addAll
 * walks a JSONArray, feeds each object entry to parse and appends the non-null results in array
 * order. RESOURCES is a shared instance with no state, so it can be reused across calls.
 */
package com.dalneno.videopaper.api;

import com.dalneno.corelib.model.VideoItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes one list item of a server answer from its JSON object. The list calls of
 * {@link VideoPaperApi} and {@link com.dalneno.videopaper.stats.MessageRepository} read their
 * "list" arrays with one of these per item type.
 */
public abstract class ItemParser<T> {

    /** Parser of the resources (videos) of the resource lists. */
    public static final ItemParser<VideoItem> RESOURCES = new ItemParser<VideoItem>() {
        @Override
        public VideoItem parse(JSONObject item) {
            // The false flag is passed unchanged to ModelParser.parseResource for every resource
            // in these lists.
            return ModelParser.parseResource(item, false);
        }
    };

    /**
     * The item the object describes.
     *
     * @param item one entry of the array, never null
     * @return the item, or null to skip the entry
     */
    public abstract T parse(JSONObject item);

    /** Adds the items this parser makes of the objects in the array; nothing for a null array. */
    public void addAll(List<? super T> into, JSONArray array) {
        // A missing array adds nothing and leaves whatever the target list already held.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Entries that are not objects (numbers, strings, JSON null) are skipped without
            // calling parse, as are entries that parse turns into null. So [{...}, 5, {...}] adds
            // at most two items.
            T item = object == null ? null : parse(object);
            if (item != null) {
                into.add(item);
            }
        }
    }
}
