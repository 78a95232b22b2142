package com.SelbeVex.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

/**
 * Creates a thread to render 
 * 
 * @example    private RenderThread thread;
 * 
 * 			   thread = new RenderThread(mHolder, this); // NEW THREAD.
 * 			   thread.setRunning(true); // THREAD HAS TO BE RUNNING.
 * 			   thread.start(); // A NEW THREAD STARTS.
 */
public final class RenderThread extends Thread {

	private SurfaceHolder holder; // SURFACE MANAGER
	private Renderable renderer; // OBJECT TO RENDER
	private volatile boolean running; // THREAD IS RUNNING?

	public RenderThread(SurfaceHolder holder, Renderable renderer) {

		// SET THE HOLDER TO MANAGE HERE
		this.holder = holder; 
		
		this.renderer = renderer; // NOW ITS DEFINITIVELY TIME TO COMMUNICATE WITH
									// THE RENDERER
	}

	public final void setRunning(boolean running) {

		// SET TRUE OR FALSE THREAD'S RUNNING
		this.running = running;
	}

	@Override
	public final void run() {
		long startTime = System.nanoTime();
		float deltaTime = 0;
		
		// MAIN LOOP, MAIN ENGINE LOOP!
		while (running) {
			
			// IF THE "SURFACE HOLDER" ISN'T VALID
			if (holder.getSurface().isValid() == false) {

				// Spins without sleeping until the surface becomes valid or running is set false.
				continue; // CONTINUE THIS LOOP.

			} else {

				// Seconds since the previous valid frame, e.g. 16,666,667 ns gives about 0.0167.
				deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
				startTime = System.nanoTime();
				
				// THERES SOMETHING TO BE DRAWN
				Canvas c = holder.lockCanvas();

				renderer.onPrepare(); // PREPARE TO RENDER :)

				renderer.onFrameStart();
				renderer.update(deltaTime); // UPDATE THE RENDERER

				// lockCanvas may return null; update has already run, but draw, posting and
				// onFrameEnd are skipped for that frame.
				if (c != null) {

					c.drawColor(Color.BLACK); // BLACK BACKGROUND
					renderer.draw(c); // RENDER THE RENDERER
					holder.unlockCanvasAndPost(c);
					renderer.onFrameEnd();
				}
			}
		}
	}
}
