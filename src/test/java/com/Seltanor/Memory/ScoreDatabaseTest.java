/*
 * Robolectric test of ScoreDatabase inside the running app. Rows go straight into the puntuaciones
 * table, and getScoresForLevel must return them per level, fewest taps first.
 * ScoreListScene.setLevel must then prune that level to its five best rows, keeping every row tied
 * with the fifth.
 */
package com.Seltanor.Memory;

import static org.junit.Assert.assertEquals;

import com.Seltanor.Memory.scenes.ScoreListScene;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scores come per level with the fewest taps first; the table prunes a level past five rows, ties kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class ScoreDatabaseTest {

	private Device device;

	@After
	public void stop() {
		device.stop();
	}

	private static List<Long> taps(int level) {
		List<Long> taps = new ArrayList<>();
		for (Object entry : MemoryApplication.getScoreDatabase().getScoresForLevel(level)) {
			taps.add(((ScoreEntry) entry).taps);
		}
		return taps;
	}

	@Test
	public void levelsKeepTheirBestRowsAndTies() {
		device = Device.start();
		ScoreDatabase database = MemoryApplication.getScoreDatabase();
		// Empties the table so that only the rows inserted below are counted.
		database.getWritableDatabase().execSQL("DELETE FROM puntuaciones");
		int[][] rows = {{2, 14}, {2, 9}, {2, 12}, {2, 10}, {2, 12}, {2, 11}, {2, 12}, {2, 15}, {3, 30}};
		for (int[] row : rows) {
			// Values are a null id, the level, 20, 30, the taps and 0; the entry checks at the end
			// read 20 as secondsLeft and 30 as timeLimit.
			database.getWritableDatabase().execSQL("INSERT INTO puntuaciones VALUES (null,?,?,?,?,0)",
					new Object[] {row[0], 20, 30, row[1]});
		}
		assertEquals(List.of(9L, 10L, 11L, 12L, 12L, 12L, 14L, 15L), taps(2));
		((ScoreListScene) device.view.findSprite("scoretable")).setLevel(2);
		// After setLevel(2) the fifth best is 12, so all three 12-tap rows stay while 14 and 15
		// are gone; level 3 is untouched.
		assertEquals(List.of(9L, 10L, 11L, 12L, 12L, 12L), taps(2));
		assertEquals(List.of(30L), taps(3));
		ScoreEntry entry = (ScoreEntry) database.getScoresForLevel(3).get(0);
		assertEquals(20, entry.secondsLeft);
		assertEquals(30, entry.timeLimit);
	}
}
