/*
 * Callback receiving the button and the touch event that triggered it.
 */
package com.SelbeVex.graphics;

import android.view.MotionEvent;

public interface ButtonListener {

	public boolean onButtonEvent(ButtonSprite btn, MotionEvent event);
}
