package com.hl.gree.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts that tell the player how a GREE action ended.
 */
public class SampleUtil {

	/**
	 * The text is the action plus " failed", e.g. "Login failed".
	 */
	public static void showError(Context context, String what) {
		Toast.makeText(context, what + " failed", Toast.LENGTH_SHORT).show();
	}

	public static void showSuccess(Context context, String what) {
		Toast.makeText(context, what + " succeeded", Toast.LENGTH_SHORT).show();
	}
}
