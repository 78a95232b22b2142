package com.SelbeVex.Generic;

import android.app.Activity;
import android.content.Context;

import com.SelbeVex.graphics.Engine;

public abstract class GameScene {

	private Engine engine;
	private Activity activity;

	/**
	 * This constructor leaves engine null, and onResume and onPause both call into it.
	 */
	public GameScene() {
	}

	public GameScene(Context context) {
		this.engine = new Engine(this, context, null);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
	}

	public final Activity getActivity() {
		return this.activity;
	}

	public abstract void update();

	public void onResume() {
		this.engine.resume();
	}

	public void onPause() {
		this.engine.pause();
	}

	public final Engine getEngine() {
		return engine;
	}

}
