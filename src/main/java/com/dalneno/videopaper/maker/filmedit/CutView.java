/*
 * Callbacks CutPresenter makes on the editor around a cut: toggling the loading dialog, reading
 * the gallery flag to pass on, and closing the editor.
 */
package com.dalneno.videopaper.maker.filmedit;

/**
 * The editor screen as CutPresenter sees it.
 */
public interface CutView {

    void showLoading(boolean show);

    /**
     * Hides any loading indicator.
     */
    void cancelLoading();

    /**
     * The param_gogalleryimage flag the editor was opened with, passed on to the next screen.
     */
    boolean isGoGalleryImage();

    /**
     * Closes the editor.
     */
    void close();
}
