/*
 * Feeds the compass. Each event's first value is negated and normalized into
 * WorshipActivity.targetRotation, which CompassAnimator then eases toward.
 */
package com.elvomex.wehalal.activity.muslim;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassSensorListener implements SensorEventListener {

	final WorshipActivity activity;

	CompassSensorListener(WorshipActivity activity) {
		super();
		this.activity = activity;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		float azimuth = event.values[0];

		azimuth *= -1.0f;

		activity.targetRotation = activity.normalizeAngle(azimuth);
	}

}
