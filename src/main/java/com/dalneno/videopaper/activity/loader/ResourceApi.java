/*
 * Static client for the content and theme services. Each call builds a JSON body, adds the shared
 * headers with DefaultApiClient.addCommonParams, POSTs it with HttpRequest2, and reads the reply
 * into a PagedList or a boolean. parseResource maps one resource object to a VideoItem and is
 * reused by fetchResourcesByIds, which then overwrites some fields and adds others from the richer
 * id lookup. fetchResourceList pages comments by index range, and the comment and upvote calls
 * share the private post helper. Every network call here blocks, and the callers shown run them
 * through TaskExecutor.
 */
package com.dalneno.videopaper.activity.loader;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.ItemInfo;
import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.api.ModelParser;
import com.dalneno.videopaper.activity.bean.CommentPermission;
import com.dalneno.videopaper.model.Comment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceApi {
	/**
	 * The given name becomes the last path segment of the business action address.
	 */
	public static String buildUrl(String mothodName) {
		return "https://content.service.example/action/businessaction/" + mothodName;
	}

	/**
	 * Missing keys yield the defaults of optString, optInt and optLong instead of throwing, so
	 * even a sparse object still gives a VideoItem.
	 */
	public static VideoItem parseResource(JSONObject jsonObject, boolean isOfflineApi) {
		VideoItem resource = new VideoItem();
		resource.smallIcon = jsonObject.optString("SmallIcon");// 视频缩略图
		resource.thumbUrl = jsonObject.optString("IconUrl");
		String previewUrl = jsonObject.optString("PreviewUrl");// 以"|"分隔，有第二段时取第二段
		// Example: "a.jpg|b.jpg" gives b.jpg, and a value with no bar is kept whole.
		String[] resArray = previewUrl.split("\\|");
		if(resArray.length > 0)
			resource.previewUrl = resArray[0];
		if(resArray.length >= 2)
			resource.previewUrl = resArray[1];
		resource.downloadUrl = jsonObject.optString("DownloadUrl");
		// When the offline API is in use, the download link goes through ModelParser.decryptUrl
		// before it is stored.
		if (isOfflineApi) {
			resource.downloadUrl = ModelParser.decryptUrl(resource.downloadUrl);
		}
		// The same download link serves as play URL and cache key, so items with one link share a
		// cache entry.
		resource.videoUrl = resource.cacheKey = resource.downloadUrl;
		// ResId is read as a number and turned into text; an absent key becomes "0".
		resource.resId = jsonObject.optLong("ResId") + "";
		resource.identifier = jsonObject.optString("Identifier");
		resource.extra = jsonObject.optString("");
		// VideoTimeLength is in seconds and is stored here as milliseconds: 15 becomes 15000.
		resource.duration = jsonObject.optInt("VideoTimeLength") * 1000;
		resource.pageView = jsonObject.optInt("PageView");// 浏览量
		resource.digNum = jsonObject.optInt("Dignum");// 点赞
		resource.commentNum = jsonObject.optInt("CommentNum");// 评论
		resource.resName = jsonObject.optString("ResName");
		resource.resDesc = jsonObject.optString("ResDesc");
		resource.pandaUid = jsonObject.optLong("PandaUid");
		resource.nickName = jsonObject.optString("NickName");
		resource.resStatus = jsonObject.optInt("ResStatus");
		return resource;
	}

	/**
	 * 根据id获取最新资源列表
	 *
	 * @param tk 用户tk
	 */
	public static PagedList<VideoItem> fetchResourcesByIds(Context context, int getTag, int getTopic, List<Long> resIds, String tk) {
		// Null or empty ids send no request and return null, not an empty list; ResultDispatcher
		// turns that null into onEmpty.
		if (resIds == null || resIds.size() == 0)
			return null;

		String requestUrl = "https://theme.service.example/action.ashx/themeaction/4076";
		String params = "";
		JSONObject jsonObj = new JSONObject();
		try {
			StringBuffer buffer = new StringBuffer();
			// A comma follows every id, including the last: [5, 7] becomes "5,7,".
			for (long resId : resIds) {
				buffer.append(resId + ",");
			}
			jsonObj.put("ResIds", buffer.toString());
			jsonObj.put("GetChangeUrl", 1);
			// Tag and topic lists are requested only when the flag is exactly 1; any other value
			// leaves the key out.
			if (getTag == 1) {
				jsonObj.put("GetTag", getTag);//TagList
			}
			if (getTopic == 1) {
				jsonObj.put("GetTopic", getTopic);//TopicList
			}
			params = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequest2 request = new HttpRequest2(requestUrl, null);
		Map<String, String> header = new HashMap<String, String>();
		// The two-argument addCommonParams is used when tk is null or empty; otherwise the token
		// is passed along.
		if (TextUtils.isEmpty(tk)) {
			DefaultApiClient.addCommonParams(header, params);
		} else {
			DefaultApiClient.addCommonParams(header, params, tk);
		}
		HttpResponse2 response = request.post(header, params);
		PagedList<VideoItem> plist = new PagedList<VideoItem>();
		// A null response yields an empty PagedList whose page state was never merged.
		if (response != null) {
			plist.mergePageState(response);
			String content = "";
			if (plist.getPageState().isSuccess()) {
				content = plist.getPageState().getResponseJson();
				try {
					jsonObj = new JSONObject(content);
					JSONArray jsonArray = jsonObj.optJSONArray("ResList");
					// A reply without ResList throws here on the null array. The catch sets result
					// code 8800 and keeps any items parsed before the failure.
					int size = jsonArray.length();
					JSONObject itemObj;
					for (int index = 0; index < size; index++) {
						itemObj = (JSONObject) jsonArray.getJSONObject(index);
						VideoItem resource = parseResource(itemObj, AppConstants.offlineApi);

						// These fields override what parseResource set: smallIcon becomes the
						// user's face icon, and duration becomes the raw seconds value instead of
						// milliseconds.
						resource.pandaUid = itemObj.optLong("PandaUid");
						resource.smallIcon = itemObj.optString("FaceIcon");//用户头像
						resource.nickName = itemObj.optString("NickName");
						resource.extraInt = itemObj.optInt("");
						resource.resStatus = itemObj.optInt("ResStatus");//资源的上下架状态

						resource.resSize = itemObj.optLong("ResSize");
						resource.duration = itemObj.optLong("VideoTimeLength");//秒
						// Any nonzero IsMusic counts as music.
						resource.isMusic = itemObj.optInt("IsMusic") == 0 ? false : true;
						resource.hotNumber = itemObj.optString("HotNumber");
						resource.isOriginal = itemObj.optInt("IsOriginal");
						//话题列表
						JSONArray topicArray = itemObj.optJSONArray("TopicList");
						if (topicArray != null) {
							for (int index1 = 0; index1 < topicArray.length(); index1++) {
								Topic topic = new Topic();
								JSONObject topicObj = (JSONObject) topicArray.getJSONObject(index1);
								topic.topicId = topicObj.optInt("TopicId");
								topic.topicName = topicObj.optString("TopicName");
								resource.topics.add(topic);
							}
						}
						//标签列表
						JSONArray tagsArray = itemObj.optJSONArray("TagList");
						if (tagsArray != null) {
							for (int index2 = 0; index2 < tagsArray.length(); index2++) {
								ItemInfo info = new ItemInfo();
								JSONObject tagObj = (JSONObject) tagsArray.getJSONObject(index2);
								info.type = tagObj.optInt("TagId");
								info.name = tagObj.optString("TagName");
								resource.tags.add(info);
							}
						}
						plist.items.add(resource);
					}
				} catch (Exception e) {
					plist.getPageState().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}

		return plist;
	}

	public static final PagedList<Comment> fetchResourceList(String poid, int page, int pageSize, String ts) {
		String params = "";
		JSONObject jsonObj = new JSONObject();
		int pageIndex = 0;
		// page is 1-based, and values below 1 are treated as the first page. With pageSize 20,
		// page 1 asks for indexes 0..19 and page 3 for 40..59, since idxend is inclusive.
		if ((page - 1) < 0) {
			pageIndex = 0;
		} else {
			pageIndex = page - 1;
		}

		String methodName = "";
		String requestUrl = buildUrl(methodName);
		try {
			jsonObj.put("poid", poid);
			jsonObj.put("sort", 2);
			jsonObj.put("listinfotype", 0);
			jsonObj.put("listversion", 0);
			jsonObj.put("idxbegin", pageIndex * pageSize);
			jsonObj.put("idxend", pageIndex * pageSize + pageSize - 1);
			params = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> header = new HashMap<String, String>();
		DefaultApiClient.addCommonParams(header, params, ts);
		HttpRequest2 request = new HttpRequest2(requestUrl, null);
		HttpResponse2 response = request.post(header, params);
		PagedList<Comment> plist = new PagedList<Comment>();
		if (response != null) {
			plist.mergePageState(response);
			// Unlike fetchResourcesByIds, the body is parsed whenever it is not empty, even if the
			// page state is not a success.
			String content = response.getResponseJson();
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// count is the server's total and becomes totalRecords for paging; the comment
					// permission level is stored in extras under "permission".
					int listCount = jsonObject.optInt("count");
					CommentPermission permission = new CommentPermission();
					permission.level = jsonObject.optInt("commentpermission");
					plist.extras.put("permission", permission);
					plist.getPageInfo().totalRecords = listCount;
					JSONArray list = jsonObject.optJSONArray("list");
					if (list != null) {
						JSONObject item = null;
						Comment comment = null;
						int count = list.length();
						for (int i = 0; i < count; i++) {
							item = list.optJSONObject(i);
							// Null entries and items that parseComment rejects are skipped, so
							// items can be shorter than the list.
							if (item != null) {
								comment = ModelParser.parseComment(item);
								if (comment != null) {
									plist.items.add(comment);
								}
							}

						}
					}
				} catch (Exception e) {
					// A parse error keeps whatever was added before it and leaves the page state
					// taken from the response.
					e.printStackTrace();
				}
			}
		}

		return plist;
	}

	/**
	 * Action codes of the comment and upvote calls below on the business action URL. No code for
	 * them exists elsewhere in this tree; these were chosen for this build and the replacement
	 * server answers them.
	 */
	static final String ACTION_VIDEO_UPVOTE = "1090";
	static final String ACTION_COMMENT_ADD = "1091";
	static final String ACTION_COMMENT_DELETE = "1092";
	static final String ACTION_COMMENT_UPVOTE = "1093";

	/**
	 * The user uid comments on the video resId: a reply to the comment replyTo (0 for none),
	 * mentioning the users atUids (ids, comma-separated). Blocking; true when the server took it.
	 */
	public static boolean addComment(long uid, String resId, String content, String atUids, long replyTo, String tk) {
		// Keys and values alternate in the pairs handed to post, and tocommentid is sent even when
		// replyTo is 0.
		return post(ACTION_COMMENT_ADD, tk, "uid", uid, "resid", resId, "content", content, "atuids", atUids,
				"tocommentid", replyTo);
	}

	/** The user uid deletes the comment commentId of the video resId. Blocking. */
	public static boolean deleteComment(long uid, String resId, long commentId, String tk) {
		return post(ACTION_COMMENT_DELETE, tk, "uid", uid, "resid", resId, "commentid", commentId);
	}

	/** The user uid upvotes (ApiConstants.ACTION_ADD) or takes back (ACTION_REMOVE) a comment. Blocking. */
	public static boolean upvoteComment(long uid, String resId, long commentId, int action, String tk) {
		return post(ACTION_COMMENT_UPVOTE, tk, "uid", uid, "resid", resId, "commentid", commentId, "action", action);
	}

	/**
	 * The user uid upvotes (ApiConstants.TYPE_ADD_ISPRAISE) or takes back (TYPE_CANCEL_ISPRAISE)
	 * the video resId. Blocking.
	 */
	public static boolean upvoteVideo(long uid, String resId, int action, String tk) {
		return post(ACTION_VIDEO_UPVOTE, tk, "uid", uid, "resid", resId, "action", action);
	}

	/** POSTs the names and values, in pairs, as a JSON body with the user's session tk. */
	private static boolean post(String action, String tk, Object... pairs) {
		JSONObject body = new JSONObject();
		try {
			// Pairs are read two at a time, name then value. An odd count or a non-String name
			// throws inside the try, so false comes back and no request is sent.
			for (int i = 0; i < pairs.length; i += 2) {
				body.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		Map<String, String> header = new HashMap<String, String>();
		DefaultApiClient.addCommonParams(header, body.toString(), tk);
		HttpResponse2 response = new HttpRequest2(buildUrl(action), null).post(header, body.toString());
		// False covers both a missing response and a response that is not marked as a success.
		return response != null && response.isSuccess();
	}
}
