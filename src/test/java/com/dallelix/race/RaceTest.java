/*
 * Plays whole races through the UI on the main looper's clock. race() taps through the title and
 * waits out the countdown, and a DOWN touch at (450, 80) with no UP holds the throttle. idle then
 * advances time, so laps, the game-over sequence, the pause menu and tilt steering can be checked
 * through the scene's labels, sprites and engine values.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.List;

import net.gree.asdk.api.Leaderboard;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class RaceTest extends GameTestBase {

	/**
	 * Formats milliseconds the way the lap label does: minutes, seconds and hundredths, two digits
	 * each. For example, 83456 ms gives "01 : 23 : 45".
	 */
	static String lapTime(long ms) {
		return String.format("%02d : %02d : %02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10);
	}

	@Test
	public void holdingSpeedUpDrivesFiveLapsToTheCompleteScreen() {
		GameActivity app = start();
		GameViewLayer race = race();
		assertTrue(race.pauseButton.getVisible());
		touch(MotionEvent.ACTION_DOWN, 450, 80);
		idle(4000);
		// After 4 s the car is at its 200 cap and the engine sound plays at full volume.
		assertEquals(200, race.g_App.getCarSpeed(), 0.5f);
		assertEquals(1.0f, shadowOf(SoundManager.getInstance().m_bgm2.player).getLeftVolume(), 0.01f);
		// 13 s more completes lap 1, which must take 10 to 22 s and appear in the time label.
		idle(13000);
		assertEquals("L A P  1", race.lblShowLap.getString());
		int lap1 = race.g_App.getLaptimes(0);
		assertTrue(lap1 > 10000 && lap1 < 22000);
		assertEquals(lapTime(lap1), race.lblShowTime.getString());
		assertTrue(race.lblShowTime.getVisible());

		// 62 s more covers the other four laps, and the visible fade sprite marks the complete
		// screen.
		idle(62000);
		assertTrue(race.alphaSprite.getVisible());
		int total = 0;
		for (int i = 0; i < 5; i++)
			total += race.g_App.getLaptimes(i);
		// The complete time is the sum of the five lap times as mm:ss; for example, 187654 ms
		// gives 03:07.
		assertEquals(String.format("%02d:%02d", total / 60000, total / 1000 % 60), race.lblCompleteTime.getString());
		assertTrue(app._gScore > 0);
		assertEquals("" + app._gScore, race.lblCompleteScore.getString());
		// The final score is also the last score posted to the app's leaderboard.
		List<Long> posted = Leaderboard.getPostedScores().get(app.LID);
		assertEquals(app._gScore, (long) posted.get(posted.size() - 1));

		tap(380, 30);
		idle(600);
		assertTrue(layer() instanceof MainLayer);
	}

	@Test
	public void runningOutOfTimeShowsGameOverAndTheProgressThenTheTitle() {
		GameActivity app = start();
		GameViewLayer race = race();
		// The throttle is held for only 3 s and then released, so the car is still in section 0
		// when the game ends within the next 28 s.
		touch(MotionEvent.ACTION_DOWN, 450, 80);
		idle(3000);
		touch(MotionEvent.ACTION_UP, 450, 80);
		idle(28000);
		assertTrue(race.gameover.getVisible());
		assertEquals(0, app.nSection);
		assertTrue(app.fProgressRate > 0.2f && app.fProgressRate < 1);
		// The progress display comes in stages. The fixed bar shows after 5 s more and the moving
		// bar after 4 s. By then the drawn width m_fDelta has reached m_fProgressWidth within 3,
		// and the title follows 2.6 s later.
		idle(5000);
		assertTrue(race.fixedBar.getVisible());
		idle(4000);
		assertTrue(race.progressBar.getVisible());
		assertEquals(race.m_fProgressWidth, race.m_fDelta, 3);
		idle(2600);
		assertTrue(layer() instanceof MainLayer);
	}

	@Test
	public void pauseMenuContinuesRetriesAndReturnsToTheMenu() {
		start();
		GameViewLayer race = race();
		touch(MotionEvent.ACTION_DOWN, 450, 80);
		idle(1000);
		touch(MotionEvent.ACTION_UP, 450, 80);
		// (20, 280) is the pause button. While paused, the engine speed stays frozen for a full
		// second.
		tap(20, 280);
		assertNotNull(race.pauseMenu);
		float speed = race.g_App.getCarSpeed();
		idle(1000);
		assertEquals(speed, race.g_App.getCarSpeed(), 0);
		// Continue at (240, 220) resumes the race, and with no throttle held the car then slows.
		tap(240, 220);
		assertFalse(race.m_bPause);
		idle(500);
		assertTrue(race.g_App.getCarSpeed() < speed);

		tap(20, 280);
		// Retry at (240, 160) goes through the loading screen to a new race layer, which replaces
		// the reference. Menu at (240, 100) then returns to the title. The assertNull fails with
		// the message "engine sound" only when bgm2 is still playing.
		tap(240, 160);
		assertTrue(layer() instanceof LoadingView);
		idle(5500);
		race = (GameViewLayer) layer();
		idle(7200);
		tap(20, 280);
		tap(240, 100);
		idle(600);
		assertTrue(layer() instanceof MainLayer);
		assertNull(SoundManager.getInstance().m_bgm2.isPlaying() ? "engine sound" : null);
	}

	@Test
	public void pausingOnTheGoImageHoldsTheRaceUntilContinue() {
		start();
		// raceScene skips the countdown wait. After 6.5 s the countdown index is 4, and 31 s spent
		// paused from there must not end in game over.
		GameViewLayer race = raceScene();
		idle(6500);
		assertEquals(4, race.nReadyIdx);
		tap(20, 280);
		idle(31000);
		assertFalse(race.gameover.getVisible());
		tap(240, 220);
		touch(MotionEvent.ACTION_DOWN, 450, 80);
		idle(1000);
		assertTrue(race.g_App.getCarSpeed() > 0);
	}

	@Test
	public void tiltingDrivesTheCarOffTheRoadWhereItSlowsAndBumps() {
		start();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before the race scene is reached.
		shadow.addSensor(accelerometer);
		GameViewLayer race = race();
		touch(MotionEvent.ACTION_DOWN, 450, 80);
		idle(5000);
		// Stopping sounds first means the effect name checked later can only come from something
		// played after the tilt.
		SoundManager.getInstance().stopSound();
		// One event with y 4 and z 9 tilts the device. The speed settles at 80, and the effect
		// player's current file is the bump sound.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 4, 9 }).build());
		idle(4000);
		assertEquals(80, race.g_App.getCarSpeed(), 0.5f);
		assertEquals("sfx_car_bump.wav", SoundManager.getInstance().m_effect.m_strCurName);
	}
}
