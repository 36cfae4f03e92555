/*
 * Covers push registration and interstitial ads at start-up. Whether registration happens depends
 * on the framework package being installed in the shadow package manager and on a registration id
 * kept in the GCM preferences. With a kept id, the app reports it through mRegisterTask, which
 * these tests wait out. RegistrationServer listens on its default port for that report.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.RegistrationServer;

public class PushAdsTest extends GameTestBase {

	static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Without this package installed, start() starts no service at all.
	 */
	static void installGoogleServicesFramework() {
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(context().getPackageManager()).installPackage(gsf);
	}

	/**
	 * Writes the id under GCMRegistrar's own preference file and key, so getRegistrationId returns
	 * it.
	 */
	static void keepRegistrationId(String id) {
		context().getSharedPreferences(GCMRegistrar.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(GCMRegistrar.PROPERTY_REG_ID, id).commit();
	}

	/** Starts the game and waits for its report of the registration id to end. */
	GameActivity startAndReport() throws InterruptedException {
		GameActivity app = start();
		// The report finishes off the main thread. The loop polls up to 500 times, sleeping 10 ms
		// of real time and then idling the looper 10 ms so the task's completion can post back and
		// clear mRegisterTask. That allows about 5 s before the assert fails.
		for (int i = 0; i < 500 && app.mRegisterTask != null; i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertNull(app.mRegisterTask);
		return app;
	}

	@Test
	public void withoutGoogleServicesFrameworkNothingRegisters() {
		start();
		assertNull(shadowOf(context()).getNextStartedService());
	}

	@Test
	public void withoutAnIdARegistrationRequestGoesOut() {
		installGoogleServicesFramework();
		// With no kept id, start sends the REGISTER request carrying the sender id from the app's
		// configuration.
		start();
		Intent request = shadowOf(context()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
	}

	@Test
	public void aKeptIdReachesTheServerOrIsDroppedWhenRefused() throws Exception {
		installGoogleServicesFramework();
		keepRegistrationId("device-42");
		// The server must be up before start so the report reaches it; finally stops it even when
		// an assert fails.
		RegistrationServer server = new RegistrationServer(RegistrationServer.DEFAULT_PORT);
		try {
			startAndReport();
			assertTrue(server.registeredIds().contains("device-42"));
			assertEquals("device-42", GCMRegistrar.getRegistrationId(context()));
			// A kept id that the server accepted leads to no new request.
			assertNull(shadowOf(context()).getNextStartedService());
		} finally {
			server.stop();
		}
		// The second start runs with the server stopped, so the report fails. The kept id falls
		// back to the empty default and an UNREGISTER request goes out.
		controller.pause().stop().destroy();
		startAndReport();
		assertEquals("", GCMRegistrar.getRegistrationId(context()));
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(context()).getNextStartedService().getAction());
	}

	@Test
	public void interstitialsAlternateBetweenTheTwoUnits() {
		// Each displayInterstitial call flips secondInterstitialNext and replaces a used unit with
		// a new ad object for the same unit id. By the second call the first unit's object has
		// been replaced, and by the third the second unit's. The new one reports not loaded.
		GameActivity app = start();
		InterstitialAd first = app.interstitial;
		app.displayInterstitial();
		assertTrue(app.secondInterstitialNext);
		assertEquals(app.ad2, app.interstitial2.getAdUnitId());
		InterstitialAd second = app.interstitial2;
		app.displayInterstitial();
		assertFalse(app.secondInterstitialNext);
		assertNotSame(first, app.interstitial);
		assertEquals(app.ad1, app.interstitial.getAdUnitId());
		app.displayInterstitial();
		assertTrue(app.secondInterstitialNext);
		assertNotSame(second, app.interstitial2);
		assertFalse(app.interstitial2.isLoaded());
	}
}
