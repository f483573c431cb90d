package com.dalneno.videopaper.activity.model;

/**
 * Relation counters of one user as shown on the profile page.
 */
public class UserDetail {
    /**
     * Whether the current user follows this user: 0 not following, any other value following.
     */
    public int followState;

    /** Number of users following this user. */
    public long followerCount;

    /** Number of users this user follows. */
    public long followingCount;
}
