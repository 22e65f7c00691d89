/*
 * Detects a shake from the default accelerometer and reports it through one callback. A caller
 * gets the shared instance, calls start with an OnShakeListener to register a fresh inner listener
 * at game-rate sampling, and calls stop to unregister it. The inner listener accepts a reading at
 * most every 100 ms and turns the change in acceleration since the last accepted reading into a
 * per-second rate. It fires the callback when that rate falls in a band and more than 3 seconds
 * have passed since the last shake.
 */
package com.evtator.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 振动管理者，用于注册或取消注册Shake监听
 * 
 */
public class ShakeManager {

	/**
	 * 振动接口
	 */
	public interface OnShakeListener {
		public void onShake();
	}

	/** 振动侦听类 */
	private class ShakeListener implements SensorEventListener {

		private static final int SHAKE_INTERVAL_TIME = 3000;
		private static final int UPTATE_INTERVAL_TIME = 100;
		private long lastUpdateTime;
		private float lastX;
		private float lastY;
		private float lastZ;
		/**
		 * Rates at or above this value and below twice it count as a shake, so from 220 up to but
		 * not including 440; harder jolts are ignored.
		 */
		private int SPEED_SHRESHOLD = 220;
		/**
		 * Starts at 0, so the first qualifying shake after start can fire at once.
		 */
		private long lastShakeTime;

		private OnShakeListener onShakeListener;

		public ShakeListener() {
		};

		public void setOnShakeListener(OnShakeListener listener) {
			onShakeListener = listener;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			if (onShakeListener == null) {
				return;
			}
			long currentUpdateTime = System.currentTimeMillis();
			long timeInterval = currentUpdateTime - lastUpdateTime;

			// Readings closer than 100 ms to the last accepted one are dropped, and they do not
			// move lastUpdateTime.
			if (timeInterval < UPTATE_INTERVAL_TIME) {
				return;
			}
			lastUpdateTime = currentUpdateTime;

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;

			// The first event, or one after a long gap, is treated as 100 ms apart; on the first
			// event lastX, lastY and lastZ are still 0, so the delta is the whole reading.
			if (timeInterval > 200) {
				// 防止暂停后时间过大
				timeInterval = 100;
			}
			// Example: deltas of 3, 4 and 0 give a magnitude of 5, and over 100 ms that is 5 / 100
			// * 1000 = 50, below the threshold; a shake needs a change of at least 22 within 100
			// ms.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ)
					/ timeInterval * 1000.0;

			long dTime = currentUpdateTime - lastShakeTime;
			if (onShakeListener != null && dTime > SHAKE_INTERVAL_TIME
					&& speed >= SPEED_SHRESHOLD && speed < SPEED_SHRESHOLD * 2) {

				lastShakeTime = currentUpdateTime;
				onShakeListener.onShake();
			}
		}

	}

	private static ShakeManager shakeManager;
	private ShakeListener shakeListener;
	private SensorManager sensorManager;

	private Context context;

	private ShakeManager(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed is kept for the lifetime of the shared instance; contexts passed
	 * later are ignored.
	 */
	public static ShakeManager getShakeManager(Context context) {
		if (shakeManager == null) {
			shakeManager = new ShakeManager(context);
		}
		return shakeManager;
	}

	/**
	 * Returns false when there is no sensor service or no accelerometer, otherwise the result of
	 * registerListener. Each call builds a new inner listener and stop unregisters only the one
	 * stored last, so call stop before starting again.
	 */
	public boolean start(OnShakeListener onShakeListener) {

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null) {
			return false;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		shakeListener = new ShakeListener();
		shakeListener.setOnShakeListener(onShakeListener);
		boolean r = sensorManager.registerListener(shakeListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		return r;
	}

	public void stop() {
		if (sensorManager != null && shakeListener != null) {
			sensorManager.unregisterListener(shakeListener);
		}
		sensorManager = null;
		shakeListener = null;
	}
}
