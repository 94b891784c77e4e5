/*
 * Stand-in for the unserved xUtils library (com.lidroid.xutils): the callback HttpUtils calls on
 * the main thread when a request succeeds or fails.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
