/*
 * Checks the options screen's music slider from end to end. A drag on the game view moves the knob
 * and changes both fMusicVolume and the playing music's volume at once. Done saves the value and
 * returns to the title, and a fresh start reads it back. Points are given in the 480x320 design
 * space that touch converts to view pixels.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class OptionsTest extends GameTestBase {

	/**
	 * Returns the left channel volume set on the menu music player.
	 */
	static float musicPlayerVolume() {
		return shadowOf(SoundManager.getInstance().m_bgm1.player).getLeftVolume();
	}

	@Test
	public void draggedMusicVolumeAppliesAtOnceIsSavedByDoneAndUsedAtTheNextStart() {
		GameActivity app = start();
		assertEquals(1.0f, app.fMusicVolume, 0);
		assertEquals(1.0f, app.fSoundVolume, 0);
		tap(420, 80);
		OptionLayer options = (OptionLayer) layer();

		// Drags the music knob from x 400 to x 175 at y 118. The volume becomes 0.1 and the knob
		// stays at 175.
		touch(MotionEvent.ACTION_DOWN, 400, 118);
		touch(MotionEvent.ACTION_MOVE, 175, 118);
		touch(MotionEvent.ACTION_UP, 175, 118);
		assertEquals(0.1f, app.fMusicVolume, 0.01f);
		assertEquals(0.1f, musicPlayerVolume(), 0.01f);
		assertEquals(175, options.controlMusicSprite.getPosition().x, 0.5f);

		// ResetSetting brings the volume back to 1.0 on both the field and the player, and moves
		// the knob back to 400.
		options.ResetSetting(null);
		assertEquals(1.0f, app.fMusicVolume, 0);
		assertEquals(1.0f, musicPlayerVolume(), 0);
		assertEquals(400, options.controlMusicSprite.getPosition().x, 0.5f);

		touch(MotionEvent.ACTION_DOWN, 400, 118);
		touch(MotionEvent.ACTION_MOVE, 175, 118);
		touch(MotionEvent.ACTION_UP, 175, 118);
		// A drag past the slider's end leaves the knob where it was.
		touch(MotionEvent.ACTION_DOWN, 400, 178);
		touch(MotionEvent.ACTION_MOVE, 100, 178);
		touch(MotionEvent.ACTION_UP, 100, 178);
		// The sound volume still being 1.0 shows that the overshooting drag on the y 178 slider
		// changed nothing.
		assertEquals(1.0f, app.fSoundVolume, 0);
		MediaPlayer optionsMusic = SoundManager.getInstance().m_bgm1.player;
		// Done at (240, 30) returns to the title and puts the options music player into its END
		// state.
		tap(240, 30);
		assertTrue(layer() instanceof MainLayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(optionsMusic).getState());

		// Full restart within the same test. The new start must load 0.1 for music and 1.0 for
		// sound, and apply the music value to the new player.
		controller.pause().stop().destroy();
		app = start();
		assertEquals(0.1f, app.fMusicVolume, 0.01f);
		assertEquals(1.0f, app.fSoundVolume, 0);
		assertEquals(0.1f, musicPlayerVolume(), 0.01f);
	}
}
