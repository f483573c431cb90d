/*
 * Plain data holder with public fields and no behaviour. The parser writes the fields, and readers
 * use them directly with no checks. Every field starts at Java's default value until it is set.
 */
package com.dalneno.videopaper.model;

import java.util.Map;

/**
 * One comment on a video, as ModelParser.parseComment reads it from the comment list.
 */
public class Comment {
    /** Id of the comment. */
    public long commentId;
    /** The commenter: user id, avatar and nick name. */
    public long commentPandaUid;
    public String faceIcon;
    public String nickName;
    /** The user the comment replies to (0 and null when it is not a reply). */
    public long toPandaUid;
    public String toFaceIcon;
    public String toNickName;
    /** When it was written, in the server's time stamp. */
    public long timestamp;
    /** The same time as the server words it, e.g. "3 minutes ago". */
    public String timesText;
    /** The text, in which mentioned users appear as "@userid". */
    public String content;
    /** Whether the current user upvoted it, and how many did. */
    public boolean isUpvote;
    /**
     * isUpvote and upvoteCount are independent fields; changing one does not change the other, so
     * an upvote toggle must update both.
     */
    public int upvoteCount;
    /** The users the comment mentions: user id to nick name; null when it mentions none. */
    public Map<String, String> remindUsers;
}
