/*
 * Stand-in for the xUtils HTTP library's reply: the body read as text.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
