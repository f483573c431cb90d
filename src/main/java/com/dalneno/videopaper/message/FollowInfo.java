/*
 * Plain holder of one user id and its follow status, set and read through getters and setters.
 */
package com.dalneno.videopaper.message;

/**
 * Follow state between the current user and one other user, as the follow-status request
 * answers it.
 */
public class FollowInfo {

    private long userId;
    /** 0 not followed, 1 followed, 2 following each other. */
    private int followStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * No range check is made here; any int, not only 0 to 2, is stored as given.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
