/*
 * Keeps one lazily created instance that owns three SoundPlayer channels: two looping music
 * channels and a non-looping effect channel. Each play call first sets that channel's volume from
 * the matching setting in GameActivity.app, then starts the named asset. Pause and resume touch
 * only the two music channels.
 */
package com.dallelix.race;

public class SoundManager {
	//音乐
	private static SoundManager _instance;
	SoundPlayer m_bgm1;
	SoundPlayer m_bgm2;
	SoundPlayer m_effect;

	public static SoundManager getInstance() {
		if (_instance == null)
			_instance = new SoundManager();
		return _instance;
	}

	private SoundManager() {
		m_bgm1 = new SoundPlayer(true);
		m_bgm2 = new SoundPlayer(true);
		m_effect = new SoundPlayer(false);
	}

	public void playSound(String sndName, float fIntense) {
		// The setting is read on every call, so a changed effect volume applies from the next
		// sound.
		m_effect.setVolume(GameActivity.app.fSoundVolume);
		m_effect.playSound(sndName);
	}

	public void stopSound() {
		if (m_effect != null && m_effect.isPlaying()) {
			m_effect.stop();
		}
	}

	public void playBGM(String sndName) {

		m_bgm1.setVolume(GameActivity.app.fMusicVolume);
		m_bgm1.playSound(sndName);
	}

	public void stopBGM() {
		if (m_bgm1 != null && m_bgm1.isPlaying()) {
			m_bgm1.stop();
		}
	}

	public void playBGM2(String sndName) {
		m_bgm2.setVolume(GameActivity.app.fMusicVolume);// 设置音量
		m_bgm2.playSound(sndName);
	}

	public void stopBGM2() {
		if (m_bgm2 != null && m_bgm2.isPlaying()) {
			m_bgm2.stop();
		}
	}

	void setBGMVolume(float vol) {
		m_bgm1.setVolume(vol);
	}

	void setBGM2Volume(float vol) {
		m_bgm2.setVolume(vol);
	}

	void setEffectVolume(float vol) {
		m_effect.setVolume(vol);
	}

	public boolean isPlayEffectStop() {
		// Also true once a non-looping effect has reached its end.
		if (m_effect == null || !m_effect.isPlaying()) {
			return true;
		}
		return false;
	}

	public void pause() {
		m_bgm1.pause();
		m_bgm2.pause();
	}

	public void resume() {
		m_bgm1.resume();
		m_bgm2.resume();
	}

}
