/*
 * Shows a white text line centred on a black screen, then hands over to the menu. show builds the
 * label and its action chain, render clears the screen and advances and draws the stage each
 * frame, and dispose frees the stage. The screen switch happens inside the label's own action, so
 * it only fires while render keeps calling act.
 */
package com.obdedor.labyrinth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import graphics.Assets;

/**
 * The studio line fades in and out, then the menu screen follows.
 */
public class SplashScreen implements Screen {

	GameStart game;
	Stage stage;

	public SplashScreen(GameStart game)
	{
		this.game = game;
		this.stage = new Stage();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		stage.clear();
		Label label = new Label("ACME GAMES", new Label.LabelStyle(Assets.font_ingame, Color.WHITE));
		label.setPosition(stage.getWidth()/2 - label.getWidth()/2, stage.getHeight()/2 - label.getHeight()/2);
		// Alpha starts at 0 so fadeIn has something to fade from; otherwise the label would appear
		// fully before the first second.
		label.setColor(1, 1, 1, 0);
		Action toMenu = new Action(){
			@Override
			public boolean act(float delta) {
				game.setScreen(game.menuScreen);
				return true;
			}
		};
		// One second in, one held, one out, so the menu follows after about three seconds; toMenu
		// returns true so it finishes on its first call.
		label.addAction(Actions.sequence(Actions.fadeIn(1), Actions.delay(1), Actions.fadeOut(1), toMenu));
		stage.addActor(label);
	}

	@Override
	public void hide() {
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
