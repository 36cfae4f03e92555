/*
 * Bridges Java and a native race library that is loaded when the class initializes. The
 * constructor records itself as the static instance and creates the native game; after that, the
 * declared native methods handle painting, input state, updates, resizing and game control. Static
 * helpers read asset files and decode images through the running activity. The package-private
 * methods pass results and sound requests on to activity fields, the view layer and the sound
 * manager.
 */
package com.hl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dallelix.race.GameActivity;
import com.dallelix.race.GameViewLayer;
import com.dallelix.race.SoundManager;

import java.io.File;
import java.io.InputStream;

public class CppKazRace
{
	static {
		try {
			// Loaded in a static block so the library is bound before any native method of this
			// class can be called.
			System.loadLibrary("hlrace01");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Four fixed integer ids for the directions; the shown code does not pass them anywhere
	 * itself.
	 */
	public static final int CONTROL_LEFT = 0;
	public static final int CONTROL_RIGHT = 1;
	public static final int CONTROL_UP = 2;
	public static final int CONTROL_DOWN = 3;
	
	/**
	 * Static so other code can reach the game object without a reference; each construction
	 * overwrites it, so the most recently created instance wins.
	 */
	public static CppKazRace _instance = null;
	GameViewLayer m_ViewLayer = null;
	
	public native void createKazRace();
	public native void releaseKazRace();
	public native void onPaint(int nVertexs[]);
	public native void setState(int nCtrlID, boolean bPlus);
	public native void update();
	public native void onResize(int nWidth, int nHeight);
	public native void setDifficulty(int nDifficulty);
	public native void StopGame();
	public native void ContinueGame();
	public native float getCarSpeed();
	public native int getLaptimes(int nLap);
	
	public CppKazRace(GameViewLayer view)
	{
		_instance = this;
		m_ViewLayer = view;
		
		// Runs after _instance and m_ViewLayer are set, so both are already in place when native
		// creation happens.
		createKazRace();
		
		File file = Environment.getDataDirectory();
		String strDataPath = file.getAbsolutePath();
		if(!strDataPath.endsWith("/"))strDataPath+="/";
	}
	
	public static byte[] loadRes(String sFile)
	{
		byte[] data = null;
		try
		{
			InputStream inputStream = GameActivity.app.getAssets().open(sFile);
			if(inputStream != null)
			{                                        
				// The buffer is sized from available() and filled with a single read call.
				data = new byte[inputStream.available()];
				inputStream.read(data);
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets null rather than a partial buffer.
			data = null;
		}
		return data;
	}
	
	public static Bitmap loadImage(String sFile){
		Bitmap bitmap = null;
		// Null, empty or all-whitespace names return null without touching the assets.
		if(sFile == null || sFile.trim().length() <= 0)return bitmap;
		try {
			// If loadRes fails, data is null and data.length throws; the catch below turns that
			// into a null bitmap.
			byte[] data = loadRes(sFile);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Stores progress, section and score on the activity before notifying the view, so the values
	 * are set by the time Gameover runs.
	 */
	void GameOver(float percent, int nSection, int nScore)
	{
		GameActivity.app.fProgressRate = percent;
		GameActivity.app.nSection = nSection;
		GameActivity.app._gScore = nScore;
		m_ViewLayer.Gameover();
	}
	
	void CompleteGame(int nScore)
	{
		GameActivity.app._gScore = nScore;
		m_ViewLayer.CompleteGame();
	}
	
	void showLapResult(int Lap, int nTime)
	{
		// The view method takes the time first and the lap second, the reverse of this method's
		// parameters.
		m_ViewLayer.showLapResult(nTime, Lap);
	}
	
	void playMusic(String strSnd)
	{
		// Plays at a fixed volume of 1.0 through the shared SoundManager singleton.
		SoundManager.getInstance().playSound(strSnd, 1.0f);
	}
	
	void stopSound()
	{
		SoundManager.getInstance().stopSound();
	}
	
	boolean isPlayEffectStop()
	{
		return SoundManager.getInstance().isPlayEffectStop();
	}
}
