/*
 * Stand-in for the xUtils HTTP library's failure type (the library is not served by any registry
 * this build reaches). It carries the HTTP status code, or 0 when no reply arrived.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
