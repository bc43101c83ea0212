/*
 * Holds one puzzle grid plus the player and goal positions. A LevelPiece's left flag is a wall
 * between x-1 and x, and its bottom flag is a wall between y and y+1. The constructor starts fully
 * walled, clears some border cells and opens random interior walls. move steps the player or
 * pushes a blocking wall one cell on, calling the empty moveWall and isFinished hooks.
 */
package com.obdedor.logics;

import java.util.Random;

public class Level {

	public static Random r = new Random();

	public LevelPiece[][] map;
	public Point posPlayer = new Point();
	public Point posGoal = new Point();
	public int playerGoalDist = 19;
	public float levelDensity = 0.3f;

	public int numWallPush = 0;

	public Level(int x, int y, int playerGoalDist, float levelDensity) {
		this.playerGoalDist = playerGoalDist;
		this.levelDensity = levelDensity;

		// Redraws both points, x in 2..x-3 and y in 2..y-3, until their Manhattan distance reaches
		// playerGoalDist. On a 12x8 map the maximum is 7+3=10, so a distance of 10 forces opposite
		// corners and a larger one never ends.
		while (Math.abs(posPlayer.x - posGoal.x)
				+ Math.abs(posPlayer.y - posGoal.y) < playerGoalDist) {
			posPlayer = new Point(r.nextInt(x - 4) + 2, r.nextInt(y - 4) + 2);
			posGoal = new Point(r.nextInt(x - 4) + 2, r.nextInt(y - 4) + 2);
		}
		map = new LevelPiece[x][y];
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[0].length; j++) {
				map[i][j] = new LevelPiece();

				// border walls
				if (j == 0) {
					map[i][j].left = false;
				}
				if (i == x - 1) {
					map[i][j].bottom = false;
				}
			}
		}
		randomize();
	}

	public Level() {
	}

	/**
	 * Copies walls and positions only; the copy gets fresh numComebacks and default values for the
	 * other fields.
	 */
	public Level getCopy() {
		LevelPiece[][] ret = new LevelPiece[map.length][map[0].length];
		// copy map
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[0].length; j++) {
				ret[i][j] = new LevelPiece();
				ret[i][j].left = map[i][j].left;
				ret[i][j].bottom = map[i][j].bottom;
			}
		}
		Level l = new Level();
		l.map = ret;
		l.posPlayer.x = posPlayer.x;
		l.posPlayer.y = posPlayer.y;
		l.posGoal.x = posGoal.x;
		l.posGoal.y = posGoal.y;
		return l;
	}

	public boolean checkFinish() {
		boolean ret = posPlayer.x == posGoal.x && posPlayer.y == posGoal.y;
		if (ret) {
			isFinished();
		}
		return ret;
	}

	public void isFinished() {

	}

	/**
	 * Each wall in indices 2..length-3 is cleared with probability levelDensity, so a higher value
	 * gives a more open grid.
	 */
	public void randomize() {
		for (int i = 2; i < map.length - 2; i++) {
			for (int j = 2; j < map[0].length - 2; j++) {
				if (r.nextFloat() < levelDensity) {
					map[i][j].left = false;
				}
				if (r.nextFloat() < levelDensity) {
					map[i][j].bottom = false;
				}
			}
		}
	}

	/**
	 * No wall or bounds check here; move does the checking.
	 */
	public void movePlayer(int x, int y) {
		posPlayer.x += x;
		posPlayer.y += y;
		checkFinish();
	}

	public void moveWall(int fromX, int fromY, int toX, int toY, boolean bottom) {

	}

	// returns 1 for a plain step, -1 when a wall was pushed, 0 when blocked
	public int move(int x, int y, boolean display) {
		// x left = -1 ; right = 1
		int result = 0;
		if (x == -1) {
			if (!map[posPlayer.x][posPlayer.y].left) {
				movePlayer(x, y);
				return 1;
			} else if (map[posPlayer.x - 1][posPlayer.y].left == false
					&& ((posPlayer.x - 1 != posGoal.x || posPlayer.y != posGoal.y))) {
				// Push: the wall on this cell's left edge moves to the neighbour's far left edge,
				// which was found open above, and the player steps in.
				map[posPlayer.x][posPlayer.y].left = false;
				map[posPlayer.x - 1][posPlayer.y].left = true;
				moveWall(posPlayer.x, posPlayer.y, posPlayer.x - 1, posPlayer.y, false);
				movePlayer(x, y);
				return -1;
			}
		}
		if (y == 1) {
			if (!map[posPlayer.x][posPlayer.y].bottom) {
				movePlayer(x, y);
				return 1;
			} else if (map[posPlayer.x][posPlayer.y + 1].bottom == false
					&& ((posPlayer.x != posGoal.x || posPlayer.y + 1 != posGoal.y))) {
				map[posPlayer.x][posPlayer.y].bottom = false;
				map[posPlayer.x][posPlayer.y + 1].bottom = true;
				moveWall(posPlayer.x, posPlayer.y, posPlayer.x, posPlayer.y + 1, true);
				movePlayer(x, y);
				return -1;
			}
		}
		// For a one-axis move, a blocked earlier branch that cannot push falls through these
		// checks, and the method returns 0.
		if (x == 1) {
			if (!map[posPlayer.x + 1][posPlayer.y].left) {
				movePlayer(x, y);
				return 1;
			} else {
				// The bound keeps x + 2 inside the map, and a push is refused when the cell
				// entered is the goal.
				if (posPlayer.x < map.length - 2
						&& map[posPlayer.x + 2][posPlayer.y].left == false
						&& ((posPlayer.x + 1 != posGoal.x || posPlayer.y != posGoal.y))) {
					map[posPlayer.x + 1][posPlayer.y].left = false;
					map[posPlayer.x + 2][posPlayer.y].left = true;
					moveWall(posPlayer.x + 1, posPlayer.y, posPlayer.x + 2, posPlayer.y,
							false);
					movePlayer(x, y);
					return -1;
				}
			}
		}
		if (y == -1) {
			if (!map[posPlayer.x][posPlayer.y - 1].bottom) {
				movePlayer(x, y);
				result = 1;
			} else {
				// Keeps y - 2 at or above 0.
				if (posPlayer.y >= 2
						&& map[posPlayer.x][posPlayer.y - 2].bottom == false
						&& ((posPlayer.x != posGoal.x || posPlayer.y - 1 != posGoal.y))) {
					map[posPlayer.x][posPlayer.y - 1].bottom = false;
					map[posPlayer.x][posPlayer.y - 2].bottom = true;
					moveWall(posPlayer.x, posPlayer.y - 1, posPlayer.x, posPlayer.y - 2,
							true);
					movePlayer(x, y);
					result = -1;
				}
			}
		}

		return result;
	}

}
