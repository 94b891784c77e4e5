/*
 * Plain stand-in for the unserved old Weibo share SDK (com.sina.weibo.sdk): receives the Weibo app's
 * answer to a request.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
