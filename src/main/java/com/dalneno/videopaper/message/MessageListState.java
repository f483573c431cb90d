/*
 * Plain mutable holder for a message list's counters and paging values, each an int read and
 * written through a matching getter and setter. Nothing is checked, so any value, including a
 * negative one, is stored as given. Every field starts at 0 until it is set.
 */
package com.dalneno.videopaper.message;

public class MessageListState {

    private int state;
    private int position;
    private int count;
    /**
     * praiseCount, followerCount, atMeCount and noticeCount are stored separately from count, and
     * nothing here keeps them consistent with it.
     */
    private int praiseCount;
    private int followerCount;
    private int atMeCount;
    private int noticeCount;
    private int viewType;
    /**
     * pageIndex, itemCount and lastId are independent; no setter compares one against another.
     */
    private int pageIndex;
    private int itemCount;
    private int loadState;
    private int lastId;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getAtMeCount() {
        return atMeCount;
    }

    public void setAtMeCount(int atMeCount) {
        this.atMeCount = atMeCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }
}
