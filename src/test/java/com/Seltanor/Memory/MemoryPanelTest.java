/*
 * Robolectric tests of MemoryPanel's rules on a 4-by-3 board of 12 cards. The listener records
 * each miss, and each match together with whether the panel was already finished at that moment.
 * The helpers partner and stranger find cards by comparing getPairId values.
 */
package com.Seltanor.Memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's rules: pairs, flips, matches, misses and the end of a game. */
@RunWith(RobolectricTestRunner.class)
public class MemoryPanelTest {

	private final List<String> calls = new ArrayList<>();
	/**
	 * 4 and 3 give the 12 cards looped over below, and the turn factor checked below is 60 / 4 / 3
	 * = 5.
	 */
	private final MemoryPanel panel = new MemoryPanel(4, 3, 5, 120, 60);

	private final PairListener listener = new PairListener() {
		@Override
		public void onPairMatched() {
			// isFinished is read during the call; it is still false for the last pair, and true
			// only after the listener returns.
			calls.add("matched " + panel.isFinished());
		}

		@Override
		public void onPairMissed() {
			calls.add("missed");
		}
	};

	private int partner(int card) {
		for (int i = 0; i < 12; i++) {
			// The other card with the same pair id, or -1 if there is none.
			if (i != card && panel.getPairId(i) == panel.getPairId(card)) return i;
		}
		return -1;
	}

	/**
	 * Called with card 0, this returns 1, or 2 when card 1 is 0's partner.
	 */
	private int stranger(int card) {
		int i = 0;
		while (panel.getPairId(i) == panel.getPairId(card)) i++;
		return i;
	}

	@Test
	public void everyPairIsPlacedTwiceWithTheRowsTurnStep() {
		for (int i = 0; i < 12; i++) {
			// Pair ids lie in 0..62, each appears exactly twice, and every card starts CERRADA.
			assertTrue(panel.getPairId(i) >= 0 && panel.getPairId(i) < 63);
			int same = 0;
			for (int j = 0; j < 12; j++) {
				if (panel.getPairId(j) == panel.getPairId(i)) same++;
			}
			assertEquals(2, same);
			assertEquals(CardState.CERRADA, panel.getCardState(i));
			assertEquals(60 / 4 / 3, panel.getTurnFactor(i));
		}
	}

	@Test
	public void onlyClosedCardsTurnAndAtMostTwoAtOnce() {
		panel.setListener(listener);
		int other = stranger(0);
		panel.flipCard(0);
		// Flipping an open card again does nothing, so attempts stay at 1.
		panel.flipCard(0);
		assertEquals(1, panel.getAttempts());
		// A card from another pair reports the miss at once.
		panel.flipCard(other);
		assertEquals(List.of("missed"), calls);
		// A third card, distinct from 0 and other; with two cards already open it stays CERRADA
		// and attempts stay at 2.
		int third = other == 1 ? 2 : 1;
		panel.flipCard(third);
		assertEquals(CardState.CERRADA, panel.getCardState(third));
		assertEquals(2, panel.getOpenCount());
		assertEquals(2, panel.getAttempts());
		// Closing both open cards brings the open count to 0, and closing a closed card keeps it
		// at 0.
		panel.closeCard(other);
		panel.closeCard(0);
		assertEquals(CardState.CERRADA, panel.getCardState(0));
		assertEquals(0, panel.getOpenCount());
		panel.closeCard(0);
		assertEquals(0, panel.getOpenCount());
		// With no card open, the third card now turns ABIERTA.
		panel.flipCard(third);
		assertEquals(CardState.ABIERTA, panel.getCardState(third));
	}

	@Test
	public void aMatchIsMarkedAndTheLastOneFinishes() {
		panel.setListener(listener);
		for (int card = 0; card < 12; card++) {
			if (panel.getCardState(card) == CardState.CERRADA) {
				int pair = partner(card);
				panel.flipCard(card);
				panel.flipCard(pair);
				assertEquals(CardState.EMPAREJADA, panel.getCardState(card));
				assertEquals(CardState.EMPAREJADA, panel.getCardState(pair));
				assertEquals(0, panel.getOpenCount());
			}
		}
		// Six pairs give six calls, each seeing isFinished false; 12 flips give 12 attempts, so
		// each flip counts as one.
		assertEquals(List.of("matched false", "matched false", "matched false", "matched false", "matched false", "matched false"), calls);
		assertTrue(panel.isFinished());
		assertEquals(12, panel.getAttempts());
	}

	@Test
	public void withoutAListenerAPairIsNotMarked() {
		panel.flipCard(0);
		panel.flipCard(partner(0));
		// With no listener the pair stays ABIERTA, two cards stay open and the game is not
		// finished.
		assertEquals(CardState.ABIERTA, panel.getCardState(0));
		assertEquals(2, panel.getOpenCount());
		assertFalse(panel.isFinished());
	}
}
