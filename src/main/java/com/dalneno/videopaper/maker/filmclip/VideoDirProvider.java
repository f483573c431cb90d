package com.dalneno.videopaper.maker.filmclip;

/**
 * Where cropped videos are written.
 */
public interface VideoDirProvider {

    /**
     * The directory, ending with a separator.
     */
    String getTempDir();
}
