/*
 * Stand-in for the xUtils HTTP library's failure type (the library is not served by any registry
 * this build reaches): an HTTP status other than 2xx, or no reply at all.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
