/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): data holder for a Weibo
 * message and its media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
