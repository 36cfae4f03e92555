// Stand-in for the GREE platform SDK's GreePlatform (no registry serves it; no GREE server here).
// It reads the platform settings from the app's XML resource, keeps the signed-in user, and hands
// the events of its own components to the task event listener that the app registers.
package net.gree.asdk.api;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class GreePlatform {
	static boolean debug;
	static Context context;
	static final Map<String, Object> options = new HashMap<String, Object>();
	static GreePlatformListener.TaskEventListener taskEventListener;
	static GreeUser localUser;

	public static void setDebug(boolean on) {
		debug = on;
	}

	/** Reads each element of the settings XML (root, then one element a setting) as an option. */
	public static void initialize(Context ctx, int configurationXml, Map<String, Object> extraOptions) {
		context = ctx;
		options.clear();
		try (XmlResourceParser xml = ctx.getResources().getXml(configurationXml)) {
			String name = null;
			for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
				if (e == XmlPullParser.START_TAG && xml.getDepth() == 2)
					name = xml.getName();
				else if (e == XmlPullParser.TEXT && name != null)
					options.put(name, xml.getText().trim());
				else if (e == XmlPullParser.END_TAG)
					name = null;
			}
		} catch (Exception e) {
			throw new IllegalStateException("unreadable platform configuration", e);
		}
		if (extraOptions != null)
			options.putAll(extraOptions);
	}

	public static void initApplication(Context app) {
		if (debug)
			Log.d("GreePlatform", "initApplication " + app.getPackageName());
	}

	public static String getOption(String name) {
		Object v = options.get(name);
		return v == null ? null : v.toString();
	}

	public static void setTaskEventListener(GreePlatformListener.TaskEventListener listener) {
		taskEventListener = listener;
	}

	public static GreeUser getLocalUser() {
		return localUser;
	}

	public static void setLocalUser(GreeUser user) {
		localUser = user;
	}

	/** Tells the registered listener of an event of one of the platform's components. */
	public static void notifyEvent(int classType, int eventType, Object instance, Object results) {
		if (taskEventListener == null)
			return;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put(GreePlatformListener.KEY_CLASS_TYPE, classType);
		data.put(GreePlatformListener.KEY_EVENT_TYPE, eventType);
		data.put("instance", instance);
		data.put("results", results);
		taskEventListener.onEvent(data);
	}
}
