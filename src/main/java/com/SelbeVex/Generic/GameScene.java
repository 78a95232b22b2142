/*
 * Base for scenes owning a GameView built from itself and the context, starting and stopping its
 * thread on resume and pause.
 */
package com.SelbeVex.Generic;

import android.app.Activity;
import android.content.Context;

import com.SelbeVex.graphics.GameView;

public abstract class GameScene {

	private GameView engine;
	private Activity activity;

	public GameScene() {
	}

	public GameScene(Context context) {
		this.engine = new GameView(this, context, null);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
	}

	public final Activity getActivity() {
		return this.activity;
	}

	public abstract void update();

	public void onResume() {
		this.engine.startThread();
	}

	public void onPause() {
		this.engine.stopThread();
	}

	public final GameView getEngine() {
		return engine;
	}

}
