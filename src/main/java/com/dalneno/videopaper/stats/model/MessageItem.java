/*
 * A plain data holder, mostly filled field by field from the server's JSON. The contents entries
 * supply the texts and actions for the placeholders in content. Every field is public and mutable,
 * and only contents starts with a non-null value.
 */
package com.dalneno.videopaper.stats.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the message center, as the message server sends it.
 * <p>
 * type is one of 1 praise, 2 comment, 4 new follower, 8, 16, 64, 512, 1024 (system messages),
 * 32 reply, 2048 topic recommendation, 4096 mention, 8192 official notice.
 */
public class MessageItem {

    public long id;
    /**
     * A single message carries one of the type values listed above, while the mode of a message
     * request combines several of them as bits.
     */
    public int type;
    /** Sender's user id; 0 when the message has no sending user. */
    public long userId;
    public String userName;
    /** Sender's avatar url. */
    public String avatarUrl;
    public String title;
    /**
     * Message text. It may hold the placeholders $0, $1, ... that the texts of the
     * {@link #contents} entries replace.
     */
    public String content;
    /** Send time, already formatted for display. */
    public String time;
    /** Topic name of a topic message, without the surrounding '#'. */
    public String topic;
    /** Picture of the message: the video thumbnail, or the icon of a notice. */
    public String imageUrl;
    /** Read state: 0 unread, 1 read. */
    public int status;
    /** Whether the current user follows the sender: 0 no, 1 yes, 2 both follow each other. */
    public int followStatus;
    /** Set to 1 once the message's action has been opened. */
    public int actionStatus;
    /**
     * The list is created up front so parsing can append to it and readers need no null check.
     */
    public List<MessageItemContent> contents = new ArrayList<MessageItemContent>();

    /**
     * A part of the message: a linked text shown in the message (text set), or the message's own
     * action (text empty). extra is the action JSON that MessageActionHelper dispatches.
     */
    public static class MessageItemContent {
        public String text;
        public String extra;
    }
}
