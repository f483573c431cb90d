/*
 * Lifecycle calls the hosting activity forwards to the recorder view, plus activity results.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.Intent;

public interface RecorderLifecycle {
    void resume();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void create();

    void pause();

    void stop();

    void destroy();
}
