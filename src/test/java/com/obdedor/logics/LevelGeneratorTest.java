/*
 * Tests the solver levelRek and level creation of LevelGenerator. pushLevel builds a 7x6 level
 * with all walls up except two gaps, so the goal is only reachable by pushing a wall. The solver
 * must report 3 for it and leave walls and player where they were, and must report -1 once a gap
 * is closed.
 */
package com.obdedor.logics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import org.junit.Test;

public class LevelGeneratorTest {

	/** The goal at (3,3) is reached only by pushing the wall between (2,2) and (3,2) to the right. */
	static Level pushLevel() {
		Level l = LevelTest.walled(7, 6, 2, 2, 3, 3);
		l.map[4][2].left = false;
		l.map[3][2].bottom = false;
		return l;
	}

	@Test
	public void solverFindsThePushAndRestoresTheLevel() {
		Level l = pushLevel();
		assertEquals(3, new LevelGenerator().levelRek(l, 0));
		assertTrue(l.map[3][2].left);
		assertFalse(l.map[4][2].left);
		assertEquals(2, l.posPlayer.x);
		assertEquals(2, l.posPlayer.y);
	}

	@Test
	public void solverGivesUpOnAnUnsolvableLevel() {
		Level l = pushLevel();
		// Closing the gap behind the wall leaves nowhere to push it, so no solution exists.
		l.map[4][2].left = true;
		assertEquals(-1, new LevelGenerator().levelRek(l, 0));
	}

	@Test
	public void generatedPlayerIsNeverWalledIn() throws Exception {
		// this seed draws a level whose player has walls on all four sides
		Level.r = new Random(6);
		LevelGenerator generator = new LevelGenerator();
		generator.playerGoalDist = 2;
		generator.requiredSteps = 0;
		// createNewLevel and the field l are private, so reflection reaches them; seed 6 draws a
		// walled-in start, which the generator must avoid.
		Method create = LevelGenerator.class.getDeclaredMethod("createNewLevel", int.class, int.class);
		create.setAccessible(true);
		create.invoke(generator, 7, 7);
		Field field = LevelGenerator.class.getDeclaredField("l");
		field.setAccessible(true);
		Level l = (Level) field.get(generator);
		int i = l.posPlayer.x, j = l.posPlayer.y;
		// The four walls around cell (i,j): its own left and bottom, the left of the cell at i+1
		// and the bottom of the cell at j-1.
		assertFalse(l.map[i][j].left && l.map[i][j].bottom && l.map[i + 1][j].left && l.map[i][j - 1].bottom);
	}
}
