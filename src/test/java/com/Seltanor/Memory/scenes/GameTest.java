/*
 * Robolectric tests that start the game through Device, find screens by sprite name and buttons by
 * layer, and drive play with taps, back keys and simulated seconds. They check screen states, card
 * states, preferences, stored scores, drawn pixels and played sounds. Helpers scan a screen's
 * children: play walks from the menu through the level selector to the board, win taps every pair,
 * and ended waits for the end screen. Each test must set device first, because the @After method
 * stops whatever device holds.
 */
package com.Seltanor.Memory.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.Node;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.Sprite;
import com.SelbeVex.graphics.TextSprite;
import com.SelbeVex.graphics.ToggleButton;
import com.Seltanor.Memory.CardState;
import com.Seltanor.Memory.Device;
import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.MemoryPanel;
import com.Seltanor.Memory.R;
import com.Seltanor.Memory.ScoreEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Playing on the game's screens, each step driven by taps, keys and the UI thread's clock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.class)
public class GameTest {

	private Device device;

	@After
	public void stop() {
		device.stop();
	}

	/**
	 * Copies the raw child iterator into a new list, casting each element to Node. The list
	 * reflects the children at the moment of the call.
	 */
	static List<Node> children(Screen screen) {
		List<Node> nodes = new ArrayList<>();
		for (Iterator it = screen.childIterator(); it.hasNext();) {
			nodes.add((Node) it.next());
		}
		return nodes;
	}

	/**
	 * Returns the first ButtonSprite on the given layer, or null. The tests use layers as indices:
	 * board card i is layer i, selector level n is layer n, and the memorize toggle is layer 20.
	 */
	static ButtonSprite button(Screen screen, int layer) {
		for (Node node : children(screen)) {
			if (node instanceof ButtonSprite && node.getLayer() == layer) return (ButtonSprite) node;
		}
		return null;
	}

	/**
	 * Matches by prefix, so assertNotNull on "Taps: 2" checks a counter's value. That prefix would
	 * also match "Taps: 20".
	 */
	static TextSprite text(Screen screen, String start) {
		for (Node node : children(screen)) {
			if (node instanceof TextSprite && ((TextSprite) node).getText().startsWith(start)) return (TextSprite) node;
		}
		return null;
	}

	Screen screen(String name) {
		return (Screen) device.view.findSprite(name);
	}

	void tap(String name) {
		device.tap((Sprite) device.view.findSprite(name));
	}

	/**
	 * Taps the play sprite, then the selector button whose layer equals the level, and returns the
	 * board screen; the tests pass 1 to 10.
	 */
	BoardScreen play(int level) {
		tap("botonplay");
		device.tap(button(screen("selector"), level));
		return (BoardScreen) screen("memory");
	}

	/**
	 * Counts layers upward from 0 until one has no button, so it assumes cards fill layers 0..n-1
	 * without gaps: level 1 gives 6 and level 10 gives 48.
	 */
	int cards(BoardScreen board) {
		int count = 0;
		while (button(board, count) != null) count++;
		return count;
	}

	/**
	 * For each card i, scans later cards for the same pair id while i is still CERRADA, so a
	 * matched card is never tapped again. It then taps both and waits until both are EMPAREJADA
	 * before the next pair. Level 1 has three pairs, which makes six taps; the win test expects "6
	 * Taps".
	 */
	void win(BoardScreen board) {
		MemoryPanel panel = board.getBoard();
		for (int i = 0; i < cards(board); i++) {
			for (int j = i + 1; j < cards(board) && panel.getCardState(i) == CardState.CERRADA; j++) {
				if (panel.getPairId(i) == panel.getPairId(j)) {
					device.tap(button(board, i));
					device.tap(button(board, j));
					final int a = i, b = j;
					device.until(() -> panel.getCardState(a) == CardState.EMPAREJADA
							&& panel.getCardState(b) == CardState.EMPAREJADA);
				}
			}
		}
	}

	/**
	 * Fails the test if device.until reports that the end screen never reached state 0. It is
	 * called again after each round, because the same EndScreen object is reused.
	 */
	EndScreen ended() {
		EndScreen end = (EndScreen) screen("finish");
		assertTrue(device.until(() -> end.getState() == 0));
		return end;
	}

	/**
	 * Keeps child order, since tests compare against whole lists.
	 */
	static List<String> texts(Screen screen) {
		List<String> texts = new ArrayList<>();
		for (Node node : children(screen)) {
			if (node instanceof TextSprite) texts.add(((TextSprite) node).getText());
		}
		return texts;
	}

	@Test
	public void levelSelectorStoresTheToggleAndStartsTheLevel() {
		device = Device.start();
		tap("botonplay");
		Screen selector = screen("selector");
		for (int level = 1; level <= 10; level++) {
			assertEquals(0, button(selector, level).getState());
		}
		// The preference is read with opposite defaults after each tap, so neither assertion can
		// pass on a default alone.
		device.tap(button(selector, 20));
		assertTrue(MemoryApplication.preferences.getBoolean("prefs_retentiva", false));
		device.tap(button(selector, 20));
		assertFalse(MemoryApplication.preferences.getBoolean("prefs_retentiva", true));
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, selector.getState());
		assertEquals(0, screen("menu").getState());
		BoardScreen board = play(10);
		assertEquals(4, selector.getState());
		assertEquals(10, board.getBoard().getLevel());
		assertEquals(48, cards(board));
	}

	@Test
	public void aTapTurnsACardAPairFadesAndAMissTurnsBack() {
		device = Device.start();
		BoardScreen board = play(1);
		MemoryPanel panel = board.getBoard();
		assertEquals(6, cards(board));
		for (int i = 0; i < 6; i++) {
			assertSame(board.coveredImage.getBitmap(), button(board, i).getBitmap());
		}
		assertNotNull(text(board, "Taps: 0"));
		assertNotNull(text(board, "Time left: 30"));
		// Linear scans from card 1: pair is the first card sharing card 0's pair id, and miss is
		// the first that doesn't.
		int pair = 1, miss = 1;
		while (panel.getPairId(pair) != panel.getPairId(0)) pair++;
		while (panel.getPairId(miss) == panel.getPairId(0)) miss++;
		// Reads the sound player's private pool so the Robolectric shadow can report which raw
		// resources were played.
		SoundPool pool = ReflectionHelpers.getField(MemoryApplication.sounds, "pool");

		device.tap(button(board, 0));
		assertTrue(device.until(() -> panel.getCardState(0) == CardState.ABIERTA));
		assertNotSame(board.coveredImage.getBitmap(), button(board, 0).getBitmap());
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.b));
		device.tap(button(board, miss));
		final int missed = miss;
		assertTrue(device.until(() -> panel.getCardState(missed) == CardState.ABIERTA));
		// A miss turns both cards back and leaves no card open, yet both taps are counted ("Taps:
		// 2").
		assertTrue(device.until(() -> panel.getCardState(0) == CardState.CERRADA
				&& panel.getCardState(missed) == CardState.CERRADA && panel.getOpenCount() == 0));
		assertNotNull(text(board, "Taps: 2"));

		device.tap(button(board, 0));
		device.tap(button(board, pair));
		ButtonSprite card = button(board, pair);
		// A fading alpha together with IDLE marks that the pair's handling is finished.
		assertTrue(device.until(() -> card.getAlpha() < 255 && MemoryPanel.gameState == com.Seltanor.Memory.GameState.IDLE));
		assertEquals(CardState.EMPAREJADA, panel.getCardState(0));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.a));
		assertNotNull(text(board, "Taps: 4"));
		device.seconds(1);
		assertNotNull(text(board, "Time left: 29"));
	}

	@Test
	public void aWinStoresARowAndATimeOutShowsTheLoseMessages() {
		device = Device.start();
		// Takes the existing row count first, so the check after winning is relative to it.
		int rows = MemoryApplication.getScoreDatabase().getScoresForLevel(1).size();
		win(play(1));
		assertEquals(Arrays.asList("You win!", "0 s", "6 Taps"), texts(ended()));
		List scores = MemoryApplication.getScoreDatabase().getScoresForLevel(1);
		assertEquals(rows + 1, scores.size());
		// Index 0 holds the new row because rows come ordered by fewest taps (the scores test sees
		// 7 before 11), and 6 taps is the lowest.
		assertEquals(6, ((ScoreEntry) scores.get(0)).taps);
		assertEquals(30, ((ScoreEntry) scores.get(0)).timeLimit);

		device.tap(button(ended(), 3));
		assertTrue(device.until(() -> screen("menu").getState() == 0));
		play(1);
		device.seconds(30);
		assertEquals(Arrays.asList("You lose!", "Time is up.", "Try again!"), texts(ended()));
		// A timeout adds no row.
		assertEquals(rows + 1, MemoryApplication.getScoreDatabase().getScoresForLevel(1).size());
	}

	@Test
	public void memorizeModeShowsTheFacesFirst() {
		device = Device.start();
		// Committed before play(1), so the new board reads it.
		MemoryApplication.preferences.edit().putBoolean("prefs_retentiva", true).commit();
		BoardScreen board = play(1);
		assertTrue(device.until(() -> button(board, 5).getBitmap() != board.coveredImage.getBitmap()));
		for (int i = 0; i < 6; i++) {
			// Compares one pixel with a freshly loaded face for that pair id, since the button
			// holds a different bitmap object.
			assertEquals(board.loadCardBitmap(board.getBoard().getPairId(i)).getPixel(0, 0), button(board, i).getBitmap().getPixel(0, 0));
		}
		// Memorize shows a red 3-second countdown. The green 30-second limit starts only after the
		// faces close, as the 29 one second later shows.
		assertEquals(Color.RED, text(board, "Memorize: 3").getPaint().getColor());
		device.seconds(3);
		assertTrue(device.until(() -> button(board, 5).getBitmap() == board.coveredImage.getBitmap()));
		assertEquals(Color.GREEN, text(board, "Time left: 30").getPaint().getColor());
		device.seconds(1);
		assertNotNull(text(board, "Time left: 29"));
	}

	@Test
	public void endScreenButtonsGoOnRepeatOrGoHome() {
		device = Device.start();
		BoardScreen board = play(1);
		win(board);
		EndScreen end = ended();
		// Button 1 after a win moves on to level 2.
		device.tap(button(end, 1));
		assertTrue(device.until(() -> end.getState() == 4 && board.getBoard().getLevel() == 2));
		device.seconds(30);
		// After a loss the same button does nothing, and the end screen stays at state 0.
		device.tap(button(ended(), 1));
		assertEquals(0, end.getState());
		MemoryPanel lost = board.getBoard();
		// Button 2 repeats the level with a new MemoryPanel object, still at level 2.
		device.tap(button(end, 2));
		assertTrue(device.until(() -> end.getState() == 4 && board.getBoard() != lost));
		assertEquals(2, board.getBoard().getLevel());
		device.seconds(30);
		device.tap(button(ended(), 3));
		assertTrue(device.until(() -> screen("menu").getState() == 0));
		assertEquals(4, board.getState());
	}

	@Test
	public void nextAfterTheLastLevelStaysThere() {
		device = Device.start();
		BoardScreen board = play(10);
		win(board);
		device.tap(button(ended(), 1));
		// From level 10, button 1 starts a fresh board with zero attempts but does not pass level
		// 10.
		assertTrue(device.until(() -> screen("finish").getState() == 4 && board.getBoard().getAttempts() == 0));
		assertEquals(10, board.getBoard().getLevel());
	}

	@Test
	public void backOnTheBoardPausesAndAsksBeforeLeaving() {
		device = Device.start();
		BoardScreen board = play(1);
		device.key(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = Device.dialog("Leave the game?");
		// While the dialog is up, two seconds pass with the timer still at 30.
		device.seconds(2);
		assertEquals(30, board.gameTimer.getRemaining());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		device.seconds(2);
		// Two more seconds after dismissing take it below 29, so the timer only resumes after the
		// negative button.
		assertTrue(board.gameTimer.getRemaining() < 29);
		assertEquals(1, board.getState());
		device.key(KeyEvent.KEYCODE_BACK);
		Device.dialog("Leave the game?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the positive button's queued work run before states are read.
		device.settle();
		assertEquals(4, board.getState());
		assertEquals(0, screen("selector").getState());
	}

	@Test
	public void scoresShowTheBestRowsOfEachLevel() {
		device = Device.start();
		MemoryApplication.getScoreDatabase().getWritableDatabase().execSQL("DELETE FROM puntuaciones");
		// Seven rows for level 1; only the best five (7, 8, 9, 10, 11) are expected back, and 12
		// and 13 are dropped.
		for (int taps : new int[] {9, 7, 12, 8, 11, 10, 13}) {
			MemoryApplication.getScoreDatabase().getWritableDatabase().execSQL(
					"INSERT INTO puntuaciones VALUES (null,?,?,?,?,0)", new Object[] {1, 20, 30, taps});
		}
		tap("botonscore");
		Screen scores = screen("puntuaciones");
		ScoreListScene table = (ScoreListScene) screen("scoretable");
		assertTrue(device.until(() -> scores.getState() == 0));
		assertEquals(0, table.getState());
		assertTrue(table.getWidth() > 0);
		assertEquals("Records", texts(scores).get(0));
		List shown = MemoryApplication.getScoreDatabase().getScoresForLevel(1);
		assertEquals(5, shown.size());
		assertEquals(7, ((ScoreEntry) shown.get(0)).taps);
		assertEquals(11, ((ScoreEntry) shown.get(4)).taps);
		int inked = 0;
		// Scans the centre column of the table's clip rect in the last drawn frame; white pixels
		// show rows were drawn.
		for (int y = table.getClipRect().top; y < table.getClipRect().bottom; y++) {
			if (device.lastFrame().getPixel(table.getClipRect().centerX(), y) == Color.WHITE) inked++;
		}
		assertTrue(inked > 0);
		// Button 1 steps back from level 1 and wraps to 10; button 2 steps forward from 10 and
		// wraps to 1.
		device.tap(button(scores, 1));
		assertEquals(10, table.getLevel());
		assertNotNull(text(scores, "Level 10"));
		device.tap(button(scores, 2));
		assertEquals(1, table.getLevel());
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.until(() -> scores.getState() == 4 && screen("menu").getState() == 0));
	}

	@Test
	public void soundToggleMutesAndIsRestoredOnTheNextStart() {
		device = Device.start();
		tap("botonopciones");
		Screen options = screen("opciones");
		assertTrue(device.until(() -> options.getState() == 0));
		SoundPool pool = ReflectionHelpers.getField(MemoryApplication.sounds, "pool");
		device.tap(button(options, 1));
		assertTrue(MemoryApplication.preferences.getBoolean("prefs_sound", false));
		shadowOf(pool).clearPlayed();
		// With the toggle on (prefs_sound true), playing sound 2 leaves no playback of R.raw.c.
		MemoryApplication.sounds.play(2);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.c));
		device.stop();
		// After a restart the toggle comes back on from the stored preference.
		device = Device.start();
		assertTrue(((ToggleButton) button(screen("opciones"), 1)).isToggled());
		tap("botonopciones");
		assertTrue(device.until(() -> screen("opciones").getState() == 0));
		device.tap(button(screen("opciones"), 1));
		assertFalse(MemoryApplication.preferences.getBoolean("prefs_sound", true));
		// Re-read after the restart rather than reusing the pool from the first start.
		pool = ReflectionHelpers.getField(MemoryApplication.sounds, "pool");
		MemoryApplication.sounds.setVolume(1f);
		MemoryApplication.sounds.play(2);
		// Volume 1 reaches the playback unchanged; a delta of 0 demands an exact match.
		assertEquals(1f, shadowOf(pool).getResourcePlaybacks(R.raw.c).get(0).leftVolume, 0);
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(device.until(() -> screen("opciones").getState() == 4 && screen("menu").getState() == 0));
	}

	@Test
	public void helpShowsThePageOverTheBackgroundWithoutAds() {
		device = Device.start();
		View ads = device.controller.get().findViewById(R.id.publi);
		tap("botonmore");
		HelpScreen help = (HelpScreen) screen("about");
		assertEquals(1, help.getState());
		assertEquals(View.INVISIBLE, ads.getVisibility());
		WebView page = (WebView) help.scrollView.getChildAt(0);
		assertEquals("file:///android_asset/html/help_en.html", shadowOf(page).getLastLoadedUrl());
		// The pixel at (5, 5) equals the background's first pixel, so the page is drawn over the
		// game background.
		assertEquals(MemoryApplication.getGameBackground().getBitmap().getPixel(0, 0), device.lastFrame().getPixel(5, 5));
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, help.getState());
		assertEquals(0, screen("menu").getState());
		// Leaving help shows the ad view again.
		assertEquals(View.VISIBLE, ads.getVisibility());
	}

	@Test
	@Config(qualifiers = "es")
	public void helpIsInSpanishForSpanish() {
		device = Device.start();
		// The help screen loads its page at start, so no tap is needed; the "es" qualifier picks
		// the Spanish file.
		WebView page = (WebView) ((HelpScreen) screen("about")).scrollView.getChildAt(0);
		assertEquals("file:///android_asset/html/help_es.html", shadowOf(page).getLastLoadedUrl());
	}
}
