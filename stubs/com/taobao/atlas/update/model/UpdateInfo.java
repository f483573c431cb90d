// Stand-in for Taobao Atlas (com.taobao.atlas), which no registry serves: the update description
// read from update-<version>.json (filled by fastjson).
package com.taobao.atlas.update.model;

public class UpdateInfo {
    /** The app version the patch applies to. */
    public String baseVersion;
    /** The version the patch brings. */
    public String updateVersion;

    public UpdateInfo() {
    }
}
