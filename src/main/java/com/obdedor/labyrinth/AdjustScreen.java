/*
 * Lets the player fit the picture to the display by shrinking the OpenGL viewport with a border
 * held in the static bound, which GameStart also reads on startup and writes when saving stats.
 * Each d-pad press moves one axis of the border by 10 and reapplies the viewport at once, and
 * button O saves the stats and switches to the splash screen. show() loads a full-stage stretch
 * image and resets the border to 100 on both axes, and hide() frees that texture, so the two calls
 * must stay paired.
 */
package com.obdedor.labyrinth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obdedor.logics.Point;

import stuff.ControllerMappings;

public class AdjustScreen implements Screen {

	/**
	 * Static so the value outlives this screen and can be reapplied from GameStart without the
	 * screen being shown.
	 */
	public static Point bound = new Point(0,0);
	
	Texture tex;
	GameStart game;
	Stage stage;
	ControllerMappings input;
	
	public AdjustScreen(GameStart game)
	{
		this.game = game;
		this.stage = new Stage();
		adjustScreen();
		input = new ControllerMappings(){

			@Override
			public void buttonA(boolean down) {}

			@Override
			public void buttonO(int index, boolean down) {
				GameStart.saveStats();
				AdjustScreen.this.game.setScreen(AdjustScreen.this.game.splashScreen);
			}

			@Override
			public void buttonY(boolean down) {}

			@Override
			public void buttonU(boolean down) {}

			@Override
			public void buttonR1(boolean down) {}

			@Override
			public void buttonL1(boolean down) {}

			@Override
			public void buttonHome(int index, boolean down) {}

			@Override
			public void leftStickMoveY(float y) {
			}

			@Override
			public void leftStickMoveX(float x) {
			}

			@Override
			public void dpadY(int index, int dir) {
				bound.y += dir*10; 
				// Clamped to 0..100 in steps of 10: from 100, a press with dir 1 gives 110, which
				// is pulled back to 100; from 0, dir -1 gives -10, which becomes 0.
				bound.y = Math.min(Math.max(bound.y, 0), 100);
				adjustScreen();
			}

			@Override
			public void dpadX(int index, int dir) {
				bound.x += dir*10; 
				bound.x = Math.min(Math.max(bound.x, 0), 100);
				adjustScreen();
			}

			@Override
			public void touchDown(int x, int y) {
			}

		};
	}
	
	public void adjustScreen()
	{
		// shrink the viewport by the border on each side
		Gdx.gl.glViewport(bound.x, bound.y, Gdx.graphics.getWidth() - bound.x*2, Gdx.graphics.getHeight() - bound.y*2);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		input.registerController();
		Gdx.input.setInputProcessor(input);
		stage.clear();
		// A new texture is loaded on every show, because hide() disposes the previous one.
		tex = new Texture(Gdx.files.internal("data/stretch.png"));
		Image img = new Image(tex);
		img.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		stage.addActor(img);
		bound.x = bound.y = 100;
		adjustScreen();
	}

	@Override
	public void hide() {
		input.unregisterController();
		tex.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
