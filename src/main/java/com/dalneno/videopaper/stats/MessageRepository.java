/*
 * Every public call builds a JSON body with userBody, put and putPage, then takes one of three
 * answer paths. isSuccess serves yes/no calls, post serves calls that read one JSON answer, and
 * loadPage serves paged lists. All three go through request, which adds the headers and the
 * session. Paged state lives only in the caller's PageInfo, which fillTotals and advance update in
 * place. The class keeps no mutable state of its own, only constant parsers.
 */
package com.dalneno.videopaper.stats;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.api.ApiConstants;
import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PageResult;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.activity.loader.ResourceApi;
import com.dalneno.videopaper.activity.model.UserDetail;
import com.dalneno.videopaper.api.ItemParser;
import com.dalneno.videopaper.api.ReloadHandler;
import com.dalneno.videopaper.message.MessageListState;
import com.dalneno.videopaper.stats.model.EventRecord;
import com.dalneno.videopaper.stats.model.MessageItem;
import com.vellano.account.login.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Server calls of the social part of the app: messages, following, the fans and follow lists,
 * user search, reports, the state of one's own videos and the video lists of a user profile.
 * <p>
 * Each call POSTs a JSON body to the business action URL ({@link ApiConstants#REQUEST_URL}
 * followed by the action code; the star list goes to {@link ApiConstants#REQUEST_LAUNCHER_STARS_URL})
 * with the common request headers and the login session, and reads a JSON answer whose "list" holds
 * the entries and "total" the number of records; a result code 8 (session expired) goes to
 * {@link ReloadHandler}. The calls block: run them off the main thread.
 * <p>
 * No action code for these calls exists anywhere else in this tree: the ACTION_* codes below were
 * chosen for this build, one per operation, and a server for it has to answer them.
 * <p>
 * Paged calls that take a {@link PageInfo} ask for its currentPage and, when that page brought
 * entries, advance currentPage to the next page, so callers that keep one PageInfo page forward by
 * calling again. The returned list carries that same PageInfo, with totalRecords and totalPages
 * filled in from the answer.
 */
public class MessageRepository {

    /** Action codes of the business action URL, one per operation. */
    static final String ACTION_MESSAGE_LIST = "1060";
    static final String ACTION_MESSAGE_STATS = "1061";
    static final String ACTION_MESSAGE_DELETE = "1062";
    static final String ACTION_FOLLOW = "1063";
    static final String ACTION_FOLLOW_LIST = "1064";
    static final String ACTION_SEARCH_USER = "1065";
    static final String ACTION_REPORT = "1066";
    static final String ACTION_VIDEO_STATUS = "1067";
    static final String ACTION_USER_VIDEOS = "1068";
    static final String ACTION_LIKED_VIDEOS = "1069";
    static final String ACTION_USER_DETAIL = "1070";
    /** Action code of the star list on the social action URL. */
    static final String ACTION_STARS = "1071";

    /** Message mode of the system messages the old message center lists (1|2|4|32|512|1024). */
    static final int MODE_MESSAGE_CENTER = 1575;

    /**
     * Users as EventRecord rows: recordId the user id, userId the nickname, eventName the avatar
     * url, data the signature, count the sex (1 male), sent whether the user is subscribed to and
     * retries the follow state (0 none, 1 following, 2 following each other).
     */
    private static final ItemParser<EventRecord> USER_PARSER = new ItemParser<EventRecord>() {
        // optLong and optInt give 0 and optString gives an empty string for missing keys, so a
        // sparse user object still yields a row, with recordId 0 when uid is absent.
        @Override
        public EventRecord parse(JSONObject user) {
            EventRecord record = new EventRecord();
            record.recordId = user.optLong("uid");
            record.userId = user.optString("nickname");
            record.eventName = user.optString("faceicon");
            record.data = user.optString("signature");
            record.count = user.optInt("sex");
            // Any subscribed value other than 1, a missing one included, counts as not subscribed.
            record.sent = user.optInt("subscribed") == 1;
            record.retries = user.optInt("followstatus");
            return record;
        }
    };

    /**
     * Parses one entry of a message's contents array; within this class only MESSAGE_PARSER uses
     * it.
     */
    private static final ItemParser<MessageItem.MessageItemContent> CONTENT_PARSER =
            new ItemParser<MessageItem.MessageItemContent>() {
                @Override
                public MessageItem.MessageItemContent parse(JSONObject part) {
                    MessageItem.MessageItemContent content = new MessageItem.MessageItemContent();
                    content.text = part.optString("text");
                    content.extra = part.optString("extra");
                    return content;
                }
            };

    private static final ItemParser<MessageItem> MESSAGE_PARSER = new ItemParser<MessageItem>() {
        @Override
        public MessageItem parse(JSONObject json) {
            MessageItem item = new MessageItem();
            item.id = json.optLong("id");
            item.type = json.optInt("type");
            item.userId = json.optLong("uid");
            item.userName = json.optString("nickname");
            item.avatarUrl = json.optString("faceicon");
            item.title = json.optString("title");
            item.content = json.optString("content");
            item.time = json.optString("time");
            item.topic = json.optString("topic");
            item.imageUrl = json.optString("imgurl");
            item.status = json.optInt("status");
            item.followStatus = json.optInt("followstatus");
            // optJSONArray gives null when "contents" is missing or not an array. The item's
            // contents list already exists from its field initializer, so entries are appended to
            // it.
            CONTENT_PARSER.addAll(item.contents, json.optJSONArray("contents"));
            return item;
        }
    };

    // ----------------------------------------------------------------------------------------
    // messages

    /**
     * One page of the current user's messages of the given mode, a bit set of message types (for
     * example 34 = comments 2 and replies 32).
     *
     * @param page     1-based page number
     * @param pageSize entries per page
     */
    public static PagedList<MessageItem> fetchMessages(int mode, int page, int pageSize) {
        PagedList<MessageItem> result = new PagedList<MessageItem>();
        JSONObject body = userBody();
        put(body, "mode", mode);
        put(body, "pageindex", page);
        put(body, "pagesize", pageSize);
        // When post returns null, items stay empty and hasMore is left as PagedList sets it.
        JSONObject json = post(buildUrl(ACTION_MESSAGE_LIST), body, result);
        if (json != null) {
            MESSAGE_PARSER.addAll(result.items, json.optJSONArray("list"));
            // This overload builds a fresh PageInfo from its arguments and advances nothing. With
            // page 2, pageSize 20 and total 45, totalPages is 3 and hasMore is true; page 3 gives
            // false.
            PageInfo pageInfo = new PageInfo(page, pageSize);
            fillTotals(pageInfo, json);
            result.setPageInfo(pageInfo);
            result.hasMore = page < pageInfo.totalPages;
        }
        return result;
    }

    /**
     * The next page of the system messages (praise, comments, follows, replies and notices),
     * for the page that request names; see the class comment on paging.
     */
    public static PagedList<MessageItem> fetchMessages(Context context, PageInfo request) {
        // Fetches request.currentPage through the mode-based overload and copies the totals it
        // found into request. advance then decides hasMore and moves request on when entries came
        // back.
        PagedList<MessageItem> result = fetchMessages(MODE_MESSAGE_CENTER, request.currentPage,
                request.pageSize);
        request.totalRecords = result.getPageInfo().totalRecords;
        request.totalPages = result.getPageInfo().totalPages;
        advance(request, result);
        return result;
    }

    /**
     * Unread-message statistics of one mode: a single entry whose count is the number of
     * messages of that mode after startId (0 counts from the first message).
     */
    public static PagedList<MessageListState> fetchMessageStats(int mode, int startId) {
        PagedList<MessageListState> result = new PagedList<MessageListState>();
        JSONObject body = userBody();
        put(body, "mode", mode);
        put(body, "startid", startId);
        JSONObject json = post(buildUrl(ACTION_MESSAGE_STATS), body, result);
        if (json != null) {
            MessageListState state = new MessageListState();
            // count and lastid default to 0 when the answer lacks them; lastid is read as an int.
            state.setCount(json.optInt("count"));
            state.setLastId(json.optInt("lastid"));
            // There is exactly one entry on success and none on failure, so callers can tell the
            // two apart by whether items is empty.
            result.items.add(state);
        }
        return result;
    }

    /**
     * Deletes one message of the user.
     *
     * @return true when the server confirmed
     */
    public static boolean deleteMessage(String messageId, long userId) {
        JSONObject body = userBody();
        put(body, "msgid", messageId);
        put(body, "fromuid", userId);
        return isSuccess(buildUrl(ACTION_MESSAGE_DELETE), body);
    }

    // ----------------------------------------------------------------------------------------
    // following

    /**
     * The current user follows the user uid. On success "event_follower" is posted with the uid.
     *
     * @return true when the server confirmed
     */
    public static boolean follow(Context context, String uid) {
        // The event goes to AppContext.post only after the server confirmed, so a failed follow
        // posts nothing.
        boolean success = changeFollow(uid, ApiConstants.ACTION_ADD);
        if (success) {
            AppContext.post(new FollowerEventTask(uid));
        }
        return success;
    }

    /**
     * The current user stops following the user uid. On success "event_destroy" is posted with
     * the uid.
     *
     * @return true when the server confirmed
     */
    public static boolean unfollow(Context context, String uid) {
        // As with follow, the event is posted only after a confirmed change.
        boolean success = changeFollow(uid, ApiConstants.ACTION_REMOVE);
        if (success) {
            AppContext.post(new DestroyEventTask(uid));
        }
        return success;
    }

    /**
     * follow and unfollow differ only in action; restype marks the resource as a user
     * subscription.
     */
    private static boolean changeFollow(String uid, int action) {
        JSONObject body = userBody();
        put(body, "touid", uid);
        put(body, "restype", ApiConstants.TYPE_SUBSCRIBE_USER);
        put(body, "action", action);
        return isSuccess(buildUrl(ACTION_FOLLOW), body);
    }

    /** The next page of the current user's fans. */
    public static PagedList<EventRecord> getFansList(Context context, PageInfo request) {
        return loadUserList(ApiConstants.TYPE_LIST_BE_CONCERNED, request);
    }

    /** The next page of the users the current user follows. */
    public static PagedList<EventRecord> getFollowList(Context context, PageInfo request) {
        return loadUserList(ApiConstants.TYPE_LIST_FOLLOW, request);
    }

    /**
     * Fans and followed users share one action code and are told apart only by listtype.
     */
    private static PagedList<EventRecord> loadUserList(int listType, PageInfo request) {
        JSONObject body = userBody();
        put(body, "listtype", listType);
        // putPage sends request.currentPage, and loadPage advances it, so repeated calls with the
        // same PageInfo walk through the pages.
        putPage(body, request);
        return loadPage(buildUrl(ACTION_FOLLOW_LIST), body, request, USER_PARSER);
    }

    /** The next page of the users whose name matches the keyword. */
    public static PagedList<EventRecord> searchUsers(String keyword, PageInfo request) {
        JSONObject body = userBody();
        put(body, "keyword", keyword);
        putPage(body, request);
        return loadPage(buildUrl(ACTION_SEARCH_USER), body, request, USER_PARSER);
    }

    /**
     * The profile counters of the user uid: whether the current user follows that user, and how
     * many users follow that user and are followed by that user. data stays null when the request
     * fails.
     */
    public static PageResult<UserDetail> loadUserCache(Context context, long uid) {
        // request is used directly instead of post because the answer is one object, not a
        // PagedList; mergePageState still copies the request state into the PageResult.
        PageResult<UserDetail> result = new PageResult<UserDetail>();
        JSONObject body = userBody();
        put(body, "touid", uid);
        HttpResponse2 response = request(buildUrl(ACTION_USER_DETAIL), body);
        result.mergePageState(response);
        // A failed request and an empty body both leave data null. A body that is not valid JSON
        // is printed and also leaves data null, since data is assigned only after every field has
        // been read.
        if (response.isSuccess() && !TextUtils.isEmpty(response.getResponseJson())) {
            try {
                JSONObject json = new JSONObject(response.getResponseJson());
                UserDetail detail = new UserDetail();
                detail.followState = json.optInt("followstate");
                detail.followerCount = json.optLong("followercount");
                detail.followingCount = json.optLong("followingcount");
                result.data = detail;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // ----------------------------------------------------------------------------------------
    // reports

    /** Reports the video resId with the given reason. */
    public static boolean reportVideo(Context context, String resId, String reason) {
        return report(ApiConstants.TYPE_REPORT_VEDIO, resId, reason);
    }

    /** Reports the user resId with the given reason. */
    public static boolean reportUser(Context context, String resId, String reason) {
        return report(ApiConstants.TYPE_REPORT_USER, resId, reason);
    }

    /** Reports the comment or reply resId with the given reason. */
    public static boolean reportComment(Context context, String resId, String reason) {
        return report(ApiConstants.TYPE_REPORT_COMMENT, resId, reason);
    }

    /**
     * All three report kinds share one action and differ only in restype; resId is sent as a
     * string for every kind.
     */
    private static boolean report(int type, String resId, String reason) {
        JSONObject body = userBody();
        put(body, "restype", type);
        put(body, "resid", resId);
        put(body, "reason", reason);
        return isSuccess(buildUrl(ACTION_REPORT), body);
    }

    // ----------------------------------------------------------------------------------------
    // the user's own videos

    /** Deletes one of the current user's videos. */
    public static boolean deleteVideo(Context context, String videoId) {
        return setVideoStatus(videoId, ApiConstants.TYPE_VIDEO_STATUS_DELETE);
    }

    /** Makes one of the current user's videos private. */
    public static boolean setVideoPrivate(Context context, String videoId) {
        return setVideoStatus(videoId, ApiConstants.TYPE_VIDEO_STATUS_PRIVATE);
    }

    /** Makes one of the current user's videos public. */
    public static boolean setVideoPublic(Context context, String videoId) {
        return setVideoStatus(videoId, ApiConstants.TYPE_VIDEO_STATUS_PUBLIC);
    }

    /**
     * Delete, private and public are the same request with a different status value.
     */
    private static boolean setVideoStatus(String videoId, int status) {
        JSONObject body = userBody();
        put(body, "resid", videoId);
        put(body, "status", status);
        return isSuccess(buildUrl(ACTION_VIDEO_STATUS), body);
    }

    // ----------------------------------------------------------------------------------------
    // video lists

    /** The next page of the current user's own videos, the private ones included. */
    public static PagedList<VideoItem> getMyVideos(Context context, PageInfo request) {
        // The own list passes listType 0, so no listtype is sent. It uses the logged-in uid, which
        // becomes "-1" when nobody is logged in.
        return loadUserVideos(ACTION_USER_VIDEOS, String.valueOf(myUid()), 0, request, ItemParser.RESOURCES);
    }

    /** The next page of the public videos the user uid published. */
    public static PagedList<VideoItem> getUserVideos(Context context, String uid, PageInfo request) {
        // Other users' lists send TYPE_VIDEO_LIST_PUBLIC as listtype, which the own list leaves
        // out.
        return loadUserVideos(ACTION_USER_VIDEOS, uid, ApiConstants.TYPE_VIDEO_LIST_PUBLIC, request,
                ItemParser.RESOURCES);
    }

    /**
     * The next page of the ids of the videos the user uid liked; {@link #fetchVideos(Context,
     * List)} gives the videos themselves.
     */
    public static PagedList<Long> getLikedVideoIds(Context context, PageInfo request, String uid) {
        // The request has the same shape as the user video lists but uses the liked-videos action,
        // and each entry is reduced to its resid.
        return loadUserVideos(ACTION_LIKED_VIDEOS, uid, 0, request, new ItemParser<Long>() {
            @Override
            public Long parse(JSONObject item) {
                long id = item.optLong("resid");
                // A missing or zero resid gives null rather than an id of 0.
                return id == 0 ? null : Long.valueOf(id);
            }
        });
    }

    /** The videos with the given resource ids, in one list. An empty id list gives an empty list. */
    public static PagedList<VideoItem> fetchVideos(Context context, List<Long> ids) {
        // Returns early, so an empty or null id list makes no request.
        if (ids == null || ids.isEmpty()) {
            return new PagedList<VideoItem>();
        }
        // Page and size are passed as 0 and the last argument as null. A null result is replaced
        // by an empty list, so this method never returns null.
        PagedList<VideoItem> result = ResourceApi.fetchResourcesByIds(context, 0, 0, ids, null);
        return result == null ? new PagedList<VideoItem>() : result;
    }

    /** The next page of the video wallpapers of the star list tagId. */
    public static PagedList<VideoItem> loadStarVideos(PageInfo request, int tagId) {
        // Unlike the other calls, the star list body carries no uid, and it goes to the stars URL
        // rather than through buildUrl.
        JSONObject body = new JSONObject();
        put(body, "actiontype", ApiConstants.TYPE_STARS_ACTION_TYPE_LIST);
        put(body, "restype", ApiConstants.TYPE_STARS_RESTYPE_VIDEO_WALLPAPER);
        put(body, "tagid", tagId);
        putPage(body, request);
        return loadPage(ApiConstants.REQUEST_LAUNCHER_STARS_URL + ACTION_STARS, body, request,
                ItemParser.RESOURCES);
    }

    /** A page of a video list of the user uid; a listType of 0 is left out of the request. */
    private static <T> PagedList<T> loadUserVideos(String action, String uid, int listType, PageInfo request,
                                                   ItemParser<T> parser) {
        JSONObject body = userBody();
        put(body, "touid", uid);
        // With 0 the body has no listtype key at all; the own-videos and liked lists are sent that
        // way.
        if (listType != 0) {
            put(body, "listtype", listType);
        }
        putPage(body, request);
        return loadPage(buildUrl(action), body, request, parser);
    }

    // ----------------------------------------------------------------------------------------
    // requests and answers

    static String buildUrl(String action) {
        // The action code is appended directly to REQUEST_URL with nothing in between.
        return ApiConstants.REQUEST_URL + action;
    }

    /** Id of the logged-in user, -1 when nobody is logged in. */
    private static long myUid() {
        return LoginManager.getInstance().getUserId(AppContext.getContext());
    }

    /** A request body holding the id of the logged-in user as "uid". */
    private static JSONObject userBody() {
        JSONObject body = new JSONObject();
        // The uid is stored as a long, -1 included.
        put(body, "uid", myUid());
        return body;
    }

    private static void put(JSONObject body, String name, Object value) {
        // JSONObject.put throws JSONException, for example for a non-finite number. It is printed
        // and the key is left out, so building a body never throws.
        try {
            body.put(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the body of a paged call and reads the answer into the returned list: the items the
     * parser makes of its "list", and the totals into request, which the list carries (see the
     * class comment on paging). After a failed request the list carries request unchanged.
     */
    private static <T> PagedList<T> loadPage(String url, JSONObject body, PageInfo request, ItemParser<T> parser) {
        PagedList<T> result = new PagedList<T>();
        JSONObject json = post(url, body, result);
        // After a failure currentPage is not moved, so the next call with the same PageInfo asks
        // for the same page again.
        if (json == null) {
            result.setPageInfo(request);
            return result;
        }
        parser.addAll(result.items, json.optJSONArray("list"));
        // Totals are updated before advance, because advance compares currentPage with the new
        // totalPages.
        fillTotals(request, json);
        advance(request, result);
        return result;
    }

    /**
     * POSTs the body with the common headers and merges the request state into result.
     *
     * @return the parsed answer of a successful request, else null
     */
    private static JSONObject post(String url, JSONObject body, PagedList<?> result) {
        HttpResponse2 response = request(url, body);
        // mergePageState runs before the success check, so even a failed request records its state
        // in result.
        result.mergePageState(response);
        // An empty answer body is treated the same as a failed request.
        if (!response.isSuccess() || TextUtils.isEmpty(response.getResponseJson())) {
            return null;
        }
        try {
            // A body that is not a JSON object is printed and also yields null.
            return new JSONObject(response.getResponseJson());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the success of the request decides the result; the answer body is never read.
     */
    private static boolean isSuccess(String url, JSONObject body) {
        return request(url, body).isSuccess();
    }

    /** POSTs the JSON body with the common headers and the login session. */
    private static HttpResponse2 request(String url, JSONObject body) {
        // The body string is built once and used both for the common params and as the posted
        // content, so both get the same string.
        String content = body.toString();
        Map<String, String> headers = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(headers, content, LoginManager.getInstance().getSessionId());
        // Each call creates its own HttpRequest2 and ReloadHandler; nothing is shared between
        // calls.
        return new HttpRequest2(url, new ReloadHandler()).post(headers, content);
    }

    private static void putPage(JSONObject body, PageInfo request) {
        put(body, "pageindex", request.currentPage);
        put(body, "pagesize", request.pageSize);
    }

    private static void fillTotals(PageInfo pageInfo, JSONObject json) {
        // A missing "total" keeps the earlier value instead of resetting it to 0.
        pageInfo.totalRecords = json.optInt("total", pageInfo.totalRecords);
        if (pageInfo.pageSize > 0) {
            // This is a ceiling division: total 45 and pageSize 20 give (45 + 19) / 20 = 3 pages,
            // and total 0 gives 0. With a pageSize of 0 or less, totalPages keeps its old value.
            pageInfo.totalPages = (pageInfo.totalRecords + pageInfo.pageSize - 1) / pageInfo.pageSize;
        }
    }

    /** Hands the request's PageInfo to the result and moves it on when the page was not empty. */
    private static void advance(PageInfo request, PagedList<?> result) {
        // hasMore is judged on the page just asked for, before moving on: currentPage 2 of
        // totalPages 3 gives true, and 3 of 3 gives false.
        result.hasMore = request.currentPage < request.totalPages;
        if (!result.items.isEmpty()) {
            request.currentPage++;
        }
        result.setPageInfo(request);
    }
}
