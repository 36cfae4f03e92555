package com.dallelix.race;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports this device's push registration id to the game's server. Blocks on the network, so it
 * must not run on the UI thread.
 */
public final class ServerUtilities {

	/**
	 * POSTs regId to the server address in R.string.server_url; true only when the server accepts
	 * it.
	 */
	static boolean register(Context context, String regId) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(R.string.server_url)).openConnection();
			// Allows a request body; getOutputStream below fails without it.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
			}
			// getResponseCode waits for the answer. Any final status but 200 counts as refused.
			int status = conn.getResponseCode();
			conn.disconnect();
			return status == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.w("ServerUtilities", "registration not reported: " + e);
			return false;
		}
	}
}
