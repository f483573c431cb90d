// Stand-in for the Weibo SDK (4.x API), which no registry serves: a message of text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject mediaObject;

    public TextObject textObject;
}
