/*
 * A Subscription extended with list-display data: a displayType from the six header, item and
 * footer constants for video and user lists, an expanded flag, and child items. The copy
 * constructor takes the Subscription fields one by one, and createVideoFooter builds a footer that
 * carries the video list.
 */
package com.dalneno.videopaper.player;

import com.dalneno.corelib.model.Subscription;

import java.util.List;

public class DisplayItem extends Subscription {

    //桌面视频列表头
    public static final int DISPLAY_TYPE_VIDEO_HEADER = 1;

    //桌面视频列表项
    public static final int DISPLAY_TYPE_VIDEO_ITEM = 2;

    //桌面视频列表尾
    public static final int DISPLAY_TYPE_VIDEO_FOOTER = 3;

    //频道用户列表头
    public static final int DISPLAY_TYPE_USER_HEADER = 4;

    //频道用户列表项
    public static final int DISPLAY_TYPE_USER_ITEM = 5;

    //频道用户列表尾
    public static final int DISPLAY_TYPE_USER_FOOTER = 6;

    /**
     * 展示类型
     */
    public int displayType = -1;

    /**
     * 展开状态
     */
    public boolean expanded = true;

    /**
     * 子订阅视频列表
     */
    public List<DisplayItem> children;

    /**
     * A null subscription is allowed and leaves every inherited field at its default, which
     * createVideoFooter relies on; displayType stays -1 until the caller sets it.
     */
    public DisplayItem(Subscription subscription) {
        if (subscription != null) {
            this.userId = subscription.userId;
            this.videoId = subscription.videoId;
            this.userName = subscription.userName;
            this.userIcon = subscription.userIcon;
            this.videoThumb = subscription.videoThumb;
            this.videoCount = subscription.videoCount;
            this.subscribeTime = subscription.subscribeTime;
            this.videoUrl = subscription.videoUrl;
            this.identifier = subscription.identifier;
            this.type = subscription.type;
        }
    }

    /**
     * 创建一个视频列表尾
     * @param data 视频订阅列表
     * @return 视频列表尾
     */
    public static DisplayItem createVideoFooter(List<DisplayItem> data) {
        DisplayItem footer = new DisplayItem(null);
        footer.displayType = DISPLAY_TYPE_VIDEO_FOOTER;
        // The list is kept by reference, so later changes to data show through the footer's
        // children.
        footer.children = data;
        return footer;
    }
}
