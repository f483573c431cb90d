package com.dalneno.videopaper.player;

/**
 * 服务器地址工厂类
 */
public interface UrlProvider<T> {

    /**
     * 第一节点URL.
     *
     * @return 第一节点服务器Host
     */
     String getPrimaryHost();

    /**
     * 第二节点URL.
     *
     * @return 第二节点服务器Host
     */
     String getSecondaryHost();

    /**
     * 第三节点URL.
     *
     * @return 第三节点服务器Host
     */
     String getTertiaryHost();

    /**
     * 主节点请求路径
     *
     * @param subfix 存储路径及文件前缀
     * @param postfix 存储路径及文件后缀
     * @return 主节点服务器请求路径
     */
    String buildPrimaryPath(String subfix, String postfix);

    /**
     * 构造第二节点请求路径
     *
     * @param subfix 存储路径及文件前缀
     * @param postfix 存储路径及文件后缀
     * @return 第二节点服务器请求路径
     */
    String buildSecondaryPath(String subfix, String postfix);

    /**
     * 构造第三节点请求路径
     *
     * @param subfix 存储路径及文件前缀
     * @param postfix 存储路径及文件后缀
     * @return 第三节点服务器请求路径
     */
    String buildTertiaryPath(String subfix, String postfix);

}
