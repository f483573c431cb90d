/*
 * Runs VideoMediaHelper.deleteVideo on the given file when executed. It then posts the boolean
 * result through AppContext.post as a VerifyResultTask, which calls back into the same presenter
 * with the same key.
 */
package com.dalneno.videopaper.widget.serias;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.player.VideoMediaHelper;

class VerifyTask implements Runnable {
    final ViewGalleryPresenter presenter;
    final VideoItem file;
    final String identification;

    VerifyTask(ViewGalleryPresenter presenter, VideoItem file, String identification) {
        this.presenter = presenter;
        this.file = file;
        this.identification = identification;
    }

    public void run() {
        boolean valid = VideoMediaHelper.deleteVideo(file);
        AppContext.post(new VerifyResultTask(this, valid));
    }

}
