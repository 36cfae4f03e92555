// Stand-in for the GREE platform SDK's GreePlatformListener (no registry serves it): the event
// listener type and the readers of an event's component and kind.
package net.gree.asdk.api;

import java.util.Map;

public class GreePlatformListener {
	public static final String KEY_CLASS_TYPE = "classType";
	public static final String KEY_EVENT_TYPE = "eventType";

	public interface TaskEventListener {
		void onEvent(Map<String, Object> data);
	}

	public static int getClassType(Map<String, Object> data) {
		return (Integer) data.get(KEY_CLASS_TYPE);
	}

	public static int getEventType(Map<String, Object> data) {
		return (Integer) data.get(KEY_EVENT_TYPE);
	}
}
