package com.dalneno.videopaper.maker.videolib.model;

/**
 * Where the video on its way to the upload screen came from. Set by the screen that starts the
 * maker flow and read when the upload is reported.
 */
public class PlayerSettings {

    /**
     * 0 = a local video, 1 = recorded with the camera, 2 = downloaded from a share link.
     */
    public static int dataSource = 0;
}
