/*
 * Holds the server base addresses and the integer codes sent with requests for video status,
 * reports, follow lists, likes, subscriptions, preview entry points, list types and actions. Every
 * member is a static final literal, so each is a compile-time constant copied into calling classes
 * when they compile, and changing a value needs those callers rebuilt.
 */
package com.dalneno.corelib.api;

public class ApiConstants {


    /**
     * 服务器通信主地址
     */
    public static final String REQUEST_URL = "http://api.example/action/businessaction/";// 通信地址
    
    /**
     * Differs from REQUEST_URL only in the final path segment.
     */
    public static final String REQUEST_URL_CHAT = "http://api.example/action/otheraction/";// 通信地址

    /**
     * 主题关于
     */
    public static final String REQUEST_LAUNCHER_THEME_ABOUT_URL = "http://launcher.example/action.ashx/themeaction/";

    /**
     * 用户信息相关
     */
    public static final String REQUEST_LAUNCHER_USER_ABOUT_URL = "http://launcher.example/action.ashx/userinfoaction/";

    /**
     * 社交相关
     */
    public static final String REQUEST_LAUNCHER_STARS_URL = "http://launcher.example/action.ashx/socialaction/";

    // 视频状态
    public static final int TYPE_VIDEO_STATUS_PUBLIC = 1; // 视频自身为公开状态
    public static final int TYPE_VIDEO_STATUS_PRIVATE = 6;// 视频为私有状态
    public static final int TYPE_VIDEO_STATUS_DELETE = -1; // 视频为删除状态

    // 举报
    public static final int TYPE_REPORT_COMMENT = 8; // 举报对象为视频评论
    /**
     * Shares the value 8 with TYPE_REPORT_COMMENT, so the two match each other in any comparison.
     */
    public static final int TYPE_REPORT_REPLY = 8; // 举报对象为评论回复--8
    public static final int TYPE_REPORT_VEDIO = 16;// 举报对象为视频--16
    public static final int TYPE_REPORT_USER = 4; // 举报对象为用户--4

    // 资源类型
    public static final int TYPE_STARS_RESTYPE_VIDEO_WALLPAPER = 71; // 视频壁纸

    // 关注
    public static final int TYPE_LIST_FOLLOW = 1; // 关注用户列表
    public static final int TYPE_LIST_BE_CONCERNED = 2; // 被关注用户列表

    // 点赞
    public static final int TYPE_ADD_ISPRAISE = 1; // 视频点赞
    public static final int TYPE_CANCEL_ISPRAISE = 2; // 视频取消点赞

    // 订阅
    public static final int TYPE_SUBSCRIBE_USER = 4; // 订阅用户
    public static final int TYPE_SUBSCRIBE_VIDEO = 5; // 订阅视频

    // 视频预览信息
    public static final int TYPE_VIDEO_PRIVIEW_INFO_PRIVIEW = 1; // 预览界面进入
    public static final int TYPE_VIDEO_PRIVIEW_INFO_PLAY = 2; // 播放界面进入

    // 视频列表类型
    public static final int TYPE_VIDEO_LIST_PUBLIC = -1; // 用户公开的视频
    /**
     * Equals TYPE_VIDEO_STATUS_PRIVATE (6), but the public list value above is -1, which matches
     * TYPE_VIDEO_STATUS_DELETE rather than TYPE_VIDEO_STATUS_PUBLIC, so list codes and status
     * codes are not interchangeable.
     */
    public static final int TYPE_VIDEO_LIST_PRIVATE = 6; // 用户私有的视频

    // 操作类型
    public static final int ACTION_ADD = 1; // 新增
    public static final int ACTION_REMOVE = 2; // 删除

    // stars
    public static final int TYPE_STARS_ACTION_TYPE_LIST = 1; // 列表
    public static final int TYPE_STARS_ACTION_TYPE_DOWN = 2; // 下载
}
