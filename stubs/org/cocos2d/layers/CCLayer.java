// Stand-in for cocos2d-android's CCLayer (no registry serves cocos2d-android): a node that may take
// the view's touches (through CCDirector) and, while it runs, the device accelerometer's readings.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	boolean touchEnabled;
	boolean accelerometerEnabled;

	final SensorEventListener accelerometer = new SensorEventListener() {
		public void onSensorChanged(SensorEvent e) {
			ccAccelerometerChanged(e.values[0], e.values[1], e.values[2]);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public CCLayer() {
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * In this stub the flag is only read in onEnter and onExit, so a change while the layer runs
	 * takes effect only at its next entry; cocos2d-android's CCLayer registers or unregisters the
	 * accelerometer at once.
	 */
	public void setIsAccelerometerEnabled(boolean enabled) {
		accelerometerEnabled = enabled;
	}

	SensorManager sensors() {
		return (SensorManager) CCDirector.sharedDirector().getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (accelerometerEnabled) {
			Sensor s = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (s != null)
				sensors().registerListener(accelerometer, s, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onExit() {
		if (accelerometerEnabled)
			sensors().unregisterListener(accelerometer);
		super.onExit();
	}

	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}
}
