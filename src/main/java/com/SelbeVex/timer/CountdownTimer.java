/*
 * Counts whole seconds down on the main looper. Each run subtracts one, calls onTick and reposts a
 * second later until zero, then calls onFinish and refills the count. start ticks at once,
 * schedule after a second, and pause and reset cancel pending posts.
 */
package com.SelbeVex.timer;

import android.os.Handler;
import android.os.Looper;

public final class CountdownTimer implements Runnable {

	private CountdownListener listener;
	private int remaining;
	private int initialCount;
	private int id;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean paused;
	
	public CountdownTimer(int countdownTime, int handle) {
		
		initialCount = countdownTime;
		remaining = countdownTime;
		paused = false;
		if(remaining<0) 
			throw new IllegalArgumentException("ERROR: El contador debe ser mayor o igual que cero");
		
		id = handle;
	}
	
	public final void schedule() {
		
		if(handler==null) {
			throw new NullPointerException("ERROR: Handler es null");
		}
		
		// Arms only from a full or zero count while not paused, so a timer stopped midway is not
		// restarted here.
		if((remaining==0 || remaining==initialCount) && !paused)
			handler.postDelayed(this, 1000);
	}
	
	public final void setListener(CountdownListener task) {
		
		listener = task;
	}
	
	public final void reset() {
		
		remaining =  initialCount;
		handler.removeCallbacks(this);
		paused = false;
	}
	
	public final void start() {
		
		paused = false;
		handler.post(this);
	}
	
	public final void pause() {
		
		paused = true;
		handler.removeCallbacks(this);
	}
	
	public final int getRemaining() {
		
		return remaining;
	}
	
	public final void destroy() {
		
		handler.removeCallbacks(this);
		handler = null;
		listener = null;
	}
	
	@Override
	public final void run() {
	
		if(remaining > 0) {
			remaining -= 1;
			if(listener!=null) {
				listener.onTick(id);
			}

			if(remaining > 0) {

				// Removing first keeps at most one pending post, even if start ran while a tick
				// was queued.
				handler.removeCallbacks(this);
				handler.postDelayed(this, 1000);

			} else {
				if(listener != null) {
					listener.onFinish(id);
				}
				remaining = initialCount;
			}
		}
	}
}
