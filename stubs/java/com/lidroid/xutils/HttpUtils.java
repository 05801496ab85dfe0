/*
 * Stand-in for the xUtils HTTP library's client (not served by any registry this build reaches).
 * Real HTTP over HttpURLConnection on a worker thread: GET, or POST with a form body; a 2xx reply's
 * body is handed to the callback as text on the main looper, anything else as a failure there.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final int TIMEOUT = 15 * 1000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "UTF-8";

    public HttpUtils configResponseTextCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<T> info = request(method, url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> request(HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(2 * TIMEOUT);
            connection.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                byte[] body = (params == null ? "" : params.toFormBody(charset)).getBytes(charset);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + charset);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // A non-2xx status reaches the callback only as the text of the status and reason.
                // This stub's HttpException keeps no status code, unlike xUtils, whose exception
                // exposes it through getExceptionCode.
                throw new HttpException(status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new ResponseInfo<T>((T) new String(bytes.toByteArray(), charset));
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
