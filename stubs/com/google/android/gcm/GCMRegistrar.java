// Stand-in for the GCM client library's GCMRegistrar (no registry serves it). It keeps the
// registration id in the app's preferences and sends the framework's registration and
// unregistration requests; no answer comes back here.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {
	public static final String PREFERENCES = "com.google.android.gcm";
	public static final String PROPERTY_REG_ID = "regId";
	public static final String GSF_PACKAGE = "com.google.android.gsf";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	static Intent request(Context context, String action) {
		Intent intent = new Intent(action).setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		return intent;
	}

	public static void register(Context context, String... senderIds) {
		context.startService(request(context, "com.google.android.c2dm.intent.REGISTER")
				.putExtra("sender", String.join(",", senderIds)));
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(PROPERTY_REG_ID).commit();
		context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
	}

	/**
	 * Empty in this stub. The library's onDestroy unregisters the receiver that register set up.
	 */
	public static void onDestroy(Context context) {
	}
}
