/*
 * Abstract base for UrlProvider implementations that turns a file folder and a request URI into
 * full URLs for three server tiers. Each build method joins that tier's host and the path the
 * subclass builds for the same tier.
 */
package com.dalneno.videopaper.player;

public abstract class BaseUrlBuilder<T> implements UrlProvider<T> {

    /**
     * 创建主节点请求路径.
     *
     * @param fileFolder 存储文件路径
     * @param requestUri 请求Uri
     * @return 主节点服务器请求路径
     */
    public String buildPrimaryUrl(String fileFolder, String requestUri) {
        // The two parts are joined with no separator, so the host or the path must supply any
        // slash between them; a null part appears as the text "null".
        return getPrimaryHost() + buildPrimaryPath(fileFolder, requestUri);
    }

    /**
     * 创建次级节点服务器请求路径.
     *
     * @param fileFolder 存储文件路径
     * @param requestUri 请求Uri
     * @return 次级节点服务器请求路径
     */
    public String buildSecondaryUrl(String fileFolder, String requestUri) {
        return getSecondaryHost() + buildSecondaryPath(fileFolder, requestUri);
    }

    /**
     * 创建第三级节点服务器请求路径.
     *
     * @param fileFolder 存储文件路径
     * @param requestUri 请求Uri
     * @return 第三级节点服务器请求路径
     */
    public String buildTertiaryUrl(String fileFolder, String requestUri) {
        return getTertiaryHost() + buildTertiaryPath(fileFolder, requestUri);
    }
}
