package com.dallelix.race;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's start (README): runs the app in Robolectric, its Android host here, as Android would:
 * the manifest's Application, then GameActivity created, started, resumed and visible on an
 * 800x480 landscape display; then a few seconds of the main looper, and the running scene.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Runs this class through JUnit, so Robolectric's runner hosts the app from a plain main.
		JUnitCore.main(Start.class.getName());
	}

	@Test
	public void run() {
		// The same ten-minute media info as GameTestBase.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Three seconds of the main looper let the first frames run before the report.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Running scene: "
				+ CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName()
				+ " in a " + game.getWindow().getDecorView().getWidth() + "x" + game.getWindow().getDecorView().getHeight() + " window");
	}
}
