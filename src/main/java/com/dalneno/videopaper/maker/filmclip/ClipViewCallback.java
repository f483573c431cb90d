/*
 * Callbacks the crop presenter uses to drive its screen: a loading indicator while cropping,
 * opening the next screen with the original or the cropped video, and closing.
 */
package com.dalneno.videopaper.maker.filmclip;

/**
 * The crop screen as VideoClipPresenter sees it.
 */
public interface ClipViewCallback {

    void showLoading(boolean show);

    /**
     * Opens clazz with the video this screen received.
     */
    @SuppressWarnings("rawtypes")
    void openActivity(Class clazz);

    /**
     * Opens clazz with the cropped video at uri.
     */
    @SuppressWarnings("rawtypes")
    void openActivityWithUri(Class clazz, String uri);

    void closeActivity();
}
