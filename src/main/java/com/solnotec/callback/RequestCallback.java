/*
 * A request result listener. Every method except onNetError gets the requestId of the request that
 * finished.
 */
package com.solnotec.callback;

import com.lidroid.xutils.exception.HttpException;

public interface RequestCallback {
    void onSuccess(Object value, int requestId);

    void onException(int code, int requestId);

    void onFailure(HttpException exception, String message, int requestId);

    void onNetError();
}
