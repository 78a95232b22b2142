/*
 * Applies a visibility value, captured at construction, to the activity's ad container each time
 * it runs.
 */
package com.Seltanor.Memory;

final class VisibilityRunnable implements Runnable {

	private MainActivity activity;
	private int visibility;

	VisibilityRunnable(MainActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public final void run() {
		activity.adContainer.setVisibility(visibility);
	}
}
