package com.Seltanor.Memory;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.Sprite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part, not the app's: the device that Robolectric lacks. Its display gives the
 * SurfaceView a valid Surface and a Canvas over a display-sized Bitmap, posts a frame about every
 * 16 ms and calls the surface callbacks as a device does; its touchscreen and keys send events to
 * the game view.
 */
@Implements(SurfaceView.class)
public class Device extends ShadowSurfaceView {

	private static final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
	static final int WIDTH = metrics.widthPixels, HEIGHT = metrics.heightPixels;

	private final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Surface surface = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, 2).getSurface();
	private final Display holder = new Display();
	private Bitmap posted;
	private int frames;
	ActivityController<MainActivity> controller;
	GameView view;

	private final class Display extends FakeSurfaceHolder {
		@Override public Surface getSurface() { return surface; }
		@Override public Canvas lockCanvas() { return new Canvas(frame); }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }
		@Override public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (Device.this) {
				posted = frame.copy(Bitmap.Config.ARGB_8888, false);
				frames++;
			}
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** Starts MainActivity through its lifecycle and turns the display on under its game view. */
	static Device start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		GameView view = (GameView) ((ViewGroup) controller.get().findViewById(R.id.juego)).getChildAt(0);
		Device device = Shadow.extract(view);
		device.controller = controller;
		device.view = view;
		for (SurfaceHolder.Callback callback : device.holder.getCallbacks()) {
			callback.surfaceCreated(device.holder);
		}
		device.holder.emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		device.settle();
		return device;
	}

	/** The display goes off: the game view hears surfaceDestroyed and its render thread stops. */
	void stop() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	void tap(Sprite sprite) {
		Rect r = sprite.getClipRect();
		tap(r.exactCenterX(), r.exactCenterY());
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle();
	}

	/** Lets the render thread draw a few frames, or come to rest, then runs what it posted to the UI thread. */
	void settle() {
		frames(4);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frames(int count) {
		int target;
		synchronized (this) {
			target = frames + count;
		}
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && renderThreadRuns()) {
			synchronized (this) {
				if (frames >= target) return;
			}
			SystemClock.sleep(0);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Moves the UI thread's clock, which the countdowns run on. */
	void seconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			settle();
		}
	}

	private static boolean renderThreadRuns() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("HKGLP") && thread.isAlive()) return true;
		}
		return false;
	}

	synchronized Bitmap lastFrame() {
		return posted;
	}

	void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			lastFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
