/*
 * Holds the HTTP helpers: openStream issues a plain GET with HttpURLConnection and, on a 200
 * reply, records the content-length in ApkFileInfo before returning the body stream, which
 * FileUtils later uses to size an APK download. post flattens a Map into form pairs and sends them
 * through one xUtils client that all callers share, set once to decode reply text as UTF-8.
 */
package com.solnotec.util;

import com.lidroid.xutils.http.client.HttpRequest;
import com.solnotec.pojo.ApkFileInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 封装了一些Http相关的操作，比如打开一个流等等
 * 
 */
public final class HttpUtils {
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private final static int BUFFER_SIZE = 100 * 1024;// 缓冲区的大小可能需要进行相关的优化
	private static com.lidroid.xutils.HttpUtils httpClient = new com.lidroid.xutils.HttpUtils();
	static {
		// Runs once when the class loads, before any post call can reach the shared client.
		httpClient.configResponseTextCharset("UTF-8");
	}

	/**
	 * 打开并获取远程资源的流
	 * 
	 * @param urlString
	 *            url
	 * @return 如果正确打开并获取到,返回输入流<br/>
	 *         否则返回<code>null</code>
	 */
	public static InputStream openStream(String urlString) {
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			// Any status other than 200 falls through to the null return; on success the caller
			// owns the returned stream and should close it.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				ApkFileInfo.getInstance().setLength(
						connection.getHeaderFieldInt("content-length", 0));
				return connection.getInputStream();
			}
		} catch (Exception e) {
			// 用来捕获MalformedURLException和java.net.SocketTimeoutException
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送post请求
	 * 
	 * @param url
	 *            url
	 * @param postParams
	 *            post键值对参数
	 * @param callback
	 *            回调接口
	 */
	public static void post(String url, Map postParams,
			final com.lidroid.xutils.http.callback.RequestCallBack callback) {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		List formParams = new ArrayList<BasicNameValuePair>();

		if (postParams != null) {
			for (Iterator iter = postParams.entrySet().iterator(); iter
					.hasNext();) {
				Map.Entry element = (Map.Entry) iter.next();
				// 处理参数为空的情况
				String value = "";
				// Null values become the empty string, so a key with no value is still sent; for
				// example, an id mapped to null is posted as id with an empty value.
				if (element.getValue() != null) {
					value = element.getValue().toString();
				}
				formParams.add(new BasicNameValuePair(element.getKey()
						.toString(), value));
			}
		}
		params.addBodyParameter(formParams);
		httpClient.send(HttpRequest.HttpMethod.POST, url, params, callback);
	}
}
