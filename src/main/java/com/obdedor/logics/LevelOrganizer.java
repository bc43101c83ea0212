/*
 * Tracks the chosen difficulty and a level index for each difficulty, and loads the stored level
 * for the current index. It also sets a LevelGenerator's size, start-goal distance, wall density
 * and minimum route for the chosen mode. The indexes are static, wrap from 999 to 0, and are saved
 * through GameStart after each advance.
 */
package com.obdedor.logics;

import com.obdedor.labyrinth.GameStart;

import stuff.FileIO;

public class LevelOrganizer extends Thread {

	public static int levelNumEasy = 0;
	public static int levelNumNormal = 0;
	public static int levelNumHard = 0;

	public enum GameMode {
		RANDOM_EASY, RANDOM_NORMAL, RANDOM_HARD
	}

	GameMode gameMode = GameMode.RANDOM_EASY;

	public LevelGenerator levelGenerator;

	/**
	 * levelGenerator is null here, so only the mode is stored; the generator parameters are set by
	 * a later call once it is assigned.
	 */
	public LevelOrganizer() {
		setGameMode(gameMode);
	}

	public int getLevelNum() {
		switch (gameMode) {
		case RANDOM_EASY:
			return levelNumEasy;
		case RANDOM_NORMAL:
			return levelNumNormal;
		case RANDOM_HARD:
			return levelNumHard;
		}
		return -1;
	}

	public void nextLevel() {
		switch (gameMode) {
		case RANDOM_EASY:
			levelNumEasy++;
			// Wraps at 1000, the same cap the generator uses for its queue.
			levelNumEasy %= 1000;
			break;
		case RANDOM_NORMAL:
			levelNumNormal++;
			levelNumNormal %= 1000;
			break;
		case RANDOM_HARD:
			levelNumHard++;
			levelNumHard %= 1000;
			break;
		}
		GameStart.saveStats();
	}

	public Level getLevel() {
		switch (gameMode) {
		case RANDOM_EASY:
			return FileIO.loadLevel("levels/easy", levelNumEasy);
		case RANDOM_NORMAL:
			return FileIO.loadLevel("levels/normal", levelNumNormal);
		case RANDOM_HARD:
			return FileIO.loadLevel("levels/hard", levelNumHard);
		}
		return null;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;

		if (levelGenerator != null) {
			switch (gameMode) {
			case RANDOM_EASY:
				levelGenerator.levelSizeX = 12;
				levelGenerator.levelSizeY = 8;
				levelGenerator.playerGoalDist = 10;
				levelGenerator.levelDensity = 0.3f;
				levelGenerator.requiredSteps = 55;
				break;
			case RANDOM_NORMAL:
				levelGenerator.levelSizeX = 15;
				levelGenerator.levelSizeY = 12;
				levelGenerator.playerGoalDist = 13;
				levelGenerator.levelDensity = 0.3f;
				levelGenerator.requiredSteps = 100;
				break;
			case RANDOM_HARD:
				levelGenerator.levelSizeX = 35;
				levelGenerator.levelSizeY = 28;
				levelGenerator.playerGoalDist = 22;
				levelGenerator.levelDensity = 0.3f;
				levelGenerator.requiredSteps = 200;
				break;
			}
			// Drops levels queued under the previous parameters.
			levelGenerator.levels.clear();
		}
	}

}
