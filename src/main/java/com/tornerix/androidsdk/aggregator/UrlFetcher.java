package com.tornerix.androidsdk.aggregator;

import com.tornerix.androidsdk.logging.StatusResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {

	/**
	 * GETs the url; the result holds the status code as a String and the body read as text.
	 */
	public StatusResult fetch(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			int code = connection.getResponseCode();
			// Codes of 400 and up carry their body in the error stream, and getInputStream throws
			// for them.
			InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The error stream can be null. The body is then empty text.
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			// The body is always decoded as UTF-8, whatever charset the server names.
			return new StatusResult(Integer.toString(code), body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

}
