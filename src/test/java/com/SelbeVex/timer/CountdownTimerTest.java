/*
 * Robolectric tests of CountdownTimer, driven by moving the main looper's clock. The timer counts
 * down from 3 with handle 7, and the listener records each tick with the remaining count, plus
 * each finish.
 */
package com.SelbeVex.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Countdowns tick once a second on the UI thread, finish and rearm, pause, resume and reset. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

	private final List<String> heard = new ArrayList<>();
	/**
	 * Count 3 and handle 7; the handle comes back to the listener in every tick and finish.
	 */
	private final CountdownTimer timer = new CountdownTimer(3, 7);

	{
		timer.setListener(new CountdownListener() {
			@Override
			public void onTick(int handle) {
				heard.add("tick " + handle + " " + timer.getRemaining());
			}

			@Override
			public void onFinish(int handle) {
				heard.add("finish " + handle);
			}
		});
	}

	private void seconds(int seconds) {
		// Runs every main-looper task due within that time, so each second yields one tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void ticksEverySecondThenFinishesAndRearms() {
		timer.schedule();
		seconds(1);
		assertEquals(List.of("tick 7 2"), heard);
		seconds(2);
		// The timer ticks at 2, 1 and 0, then finishes, and remaining goes back to 3.
		assertEquals(List.of("tick 7 2", "tick 7 1", "tick 7 0", "finish 7"), heard);
		assertEquals(3, timer.getRemaining());
	}

	@Test
	public void pauseStopsStartResumesAtOnceAndResetRestores() {
		timer.schedule();
		seconds(1);
		timer.pause();
		// Calling schedule while paused starts nothing: five more seconds add no tick.
		timer.schedule();
		seconds(5);
		assertEquals(List.of("tick 7 2"), heard);
		// start resumes at once, and a single idle already takes remaining from 2 to 1.
		timer.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, timer.getRemaining());
		// reset restores 3 and stops counting: five seconds pass with no tick, so heard keeps its
		// two entries.
		timer.reset();
		seconds(5);
		assertEquals(3, timer.getRemaining());
		assertEquals(2, heard.size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesANegativeCount() {
		new CountdownTimer(-1, 1);
	}
}
