/*
 * Sets up the GreePlatform SDK at process start. It turns on debug mode, initializes explicitly
 * with the bundled XML configuration, calls initApplication, creates a GreePlatformListenerMJ on
 * this application, and logs the consumerKey option.
 */
package com.dallelix.race;

import android.app.Application;
import android.util.Log;

import com.hl.gree.GreePlatformListenerMJ;

import net.gree.asdk.api.GreePlatform;

public class GreePlatformApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		GreePlatform.setDebug(true);
				
		boolean manualInitialize = true;
		if (manualInitialize) {
			GreePlatform.initialize(
				getApplicationContext(), 
				R.xml.gree_platform_configuration,
				null);
		}
		GreePlatform.initApplication(this);
		new GreePlatformListenerMJ(this);
		Log.v("GreePlatformSampleApp", "key=" + GreePlatform.getOption("consumerKey"));
	}
}
