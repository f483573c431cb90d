package com.dalneno.corelib.task;

import java.util.Map;

/**
 * Told when a video source is ready to play.
 */
public interface TaskExecutor {

    /**
     * @param source   the source asked for (a URL or a local path)
     * @param filePath the local file to play, or the source itself when it is played as is
     * @param extras   more facts about the source, or null
     */
    void onLoaded(String source, String filePath, Map<String, String> extras);
}
