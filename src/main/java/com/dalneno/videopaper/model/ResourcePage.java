/*
 * A page of video items plus a total count, added to what Resource holds.
 */
package com.dalneno.videopaper.model;

import com.dalneno.corelib.model.Resource;
import com.dalneno.corelib.model.VideoItem;

import java.util.List;

public class ResourcePage extends Resource {
    public long total;
    public List<VideoItem> resources;
}
