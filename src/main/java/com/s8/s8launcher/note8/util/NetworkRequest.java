/*
 * Builds a GET URL from a base URL and a Bundle of query parameters, then opens an
 * HttpURLConnection with 15 second connect and read timeouts. It reads the whole UTF-8 body into a
 * string and releases the stream and the connection in all cases.
 */
package com.s8.s8launcher.note8.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET returning the response body as text.
 */
public final class NetworkRequest {
	private static final int TIMEOUT_MS = 15000;

	private NetworkRequest() {
	}

	// The params become query parameters of the URL. A status other than 200 throws.
	public static String fetch(String url, Bundle params) throws Exception {
		// Each bundle entry is appended with its toString value, and a null value becomes an empty
		// parameter, so {q=5, x=null} adds "?q=5&x=" to the base URL.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				builder.appendQueryParameter(key, value == null ? "" : value.toString());
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
		InputStream input = null;
		try {
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// The message carries the base URL without the added parameters.
				throw new java.io.IOException("HTTP " + code + " for " + url);
			}
			input = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			StringBuilder body = new StringBuilder();
			char[] buffer = new char[4096];
			int n;
			while ((n = reader.read(buffer)) != -1) {
				body.append(buffer, 0, n);
			}
			return body.toString();
		} finally {
			StreamUtils.closeQuietly(input);
			connection.disconnect();
		}
	}
}
