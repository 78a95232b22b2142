/*
 * Callbacks a CountdownTimer makes, each passed the timer's handle.
 */
package com.SelbeVex.timer;

public interface CountdownListener {

	public void onTick(int handle);

	public void onFinish(int handle);
}
