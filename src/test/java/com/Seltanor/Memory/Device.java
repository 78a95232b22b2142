/*
 * Robolectric shadow of SurfaceView that plays a device's display and input; once listed in
 * @Config(shadows = Device.class), every SurfaceView gets one. start or on finds a GameView's
 * shadow, runs its surface callbacks and lets it draw, and then tests drive it with tap, key,
 * frames and until. Frames are counted in unlockCanvasAndPost on the render thread, and the test
 * thread waits on that count under the Device monitor. Every wait ends early once the render
 * thread is gone, so stop must be called after each test to end that thread.
 */
package com.Seltanor.Memory;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, not the app's: the device that Robolectric lacks. Its display gives the
 * SurfaceView a valid Surface and a Canvas over a display-sized Bitmap, posts a frame about every
 * 16 ms and calls the surface callbacks as a device does; its touchscreen and keys send events to
 * the game view.
 */
@Implements(SurfaceView.class)
public class Device extends ShadowSurfaceView {

	/**
	 * Width and height come from the test display metrics, so the frame bitmap, the surface and
	 * surfaceChanged all agree in size.
	 */
	private static final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
	public static final int WIDTH = metrics.widthPixels, HEIGHT = metrics.heightPixels;

	private final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	/**
	 * The ImageReader supplies a real Surface for getSurface to return, while all drawing goes
	 * into frame.
	 */
	private final Surface surface = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, 2).getSurface();
	private final Display holder = new Display();
	/**
	 * Copy of the last posted frame, guarded by the Device monitor; null until the first post.
	 */
	private Bitmap posted;
	/**
	 * Posted-frame count, read and written only under the Device monitor.
	 */
	private int frames;
	public ActivityController<MainActivity> controller;
	public GameView view;

	private final class Display extends FakeSurfaceHolder {
		@Override public Surface getSurface() { return surface; }
		/**
		 * Every lock draws into the same bitmap, so a new frame starts from whatever the last one
		 * left.
		 */
		@Override public Canvas lockCanvas() { return new Canvas(frame); }
		@Override public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (Device.this) {
				// A copy is posted so that the next frame's drawing cannot change a bitmap a test
				// is reading.
				posted = frame.copy(Bitmap.Config.ARGB_8888, false);
				frames++;
			}
			try {
				// The 16 ms sleep after each post paces the render thread at roughly 60 frames a
				// second.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// Always the same Display, so the callbacks the view registers are the ones that on and
		// stop run.
		return holder;
	}

	/** Starts MainActivity through its lifecycle and turns the display on under its game view. */
	public static Device start() {
		// setup takes the activity through create, start, resume and visible.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The game view is the first child of the layout with id juego.
		Device device = on((GameView) ((ViewGroup) controller.get().findViewById(R.id.juego)).getChildAt(0));
		device.controller = controller;
		return device;
	}

	/** Turns the display on under a game view: surfaceCreated, then surfaceChanged with the display's size. */
	public static Device on(GameView view) {
		// Shadow.extract gives this view's own Device, which already holds the callbacks the view
		// registered.
		Device device = Shadow.extract(view);
		device.view = view;
		for (SurfaceHolder.Callback callback : device.holder.getCallbacks()) {
			callback.surfaceCreated(device.holder);
		}
		// surfaceChanged reports RGBA_8888 at display size, after every callback has had
		// surfaceCreated.
		device.holder.emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		device.settle();
		return device;
	}

	/** The display goes off: the game view hears surfaceDestroyed and its render thread stops. */
	public void stop() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// The surface is released only once the render thread has ended, waiting at most ten
		// seconds.
		until(() -> !renderThreadRuns());
		surface.release();
	}

	public void tap(float x, float y) {
		// A user takes a moment before acting, and a finger rests on the glass for a frame or two,
		// so down and up come in different frames.
		frames(3);
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	public void tap(Sprite sprite) {
		// Taps the exact centre of the clip rect, fractions included.
		Rect r = sprite.getClipRect();
		tap(r.exactCenterX(), r.exactCenterY());
	}

	/** A quick tap on a busy device: down and up both come in before the next frame starts. */
	public void quickTap(float x, float y) {
		frames(3);
		// Holds the monitor of the view's touchEvents object while both events go in, so that down
		// and up arrive before the view can take them for a frame.
		synchronized (ReflectionHelpers.<Object>getField(view, "touchEvents")) {
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
		}
		settle();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// As Android does once the view has it.
		event.recycle();
	}

	public void key(int keyCode) {
		frames(3);
		// Down and up come two frames apart, as in tap, and settle then runs what the key posted.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(2);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle();
	}

	/** Runs what waits on the UI thread, lets the render thread draw a few frames or come to rest, then runs what it posted. */
	public void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		// If the render thread has ended, this returns at once and only the two idles run.
		frames(4);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		int target;
		synchronized (this) {
			// The target is read under the lock, so a post between the read and the add is not
			// lost.
			target = frames + count;
		}
		// Waits at most ten seconds, stops as soon as no render thread runs, and gives up on
		// interrupt.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && renderThreadRuns()) {
			synchronized (this) {
				if (frames >= target) return;
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Lets the game run until the condition holds, for at most ten seconds. */
	public boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// Each round settles, so UI tasks and about four frames run between checks.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle();
		}
		// Returns the condition's last value, which is false when the ten seconds ran out.
		return condition.getAsBoolean();
	}

	/** Moves the UI thread's clock, which the countdowns run on. */
	public void seconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			// Steps one second at a time and settles after each, so the game reacts to every tick
			// before the next.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			settle();
		}
	}

	private static boolean renderThreadRuns() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A live thread with this name is taken to be the game's render thread.
			if (thread.getName().equals("HKGLP") && thread.isAlive()) return true;
		}
		return false;
	}

	/** The showing dialog with this title, or null. */
	public static AlertDialog dialog(String title) {
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing count; if several match, the last in the list is
			// returned.
			if (dialog.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				found = (AlertDialog) dialog;
			}
		}
		return found;
	}

	public synchronized Bitmap lastFrame() {
		// Null before the first posted frame.
		return posted;
	}

	public void save(File file) throws IOException {
		// Creates the parent folders first; PNG is lossless, so the quality value of 100 does not
		// change the output.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			lastFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
