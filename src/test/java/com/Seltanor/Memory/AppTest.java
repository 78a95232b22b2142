/*
 * End-to-end Robolectric tests that boot MainActivity on the Device shadow. They check start-up
 * resources, the consent dialog, menu navigation, the rate dialog, ad behaviour and the Play
 * services error dialog. Each test starts its own Device and the @After method stops it; tests
 * that restart the app stop the old device first. Sprites are looked up by name through
 * findSprite, and dialog buttons are pressed through click so that their effects have run before
 * the asserts.
 */
package com.Seltanor.Memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Sprite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** What starts at the activity: start, consent, menu, rate, ads and the Play services check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.class)
public class AppTest {

	private Device device;

	@After
	public void stop() {
		device.stop();
	}

	/**
	 * Clicks, then settles, so the handler's posted work and a few frames are done before the test
	 * reads any state.
	 */
	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		device.settle();
	}

	@Test
	public void startLoadsEverythingAndShowsTheMenuUnderTheBanner() {
		device = Device.start();
		assertNotNull(MemoryApplication.typeface);
		assertEquals("Leave the game?", MemoryApplication.dialogTitle);
		assertNotNull(MemoryApplication.getGameBackground());
		assertNotNull(MemoryApplication.getScoreBackground());
		MainActivity activity = device.controller.get();
		// The activity window must carry FLAG_FULLSCREEN.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		LinearLayout ads = activity.findViewById(R.id.publi);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		ViewGroup frame = (ViewGroup) ads.getParent();
		// The ad layout comes after the game container in their shared parent, so it is drawn over
		// the game.
		assertTrue(frame.indexOfChild(ads) > frame.indexOfChild(activity.findViewById(R.id.juego)));
		assertEquals(0, device.view.findSprite("menu").getState());
		for (String button : new String[] {"botonplay", "botonscore", "botonopciones", "botonrate", "botonmore"}) {
			ButtonSprite sprite = (ButtonSprite) device.view.findSprite(button);
			assertEquals(0, sprite.getState());
			// Each button is drawn in its place on the display.
			int pixel = device.lastFrame().getPixel(sprite.getClipRect().left + 2, sprite.getClipRect().top + 2);
			// A point 2 pixels inside the clip rect's top-left corner must equal the bitmap's
			// pixel (0, 0), so the button must be uncovered and in place.
			assertEquals(sprite.getBitmap().getPixel(0, 0), pixel);
		}
	}

	/**
	 * The de-rDE qualifier sets a German locale, so the consent text must be the one for "de".
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void consentShowsTheCountrysTextUntilYes() {
		device = Device.start();
		AlertDialog consent = Device.dialog("Cookies");
		assertEquals(new ConsentMessages("de").message, shadowOf(consent).getMessage());
		// Declining dismisses the dialog without storing consent, so the next start shows it
		// again.
		click(consent, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(consent.isShowing());
		assertFalse(MemoryApplication.preferences.getBoolean("cookies", false));
		device.stop();
		device = Device.start();
		consent = Device.dialog("Cookies");
		// Accepting stores the cookies flag, so the third start shows no consent dialog.
		click(consent, DialogInterface.BUTTON_POSITIVE);
		assertTrue(MemoryApplication.preferences.getBoolean("cookies", false));
		device.stop();
		device = Device.start();
		assertNull(Device.dialog("Cookies"));
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackClosesTheActivity() {
		device = Device.start();
		// Play shows the selector in state 0 and puts the menu in state 4; back returns the menu
		// to state 0.
		device.tap((Sprite) device.view.findSprite("botonplay"));
		assertEquals(0, device.view.findSprite("selector").getState());
		assertEquals(4, device.view.findSprite("menu").getState());
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, device.view.findSprite("menu").getState());
		for (String[] pair : new String[][] {{"botonscore", "puntuaciones"}, {"botonopciones", "opciones"}}) {
			device.tap((Sprite) device.view.findSprite(pair[0]));
			// These screens reach state 0 only after several frames, so the test polls with until;
			// the menu then sits in state 3, unlike the 4 after play.
			assertTrue(device.until(() -> device.view.findSprite(pair[1]).getState() == 0));
			assertEquals(3, device.view.findSprite("menu").getState());
			device.key(KeyEvent.KEYCODE_BACK);
			assertTrue(device.until(() -> device.view.findSprite("menu").getState() == 0));
		}
		device.tap((Sprite) device.view.findSprite("botonmore"));
		// More puts the about screen in state 1; the first back leaves the activity running and
		// the second finishes it.
		assertEquals(1, device.view.findSprite("about").getState());
		device.key(KeyEvent.KEYCODE_BACK);
		assertFalse(device.controller.get().isFinishing());
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.controller.get().isFinishing());
	}

	@Test
	public void rateOpensTheStorePageOnYesOnly() {
		device = Device.start();
		device.tap((Sprite) device.view.findSprite("botonrate"));
		// Declining closes the rate dialog and starts no activity.
		click(Device.dialog("Rate this app?"), DialogInterface.BUTTON_NEGATIVE);
		assertNull(Device.dialog("Rate this app?"));
		assertNull(shadowOf(device.controller.get()).getNextStartedActivity());
		device.tap((Sprite) device.view.findSprite("botonrate"));
		click(Device.dialog("Rate this app?"), DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(device.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.Seltanor.Memory", intent.getDataString());
	}

	@Test
	public void bannerMovesWithTheGameAndClosedInterstitialsLoadAgain() {
		device = Device.start();
		MainActivity activity = device.controller.get();
		assertEquals(53, activity.adContainer.getGravity());
		device.tap((Sprite) device.view.findSprite("botonplay"));
		// Tapping the selector's child at index 3 moves the banner to the bottom edge.
		device.tap((Sprite) ((com.SelbeVex.graphics.Screen) device.view.findSprite("selector")).getChild(3));
		assertEquals(Gravity.BOTTOM, activity.adContainer.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		int[] closed = {0};
		// Counts each close, then runs the app's own AdClosedListener, so the final check can
		// require the interstitial to be loaded again.
		activity.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closed[0]++;
				new AdClosedListener(activity).onAdClosed();
			}
		});
		for (int i = 0; i < 300; i++) {
			// Over 300 calls with argument 70, the closes must fall strictly between 50 and 125,
			// so only some calls show the interstitial.
			activity.maybeShowInterstitial(70);
		}
		assertTrue(closed[0] > 50 && closed[0] < 125);
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void missingPlayServicesShowTheirErrorDialog() {
		device = Device.start();
		// At first the package manager has no com.google.android.gms package and the error dialog
		// shows; installing that package below removes it.
		assertNotNull(Device.dialog("Google Play services"));
		device.stop();
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
		// Clears the record of shown dialogs before the second start.
		ShadowDialog.reset();
		device = Device.start();
		assertNull(Device.dialog("Google Play services"));
	}
}
