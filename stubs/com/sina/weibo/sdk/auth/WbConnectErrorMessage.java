// Stand-in for the Weibo SDK (4.x API), which no registry serves: why a Weibo login failed.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
