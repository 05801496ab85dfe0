/*
 * Stand-in for the xUtils HTTP library's reply: the status code and the body read as text.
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
