// Stand-in for Taobao Atlas (com.taobao.atlas), which no registry serves. Atlas installs a
// .tpatch into its bundle runtime; without that runtime there is nothing to patch, so update()
// only refuses.
package com.taobao.atlas.update;

import com.taobao.atlas.update.model.UpdateInfo;

import java.io.File;

public class AtlasUpdater {

    /**
     * Would install the patch file for the given update. There is no Atlas runtime here: always
     * throws, so the caller does not record the update as applied.
     */
    public static void update(UpdateInfo updateInfo, File patchFile) {
        throw new UnsupportedOperationException("Atlas runtime not available: patch "
                + (patchFile == null ? null : patchFile.getName()) + " not applied");
    }
}
