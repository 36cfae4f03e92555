/*
 * Turns platform task events into one-line descriptions, writes each one to the debug log, and
 * shows it as a short toast only when mNotify is true. Creating an instance registers its listener
 * with the platform, so construction alone is enough to start receiving events. Each event map
 * supplies a component type and an event type, read with getClassType and getEventType. The
 * component type becomes a readable name, and the event type selects one of eight phrasings. The
 * class name of an "instance" entry is appended, and close and user-info events also append their
 * "results".
 */
package com.hl.gree;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreePlatformListener;
import net.gree.asdk.api.GreeUser;

import org.json.JSONObject;

/**
 * This sample shows how to receive callback of the platform API.
 *
 * Large part of this class is to show Toast message. Application developers
 * do not have to manage Toast message, this class is for explanation purpose.
 */
public class GreePlatformListenerMJ extends GreePlatformListener {
    Context mContext;
    /**
     * False by default, which limits output to the log.
     */
    boolean mNotify = false;

    public GreePlatformListenerMJ(Context context) {
        mContext = context;
        // mTaskEventListener is initialized as a field before this constructor body runs, so a
        // non-null listener is registered.
        GreePlatform.setTaskEventListener(mTaskEventListener);
    }

    TaskEventListener mTaskEventListener = new TaskEventListener() {

        @Override
        public void onEvent(Map<String, Object> data) {
            String text = "";
            String componentName = null;
            int componentType = getClassType(data);
            // Types 0 to 2 name platform windows and 101 to 105 name dialogs; any other value
            // still produces text, labelled "Unknown window".
            switch (componentType) {
                case 0:
                    componentName = "GreePlatform";
                    break;
                case 1:
                    componentName = "Dashboard";
                    break;
                case 2:
                    componentName = "NotificationBoard";
                    break;
                case 101:
                    componentName = "Invite dialog";
                    break;
                case 102:
                    componentName = "Share dialog";
                    break;
                case 103:
                    componentName = "Request dialog";
                    break;
                case 104:
                    componentName = "Authorize dialog";
                    break;
                case 105:
                    componentName = "Payment dialog";
                    break;
                default:
                    componentName = "Unknown window";
                    break;
            }

            String className = "";
            if (data.containsKey("instance")
                    && data.get("instance") != null) {
                // Left empty when no instance is present, so for example component 1 with event 1
                // gives "Dashboard : open " with a trailing space.
                className += data.get("instance").getClass().getName();
            }

            switch(getEventType(data)) {
                case 1:
                    text = componentName + " : open " + className;
                    break;
                case 2:
                    text = componentName + " : close " + className;
                    // Only a JSONObject, appended as its JSON text, or a String is added; results
                    // of any other type are silently ignored.
                    if (data.containsKey("results")) {
                        Object results = data.get("results");
                        if (results != null) {
                            if (results instanceof JSONObject) {
                                String jsonString = ((JSONObject) results).toString();
                                text += " " + jsonString;
                            } else if (results instanceof String) {
                                text += " " + results;
                            }
                        }
                    }
                    break;
                case 3:
                    text = componentName + " : cancel " + className;
                    break;
                case 4:
                    text = componentName + " : error " + className;
                    break;
                case 5:
                    text = componentName + " : destroyed " + className;
                    break;
                case 6:
                    text = componentName + " : login " + className;
                    break;
                case 7:
                    text = componentName + " : logout " + className;
                    break;
                case 8:
                    text = componentName + " : User info retrieved " + className;
                    if (data.containsKey("results")) {
                        Object results = data.get("results");
                        // Adds the user's nickname only when the result is a GreeUser; otherwise
                        // the text stays without a user part.
                        if (results != null && results instanceof GreeUser) {
                            text += " user:"
                                    + ((GreeUser) results).getNickname();
                        }
                    }
                    break;
                default:
                    // unknown events are neither shown nor logged
                    return;
            }
            // A Toast needs a Context, which is why the constructor keeps the one passed in.
            if (mNotify) {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
            // Reached for event types 1 to 8 only, so every known event is logged whether or not
            // it is shown.
            Log.d("GreePlatformListenerMJ", text);
        }
    };

}
