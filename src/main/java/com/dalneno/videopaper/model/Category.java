/*
 * Category as parsed by ModelParser; parseCategory leaves tags null.
 */
package com.dalneno.videopaper.model;

import com.dalneno.corelib.model.ItemInfo;

import java.util.List;

public class Category {
    public int catId;
    public String name;
    public String bgColor;
    public String coverUrl;
    public List<ItemInfo> tags;

    /**
     * Joins each tag's type, which parseTag takes from TagId, with commas: types 3 and 7 give
     * "3,7"; null or empty tags give an empty string.
     */
    public String joinTagIds() {
        String tagIds = "";
        if (this.tags != null && !tags.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                sb.append(tags.get(i).type);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            tagIds = sb.toString();
        }

        return tagIds;
    }
}
