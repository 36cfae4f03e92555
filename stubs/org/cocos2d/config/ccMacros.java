// Stand-in for cocos2d-android's ccMacros (no registry serves cocos2d-android): logging only.
package org.cocos2d.config;

import android.util.Log;

public class ccMacros {
	public static void CCLOG(String tag, String msg) {
		Log.d(tag, msg);
	}
}
