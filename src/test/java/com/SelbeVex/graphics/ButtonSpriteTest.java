/*
 * Robolectric tests that press ButtonSprite and ToggleButton with synthetic MotionEvents. They
 * check what each phase does to bounds, paint and alpha, and which actions reach the listener.
 * Each test builds its buttons through the button helper, whose listener appends every action it
 * hears to the shared heard list. The list at the end of a test therefore shows, in order, which
 * phases were passed on. Every touch lands at (50, 50), inside the 100-by-100 button placed at
 * (20, 20).
 */
package com.SelbeVex.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.Seltanor.Memory.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A button's touch phases and their effects, and a toggle's two states. */
@RunWith(RobolectricTestRunner.class)
public class ButtonSpriteTest {

	/**
	 * JUnit builds a new test object for each method, so every test starts with an empty list.
	 */
	private final List<Integer> heard = new ArrayList<>();

	/**
	 * The button spans 20..120 on both axes, so the fixed touch point (50, 50) always lands inside
	 * it.
	 */
	private ButtonSprite button(ButtonEffect effect) {
		ButtonSprite button = new ButtonSprite(RuntimeEnvironment.getApplication().getResources(), R.drawable.home, null, effect, "b");
		button.setWidth(100);
		button.setHeight(100);
		button.setPosition(20, 20);
		button.setListener((btn, event) -> heard.add(event.getAction()));
		return button;
	}

	private static boolean touch(Sprite sprite, int action) {
		// Down time, event time and meta state are all 0; only the action changes between calls.
		return sprite.onTouch(MotionEvent.obtain(0, 0, action, 50, 50, 0));
	}

	private static RectF bounds(Sprite sprite) {
		// Compares the whole rect from relative left/top to right/bottom, so one equality checks
		// both position and size.
		return new RectF(sprite.getRelativeX(), sprite.getRelativeY(), sprite.getRight(), sprite.getBottom());
	}

	@Test
	public void biggerGrowsWhilePressedAndReportsEachPhase() {
		ButtonSprite button = button(ButtonEffect.Bigger);
		// An up with no down before it is neither consumed nor reported, which is why heard starts
		// with DOWN.
		assertFalse(touch(button, MotionEvent.ACTION_UP));
		assertTrue(touch(button, MotionEvent.ACTION_DOWN));
		// Pressed Bigger moves left/top from 20 to 15 and right/bottom from 120 to 121, so the box
		// grows from 100 to 106 wide.
		assertEquals(new RectF(15, 15, 121, 121), bounds(button));
		assertTrue(touch(button, MotionEvent.ACTION_MOVE));
		assertTrue(touch(button, MotionEvent.ACTION_UP));
		assertEquals(new RectF(20, 20, 120, 120), bounds(button));
		// A move after release presses the button again: the rect grows back and MOVE is reported.
		assertTrue(touch(button, MotionEvent.ACTION_MOVE));
		assertEquals(new RectF(15, 15, 121, 121), bounds(button));
		// Cancel is reported but not consumed, and it restores the resting 20..120 rect.
		assertFalse(touch(button, MotionEvent.ACTION_CANCEL));
		assertEquals(new RectF(20, 20, 120, 120), bounds(button));
		assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL), heard);
		// A bare button built from the effect alone, with no resources or size set, gets the same
		// -5 left/top and +1 right/bottom offsets when pressed, giving -5..11.
		ButtonSprite bare = new ButtonSprite(ButtonEffect.Bigger);
		touch(bare, MotionEvent.ACTION_DOWN);
		assertEquals(new RectF(-5, -5, 11, 11), bounds(bare));
	}

	@Test
	public void hidingAPressedButtonUndoesItsEffect() {
		ButtonSprite button = button(ButtonEffect.Smaller);
		touch(button, MotionEvent.ACTION_DOWN);
		// Pressed Smaller moves 20 to 25 and 120 to 119, so the 100-wide box shrinks to 94.
		assertEquals(new RectF(25, 25, 119, 119), bounds(button));
		// Setting state 4 on the pressed button undoes the press effect. The cancel after it is
		// neither consumed nor reported, so heard keeps only DOWN.
		button.setState(4);
		assertEquals(new RectF(20, 20, 120, 120), bounds(button));
		assertFalse(touch(button, MotionEvent.ACTION_CANCEL));
		assertEquals(List.of(MotionEvent.ACTION_DOWN), heard);
	}

	@Test
	public void darkerFiltersWhilePressedAndASelectedButtonIgnoresTouches() {
		ButtonSprite button = button(ButtonEffect.Darker);
		touch(button, MotionEvent.ACTION_DOWN);
		// Darker sets a color filter on the paint while pressed and clears it on release.
		assertNotNull(button.paint.getColorFilter());
		touch(button, MotionEvent.ACTION_UP);
		assertNull(button.paint.getColorFilter());
		// Selecting drops alpha to 100 and makes the button refuse touches: the down is not
		// consumed and heard stays at the earlier DOWN and UP.
		button.setSelected(true);
		assertEquals(100, button.getAlpha());
		assertFalse(touch(button, MotionEvent.ACTION_DOWN));
		assertEquals(2, heard.size());
		button.setSelected(false);
		assertEquals(255, button.getAlpha());
	}

	@Test
	public void toggleSwitchesOnReleaseAndSetToggledSwitchesQuietly() {
		// The toggle starts on the first drawable's bitmap and flips on each release.
		ToggleButton toggle = new ToggleButton(RuntimeEnvironment.getApplication().getResources(), R.drawable.son, R.drawable.soff, null, ButtonEffect.Bigger, "t");
		toggle.setListener((btn, event) -> heard.add(event.getAction()));
		Bitmap first = toggle.getBitmap();
		touch(toggle, MotionEvent.ACTION_DOWN);
		touch(toggle, MotionEvent.ACTION_UP);
		// A full down/up turns the toggle on, swaps the bitmap and reports both phases.
		assertTrue(toggle.isToggled());
		Bitmap second = toggle.getBitmap();
		assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), heard);
		touch(toggle, MotionEvent.ACTION_DOWN);
		touch(toggle, MotionEvent.ACTION_UP);
		assertFalse(toggle.isToggled());
		assertSame(first, toggle.getBitmap());
		// setToggled swaps bitmaps without calling the listener, so heard stays at four; setting
		// true twice still leaves the second bitmap.
		toggle.setToggled(true);
		toggle.setToggled(true);
		assertSame(second, toggle.getBitmap());
		toggle.setToggled(false);
		assertSame(first, toggle.getBitmap());
		assertEquals(4, heard.size());
		// A toggle with no listener still flips on release.
		ToggleButton unheard = new ToggleButton(RuntimeEnvironment.getApplication().getResources(), R.drawable.son, R.drawable.soff, null, ButtonEffect.Bigger, "u");
		touch(unheard, MotionEvent.ACTION_DOWN);
		touch(unheard, MotionEvent.ACTION_UP);
		assertTrue(unheard.isToggled());
	}
}
