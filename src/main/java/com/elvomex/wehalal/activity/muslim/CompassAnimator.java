/*
 * Draws one frame of the Qibla compass. It eases WorshipActivity.rotation toward targetRotation,
 * which CompassSensorListener sets, going the shorter way round. It then redraws the dial offset
 * by the Qibla bearing and reposts after 20 ms.
 */
package com.elvomex.wehalal.activity.muslim;

class CompassAnimator implements Runnable {

	final WorshipActivity activity;

	CompassAnimator(WorshipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.compassView == null || activity.paused)
			return;

		if (activity.rotation != activity.targetRotation) {
			float newTarget = activity.targetRotation;
			float distance = newTarget - activity.rotation;
			// Wrapping picks the short arc. Rotation 10 and target 350 give distance 340, so the
			// target becomes -10 and the dial turns back 20 degrees instead of forward 340.
			if (distance > 180.0f) {
				newTarget -= 360.0f;
			} else if (distance < -180.0f) {
				newTarget += 360.0f;
			}

			float increment = newTarget - activity.rotation;

			if (Math.abs(increment) > 1.0f) {
				increment = (increment > 0) ? 1.0f : -1.0f;
			}

			float fudgeFactor = 0.3f;

			if (Math.abs(increment) > 1.0f) {
				fudgeFactor += 0.1f;
			}

			// move part of the way towards the target on each frame
			activity.rotation = activity
					.normalizeAngle(activity.interpolator
							.getInterpolation(fudgeFactor)
							* (newTarget - activity.rotation)
							+ activity.rotation);

			activity.compassView
					.setCompassAngle(activity.rotation
							+ activity.qiblaDirection(activity.latitude,
									activity.longitude));
		}
		activity.handler.postDelayed(activity.updateTask, 20);
	}

}
