/*
 * Plain holder for one upgrade answer, filled field by field from the XML by
 * UpgradeManager.parseUpgradeInfo; fields whose element is missing or malformed keep their
 * defaults.
 */
package com.dalneno.videopaper.upgrade;

public class UpgradeInfo {
    //错误码 ，决定升级或免升级
    public int code;
    //版本号
    public String newVersionName;
    //版本code
    public int newVersionCode;
    //文件标记
    public String identifier;
    //文件大小
    public long size;
    /**
     * Raw text of the updatetime element, not parsed.
     */
    public String updateDate;
    //强制更新
    public boolean isForced = false;
    //版本类型
    public String mimeType;
    //校验密钥
    public String md5;
    //加密字符串
    public String sign;
    //下载地址
    public String url;
    //升级日志
    public String logging;
    //是否wifi预下载
    public boolean isWifiPre = false;

    /**
     * Lists every field, sign and md5 included, in declaration order.
     */
    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "code=" + code +
                ", newVersionName='" + newVersionName + '\'' +
                ", newVersionCode=" + newVersionCode +
                ", identifier='" + identifier + '\'' +
                ", size=" + size +
                ", updateDate='" + updateDate + '\'' +
                ", isForced=" + isForced +
                ", mimeType='" + mimeType + '\'' +
                ", md5='" + md5 + '\'' +
                ", sign='" + sign + '\'' +
                ", url='" + url + '\'' +
                ", logging='" + logging + '\'' +
                ", isWifiPre=" + isWifiPre +
                '}';
    }
}
