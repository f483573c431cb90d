/*
 * Keeps a clip's segments in recording order and times them with SystemClock.uptimeMillis.
 * startSegment adds a live segment with a unique file name, finishSegment freezes its duration,
 * removeSegment drops it, and discard deletes every file and the directory. The mutating methods
 * and the duration sum are synchronized on the clip. getSegments hands out the live list itself.
 */
package com.dalneno.videopaper.maker.videolib.model;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A recording made of segments, each its own file in the clip's directory. {@link #getPath} is
 * the file the segments are joined into.
 */
public class RecordedClip {

    private final String name;
    private final String dir;
    private final List<ClipSegment> segments = new ArrayList<ClipSegment>();
    /**
     * Only stored and returned; nothing in this class stops recording at it.
     */
    private int maxDuration;

    /**
     * @param name clip name, also the base name of its files
     * @param dir  the clip's directory
     */
    public RecordedClip(String name, String dir) {
        this.name = name;
        this.dir = dir;
    }

    public static class ClipSegment {
        /**
         * First press of the two-press delete.
         */
        public boolean marked;
        final String path;
        long startTime;
        int duration;
        /**
         * While true, getDuration is measured live from startTime; finishSegment clears it.
         */
        boolean recording;

        ClipSegment(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /**
         * Milliseconds; while the segment records, the time since it started.
         */
        public int getDuration() {
            if (recording) {
                // Example: a segment started at uptime 10000 and read at 12500 reports 2500.
                return (int) (SystemClock.uptimeMillis() - startTime);
            }
            return duration;
        }
    }

    /**
     * The joined clip file.
     */
    public String getPath() {
        // Example: name clip1 in dir /x gives /x/clip1.mp4, distinct from any segment name, which
        // always carries a suffix.
        return dir + File.separator + name + ".mp4";
    }

    public List<ClipSegment> getSegments() {
        return segments;
    }

    /**
     * Total milliseconds of all segments, including the one recording now.
     */
    public synchronized int getDuration() {
        int total = 0;
        for (ClipSegment segment : segments) {
            total += segment.getDuration();
        }
        return total;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public synchronized ClipSegment getFirstSegment() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public synchronized ClipSegment getLastSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    /**
     * Adds a segment that starts recording now.
     */
    public synchronized ClipSegment startSegment() {
        // Index plus wall-clock millis keep names unique even when a removal makes segments.size()
        // repeat, e.g. clip1_2_<millis>.mp4.
        ClipSegment segment = new ClipSegment(dir + File.separator + name + "_" + segments.size() + "_"
                + System.currentTimeMillis() + ".mp4");
        segment.startTime = SystemClock.uptimeMillis();
        segment.recording = true;
        segments.add(segment);
        return segment;
    }

    /**
     * Fixes the recording segment's length at the time elapsed so far.
     */
    public synchronized void finishSegment(ClipSegment segment) {
        // getDuration is read while recording is still true, so it captures the elapsed time;
        // swapping the two lines would store 0.
        segment.duration = segment.getDuration();
        segment.recording = false;
    }

    public synchronized void removeSegment(ClipSegment segment, boolean deleteFile) {
        // ClipSegment does not override equals, so removal is by identity; a segment not in the
        // list is ignored, but its file is still deleted when asked.
        segments.remove(segment);
        if (deleteFile) {
            new File(segment.path).delete();
        }
    }

    /**
     * Deletes every segment, the joined file and the clip's directory.
     */
    public synchronized void discard() {
        for (ClipSegment segment : segments) {
            new File(segment.path).delete();
        }
        segments.clear();
        new File(getPath()).delete();
        // Deleting a directory succeeds only when it is empty, so any other file left there keeps
        // it.
        new File(dir).delete();
    }
}
