/*
 * Tracks a start time: start records the origin only while stopped, reset clears it, and delta
 * gives time passed since that origin.
 */
package com.SelbeVex.Generic;

public final class DeltaTimer {
	
	// STATES
	private static final int STOPPED = 0;
	private static final int RUNNING = 1;

	private float origin, elapsed;
	private int state = 0;

	public final void reset() {
		this.state = STOPPED;
		this.elapsed = 0f;
		this.origin = 0f;
	}

	public final void start(float originTime) {
		// A second start while running is ignored, keeping the first origin.
		if (this.state == DeltaTimer.STOPPED) {
			this.origin = originTime;
			this.elapsed = 0f;
			this.state = DeltaTimer.RUNNING;
		}
	}

	public final float delta(float time) {

		return (time - origin);
	}
}
