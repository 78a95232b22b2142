/*
 * Writes the toggle's current state to the "prefs_retentiva" preference each time the toggle
 * reports an event.
 */
package com.Seltanor.Memory.scenes;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.Seltanor.Memory.MemoryApplication;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.ToggleButton;

final class RetentionToggleListener implements ButtonListener {


	RetentionToggleListener(LevelSelectScene levelSelectScene) {
	}

	public boolean onButtonEvent(ButtonSprite button, MotionEvent event) {
		SharedPreferences.Editor e = MemoryApplication.preferences.edit();
		// The button passed in must be a ToggleButton for the cast to succeed.
		e.putBoolean("prefs_retentiva", ((ToggleButton) button).isToggled());
		e.commit();
		
		return true;
	}
}
