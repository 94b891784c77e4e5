/*
 * Stand-in for the unserved xUtils library (com.lidroid.xutils): a failed request, with the HTTP
 * status code (0 when no response came).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
