/*
 * Checks the first screen and the activity's lifecycle. It expects landscape orientation, the
 * title layer, the game view letterboxed to 720x480 with a 40-pixel left margin, and menu music
 * playing. It then checks that pause and resume stop and restart both the music and the scene's
 * scheduled ticks, and that destroying the activity leaves no running scene.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StartTest extends GameTestBase {

	@Test
	public void startsOnTheTitleLetterboxedWithMenuMusic() {
		GameActivity app = start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
		assertTrue(layer() instanceof MainLayer);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gameView().getLayoutParams();
		// The size keeps the 480x320 design ratio: 720/480 = 480/320 = 1.5, and 40 + 720 + 40 =
		// 800.
		assertEquals(720, lp.width);
		assertEquals(480, lp.height);
		assertEquals(40, lp.leftMargin);
		assertEquals(720, gameView().getWidth());
		SoundPlayer music = SoundManager.getInstance().m_bgm1;
		assertTrue(music.isPlaying());
		assertEquals("porsche_main_menu.mp3", music.m_strCurName);
		assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID_1", app.interstitial.getAdUnitId());
	}

	@Test
	public void pauseStopsMusicAndFramesResumeRestartsBothDestroyEnds() {
		start();
		SoundPlayer music = SoundManager.getInstance().m_bgm1;
		// As on a device: a call in a state that doesn't take it sends the player to its error state.
		shadowOf(music.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		tap(390, 135);
		tap(240, 53);
		LoadingView loading = (LoadingView) layer();
		// m_nProgress advances with scheduled ticks. It stays frozen across 3 s of pause and moves
		// again within 700 ms of resume.
		idle(700);
		int ticks = loading.m_nProgress;
		controller.pause();
		idle(3000);
		assertEquals(ticks, loading.m_nProgress);
		controller.resume();
		idle(700);
		assertTrue(loading.m_nProgress > ticks);
		controller.pause().stop().destroy();
		// controller is cleared so that the @After stop() does not run the lifecycle a second
		// time.
		controller = null;
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}
}
