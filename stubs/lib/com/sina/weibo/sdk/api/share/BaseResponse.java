/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): how a Weibo request
 * ended (errCode 0 ok, 1 cancelled, 2 failed) and its message.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
