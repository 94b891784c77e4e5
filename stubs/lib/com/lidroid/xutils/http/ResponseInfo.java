/*
 * Stand-in for the unserved xUtils library (com.lidroid.xutils): the result of a finished request,
 * its HTTP status code and the value it produced (for a download, the written file).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
