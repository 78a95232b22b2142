/*
 * Plain JUnit tests of Bag without Robolectric. Four items go into a bag of capacity 3, so only 0,
 * 1 and 2 are drawn and the next draw gives null. resetBag makes the same three drawable again,
 * and putting back null must throw.
 */
package com.Seltanor.Memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The bag draws each item once, holds at most its capacity and gives drawn items back on reset. */
public class BagTest {

	@Test
	public void drawsEachItemOnceUpToCapacityAndRefillsOnReset() {
		Bag bag = new Bag(3);
		for (int i = 0; i < 4; i++) {
			bag.putBack(i);
		}
		Set<Object> drawn = new HashSet<>();
		for (int i = 0; i < 3; i++) {
			drawn.add(bag.draw());
		}
		assertEquals(Set.of(0, 1, 2), drawn);
		assertNull(bag.draw());
		bag.resetBag();
		drawn.clear();
		for (int i = 0; i < 3; i++) {
			drawn.add(bag.draw());
		}
		assertEquals(Set.of(0, 1, 2), drawn);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesNull() {
		new Bag(1).putBack(null);
	}
}
