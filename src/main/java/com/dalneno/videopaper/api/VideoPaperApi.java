/*
 * Builds each call's JSON parameters, POSTs them through post and turns the answer into a
 * PagedList or a single model. loadList and loadPage copy the response state into the list with
 * mergeResponse and read the "list" array with an ItemParser only when the call succeeded;
 * loadPage then works out the paging with setPage. Single-object calls return null for any failure
 * through successJson. requestVideoUrl and callUrlAction only build requests of the app's own
 * HttpRequest2 type without sending them, and reportUrlResponse turns that type's answer back into
 * the corelib page state. All members are static, and nothing is shared between calls.
 */
package com.dalneno.videopaper.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.model.ItemInfo;
import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.model.TopicInfo;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.model.Category;
import com.dalneno.videopaper.model.ResultItem;
import com.dalneno.videopaper.personalcenter.util.Region;
import com.dalneno.videopaper.player.IncomeInfo;
import com.dalneno.videopaper.publish.presenter.UrlParser;
import com.vellano.account.login.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The content calls of the app: resource lists, categories, topics, search, hot words, the
 * reward-gold and withdrawal records, regions and the third-party video address calls.
 * <p>
 * Like {@link VideoPaperApi2}, each call POSTs a JSON body to the business action URL of its
 * action code ({@link VideoPaperApi2#buildUrl(String)}) with the common request headers, and a
 * result code 8 (session expired) goes to {@link ReloadHandler}. Lists come back as
 * {"count": total, "list": [...]}; the items are parsed with {@link ModelParser}. Pages count from
 * 1. The calls block: run them off the main thread.
 * <p>
 * No action code for these calls exists anywhere else in this tree: the ACTION_* codes below were
 * chosen for this build, one per call, and a server for it has to answer them.
 */
public class VideoPaperApi {

    /**
     * Each code becomes the call's URL through VideoPaperApi2.buildUrl, and newRequest also stores
     * it as the request tag.
     */
    public static final String ACTION_RESOURCE_LIST = "1001";
    public static final String ACTION_RANDOM_RESOURCES_BY_TAG_NAME = "1002";
    public static final String ACTION_RESOURCES_BY_TAG_NAME = "1003";
    public static final String ACTION_RESOURCES_BY_TAGS = "1004";
    public static final String ACTION_RESOURCES_BY_AUTHORS = "1005";
    public static final String ACTION_TOPIC_RESOURCES = "1006";
    public static final String ACTION_SEARCH_RESOURCES = "1007";
    public static final String ACTION_CATEGORIES_WITH_TAGS = "1008";
    public static final String ACTION_TOPICS = "1009";
    public static final String ACTION_TOPIC = "1010";
    public static final String ACTION_HOT_KEYWORDS = "1011";
    public static final String ACTION_REWARD_RECORDS = "1012";
    public static final String ACTION_PUT_FORWARD_RECORDS = "1013";
    public static final String ACTION_SERVICE_INFO = "1014";
    public static final String ACTION_APPLY_WITHDRAW = "1015";
    public static final String ACTION_PROVINCES = "1016";
    public static final String ACTION_CITIES = "1017";
    public static final String ACTION_RESOLVE_THIRD_PARTY_VIDEO = "1018";
    public static final String ACTION_VIDEO_URL = "1019";
    public static final String ACTION_URL_ACTION = "1020";

    /** Request header of {@link #callUrlAction}: its parameters, as URL-encoded JSON. */
    public static final String HEADER_ACTION_PARAMS = "ActionParams";

    /** Timeout of the requests built for HttpClientUtil, in milliseconds. */
    private static final int REQUEST_TIMEOUT = 15000;

    /** Parser of the tags of a category. */
    private static final ItemParser<ItemInfo> TAG_PARSER = new ItemParser<ItemInfo>() {
        @Override
        public ItemInfo parse(JSONObject item) {
            // Tags are built by ModelParser; a null result drops that tag in addAll.
            return ModelParser.parseTag(item);
        }
    };

    /** Parser of the provinces and cities: {"Id", "Name"}. */
    private static final ItemParser<Region> REGION_PARSER = new ItemParser<Region>() {
        @Override
        public Region parse(JSONObject item) {
            // optInt and optString fall back to 0 and the empty string, so an entry with missing
            // keys still becomes a Region rather than being skipped.
            return new Region(item.optInt("Id"), item.optString("Name"));
        }
    };

    // ------------------------------------------------------------------ resources

    /**
     * The newest resources.
     *
     * @param type kind of list; 0 is all resources
     */
    public static PagedList<VideoItem> loadResourceList(int page, int pageSize, int type) {
        // pageParams adds pageindex and pagesize. The same page and size also go to loadPage,
        // which needs them to work out the paging from the answer.
        JSONObject params = pageParams(page, pageSize);
        put(params, "type", type);
        return loadPage(ACTION_RESOURCE_LIST, params, page, pageSize, ItemParser.RESOURCES);
    }

    /** Resources of the tag with that name, in a random order chosen by the server. */
    public static PagedList<VideoItem> loadRandomResourcesByTagName(String tagName, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "tagname", tagName);
        return loadPage(ACTION_RANDOM_RESOURCES_BY_TAG_NAME, params, page, pageSize, ItemParser.RESOURCES);
    }

    /**
     * Resources of one tag.
     *
     * @param sortType the order the server sorts them in
     */
    public static PagedList<VideoItem> loadResourcesByTagName(String tagId, String tagName, int sortType,
                                                              int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        // A null tagId or tagName is left out of the body, because JSONObject.put with a null
        // value removes the key.
        put(params, "tagid", tagId);
        put(params, "tagname", tagName);
        put(params, "sort", sortType);
        return loadPage(ACTION_RESOURCES_BY_TAG_NAME, params, page, pageSize, ItemParser.RESOURCES);
    }

    /** Resources of any of the tags, given as comma-separated ids. */
    public static PagedList<VideoItem> loadResourcesByTags(String tagIds, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        // The comma-separated ids are sent as one string, not as a JSON array.
        put(params, "tagids", tagIds);
        return loadPage(ACTION_RESOURCES_BY_TAGS, params, page, pageSize, ItemParser.RESOURCES);
    }

    /** Resources published by any of the users, given as comma-separated user ids. */
    public static PagedList<VideoItem> loadResourcesByAuthors(String uids, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "uids", uids);
        return loadPage(ACTION_RESOURCES_BY_AUTHORS, params, page, pageSize, ItemParser.RESOURCES);
    }

    /**
     * Resources of a topic.
     *
     * @param type the topic list: 1 the hottest, others as the server defines them
     */
    public static PagedList<VideoItem> loadTopicResources(int type, String topicId, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "type", type);
        put(params, "topicid", topicId);
        return loadPage(ACTION_TOPIC_RESOURCES, params, page, pageSize, ItemParser.RESOURCES);
    }

    /** Resources matching the keyword. */
    public static PagedList<VideoItem> searchResources(String keyword, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "keyword", keyword);
        return loadPage(ACTION_SEARCH_RESOURCES, params, page, pageSize, ItemParser.RESOURCES);
    }

    // ------------------------------------------------------------------ categories and topics

    /**
     * Every category with its tags: list items {"CatId", "Name", "BgColor", "CoverUrl", "Tags":
     * [tag, ...]}.
     */
    public static PagedList<Category> loadCategoriesWithTags() {
        // There is no paging here: an empty JSON object is sent, and loadList sets no page info.
        return loadList(ACTION_CATEGORIES_WITH_TAGS, new JSONObject(), new ItemParser<Category>() {
            @Override
            public Category parse(JSONObject item) {
                Category category = ModelParser.parseCategory(item);
                if (category != null) {
                    // Every parsed category gets a new tag list even when "Tags" is missing, so a
                    // returned category's tags are never null; a null category is dropped by
                    // addAll.
                    category.tags = new ArrayList<ItemInfo>();
                    TAG_PARSER.addAll(category.tags, item.optJSONArray("Tags"));
                }
                return category;
            }
        });
    }

    /**
     * Topics a video can be published under.
     *
     * @param type the topic list: 1 the open topics, others as the server defines them
     */
    public static PagedList<Topic> loadTopics(int type, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "type", type);
        return loadPage(ACTION_TOPICS, params, page, pageSize, new ItemParser<Topic>() {
            @Override
            public Topic parse(JSONObject item) {
                return ModelParser.parseTopic(item);
            }
        });
    }

    /**
     * One topic with the dates it runs between: {"TopicName", "StartTime", "EndTime"}.
     *
     * @return the topic, or null when the call failed
     */
    public static TopicInfo loadTopic(String topicId) {
        JSONObject params = new JSONObject();
        put(params, "topicid", topicId);
        // A failed call, an empty body or a body that is not JSON all come back from successJson
        // as null, and each gives null here.
        JSONObject json = successJson(post(ACTION_TOPIC, params));
        if (json == null) {
            return null;
        }
        TopicInfo info = new TopicInfo();
        // Missing keys read as empty strings, so a successful answer always yields a TopicInfo.
        info.topicName = json.optString("TopicName");
        info.startTime = json.optString("StartTime");
        info.endTime = json.optString("EndTime");
        return info;
    }

    /**
     * The hot search words and the recommended ones, as {@link ResultItem}s: list items {"Title",
     * "Url", "Type"}, where Type 1 marks a hot word (kept in ResultItem.count).
     */
    public static PagedList<ResultItem> loadHotKeywords() {
        return loadList(ACTION_HOT_KEYWORDS, new JSONObject(), new ItemParser<ResultItem>() {
            @Override
            public ResultItem parse(JSONObject item) {
                ResultItem word = new ResultItem();
                word.title = item.optString("Title");
                word.url = item.optString("Url");
                // The Type value is stored in count unchanged: 1 for a hot word, any other number
                // otherwise.
                word.count = item.optInt("Type");
                return word;
            }
        });
    }

    // ------------------------------------------------------------------ income

    /**
     * The user's reward-gold records: list items {"Id", "PreviewUrl", "CreateTime" (ms),
     * "ListDetail", "RewardDetail"}.
     *
     * @param accountType the account the records belong to (1: the user's own)
     * @param recordType  the kind of record
     */
    public static PagedList<IncomeInfo> getRewardRecords(int accountType, int recordType, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "accounttype", accountType);
        put(params, "recordtype", recordType);
        return loadPage(ACTION_REWARD_RECORDS, params, page, pageSize, new ItemParser<IncomeInfo>() {
            @Override
            public IncomeInfo parse(JSONObject item) {
                IncomeInfo info = new IncomeInfo();
                info.id = item.optString("Id");
                info.previewUrl = item.optString("PreviewUrl");
                // optLong gives 0 when CreateTime is missing or not a number.
                info.createTime = item.optLong("CreateTime");
                info.listDetail = item.optString("ListDetail");
                info.rewardDetail = item.optString("RewardDetail");
                return info;
            }
        });
    }

    /**
     * The user's withdrawal records: list items {"Id", "CreateTime" (ms), "Money", "QQ"}.
     *
     * @param accountType the account the records belong to (1: the user's own)
     */
    public static PagedList<IncomeInfo> getPutForwardRecords(int accountType, int page, int pageSize) {
        JSONObject params = pageParams(page, pageSize);
        put(params, "accounttype", accountType);
        return loadPage(ACTION_PUT_FORWARD_RECORDS, params, page, pageSize, new ItemParser<IncomeInfo>() {
            @Override
            public IncomeInfo parse(JSONObject item) {
                IncomeInfo info = new IncomeInfo();
                info.id = item.optString("Id");
                info.createTime = item.optLong("CreateTime");
                // Money and QQ are kept as the server's text and not parsed.
                info.money = item.optString("Money");
                info.qq = item.optString("QQ");
                return info;
            }
        });
    }

    /**
     * The income account of the user: {"QQText", "Status" (1: a withdrawal can be made),
     * "BaseAmount", "CanUseMoney", "Balance", "ExpectIncome", "SettleIncome"}.
     *
     * @param accountType the account (1: the user's own)
     * @return the account, or null when the call failed
     */
    public static IncomeInfo loadServiceInfo(int accountType) {
        JSONObject params = new JSONObject();
        put(params, "accounttype", accountType);
        JSONObject json = successJson(post(ACTION_SERVICE_INFO, params));
        if (json == null) {
            return null;
        }
        IncomeInfo info = new IncomeInfo();
        info.qqText = json.optString("QQText");
        // Status is kept as a number; 0 when it is missing.
        info.statusFlag = json.optInt("Status");
        info.baseAmount = json.optString("BaseAmount");
        // Only CanUseMoney is turned into a number: 12.5 gives 12.5f, and a missing or non-numeric
        // value gives 0. The other amounts stay as text.
        info.canUseMoney = (float) json.optDouble("CanUseMoney", 0);
        info.balance = json.optString("Balance");
        info.expectIncome = json.optString("ExpectIncome");
        info.settleIncome = json.optString("SettleIncome");
        return info;
    }

    /**
     * Asks for a withdrawal of the amount. An accepted one comes back with resultTip set (from
     * {"ResultTip"}); a refused one with resultTip empty and the server's message in message.
     *
     * @param accountType the account (1: the user's own)
     * @param amount      the amount, in yuan, as the user typed it
     * @return the outcome, or null when the server could not be reached
     */
    public static IncomeInfo applyWithdraw(int accountType, String amount) {
        JSONObject params = new JSONObject();
        put(params, "accounttype", accountType);
        put(params, "amount", amount);
        // post is used directly rather than successJson, because a refused withdrawal still
        // carries a message the caller needs.
        HttpResponse2 response = post(ACTION_APPLY_WITHDRAW, params);
        // Only a missing or network-failed response gives null; any answer from the server yields
        // an IncomeInfo.
        if (response == null || response.isNetError()) {
            return null;
        }
        IncomeInfo info = new IncomeInfo();
        // The message is copied for both outcomes, so the caller tells acceptance apart by whether
        // resultTip is set.
        info.message = response.getResultMessage();
        if (response.isSuccess()) {
            JSONObject json = parse(response.getResponseJson());
            if (json != null) {
                info.resultTip = json.optString("ResultTip");
            }
        }
        return info;
    }

    // ------------------------------------------------------------------ regions

    /** The provinces: list items {"Id", "Name"}. */
    public static PagedList<Region> loadProvinces(Context context) {
        // Provinces come as one list without paging and share REGION_PARSER with loadCities.
        return loadList(ACTION_PROVINCES, new JSONObject(), REGION_PARSER);
    }

    /** The cities of a province: list items {"Id", "Name"}. */
    public static PagedList<Region> loadCities(Context context, int provinceId) {
        JSONObject params = new JSONObject();
        // The province id goes in the body as "provinceid"; cities also come as one list without
        // paging.
        put(params, "provinceid", provinceId);
        return loadList(ACTION_CITIES, params, REGION_PARSER);
    }

    // ------------------------------------------------------------------ third-party video addresses

    /**
     * Asks the server for the playable address of a video page of another site: {"Url"}.
     *
     * @param requestId an id the caller makes for this request
     * @param pageUrl   the address of the video page
     * @return the result with url set, or null when the call failed
     */
    public static UrlParser.ParseResult resolveThirdPartyVideo(String requestId, String pageUrl) {
        JSONObject params = new JSONObject();
        // The caller's request id goes in the body as "id", next to the page address.
        put(params, "id", requestId);
        put(params, "url", pageUrl);
        JSONObject json = successJson(post(ACTION_RESOLVE_THIRD_PARTY_VIDEO, params));
        if (json == null) {
            return null;
        }
        UrlParser.ParseResult result = new UrlParser.ParseResult();
        // A successful answer without "Url" yields a result with an empty url, not null.
        result.url = json.optString("Url");
        return result;
    }

    /**
     * The request, for HttpClientUtil, that asks for the real address of a video URL; its answer
     * goes through {@link #reportUrlResponse} and holds {"Data": {"RealUrl"}}.
     *
     * @param type the kind of address asked for
     */
    public static com.dalneno.videopaper.net.HttpRequest2 requestVideoUrl(int type, String url) {
        JSONObject params = new JSONObject();
        put(params, "type", type);
        put(params, "url", url);
        // newRequest receives the body text because addCommonParams builds the common headers from
        // it; the same text is then set as the request body.
        com.dalneno.videopaper.net.HttpRequest2 request = newRequest(ACTION_VIDEO_URL, params.toString());
        request.body = params.toString();
        return request;
    }

    /**
     * The request, for HttpClientUtil, of a call whose body the caller sends itself (e.g. the
     * bytes of an upload section): the parameters, with "type" added, travel in the
     * {@link #HEADER_ACTION_PARAMS} header.
     *
     * @param type the kind of call
     */
    public static com.dalneno.videopaper.net.HttpRequest2 callUrlAction(int type, JSONObject params) {
        // The caller's params are copied through a string round trip, so adding "type" leaves the
        // caller's object unchanged. A failed copy or null params leaves just {"type": type}.
        JSONObject all = new JSONObject();
        try {
            if (params != null) {
                all = new JSONObject(params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overwrites any "type" key the caller put in params.
        put(all, "type", type);
        String paramText = all.toString();
        // The parameter text goes to newRequest only for the common headers; the request body is
        // left for the caller to set.
        com.dalneno.videopaper.net.HttpRequest2 request = newRequest(ACTION_URL_ACTION, paramText);
        try {
            // URL-encoding lets the JSON fit in a header value: braces and quotes become %7B and
            // %22, and spaces become '+'.
            request.headers.put(HEADER_ACTION_PARAMS, URLEncoder.encode(paramText, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed on every Java platform, so this branch cannot be
            // reached.
            throw new AssertionError(e);
        }
        return request;
    }

    /**
     * Turns the answer HttpClientUtil got into a page state: the result code and message from the
     * "ResultCode" and "ResultMessage" headers, the HTTP status and the body. A null answer gives
     * null; an answer without a result code (e.g. no response, resultCode 2) is unsuccessful.
     */
    public static PagedList reportUrlResponse(com.dalneno.videopaper.net.HttpResponse2 response) {
        if (response == null) {
            return null;
        }
        // A corelib HttpResponse2 collects the state, because PagedList.mergePageState takes that
        // type.
        HttpResponse2 state = new HttpResponse2();
        state.setStatusCode(response.statusCode);
        state.setResponseJson(response.body);
        // Header names match case-insensitively, so "resultcode" also matches "ResultCode".
        Object code = header(response.headers, "ResultCode");
        if (code != null) {
            try {
                // The value is trimmed before parsing, so " 0 " gives 0; a value that is not a
                // number sets -1.
                state.setResultCode(Integer.parseInt(code.toString().trim()));
            } catch (NumberFormatException e) {
                state.setResultCode(-1);
            }
        }
        Object message = header(response.headers, "ResultMessage");
        if (message != null) {
            state.setResultMessage(message.toString());
        }
        if (response.resultCode == 2) {
            // No response came, so no result code either: the state stays unsuccessful (-1).
            state.setErrorMessage("no response");
        }
        // The returned list carries only the state; it has no items and no page info.
        PagedList result = new PagedList();
        result.mergePageState(state);
        return result;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * POSTs the parameters to the URL of the action code, with the common headers and the session
     * of the logged-in user.
     */
    private static HttpResponse2 post(String action, JSONObject params) {
        // The same body string is used for the common headers and for the POST, so the two always
        // match.
        String body = params.toString();
        Map<String, String> headers = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(headers, body, LoginManager.getInstance().getSessionId());
        // Each call builds a new HttpRequest2 and a new ReloadHandler.
        return new HttpRequest2(VideoPaperApi2.buildUrl(action), new ReloadHandler()).post(headers, body);
    }

    /**
     * A request for HttpClientUtil to the URL of the action code, with the common headers and the
     * session of the logged-in user.
     */
    private static com.dalneno.videopaper.net.HttpRequest2 newRequest(String action, String body) {
        com.dalneno.videopaper.net.HttpRequest2 request = new com.dalneno.videopaper.net.HttpRequest2();
        request.method = "POST";
        request.url = VideoPaperApi2.buildUrl(action);
        request.tag = action;
        // Every request built here times out after REQUEST_TIMEOUT, 15000 ms.
        request.time = REQUEST_TIMEOUT;
        Map<String, String> headers = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(headers, body, LoginManager.getInstance().getSessionId());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Null header values from addCommonParams are dropped instead of being copied into the
            // request.
            if (entry.getValue() != null) {
                request.headers.put(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    /** Case-insensitive look-up of a response header. */
    private static Object header(Map<String, Object> headers, String name) {
        // A null map or a missing name gives null, and the first matching key wins. A null key,
        // such as the one HttpURLConnection uses for the status line, never matches, because
        // equalsIgnoreCase(null) is false.
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** A list call without paging: POSTs the parameters and parses the "list" of a successful answer. */
    private static <T> PagedList<T> loadList(String action, JSONObject params, ItemParser<T> parser) {
        // The list is returned even when the call fails: it is empty and carries the failed state,
        // or no state at all when the response was null. Callers check the state, not null.
        PagedList<T> result = new PagedList<T>();
        JSONObject json = mergeResponse(result, post(action, params));
        parser.addAll(result.items, json == null ? null : json.optJSONArray("list"));
        return result;
    }

    /** A paged list call: as {@link #loadList}, then sets the paging from the answer. */
    private static <T> PagedList<T> loadPage(String action, JSONObject params, int page, int pageSize,
                                             ItemParser<T> parser) {
        PagedList<T> result = new PagedList<T>();
        JSONObject json = mergeResponse(result, post(action, params));
        parser.addAll(result.items, json == null ? null : json.optJSONArray("list"));
        // Paging is set even after a failed call. With no JSON the fallback branch runs with zero
        // items, so noMoreData becomes true whenever pageSize > 0.
        setPage(result, json, page, pageSize);
        return result;
    }

    private static JSONObject pageParams(int page, int pageSize) {
        JSONObject params = new JSONObject();
        // The page parameters are sent under the names "pageindex" and "pagesize".
        put(params, "pageindex", page);
        put(params, "pagesize", pageSize);
        return params;
    }

    /**
     * Sets the paging of a list from its "count": the page, the total, and whether more pages
     * follow. Without a count, a page shorter than pageSize is taken as the last one.
     */
    private static void setPage(PagedList<?> result, JSONObject json, int page, int pageSize) {
        PageInfo info = new PageInfo(page, pageSize);
        info.enabled = true;
        if (json != null && json.has("count")) {
            info.totalRecords = json.optInt("count");
            // This is ceiling division: count 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages,
            // and a pageSize of 0 gives 1 page instead of dividing by zero.
            info.totalPages = pageSize > 0 ? (info.totalRecords + pageSize - 1) / pageSize : 1;
            // With that list, page 3 gives 3 * 20 = 60 >= 45, so there is no more data; page 2
            // gives 40 < 45, so more pages follow.
            info.noMoreData = page * pageSize >= info.totalRecords;
        } else {
            // Without a count the total is estimated from the earlier full pages plus this one:
            // page 2 of size 20 with 7 items gives 27.
            info.totalRecords = (page - 1) * pageSize + result.items.size();
            info.noMoreData = result.items.size() < pageSize;
        }
        result.setPageInfo(info);
        // hasMore is the inverse of noMoreData, for callers that read the list directly.
        result.hasMore = !info.noMoreData;
    }

    /** Copies the response state into the list and returns the body of a successful answer. */
    private static JSONObject mergeResponse(PagedList<?> result, HttpResponse2 response) {
        if (response == null) {
            return null;
        }
        // The state is merged even for a failed response, so the list reports the error; only the
        // body of a successful answer is returned.
        result.mergePageState(response);
        return successJson(response);
    }

    /** The body of a successful answer as JSON; null for a failed call or a body that is not JSON. */
    private static JSONObject successJson(HttpResponse2 response) {
        if (response == null || !response.isSuccess()) {
            return null;
        }
        return parse(response.getResponseJson());
    }

    private static JSONObject parse(String text) {
        // An empty or null body gives null without an exception; invalid JSON is logged and also
        // gives null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void put(JSONObject json, String name, Object value) {
        // JSONObject.put throws for a null name or for a NaN or infinite number. Such a value is
        // logged and skipped, so callers need no try block.
        try {
            json.put(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
