/*
 * Calls to the backend's numbered business actions that wait for their response: user ids by type,
 * per-user permission flags, follow status, and a single action with no data back. Each method
 * builds a small JSON body, adds the common parameters with the current login session id, posts it
 * to buildUrl of its action code with a ReloadHandler attached, merges the response's page state
 * into a new PagedList and then parses the response's "list" array. A failed body build, a null
 * response or unparseable JSON all end in a non-null result with no items, never an exception.
 */
package com.dalneno.videopaper.api;

import android.text.TextUtils;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PageChangeListener;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.message.FollowInfo;
import com.dalneno.videopaper.model.AccessFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPaperApi2 {

    /**
     * Unlike the other calls, this one also hands the caller's pageChangeListener to post; the
     * items are the uids that ModelParser.parseUidList reads, 0 for entries without one.
     */
    public static final PagedList<Long> getUserIdsByType(int type, PageChangeListener pageChangeListener){
        final String UserIdsUrl = "1075";
        String encodeReq = "";
        JSONObject reqJson = new JSONObject();

        try {
            reqJson.put( "utype", type );

            // If building the body throws, encodeReq stays empty and the request is still sent
            // with an empty body; the same holds in every method here.
            encodeReq = reqJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<String, String>();
        String sessionId = LoginManager.getInstance().getSessionId();
        DefaultApiClient.addCommonParams(params, encodeReq, sessionId);
        // The ReloadHandler given to the request reacts to page change 8 by re-checking login and
        // asking the user to retry.
        HttpResponse2 response = new HttpRequest2(buildUrl(UserIdsUrl), new ReloadHandler()).post(params, encodeReq, pageChangeListener);

        PagedList<Long> result = new PagedList<Long>();
        if (null != response) {
            result.mergePageState(response);
            String responseResult = response.getResponseJson();
            if (!TextUtils.isEmpty(responseResult)) {
                try {
                    JSONObject json=new JSONObject(responseResult);
                    result.items.addAll( ModelParser.parseUidList(json) );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * uids is a comma list, as joinIds makes; the result holds one AccessFlags per parseable uid,
     * with the powertype flag set from haspower.
     */
    public static final PagedList<AccessFlags> getPowerStates(int powertype, String uids ) {
        final String PowerUrl = "1076";
        String encodeReq = "";
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put( "powertype", powertype );
            reqJson.put( "uids", uids );
            encodeReq = reqJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<String, String>();
        String sessionId = LoginManager.getInstance().getSessionId();
        DefaultApiClient.addCommonParams(params, encodeReq, sessionId);
        HttpResponse2 response = new HttpRequest2(buildUrl(PowerUrl), new ReloadHandler()).post(params, encodeReq);

        PagedList<AccessFlags> result = new PagedList<AccessFlags>();
        if (null != response) {
            result.mergePageState(response);

            String responseResult = response.getResponseJson();
            if (!TextUtils.isEmpty(responseResult)) {
                try {
                    JSONObject json=new JSONObject(responseResult);
                    String[] arrUid = uids.split(",");
                    Map<Long, AccessFlags> powerTypeMap = new HashMap<Long, AccessFlags>();
                    // Every requested uid is seeded with all flags off first, so a uid the server
                    // leaves out still gets an entry; for "12,ab,34" the map holds 12 and 34, and
                    // "ab" is only printed and skipped.
                    if( null != arrUid && arrUid.length > 0  ){
                        for( String strUid : arrUid ){
                            try{
                                long uid = Long.valueOf(strUid);
                                AccessFlags item = new AccessFlags();
                                powerTypeMap.put( uid,  item);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    if( null != json ){
                        JSONArray  userArray = json.optJSONArray("list");
                        if( null != userArray ){
                            int size = userArray.length();
                            for( int i = 0 ; i < size ; i++ ){
                                JSONObject user = userArray.optJSONObject(i);
                                if( null != user ){
                                    long userId = user.optLong("uid");
                                    int hasPower = user.optInt("haspower", 0);

                                    // Users the server returns but the caller did not ask for are
                                    // ignored.
                                    AccessFlags accessFlags = powerTypeMap.get(userId);
                                    if( null != accessFlags ){
                                        // Only haspower 1 sets the flag; 0, a missing key or any
                                        // other value clears it. AccessFlags ignores powertype
                                        // values above 0x10.
                                        if( hasPower == 1 ){
                                            accessFlags.enable( powertype );
                                        }else{
                                            accessFlags.disable( powertype );
                                        }
                                    }
                                }
                            }

                        }
                    }

                    if( !powerTypeMap.isEmpty() ){
                        // The flags are taken from a HashMap, so their order is not the order of
                        // uids, and AccessFlags itself carries no uid.
                        result.items.addAll( powerTypeMap.values() );
                    }
                }catch (Exception e){
                    // A null uids string fails at split and lands here, leaving items empty.
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Sends one action code and returns only the page state of the response; the result never
     * carries items.
     */
    public static final PagedList sendAction( int type ){
        PagedList result = new PagedList();
        final String url = "1080";

        String encodeReq = "";
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put( "action", type );
            encodeReq = reqJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<String, String>();
        String sessionId = LoginManager.getInstance().getSessionId();
        DefaultApiClient.addCommonParams(params, encodeReq, sessionId);
        HttpResponse2 response = new HttpRequest2(buildUrl(url), new ReloadHandler()).post(params, encodeReq);

        if( null != response ){
            result.mergePageState( response );
        }

        return result;
    }



    /**
     * Asks for the follow status of each uid in the comma list uids as seen by myUid; each object
     * in "list" becomes a FollowInfo with its uid and followstatus, which defaults to 0.
     */
    public static PagedList<FollowInfo> getFollowStatus(String uids, long myUid){
        PagedList<FollowInfo> result = new PagedList<>();
        final String url="1083";

        String encodeReq = "";
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put( "uids", uids );
            reqJson.put("myuid",myUid);
            encodeReq = reqJson.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<String, String>();
        String sessionId = LoginManager.getInstance().getSessionId();
        DefaultApiClient.addCommonParams(params, encodeReq, sessionId);
        HttpResponse2 response = new HttpRequest2(buildUrl(url), new ReloadHandler()).post(params, encodeReq);
        if( null != response ){
            result.mergePageState(response);

            String responseResult = response.getResponseJson();
            if (!TextUtils.isEmpty(responseResult)) {
                try {
                    List<FollowInfo> followInfos = new ArrayList<FollowInfo>();
                    JSONObject json=new JSONObject(responseResult);
                    JSONArray followArray = json.optJSONArray("list");

                    if( null != followArray ){
                        int size = followArray.length();
                        for( int i = 0 ; i < size ; i++ ){
                            JSONObject user = followArray.optJSONObject(i);
                            FollowInfo info = new FollowInfo();
                            // Non-object entries are skipped; the FollowInfo made for them is
                            // simply not added.
                            if( null != user ){
                                long userId = user.optLong("uid");
                                int status = user.optInt("followstatus", 0);
                                info.setUserId(userId);
                                info.setFollowStatus(status);
                                followInfos.add(info);
                            }
                        }
                    }

                    if( !followInfos.isEmpty() ){
                        result.items.addAll( followInfos );
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        return result;
    }










    /**
     * Appends the action code to HOST, so buildUrl("1083") gives HOST followed by /1083.
     */
    public static String buildUrl(String url) {
        return HOST + "/" + url;
    }

    private static final String HOST = "http://backend.example/action/businessaction";
}
