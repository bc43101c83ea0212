package com.obdedor.labyrinth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.obdedor.logics.LevelGenerator;
import com.obdedor.logics.LevelOrganizer;

import stuff.DemoHandler;

public class DesktopLauncher {
	/**
	 * Without an argument it starts the game. With a mode (RANDOM_EASY, RANDOM_NORMAL or RANDOM_HARD) it generates levels of that mode
	 * into ~/saves.
	 */
	public static void main(String[] args) {
		if(args.length > 0) {
			Gdx.files = new LwjglFiles();
			LevelOrganizer organizer = new LevelOrganizer();
			organizer.levelGenerator = new LevelGenerator();
			organizer.setGameMode(LevelOrganizer.GameMode.valueOf(args[0]));
			organizer.levelGenerator.start();
		} else {
			LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
			cfg.width = 1280;
			cfg.height = 720;
			cfg.useGL20 = true;
			new LwjglApplication(new GameStart(new DemoHandler()), cfg);
		}
	}
}
