/*
 * Checks the race engine's speed and lap rules without touches. After start(), each test builds
 * GameViewLayer instances and steps their CppKazRace a fixed number of update() frames. It then
 * reads speed, lap times and game-over flags, so time is counted in frames rather than looper
 * milliseconds. Difficulty lives on the shared GameActivity.app, and raceOn writes it just before
 * each layer is built.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hl.CppKazRace;

import org.junit.Test;

/** The race engine's rules, stepped frame by frame through the race scene's own CppKazRace. */
public class EngineRulesTest extends GameTestBase {

	/**
	 * g_difficulty is written first so that the layer built next sees it, and ContinueGame is
	 * called on the new layer's engine before the layer is returned.
	 */
	static GameViewLayer raceOn(int difficulty) {
		GameActivity.app.g_difficulty = difficulty;
		GameViewLayer race = new GameViewLayer();
		race.g_App.ContinueGame();
		return race;
	}

	static void frames(CppKazRace engine, int n) {
		for (int i = 0; i < n; i++)
			engine.update();
	}

	@Test
	public void brakingSlowsFasterThanCoastingAndStopsAtZero() {
		start();
		// Two identical races both reach top speed, then only one brakes, so the other measures
		// plain coasting over the same 50 frames.
		GameViewLayer braked = raceOn(0), coasted = raceOn(0);
		for (GameViewLayer race : new GameViewLayer[] { braked, coasted }) {
			race.g_App.setState(CppKazRace.CONTROL_UP, true);
			frames(race.g_App, 250);
			// 250 frames of throttle are enough to sit at the 200 cap, within 0.01.
			assertEquals(200, race.g_App.getCarSpeed(), 0.01f);
			race.g_App.setState(CppKazRace.CONTROL_UP, false);
		}
		braked.g_App.setState(CppKazRace.CONTROL_DOWN, true);
		frames(braked.g_App, 50);
		frames(coasted.g_App, 50);
		// Worked numbers: in 50 frames braking drops 150 (about 3 a frame) while coasting drops
		// only 10 (0.2 a frame). Another 50 braked frames end at exactly 0, not below it.
		assertEquals(50, braked.g_App.getCarSpeed(), 0.5f);
		assertEquals(190, coasted.g_App.getCarSpeed(), 0.5f);
		frames(braked.g_App, 50);
		assertEquals(0, braked.g_App.getCarSpeed(), 0);
		// After StopGame, further frames must leave the speed unchanged. This is checked on the
		// coasting car, which still had speed to lose.
		braked.g_App.StopGame();
		float before = coasted.g_App.getCarSpeed();
		coasted.g_App.StopGame();
		frames(coasted.g_App, 50);
		assertEquals(before, coasted.g_App.getCarSpeed(), 0);
	}

	@Test
	public void aLapOf24SecondsIsInTimeOnNormalButNotOnExpert() {
		start();
		GameViewLayer normal = raceOn(0), expert = raceOn(1);
		// 325 frames of throttle and then 1500 frames of coasting give a first lap of 22 to 30
		// seconds on normal. The same run on expert ends in game over with no lap recorded.
		for (GameViewLayer race : new GameViewLayer[] { normal, expert }) {
			race.g_App.setState(CppKazRace.CONTROL_UP, true);
			frames(race.g_App, 325);
			race.g_App.setState(CppKazRace.CONTROL_UP, false);
			frames(race.g_App, 1500);
		}
		int lap = normal.g_App.getLaptimes(0);
		assertTrue(lap > 22000 && lap < 30000);
		assertFalse(normal.m_bGameover);
		assertTrue(expert.m_bGameover);
		assertEquals(0, expert.g_App.getLaptimes(0));
		// nSection and fProgressRate sit on the shared app, and the expert race is stepped last:
		// it is still in section 0 but past 90% of it.
		assertEquals(0, GameActivity.app.nSection);
		assertTrue(GameActivity.app.fProgressRate > 0.9f);
	}

	@Test
	public void loadResReadsAssetsAndLoadImageSkipsBlankNames() {
		start();
		// Checks that the image's width equals 19 * 11. loadRes returns null for a missing asset,
		// and loadImage returns null for blank, null or missing names instead of throwing.
		assertEquals(CppKazRace.loadImage("interface/end_number.png").getWidth(), 19 * 11);
		assertTrue(CppKazRace.loadRes("sound/sfx_car_bump.wav").length > 1000);
		assertNull(CppKazRace.loadRes("no/such.png"));
		assertNull(CppKazRace.loadImage("  "));
		assertNull(CppKazRace.loadImage(null));
		assertNull(CppKazRace.loadImage("no/such.png"));
	}
}
