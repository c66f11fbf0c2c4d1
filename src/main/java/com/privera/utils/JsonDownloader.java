/*
 * Fetches a URL's body as text with HTTP GET, starting one new thread per call. The callback runs
 * on that thread with true and the body on status 200. It gets false and null on any other status
 * or on any exception, including a bad URL or a timeout. A null url starts nothing and the
 * callback is never called.
 */
package com.privera.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonDownloader {
	public static interface JsonCallBack {
		public void onBack(boolean isOk, String json);
	}

	private static JsonDownloader instance = null;

	public static JsonDownloader getInstance() {
		synchronized (JsonDownloader.class) {
			if (instance == null) {
				instance = new JsonDownloader();
			}
		}
		return instance;
	}

	public void get(final String url, final JsonCallBack back) {
		if (url != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					BufferedReader reader = null;
					HttpURLConnection con = null;
					try {
						URL u = new URL(url);
						con = (HttpURLConnection) u
								.openConnection();
						con.setRequestMethod("GET");
						// Connecting may take up to 5 s and each read may wait up to 4 s.
						con.setConnectTimeout(5 * 1000);
						con.setReadTimeout(4 * 1000);
						con.connect();
						if (con.getResponseCode() == 200) {
							InputStream is = con.getInputStream();
							reader = new BufferedReader(new InputStreamReader(
									is, "utf-8"));
							StringBuffer buffer = new StringBuffer();
							String tmp = null;
							// readLine drops line breaks, so the lines are joined with no
							// separator between them.
							while ((tmp = reader.readLine()) != null) {
								buffer.append(tmp);
							}
							if (back != null) {
								back.onBack(true, buffer.toString());
							}
						} else {
							if (back != null) {
								back.onBack(false, null);
							}
						}
					} catch (Exception e) {
						if (back != null) {
							back.onBack(false, null);
						}
					} finally {
						if(reader!=null){
							try {
								reader.close();
							} catch (IOException e) {
							}
						}
						// Releases the connection also after another status or an exception.
						if (con != null) {
							con.disconnect();
						}
					}
				}
			}).start();
		}

	}
}
