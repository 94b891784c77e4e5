/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): a request to the Weibo
 * app, tagged with a transaction string.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
