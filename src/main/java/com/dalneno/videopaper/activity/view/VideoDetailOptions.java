/*
 * Carries launch parameters for the video detail screen. OptionsBuilder collects the values, and
 * build hands itself to the private constructor, which copies every builder field into a new
 * instance. The resulting fields stay public and non-final.
 */
package com.dalneno.videopaper.activity.view;

import android.os.Handler;

public class VideoDetailOptions {

    public Handler handler;
    public long[] ids;
    public int position;
    public int type;
    public int requestCode;
    public String keyword;
    public boolean showComment;
    public boolean launcherMode;
    public int startIndex = 0;
    public boolean muted = false;

    public int fromType;

    /**
     * True only when ids has an entry and is not just the single value 0: null or {} give false,
     * {0} gives false, {0, 5} and {7} give true.
     */
    public boolean hasIds() {
        if (ids == null || ids.length <= 0) {
            return false;
        }

        return !(ids.length == 1 && ids[0] == 0);
    }

    /**
     * Overrides the field initializers, so startIndex and muted take the builder's values. ids is
     * assigned by reference, so later changes to the builder's array show here.
     */
    private VideoDetailOptions(OptionsBuilder builder) {
        handler = builder.handler;
        ids = builder.ids;
        position = builder.position;
        type = builder.type;
        requestCode = builder.requestCode;
        keyword = builder.keyword;
        showComment = builder.showComment;
        launcherMode = builder.launcherMode;
        startIndex = builder.startIndex;
        muted = builder.muted;
        fromType = builder.fromType;
    }

    /**
     * Setters exist only for fromType, muted, position, requestCode and showComment. The other
     * fields are package-private and keep Java defaults (null, 0, false) unless code in this
     * package assigns them.
     */
    public static class OptionsBuilder {

        Handler handler;
        long[] ids;
        int position;
        int type;
        int requestCode;
        String keyword;
        boolean showComment;
        boolean launcherMode;
        int startIndex;
        boolean muted = false;
        int fromType;

        public OptionsBuilder setFromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public OptionsBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public OptionsBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public OptionsBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public OptionsBuilder setShowComment(boolean showComment) {
            this.showComment = showComment;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's current state, so one builder can
         * produce several options objects.
         */
        public VideoDetailOptions build() {
            return new VideoDetailOptions(this);
        }
    }
}
