/*
 * Runs the racing game as a full-screen landscape activity. onCreate registers for push messages,
 * loads saved volumes over their defaults and builds a letterboxed GL view. It then starts the
 * cocos2d director on the main scene and preloads the first interstitial ad. The static app and
 * mContext expose this instance, so any code can read or set its public score, time, course and
 * volume fields and call submitScore, writeGameInfo, abrirLDB or displayInterstitial. Lifecycle
 * callbacks pause and resume sound and the director together, and onDestroy ends the director and
 * cancels any pending registration.
 */
package com.dallelix.race;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hl.gree.LeaderBoardListActivity;

import net.gree.asdk.api.Leaderboard;

import org.apache.http.HeaderIterator;
import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;

public class GameActivity extends Activity {
	/**
	 * Leaderboard id passed to Leaderboard.createScore for every submitted score.
	 */
	public String LID = "10002405";

	/**
	 * Name of the private preferences file that readGameInfo and writeGameInfo share; the two keys
	 * below store the volumes as floats.
	 */
	static final String SAVE_GAMEINFO	= "tginfosave";
	static final String	KEY_MUSIC_VOL	= "musicvol";
	static final String	KEY_SOUND_VOL	= "soundvol";
	
	public int g_difficulty;
	public int g_soundtrack;
	public int g_course;
	public int nSection;
	public int _gScore;
	public int _gTime;
	/**
	 * Volumes default to 1.0 and are persisted by writeGameInfo; difficulty, soundtrack and course
	 * reset to 0 in initGameInfo and are not stored.
	 */
	public float fSoundVolume;
	public float fMusicVolume;
	public float	fProgressRate;
	/**
	 * Background registration started by addGCM; it is nulled when it finishes and cancelled in
	 * onDestroy if still set.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

   public InterstitialAd interstitial;
    
    public String ad1="YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    public InterstitialAd interstitial2;
    public String ad2="YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    /**
     * Picks which ad the next displayInterstitial call shows; each call flips it.
     */
    public boolean secondInterstitialNext = false;
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that the steps below that go through app already see this instance.
		mContext = this;
		app = this;


		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		ccMacros.CCLOG("Racing", "OnCreate");
        
		setContentView(R.layout.main);
		addGCM();
		// initGameInfo must precede readGameInfo so that stored volumes replace the defaults, not
		// the other way round.
		initGameInfo();
		readGameInfo();

		// Creating the view attaches it to the director, so it must happen before runWithScene.
		createView();

		CCDirector.sharedDirector().runWithScene(MainLayer.scene());
		SoundManager.getInstance();

        // Only the first ad is loaded here; interstitial2 is first created by the first
        // displayInterstitial call.
        app.secondInterstitialNext = false;
        // Create an ad.
        app.interstitial = new InterstitialAd(app);
        app.interstitial.setAdUnitId(ad1);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        app.interstitial.loadAd(adRequest);
	}

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    
    public void displayInterstitial() {
        // Alternates between the two interstitials: shows the current one if loaded, then preloads the other.
    	runOnUiThread(new Runnable(){
    		public void run(){
    	        // secondInterstitialNext starts false in onCreate, so the first call takes the else
    	        // branch. That branch creates interstitial2 before any call can reach this branch.
    	        if(app.secondInterstitialNext){
    	            app.secondInterstitialNext = false;
    	            // An ad that has not finished loading is simply not shown this turn, but the
    	            // flag has already flipped.
    	            if (app.interstitial2.isLoaded()) {
    	                app.interstitial2.show();
    	            }
    	            // A fresh ad object and request are made for the next turn, e.g. calls 1, 2, 3
    	            // try interstitial, interstitial2, interstitial.
    	            app.interstitial = new InterstitialAd(app);
    	            app.interstitial.setAdUnitId(ad1);
    	            AdRequest adRequest = new AdRequest.Builder().build();
    	            app.interstitial.loadAd(adRequest);
    	        }else{
    	            app.secondInterstitialNext = true;
    	            if (app.interstitial.isLoaded()) {
    	                app.interstitial.show();
    	            }
    	            app.interstitial2 = new InterstitialAd(app);
    	            app.interstitial2.setAdUnitId(ad2);
    	            AdRequest adRequest2 = new AdRequest.Builder().build();
    	            app.interstitial2.loadAd(adRequest2);
    	        }
    	}});
    }

	void createView() {
		final int DEFAULT_WIDTH = 480;
		final int DEFAULT_HEIGHT = 320;
		Display display = getWindowManager().getDefaultDisplay();
		int nW = display.getWidth();
		int nH = display.getHeight();
		int nRH, nRW;
		// Fits a 3:2 frame and centres it. A display of 854x480 is wider than 1.5, giving 720x480
		// with left margin 67. A display of 800x600 is not, giving 800x533 with top margin 33.
		if (nW / (float) nH > 1.5) {
			nRH = nH;
			nRW = nRH * DEFAULT_WIDTH / DEFAULT_HEIGHT;
		} else {
			nRW = nW;
			nRH = nRW * DEFAULT_HEIGHT / DEFAULT_WIDTH;
		}
		GameSurfaceView mainView = new GameSurfaceView(this);
		RelativeLayout layout = findViewById(R.id.mainlayout);
		layout.addView(mainView);
		int nLeftMargin = (nW - nRW) / 2;
		int nTopMargin = (nH - nRH) / 2;
		
		layout.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams rl = getLayoutParams(
				nLeftMargin, nTopMargin, nRW, nRH);
		mainView.setLayoutParams(rl);

	}

	/**
	 * Gives a w by h box offset by left margin l and top margin t; right and bottom margins stay
	 * 0.
	 */
	public static RelativeLayout.LayoutParams getLayoutParams(int l, int t, int w, int h) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
		rl.setMargins(l, t, 0, 0);
		return rl;
	}

	public void initGameInfo() {
		fSoundVolume = 1.0f;
		fMusicVolume = 1.0f;
		g_difficulty = 0;
		g_soundtrack = 0;
		g_course = 0;
	}

	public void readGameInfo() {
		SharedPreferences		settings;

		// Missing keys keep the defaults that initGameInfo set.
		settings = getSharedPreferences(SAVE_GAMEINFO, Activity.MODE_PRIVATE);
		fMusicVolume = settings.getFloat(KEY_MUSIC_VOL, fMusicVolume);
		fSoundVolume = settings.getFloat(KEY_SOUND_VOL, fSoundVolume);
	}

	public void writeGameInfo() {
		SharedPreferences	settings;
		// 保存
		settings = getSharedPreferences(SAVE_GAMEINFO, Activity.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putFloat(KEY_MUSIC_VOL, fMusicVolume);
		e.putFloat(KEY_SOUND_VOL, fSoundVolume);
		// apply writes to disk asynchronously, so the call returns before the values are saved.
		e.apply();
	}

	/**
	 * Opens the leaderboard list screen on top of this activity.
	 */
	public void abrirLDB() {
		Intent myIntent = new Intent(this, LeaderBoardListActivity.class);
	    startActivity(myIntent);		
	}
	
    public void submitScore() {
		// A zero or negative score is never sent.
		if (_gScore > 0) {
			submitScore(_gScore);
		}
    }

	public static GameActivity app;
	public static Context mContext;	

	static final String kEasyLeaderboardID = "lead.course1";

	String currentLeaderBoard;

	static final boolean isFreeVersion = false;
	
	void submitScore(long score) {
		String leaderboardId;
		leaderboardId = LID;
		System.out.println("Leaderboard id = " + leaderboardId + ":" + score);
	    // The success and failure callbacks take no action, so the result of the upload is not
	    // seen here.
	    Leaderboard.createScore(leaderboardId, score, new Leaderboard.SuccessListener() {
		    @Override public void onFailure(int iStatusCode, HeaderIterator hiResponseHeaders,String strResponseBody) {
		    }
		    @Override public void onSuccess()
		    {
		    }
		});

	}

	//プッシュ通知用
	public void addGCM(){
		// Registration is attempted only when the Google Services Framework package is installed.
		CheckPackage check = new CheckPackage();
		//Google Services Frameworkのインストール確認
		if(check.isInstall("com.google.android.gsf", this)) {
			final String regId = GCMRegistrar.getRegistrationId(this);
			// No stored id: ask GCM for one. A stored id: send it to the app server off the main
			// thread, and unregister the device if the server rejects it.
			if(regId.equals("")){
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}else{
				final GameActivity activity = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(activity, regId);
						if(!registered){
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field lets onDestroy skip a task that has already finished.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}

	//Activityのライフサイクル
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sound and the director are both paused here and restarted by onResume.
		SoundManager.getInstance().pause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		SoundManager.getInstance().resume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		displayInterstitial();
		CCDirector.sharedDirector().end();
		// cancel(true) may interrupt a registration still in progress.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// Any exception from GCMRegistrar cleanup is swallowed so that destruction completes.
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
	}
}
