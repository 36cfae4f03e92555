package com.dallelix.race;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package is installed on the device.
 */
public class CheckPackage {

	/**
	 * Flags 0 asks only for basic info; an unknown name throws NameNotFoundException, which means
	 * not installed.
	 */
	public boolean isInstall(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
