/*
 * Robolectric tests, running on the Device shadow, of how GameView routes touches and keys through
 * stacked screens and how a screen's state reaches its children. Each test gets a fresh Stage,
 * whose update builds two Layer screens; each holds a 100-by-100 button at (50, 50) and listens
 * for keys. Device.on switches the display on under the stage's engine view before each test, and
 * stop switches it off after. Buttons record their name on ACTION_UP and layers record "name key"
 * on key up, both into heard.
 */
package com.SelbeVex.graphics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.Generic.GameScene;
import com.Seltanor.Memory.Device;
import com.Seltanor.Memory.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** How the engine hands touches and keys to its screens, and how screens pass on their state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.class)
public class GameViewTest {

	/**
	 * Listeners may run on the game's render thread while the test thread reads, so a concurrent
	 * list is used.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<>();
	private Device device;
	private Stage stage;

	/** Two screens over each other, each with a button in the same place and a key listener. */
	private final class Stage extends GameScene {
		Layer back, front;
		ButtonSprite under, over;

		Stage(Activity activity) {
			super(activity);
		}

		ButtonSprite button(Screen screen, String name) {
			ButtonSprite button = new ButtonSprite(screen.resources, R.drawable.home, null, ButtonEffect.Noeffect, name);
			button.setWidth(100);
			button.setHeight(100);
			button.setPosition(50, 50);
			// The lambda yields true only for an up, after recording the name; a down records
			// nothing.
			button.setListener((btn, event) -> event.getAction() == MotionEvent.ACTION_UP && heard.add(btn.name));
			screen.addChild(button);
			return button;
		}

		@Override
		public void update() {
			back = new Layer(getEngine(), "back");
			front = new Layer(getEngine(), "front");
			under = button(back, "under");
			over = button(front, "over");
			// back is added before front, so front is the topmost screen for touches and keys.
			getEngine().addScreen(back);
			getEngine().addScreen(front);
			back.setState(0);
			front.setState(0);
		}
	}

	private final class Layer extends Screen implements View.OnKeyListener {
		/**
		 * When false the layer still records the key but does not consume it, so the key goes on
		 * to the screen below.
		 */
		boolean consumes = true;

		Layer(GameView view, String name) {
			super(view, name);
			setKeyListener(this);
		}

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			// Only the up half of a key press is recorded, so each press gives one entry.
			if (event.getAction() == KeyEvent.ACTION_UP) heard.add(name + " key");
			return consumes;
		}
	}

	@Before
	public void start() {
		stage = new Stage(Robolectric.buildActivity(Activity.class).setup().get());
		device = Device.on(stage.getEngine());
	}

	@After
	public void stop() {
		device.stop();
	}

	@Test
	public void theTopmostTouchableNodeUnderTheFingerGetsTheTouch() {
		// Both buttons cover 50..150, but the tap at (100, 100) reaches only over on the front
		// screen.
		device.tap(100, 100);
		assertEquals(List.of("over"), heard);
		// With over in state 2 the tap falls through to under, and state 4 does the same; (200,
		// 200) misses both buttons and adds nothing.
		stage.over.setState(2);
		device.tap(100, 100);
		stage.over.setState(4);
		device.tap(100, 100);
		device.tap(200, 200);
		assertEquals(List.of("over", "under", "under"), heard);
	}

	@Test
	public void touchesQueuedInOneFrameAreEachHandedOn() {
		// Down and up are both queued before the next frame, and the up still reaches over.
		device.quickTap(100, 100);
		assertEquals(List.of("over"), heard);
	}

	@Test
	public void aScreenClipsTheTouchesOfItsChildren() {
		// front is now 80 wide, so its button is clipped: x=60 hits over, while x=120 lies outside
		// front and reaches under.
		stage.front.setWidth(80);
		device.tap(60, 100);
		device.tap(120, 100);
		assertEquals(List.of("over", "under"), heard);
	}

	@Test
	public void keysGoToTheTopmostShownScreenUntilOneConsumesThem() {
		// front consuming gives "front key"; once it passes keys on, a press gives "front key"
		// then "back key"; with front in state 4 only back hears it.
		device.key(KeyEvent.KEYCODE_BACK);
		stage.front.consumes = false;
		device.key(KeyEvent.KEYCODE_BACK);
		stage.front.setState(4);
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(List.of("front key", "front key", "back key", "back key"), heard);
	}

	@Test
	public void childScreensFollowTheirParentsStateOnlyOncePropagationIsOn() {
		// With front nested in back, setState(1) reaches back's button under but not the child
		// screen front.
		stage.back.addChild(stage.front);
		stage.back.setState(1);
		assertEquals(1, stage.under.getState());
		assertEquals(0, stage.front.getState());
		// Once enablePropagation(0) is called, setState(3) reaches front and, through it, over.
		stage.back.enablePropagation(0);
		stage.back.setState(3);
		assertEquals(3, stage.front.getState());
		assertEquals(3, stage.over.getState());
		assertEquals(3, stage.under.getState());
	}
}
