package com.dallelix.race;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts GameActivity as Android would and plays it through touches on its game view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<GameActivity> controller;

	/** Ten minutes a sound: Robolectric's media player doubles its queued events on every loop. */
	@Before
	public void sounds() {
		// 600000 ms is the duration and 0 the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@After
	public void stop() {
		// Null when no test started the activity, or when a test already destroyed it and cleared
		// the field.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	GameActivity start() {
		// setup() creates, starts, resumes and shows the activity. 100 ms of idling lets the first
		// scene come up.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		idle(100);
		return controller.get();
	}

	static void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	View gameView() {
		return ((RelativeLayout) controller.get().findViewById(R.id.mainlayout)).getChildAt(0);
	}

	/** A touch at a point of the 480x320 design space, sent to the game view in its pixels. */
	void touch(int action, float x, float y) {
		View v = gameView();
		long now = SystemClock.uptimeMillis();
		// Design y grows upward and view y downward, so y is flipped. On a 720x480 view, (240, 53)
		// lands at (360, 400.5).
		MotionEvent e = MotionEvent.obtain(now, now, action, x * v.getWidth() / 480f, (320 - y) * v.getHeight() / 320f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Lets the reaction scheduled by the tap run before the test asserts.
		idle(60);
	}

	static CCNode layer() {
		// The first child of the running scene is the screen's layer.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** From the title: Play, Start Game and the loading screen, up to the race scene's start. */
	GameViewLayer raceScene() {
		// Play on the title, then Start Game. Loading takes about 4.8 s, then comes the
		// transition.
		tap(390, 135);
		tap(240, 53);
		idle(4800 + 500 + 100);
		return (GameViewLayer) layer();
	}

	/** The race scene once its countdown is over. */
	GameViewLayer race() {
		GameViewLayer race = raceScene();
		// 7 s covers the countdown.
		idle(7000);
		return race;
	}
}
