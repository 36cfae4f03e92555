/*
 * Plays one sound at a time from the app's sound/ asset folder through a MediaPlayer that is
 * rebuilt on each play. The loop flag and volume live in fields, so they carry over to every new
 * player.
 */
package com.dallelix.race;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer {

	/**
	 * Replaced by a fresh MediaPlayer on every playSound call, which releases the one before.
	 */
	MediaPlayer player = new MediaPlayer();
	String m_strCurName = "";
	boolean m_bLoop;
	boolean bBackState;
	float m_fVolume;

	SoundPlayer(boolean bLoop) {
		m_bLoop = bLoop;
	}

	void playSound(String sndName) {
		if (player.isPlaying()) {
			player.stop();
		}
		player.release();

		try {
			player = new MediaPlayer();
			AssetFileDescriptor afd = GameActivity.app.getAssets().openFd("sound/" + sndName);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(m_bLoop);
			player.prepare();
			m_strCurName = sndName;
			// Reapplied because the fresh MediaPlayer starts at its own default volume.
			setVolume(m_fVolume);
			afd.close();
			player.start();
		} catch (IllegalArgumentException e) {
			// On any of these failures the stack trace is printed and the new player is left
			// unstarted.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void pause() {
		// Records whether this channel was playing, so resume restarts only a channel that pause
		// stopped.
		bBackState = isPlaying();
		if (bBackState)
			player.pause();
	}

	void resume() {
		if (bBackState)
			player.start();
	}

	boolean isPlaying() {
		return player.isPlaying();
	}

	void stop() {
		if (player.isPlaying()) {
			player.stop();
		}
	}

	void setLoop(boolean bLoop) {
		m_bLoop = bLoop;
	}

	void setVolume(float fVol) {
		m_fVolume = fVol;
		player.setVolume(fVol, fVol);
	}
}
