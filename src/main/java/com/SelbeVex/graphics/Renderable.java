/*
 * Per-frame hooks a render loop calls to update and draw.
 */
package com.SelbeVex.graphics;

import android.graphics.Canvas;

public interface Renderable {

	public void draw(Canvas canvas);

	public void update(float delta);
	
	public void onFrameStart();

	public void onFrameEnd();

	public void onPrepare();
}
