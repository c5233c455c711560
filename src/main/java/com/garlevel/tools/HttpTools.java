/*
 * Minimal HttpURLConnection client. httpGet turns every error into null, while httpPost builds a
 * form body from the map and throws on failure. Both read the reply through read, which gives null
 * for any non-200 status and otherwise the body decoded as UTF-8.
 */
package com.garlevel.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpTools {

	public static String httpGet(String url, int timeoutSeconds) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Converts seconds to milliseconds; for example, 6 gives 6000 for both connect and
			// read.
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			return read(conn);
		} catch (Exception e) {
			return null;
		}
	}

	public static String httpPost(Map<String, Object> params, String url, boolean encode, String charset) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			String value = String.valueOf(e.getValue());
			// Skips null values and joins pairs with &; for example, {a=1, b=x y} encoded as utf-8
			// gives a=1&b=x+y. Keys are not encoded, and pair order follows the map's iteration
			// order.
			body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
					.append(encode ? URLEncoder.encode(value, charset) : value);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(charset));
		out.close();
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		return readAll(conn.getInputStream());
	}

	static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
