/*
 * Applies a gravity value, captured at construction, to the activity's ad container each time it
 * runs.
 */
package com.Seltanor.Memory;

final class GravityRunnable implements Runnable {

	private MainActivity activity;
	private int gravity;

	GravityRunnable(MainActivity activity, int gravity) {
		this.activity = activity;
		this.gravity = gravity;
	}

	@Override
	public final void run() {
		activity.adContainer.setGravity(gravity);
	}
}
