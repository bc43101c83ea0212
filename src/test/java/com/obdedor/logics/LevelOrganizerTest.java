/*
 * Checks LevelOrganizer's per-mode level counters, the stats file it saves, the shipped levels of
 * each mode and the settings a mode hands to the generator. setUp installs TestGdx files and a
 * fresh Stat and zeroes the three counters, which are static and would otherwise carry over from
 * one test to the next.
 */
package com.obdedor.logics;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.obdedor.labyrinth.GameStart;

import org.junit.Before;
import org.junit.Test;

import stuff.FileIO;
import stuff.TestGdx;

public class LevelOrganizerTest {

	@Before
	public void setUp() {
		TestGdx.install();
		GameStart.stats = new FileIO.Stat();
		LevelOrganizer.levelNumEasy = LevelOrganizer.levelNumNormal = LevelOrganizer.levelNumHard = 0;
	}

	@Test
	public void eachModeCountsAndSavesItsOwnLevel() {
		LevelOrganizer organizer = new LevelOrganizer();
		organizer.setGameMode(LevelOrganizer.GameMode.RANDOM_NORMAL);
		organizer.nextLevel();
		organizer.nextLevel();
		assertEquals(2, organizer.getLevelNum());
		organizer.setGameMode(LevelOrganizer.GameMode.RANDOM_HARD);
		// With the hard counter at 999, nextLevel brings it back to 0 instead of 1000.
		LevelOrganizer.levelNumHard = 999;
		organizer.nextLevel();
		assertEquals(0, organizer.getLevelNum());
		organizer.setGameMode(LevelOrganizer.GameMode.RANDOM_EASY);
		assertEquals(0, organizer.getLevelNum());
		// After the three mode changes the file holds normal 2 and hard 0, each mode's counter
		// apart.
		assertEquals("sbx 0\nsby 0\neasy 0\nnormal 2\nhard 0\n", Gdx.files.local("WallPusher/data.sav").readString());
	}

	@Test
	public void eachModeLoadsItsShippedLevels() {
		LevelOrganizer organizer = new LevelOrganizer();
		// Expected map width and height, indexed by the mode's ordinal; the first three shipped
		// levels of each mode are loaded.
		int[][] sizes = { { 12, 8 }, { 15, 12 }, { 35, 28 } };
		for (LevelOrganizer.GameMode mode : LevelOrganizer.GameMode.values()) {
			organizer.setGameMode(mode);
			for (int n = 0; n < 3; n++) {
				// All three counters are set, so whichever one the current mode reads holds n.
				LevelOrganizer.levelNumEasy = LevelOrganizer.levelNumNormal = LevelOrganizer.levelNumHard = n;
				Level l = organizer.getLevel();
				assertEquals(sizes[mode.ordinal()][0], l.map.length);
				assertEquals(sizes[mode.ordinal()][1], l.map[0].length);
			}
		}
	}

	@Test
	public void generatorTakesTheModeSettings() {
		LevelOrganizer organizer = new LevelOrganizer();
		organizer.levelGenerator = new LevelGenerator();
		// A queued level must be dropped by the mode change, so the list ends empty.
		organizer.levelGenerator.levels.add(new Level());
		organizer.setGameMode(LevelOrganizer.GameMode.RANDOM_HARD);
		assertEquals(35, organizer.levelGenerator.levelSizeX);
		assertEquals(200, organizer.levelGenerator.requiredSteps);
		assertEquals(0, organizer.levelGenerator.levels.size());
	}
}
