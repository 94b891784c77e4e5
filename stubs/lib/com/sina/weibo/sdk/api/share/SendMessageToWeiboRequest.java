/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): data holder for a "post
 * this message" request.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
