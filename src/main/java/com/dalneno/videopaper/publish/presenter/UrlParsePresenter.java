/*
 * Resolves a pasted share URL into a playable video URL for PublishUrlParseActivity. parseUrl
 * shows loading and hands the URL to a FetchRunnable on TaskExecutor. onUrlParsed asks the video
 * API for the real URL and reports failure or opens the preview with both URLs. With the static
 * useTestUrls switch on, it cycles through a fixed list instead of calling the network.
 */
package com.dalneno.videopaper.publish.presenter;

import android.text.TextUtils;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.net.HttpClientUtil;
import com.dalneno.videopaper.net.HttpRequest2;
import com.dalneno.videopaper.net.HttpResponse2;
import com.dalneno.videopaper.publish.activity.PublishUrlParseActivity;
import com.dalneno.videopaper.publish.presenter.UrlParser.ParseResult;

import org.json.JSONObject;

public class UrlParsePresenter implements UrlParseView{
	PublishUrlParseActivity activity;
	
	/**
	 * Shared by all instances. When true, resolveVideoUrl never calls the network.
	 */
	static boolean useTestUrls = false;
	int testUrlIndex = 0;
	String[] testUrls = {
			"https://aweme.snssdk.com/aweme/v1/playwm/?video_id=v0200ff00000bc32o25d2r6fb5gg0r4g&line=0",
			"http://ali-cdn.kwai.net/upic/2018/05/17/13/BMjAxODA1MTcxMzM2MjdfNjc5MDMyODRfNjMxNTgwNjYyMV8xXzM=_b_Bfea1cfd95e15ded17b0b84d3d655c4f3.mp4",
			"http://upos-hz-mirrorcos.acgvideo.com/upgcxcode/50/84/38328450/38328450-1-6.mp4?um_deadline=1527151403&platform=html5&rate=49300&oi=771245542&um_sign=1bccc61dd5123a7b409536d09a8a6b3d&gen=playurl&os=cos&trid=61f2d8e18bad44f0a8f1828cc1605daa"
			};
	
	public UrlParsePresenter(PublishUrlParseActivity activity){
		this.activity = activity;
	}
	
	public void parseUrl(String url){
		activity.setLoading(true);
		TaskExecutor.execute(new FetchRunnable(this, url));
	}
	
	final void onUrlParsed(String originUrl){
		String realUrl = resolveVideoUrl(originUrl);
		// A null or empty real URL counts as failure, which includes a response without "RealUrl",
		// since optString then returns "".
		if (TextUtils.isEmpty(realUrl)) {
			activity.onParseFailed();
		} else {
			ParseResult result = new ParseResult();
			result.path = originUrl;
			result.url = realUrl;
			activity.openPreview(result);
		}
	}
	
	private String resolveVideoUrl(String url){
		String realUrl = null;
	
		if(useTestUrls){
			// Wraps the index around. With three entries, calls return entries 0, 1, 2, then 0
			// again.
			if(testUrlIndex >= testUrls.length){
				testUrlIndex = 0;
			}
			realUrl = testUrls[testUrlIndex++];
		}
		else{
			HttpRequest2 request = VideoPaperApi.requestVideoUrl(1, url);
			if(request != null){
				request.time = 20000;
				HttpResponse2 response = HttpClientUtil.execute(request, null);
				// Any missing request, failed response, or unsuccessful page state leaves realUrl
				// null, which onUrlParsed reports as failure.
				if(response != null && response.resultCode == 0){
					PagedList items = VideoPaperApi.reportUrlResponse(response);
					if(items != null && items.getPageState().isSuccess()){
						String jsonData = items.getPageState().getResponseJson();
						
						try{
							JSONObject jObject = new JSONObject(jsonData);
							// A response without a "Data" object makes the next line throw. The
							// catch then leaves realUrl null.
							JSONObject callbackObject = jObject.optJSONObject("Data");
							realUrl = callbackObject.optString("RealUrl");
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
		return realUrl;
	}
}
