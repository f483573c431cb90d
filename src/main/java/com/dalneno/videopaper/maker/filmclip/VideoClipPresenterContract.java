package com.dalneno.videopaper.maker.filmclip;

import com.dalneno.videopaper.maker.widget.CropImageView;

/**
 * What the crop screen asks of its presenter.
 */
public interface VideoClipPresenterContract {

    /**
     * Crops videoUri to the frame chosen in cropView, in the background.
     */
    void cropVideo(CropImageView cropView, String videoUri);

    /**
     * Leaves cropping and goes back to the editor.
     */
    void onCropFinished(boolean isSuccess);
}
