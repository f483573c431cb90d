/*
 * Holds one comment-permission level as a plain public field, with no checks on its value.
 */
package com.dalneno.videopaper.activity.bean;

/**
 * Who may comment on a video, as its author set it. level 1: only users who follow each other;
 * level 2: commenting is closed; any other level: everyone.
 */
public class CommentPermission {
    public int level;
}
