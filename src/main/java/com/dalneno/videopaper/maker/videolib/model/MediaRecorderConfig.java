/*
 * Holds recording settings that stay fixed once built. The private constructor copies every field
 * from a Builder, and the getters give them to the recorder, which matches the size against the
 * camera's preview sizes and passes the frame rate and bitrate to MediaRecorder. Builder setters
 * return the builder so calls chain. build() may be called repeatedly, each call capturing the
 * builder's values at that moment.
 */
package com.dalneno.videopaper.maker.videolib.model;

/**
 * Recording parameters, built with {@link Builder}. Sizes are in pixels with the width the short
 * side; times are in milliseconds.
 */
public class MediaRecorderConfig {

    /**
     * Largest number of segments a clip is meant to hold.
     */
    private static final int MAX_CLIP_COUNT = 10;

    private final int videoWidth;
    private final int videoHeight;
    private final int recordTimeMax;
    private final int frameRate;
    private final int videoBitrate;
    private final int encodeMode;
    private final int crf;

    /**
     * Values are copied, so changing the builder after build() leaves this config unchanged.
     */
    private MediaRecorderConfig(Builder builder) {
        this.videoWidth = builder.videoWidth;
        this.videoHeight = builder.videoHeight;
        this.recordTimeMax = builder.recordTimeMax;
        this.frameRate = builder.frameRate;
        this.videoBitrate = builder.videoBitrate;
        this.encodeMode = builder.encodeMode;
        this.crf = builder.crf;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getMaxRecordTime() {
        return recordTimeMax;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Returns the class constant; the builder has no setting for it.
     */
    public int getMaxClipCount() {
        return MAX_CLIP_COUNT;
    }

    public static class Builder {
        /**
         * Defaults: a 480x800 portrait frame, a 15000 ms maximum, 24 fps and 1500000 bit/s.
         */
        private int videoWidth = 480;
        private int videoHeight = 800;
        private int recordTimeMax = 15000;
        private int frameRate = 24;
        private int videoBitrate = 1500000;
        /**
         * encodeMode and crf stay 0 unless set.
         */
        private int encodeMode;
        private int crf;

        public Builder videoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder videoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public Builder recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder videoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        /**
         * Encoder mode of the native recorder; kept with the config.
         */
        public Builder encodeMode(int encodeMode) {
            this.encodeMode = encodeMode;
            return this;
        }

        /**
         * Constant rate factor of the native encoder; kept with the config.
         */
        public Builder crf(int crf) {
            this.crf = crf;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
