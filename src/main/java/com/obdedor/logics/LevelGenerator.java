/*
 * Background thread that fills a queue with up to 1000 levels, polling every 500 ms once the queue
 * is full. A level is kept only when a depth-first solver, which may push walls and undoes each
 * move, finds a route of at least requiredSteps moves; it is then queued and a copy is saved.
 * getLevel returns a copy of the queue head, and nextLevel drops it.
 */
package com.obdedor.logics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stuff.FileIO;

public class LevelGenerator extends Thread {

	/**
	 * Static, so it is shared by all generators: false while searching, true once a level is
	 * accepted.
	 */
	public static boolean finished = false;

	private Level l;
	public ArrayList<Point> path = new ArrayList<Point>();
	public List<Level> levels = Collections.synchronizedList(new ArrayList<Level>());
	int levelSizeX = 15;
	int levelSizeY = 12;
	public int playerGoalDist = 19;
	public float levelDensity = 0.3f;
	public int requiredSteps = 40;

	public LevelGenerator() {

	}

	@Override
	public void run() {
		while (true) {
			if (levels.size() < 1000) {

				createNewLevel(levelSizeX, levelSizeY);
				levels.add(l);

				FileIO.saveLevel(l.getCopy());
			} else {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Level getLevel() {
		return (levels.size() == 0) ? null : levels.get(0).getCopy();
	}

	public void nextLevel() {
		if (levels.size() != 0) {
			levels.remove(0);
		}
	}

	private void createNewLevel(int x, int y) {
		finished = false;
		int numSteps;

		do {
			l = new Level(x, y, playerGoalDist, levelDensity);
			path.clear();
			numSteps = startCalc();
		} while (numSteps == -1 || numSteps <= requiredSteps);

		finished = true;

		int i = l.posPlayer.x;
		int j = l.posPlayer.y;
		// player enclosed on all sides ?
		if (l.map[i][j].left && l.map[i][j].bottom) {
			if (l.map[i + 1][j].left && l.map[i][j - 1].bottom) {
				l.map[i][j].left = false;
			}
		}

	}

	public int startCalc() {
		return levelRek(l, 0);
	}

	/**
	 * Returns the moves to the goal plus one along the best explored branch, or -1. The start call
	 * gets steps 1, so a goal one step to the right yields 2. Each branch's step and any pushed
	 * wall are undone afterwards.
	 */
	public int levelRek(Level l, int steps) {
		try {
			Thread.sleep(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		steps++;
		int min = Integer.MAX_VALUE;
		if (!l.checkFinish()) {

			l.map[l.posPlayer.x][l.posPlayer.y].numComebacks++;

			// numComebacks is never reset, so a cell is expanded at most three times per level;
			// later visits return -1, which bounds the search and can prune routes.
			if (l.map[l.posPlayer.x][l.posPlayer.y].numComebacks < 4) {
				int m = l.move(1, 0, false);
				if (m != 0) {
					int result = levelRek(l, steps);
					if (result != -1 && result < min) {
						min = result;
					}
					l.posPlayer.x -= 1;
					if (m == -1) {
						l.map[l.posPlayer.x + 2][l.posPlayer.y].left = false;
						l.map[l.posPlayer.x + 1][l.posPlayer.y].left = true;
					}
				}

				m = l.move(-1, 0, false);
				if (m != 0) {
					int result = levelRek(l, steps);
					if (result != -1 && result < min) {
						min = result;
					}
					l.posPlayer.x += 1;
					if (m == -1) {
						l.map[l.posPlayer.x - 1][l.posPlayer.y].left = false;
						l.map[l.posPlayer.x][l.posPlayer.y].left = true;
					}
				}

				m = l.move(0, -1, false);
				if (m != 0) {
					int result = levelRek(l, steps);
					if (result != -1 && result < min) {
						min = result;
					}
					l.posPlayer.y += 1;
					if (m == -1) {
						l.map[l.posPlayer.x][l.posPlayer.y - 2].bottom = false;
						l.map[l.posPlayer.x][l.posPlayer.y - 1].bottom = true;
					}
				}

				m = l.move(0, 1, false);
				if (m != 0) {
					int result = levelRek(l, steps);
					if (result != -1 && result < min) {
						min = result;
					}
					l.posPlayer.y -= 1;
					if (m == -1) {
						l.map[l.posPlayer.x][l.posPlayer.y + 1].bottom = false;
						l.map[l.posPlayer.x][l.posPlayer.y].bottom = true;
					}
				}

			}

			// Positions are appended after their children for every cell that reached the goal, so
			// path holds all successful branches.
			if (min != Integer.MAX_VALUE) {
				Point p = l.posPlayer.clone();
				path.add(p);
			} else {
				return -1;
			}
		} else {
			return steps;
		}

		return min;
	}

}
