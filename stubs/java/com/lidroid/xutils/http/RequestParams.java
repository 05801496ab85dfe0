/*
 * Stand-in for the xUtils HTTP library's request parameters: the form fields of a POST body.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addBodyParameter(List<? extends NameValuePair> params) {
        bodyParams.addAll(params);
    }

    /** The fields as an application/x-www-form-urlencoded body. */
    public String toFormBody(String charset) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : bodyParams) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.getName(), charset)).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), charset));
        }
        return body.toString();
    }
}
