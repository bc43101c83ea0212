package com.obdedor.logics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {

	/** A level of the given size with every wall up. */
	public static Level walled(int x, int y, int playerX, int playerY, int goalX, int goalY) {
		Level l = new Level();
		l.map = new LevelPiece[x][y];
		for (int i = 0; i < x; i++)
			for (int j = 0; j < y; j++)
				l.map[i][j] = new LevelPiece();
		l.posPlayer = new Point(playerX, playerY);
		l.posGoal = new Point(goalX, goalY);
		return l;
	}

	@Test
	public void stepsAndPushesFollowTheWalls() {
		Level l = walled(8, 8, 3, 3, 6, 6);
		l.map[4][3].left = false;
		assertEquals(1, l.move(1, 0, false));
		assertEquals(4, l.posPlayer.x);

		// the wall at the right of (4,3) moves one cell on, and the player follows
		l.map[6][3].left = false;
		assertEquals(-1, l.move(1, 0, false));
		assertEquals(5, l.posPlayer.x);
		assertFalse(l.map[5][3].left);
		assertTrue(l.map[6][3].left);

		// a second wall behind it blocks the push
		assertEquals(0, l.move(1, 0, false));
		assertEquals(5, l.posPlayer.x);

		// downwards the wall is the bottom of the cell below
		l.map[5][1].bottom = false;
		assertEquals(-1, l.move(0, -1, false));
		assertEquals(2, l.posPlayer.y);
		assertFalse(l.map[5][2].bottom);
		assertTrue(l.map[5][1].bottom);
	}

	@Test
	public void noWallIsPushedOntoTheGoal() {
		Level l = walled(8, 8, 3, 3, 4, 3);
		l.map[5][3].left = false;
		assertEquals(0, l.move(1, 0, false));
		assertEquals(3, l.posPlayer.x);
	}

	@Test
	public void reachingTheGoalFinishes() {
		final boolean[] finished = { false };
		Level l = new Level() {
			@Override
			public void isFinished() {
				finished[0] = true;
			}
		};
		l.map = walled(8, 8, 3, 3, 3, 4).map;
		l.posPlayer = new Point(3, 3);
		l.posGoal = new Point(3, 4);
		assertFalse(l.checkFinish());
		l.map[3][3].bottom = false;
		assertEquals(1, l.move(0, 1, false));
		assertTrue(finished[0]);
	}

	@Test
	public void startAndGoalAreFarEnoughApart() {
		for (int n = 0; n < 200; n++) {
			Level l = new Level(12, 8, 10, 0.3f);
			int dist = Math.abs(l.posPlayer.x - l.posGoal.x) + Math.abs(l.posPlayer.y - l.posGoal.y);
			assertTrue("distance " + dist, dist >= 10);
		}
	}
}
