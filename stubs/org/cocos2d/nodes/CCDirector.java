// Stand-in for cocos2d-android's CCDirector (no registry serves cocos2d-android). No renderer: it
// runs the frames on the main thread at the animation interval (scheduled selectors, then the
// scene switch, then a visit of the running scene that calls each visible node's draw), keeps the
// running scene, maps view points to the 2D world and hands the view's touches to the scene.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	/** There is no GL context here. */
	public static GL10 gl;
	private static final CCDirector instance = new CCDirector();

	final Handler handler = new Handler(Looper.getMainLooper());
	View view;
	CGSize winSize = CGSize.make(480, 320);
	double interval = 1 / 60.0;
	boolean paused;
	long lastFrame;
	CCScene runningScene, nextScene;

	final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, (long) (interval * 1000));
			drawScene(dt);
		}
	};

	public static CCDirector sharedDirector() {
		return instance;
	}

	public void attachInView(View v) {
		view = v;
		paused = false;
		startAnimation();
	}

	public Context getContext() {
		return view.getContext();
	}

	void startAnimation() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, (long) (interval * 1000));
	}

	/**
	 * Shows nothing, where cocos2d-android draws a frame rate counter on the view.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		interval = seconds;
	}

	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return winSize;
	}

	/** A point of the view (y down, view pixels) in the world of winSize (y up). */
	public CGPoint convertToGL(CGPoint p) {
		float w = view.getWidth() > 0 ? view.getWidth() : winSize.width;
		float h = view.getHeight() > 0 ? view.getHeight() : winSize.height;
		return CGPoint.make(p.x * winSize.width / w, winSize.height - p.y * winSize.height / h);
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
		setNextScene();
	}

	/** The scene takes over at the next frame. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	void setNextScene() {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene;
		nextScene = null;
		runningScene.onEnter();
	}

	void drawScene(float dt) {
		if (runningScene != null) {
			List<CCNode> nodes = new ArrayList<CCNode>();
			collect(runningScene, nodes, false);
			for (CCNode n : nodes)
				n.tick(dt);
		}
		if (nextScene != null)
			setNextScene();
		if (runningScene != null)
			runningScene.visit(gl);
	}

	static void collect(CCNode node, List<CCNode> out, boolean visibleOnly) {
		if (visibleOnly && !node.visible)
			return;
		out.add(node);
		for (CCNode c : node.children)
			collect(c, out, visibleOnly);
	}

	/** Hands a touch, by its phase, to every touch-enabled layer shown in the running scene. */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene, nodes, true);
		for (CCNode n : nodes) {
			if (!(n instanceof CCLayer) || !((CCLayer) n).isTouchEnabled())
				continue;
			CCLayer l = (CCLayer) n;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: l.ccTouchesBegan(event); break;
			case MotionEvent.ACTION_MOVE: l.ccTouchesMoved(event); break;
			case MotionEvent.ACTION_UP: l.ccTouchesEnded(event); break;
			case MotionEvent.ACTION_CANCEL: l.ccTouchesCancelled(event); break;
			}
		}
		return true;
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		if (paused) {
			paused = false;
			startAnimation();
		}
	}

	public void end() {
		handler.removeCallbacks(frame);
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene = null;
	}
}
