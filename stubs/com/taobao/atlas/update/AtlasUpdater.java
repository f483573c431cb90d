// Stand-in for Taobao Atlas (com.taobao.atlas), which no registry serves. Atlas installs a
// .tpatch into its bundle runtime; there is no such runtime here, so update() applies nothing
// and says so in the log.
package com.taobao.atlas.update;

import android.util.Log;

import com.taobao.atlas.update.model.UpdateInfo;

import java.io.File;

public class AtlasUpdater {

    /** Would install the patch file for the given update; applies nothing and logs that. */
    public static void update(UpdateInfo updateInfo, File patchFile) {
        Log.w("AtlasUpdater", "stand-in without an Atlas runtime: patch "
                + (patchFile == null ? null : patchFile.getName()) + " (" + updateInfo.baseVersion + " -> "
                + updateInfo.updateVersion + ") not applied");
    }
}
