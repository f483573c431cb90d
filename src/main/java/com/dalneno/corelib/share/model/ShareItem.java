/*
 * Holds one share-dialog entry: a title, an icon resource, a share-type code and a package name.
 * The constructor derives showInList from the type. Every type except copy-link, report and
 * save-local gets 1. Only the title and icon can be read here, and ShareDialogAdapter uses them to
 * fill a row.
 */
package com.dalneno.corelib.share.model;

public class ShareItem {

    /**
     * The value 1 appears both here and as SHARE_WX_FRIEND below, so a code from these two cannot
     * be told apart from a platform code by its value alone.
     */
    public static final int SHARE_TO_TYPE_DEF = 0;          //分享方式

    public static final int SHARE_TO_TYPE_APP = 1;          //分享到应用

    /**
     * Platform codes run from 1 to 15 with no repeats; codes 1 to 5 equal ShareBase's SHARE_TYPE
     * constants in value.
     */
    public static final int SHARE_WX_FRIEND = 1;            //微信好友
    public static final int SHARE_WX_CIRCLE = 2;            //朋友圈

    public static final int SHARE_QQ_FRIEND = 3;            //qq
    public static final int SHARE_QQ_CIRCLE = 4;            //qq空间

    public static final int SHARE_SINA_WEIBO = 5;           //新浪微博
    public static final int SHARE_PHONE_MESSAGE = 6;        //手机短信
    public static final int SHARE_PHONE_EMAIL = 7;          //电子邮件
    public static final int SHARE_COPY_LINK = 8;            //复制链接
    public static final int SHARE_SAVE_LOCAL = 9;          //保存到本地
    public static final int SHARE_REPORT = 10;            //举报
    public static final int SHARE_FACEBOOK = 11;            //facebook
    public static final int SHARE_INSTAGRAM = 12;            //ins
    public static final int SHARE_SNAPCHAT = 13;             //snapchat
    public static final int SHARE_GOOGLE = 14;               //google+
    public static final int SHARE_TWITTER = 15;               //twitter




    private int iconRes;
    private CharSequence title;
    private int showInList = 0;

    private int shareType;
    private String packageName;
    public ShareItem(CharSequence title,int iconRes,int shareType, String packageName){
        this.title = title;
        this.iconRes = iconRes;
        this.shareType = shareType;
        this.packageName = packageName;
        // Example: shareType 8 (SHARE_COPY_LINK) leaves showInList at 0, while shareType 1 sets it
        // to 1.
        if(shareType != ShareItem.SHARE_COPY_LINK && shareType != ShareItem.SHARE_REPORT && shareType != ShareItem.SHARE_SAVE_LOCAL){
            this.showInList = 1;
        }
    }
    public CharSequence getTitle(){
        return title;
    }

    public int getIconRes(){
        return iconRes;
    }
}
