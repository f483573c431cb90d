/*
 * Wraps three upload server actions: createUploadFile registers a file and returns its section
 * plan, uploadSection sends one section's bytes with a signature, and queryUploadStatus reads the
 * server's status code for a file. The create and status calls post a JSON body through the
 * corelib HttpRequest2, with common params and the LoginManager session id added to the headers by
 * DefaultApiClient. Sections instead go through HttpClientUtil.execute with the raw bytes as the
 * body. The FileId and ExtraUploadInfo returned by the create call are what the later calls take.
 */
package com.dalneno.videopaper.upload;

import android.text.TextUtils;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.api.http.PageResult;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.util.HashUtil;
import com.dalneno.videopaper.api.ReloadHandler;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.net.HttpClientUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>
 * Desc: 文件上传接口 <br/>
 */
public class FileUploadApi {

    /**
     * 请求上传文件
     */
    public final static PagedList<SectionBean> createUploadFile(
            String maxMd5,
            String uploadFileName,
            long totalBytes,
            int netType,
            int cmdVersion,
            int type,
            String format,
            String desc,
            String topicId,
            int isPrivate,
            int isInnerUpload,
            String parentFileId,
            String cityCode,
            Double longitude,
            Double latitude,
            int isOriginal
    ) {
        // postData stays "" if building the JSON throws, and the request is still sent with that
        // empty body.
        String postData = "";
        JSONObject obj = new JSONObject();
        try {

            obj.put("FileMd5", maxMd5);
            obj.put("Name", uploadFileName);
            obj.put("TotalBytes", totalBytes);
            obj.put("NetType", netType);
            obj.put("ResType", type);
            obj.put("Format", format);
            obj.put("Desc", desc);
            if(!TextUtils.isEmpty(parentFileId)){
                obj.put("ParentFileId", parentFileId);
            }
            if (!TextUtils.isEmpty(topicId)) {
                obj.put("TopicId", topicId);
            }
            // IsOpen is sent only for 0 or 1; any other value leaves the key out.
            if(isPrivate == 0 || isPrivate == 1){
                obj.put("IsOpen", isPrivate);
            }
            // AuditMode is sent only for 1 or 2; other values leave it out.
            if(isInnerUpload == 1 || isInnerUpload == 2){
                obj.put("AuditMode",isInnerUpload);
            }
            if (isOriginal == 0 || isOriginal == 1) {
                obj.put("IsOriginal", isOriginal);
            }
            obj.put("IsInnerTest", 0);
            obj.put("IsDirectUpload", 1);
            obj.put("CityCode", cityCode);
            // A missing coordinate is sent as the text "null" rather than left out, so the
            // Longitude and Latitude keys are always present.
            Object lng = "null";
            if(longitude!=null){
                lng = longitude;
            }
            obj.put("Longitude", lng);
            Object lat = "null";
            if(latitude!=null){
                lat = latitude;
            }
            obj.put("Latitude", lat);
            postData = obj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<String, String>();
        // postData is passed in here, so the body must be complete before this call.
        DefaultApiClient.addCommonParams(headers, postData, LoginManager.getInstance().getSessionId());

        HttpRequest2 request = new HttpRequest2(buildUrl(7064), new ReloadHandler());
        HttpResponse2 response = request.post(headers, postData);

        // The list stays empty unless the reply has a positive SegSize, a positive TotalSec and a
        // non-empty ExtraUploadInfo; in that case it holds exactly one SectionBean.
        PagedList<SectionBean> result = new PagedList<SectionBean>();

        if (response != null) {
            result.mergePageState(response);
            String body = response.getResponseJson();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject object = new JSONObject(body);
                    int defSec = object.optInt("SegSize");
                    int total = object.optInt("TotalSec");
                    int queryInterval = object.optInt("QueryInterval");
                    String fileId = object.optString("FileId");
                    // getString throws when ExtraUploadInfo is absent, and the catch then leaves
                    // the list empty; optInt gives 0 for a missing number, which fails the check
                    // below.
                    String extraUploadInfo = object.getString("ExtraUploadInfo");
                    if (total > 0 && defSec > 0 && !TextUtils.isEmpty(extraUploadInfo)) {
                        SectionBean s = new SectionBean();
                        s.total = total;
                        s.defLength = defSec;
                        s.queryInterval = queryInterval;
                        s.fileId = fileId;
                        s.extraInfo = extraUploadInfo;
                        result.items.add(s);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 上传文件的片断信息
     *
     * @param fileId 文件id
     * @param secNo 第几个分段
     * @param cmdVersion cmd命令版本
     * @param uploadFileName 文件名
     * @param fileMd5 文件md5
     * @param sha256 文件sha256
     * @param secData 片段数据
     * @param isPrivate 审核模式
     * @param extraUploadInfo 上传附加信息
     * @return  上传结果
     */
    public final static PagedList uploadSection(String fileId, int secNo,
                                             int cmdVersion,
                                             String uploadFileName,
                                             String fileMd5, String sha256, byte[] secData ,int isPrivate , String extraUploadInfo) {

        JSONObject obj = new JSONObject();
        String signKey = "YOUR_SIGN_KEY";
        new StringBuilder("").append(cmdVersion).append(fileId).append(secNo).append(signKey);
        // result stays null if any step throws, for example when secData is null, so callers must
        // check for null.
        PagedList result = null;
        try {

            // The signature input is cmdVersion, secNo, signKey and the section MD5 joined with no
            // separators. For example, version 2 and section 5 give "25" + signKey + md5, and
            // HashUtil.hash of that string is sent as Sign.
            String key = HashUtil.md5(secData);
            String strMd5 = "" + cmdVersion + secNo + signKey + key;
            String sign = HashUtil.hash(strMd5);

            obj.put("SecNo", secNo);
            obj.put("ResType", cmdVersion);
            obj.put("SecMd5", key);
            obj.put("SecLength", secData.length);
            obj.put("Sign", sign);
            obj.put("FileMd5", fileMd5);
            obj.put("Sha256", sha256);
            if(isPrivate == 1 || isPrivate == 2){
                obj.put("AuditMode",isPrivate);
            }
            if (!TextUtils.isEmpty(extraUploadInfo)) {
                obj.put("ExtraUploadInfo", extraUploadInfo);
            }

            // secData is passed as postData, so HttpClientUtil sends the raw bytes as the body,
            // while obj goes only to callUrlAction to build the request.
            result =VideoPaperApi.reportUrlResponse(HttpClientUtil.execute(
                    VideoPaperApi.callUrlAction(3, obj), secData));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 查询上传状态
     *
     * @param fileId 文件id
     * @return 状态
     */
    public final static PageResult<Integer> queryUploadStatus(String fileId) {
        // Same post pattern as createUploadFile, with only FileId in the body.
        String postData = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("FileId", fileId);
            postData = obj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        HashMap<String, String> headers = new HashMap<String, String>();
        DefaultApiClient.addCommonParams(headers, postData, LoginManager.getInstance().getSessionId());

        HttpRequest2 request = new HttpRequest2(buildUrl(7065),
                new ReloadHandler());
        HttpResponse2 response = request.post(headers, postData);

        PageResult<Integer> result = new PageResult<Integer>();
        if (response != null) {
            result.mergePageState(response);
            String body = response.getResponseJson();
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject object = new JSONObject(body);
                    // A missing Status reads as 0; data stays unset when the body is empty or not
                    // valid JSON.
                    int status = object.optInt("Status", 0);
                    result.data = status;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * actionId becomes the last path segment: 7064 creates an upload and 7065 queries its status.
     */
    private static String buildUrl(int actionId) {
        return "http://" + "uploadhost.example"
                + "/action.ashx/wallpaperaction/"
                + actionId;
    }
}
