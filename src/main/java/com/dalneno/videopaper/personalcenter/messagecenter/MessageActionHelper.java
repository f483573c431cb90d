/*
 * Turns a message's extra JSON into navigation: handleAction reads the "func" name and an optional
 * "url", then starts the matching screen, such as video detail, comment detail, a web page, a
 * user's center, a topic list or the reward screen. The shorter overloads pass a null title and
 * openVideo false. The per-target helpers parse the same JSON again for their own id field and do
 * nothing when the id is missing or zero.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MyRewardGoldActivity;
import com.dalneno.videopaper.activity.TopicListActivity;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.message.MessageWebViewActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

import org.json.JSONObject;

/**
 * 描述：消息额外动作处理</br>
 */
public class MessageActionHelper {

    /**
     * 处理消息中的额外动作<br>
     * @param context
     * @param extra  消息的extra字段<br>
     *
     */
    public static void handleAction(Context context, String extra) {
        handleAction(context, extra, null);
    }

    /**
     * 处理消息中的额外动作<br>
     * @param context
     * @param extra  消息的extra字段<br>
     * @param title  消息中的标题<br>
     *
     */
    public static void handleAction(Context context, String extra, String title) {
        handleAction(context, extra, title, false);
    }

    /***
     * 处理消息中的额外动作<br>
     * @param context
     * @param extra  消息的extra字段<br>
     * @param title  消息中的标题<br>
     * @param openVideo 如果是回复消息，是否打开视频详情<br>
     */
    public static void handleAction(Context context, String extra, String title, boolean openVideo) {

        // A null context or empty extra ends the call with no action.
        if (null == context || TextUtils.isEmpty(extra)) {
            return;
        }

        String invokeName = "";
        String invokeParam = "";
        // If the JSON is malformed the exception is printed, invokeName stays empty and no branch
        // below matches, so nothing opens; missing keys give empty strings from optString.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            invokeName = jsonObject.optString("func");
            invokeParam = jsonObject.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A func name not listed here falls through every branch and does nothing.
        if ("intent.video.detail".equals(invokeName)) {
            openVideoDetail(context, extra);
        } else if ("intent.video.detail.comment".equals(invokeName)) {
            // openVideo lets the caller open the video instead of its comments, e.g.
            // {"func":"intent.video.detail.comment","resid":42} opens comment detail for 42 unless
            // openVideo is true.
            if (openVideo) {
                openVideoDetail(context, extra);
            } else {
                openCommentDetail(context, extra);
            }
        } else if ("intent.video.user.protocol".equals(invokeName)) {
            // This target ignores extra and takes the agreement URL and title from resources.
            MessageWebViewActivity.launch(context, context.getString(R.string.config_register_info_url),
                    context.getString(R.string.message_center_user_service_agreement));
        } else if ("intent.video.user.personcenter".equals(invokeName)) {
            openPersonalCenter(context, extra);
        } else if ("intent.video.topic".equals(invokeName)) {
            openTopic(context, extra);
        } else if ("intent.video.user.personcashcenter".equals(invokeName)) {
            Intent intent = new Intent(context, MyRewardGoldActivity.class);
            // The new-task flag lets the screen be started from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("intent.video.message.web".equals(invokeName)) {
            // The page URL comes from the "url" field and the title from the caller, which is null
            // through the shorter overloads.
            MessageWebViewActivity.launch(context, invokeParam, title);
        }
    }

    /**
     * 打开视频评论详情
     * @param context
     * @param extra
     */
    private static void openCommentDetail(Context context, String extra) {
        long id = 0;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            id = jsonObject.optLong("resid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // optLong yields 0 for a missing or non-numeric "resid", so zero means skip.
        if (id != 0) {
            VideoDetailLauncher.launchVideoDetail(
                    context,
                    id,
                    true
            );
        }
    }

    private static void openVideoDetail(Context context, String extra) {
        long videoId = 0;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            videoId = jsonObject.optLong("resid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoId != 0) {
            // Opens a one-item list holding this video, starting at index 0.
            VideoDetailLauncher.launchVideoDetailAt(
                    context,
                    new long[]{videoId},
                    0
            );
        }
    }

    private static void openPersonalCenter(Context context, String extra) {
        long userId = 0;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            userId = jsonObject.optLong("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userId != 0) {
            PersonalCenterMainActivity.start(context, userId);
        }
    }

    private static void openTopic(Context context, String extra) {
        long topicId = 0;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Read as a number but passed on as a string, e.g. 7 becomes "7".
            topicId = jsonObject.optLong("topicid");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (topicId != 0) {
            TopicListActivity.start(
                    context,
                    topicId + "",
                    ""
            );
        }
    }
}
