/*
 * MenuEntry is one menu line whose text is centered on its x position. It slides in from past the
 * right edge, with each entry starting later by its index. Selecting it changes its color and
 * slides it 70 units right; deselecting moves it back. hitAction plays a sound and runs the stored
 * action once, directly.
 */
package com.brivirel.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import graphics.Assets;

import stuff.SoundHandler;

public class MenuEntry extends Actor{
	public static Color S_COLOR  = new Color(1,1,0.6f,0.2f);
	public static Color S_COLOR_SELECTED  = new Color(0.4f,0.4f,0.0f,0.2f);
	boolean selected = false;
	String text;
	private Action action;
	int num;
	float textWidth;
	public Vector2 startPos;

	public MenuEntry(int num, String text, Action action) {
		this.text=text;
		this.action=action;
		this.num=num;
		textWidth=Assets.font_ingame.getBounds(text).width;
		// The resting slot steps down 80 per index: with a height of 480, entries 0, 1 and 2 rest
		// at y 290, 210 and 130.
		startPos = new Vector2(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2+50-num*80);

		this.setSize(300, 60);
		this.setColor(S_COLOR);
		animate();
	}

	public void hitAction(){
		SoundHandler.play(SoundHandler.snd_tock, 0.8f);
		// The action runs a single time with delta 0 instead of being attached to an actor, and
		// its result is ignored.
		action.act(0);
	}

	public void switchSelected() {
		selected=!selected;
		if (selected) {
			this.setColor(S_COLOR_SELECTED);
			this.clearActions();
			// Stopping the actions and snapping back makes the 70-unit slide start from the rest
			// slot even during the slide-in.
			this.setPosition(startPos.x, startPos.y); // ensure start pos (from possible animation)
			this.addAction(Actions.moveTo(startPos.x+70, startPos.y, 0.3f, Interpolation.pow2));	
			SoundHandler.play(SoundHandler.snd_click, 1f);
		}  else {
			this.setColor(S_COLOR);
			this.addAction(Actions.moveTo(startPos.x, startPos.y, 0.3f, Interpolation.pow2));
		}
	}
	public void animate() {
		this.setPosition(Gdx.graphics.getWidth() + this.getWidth(), Gdx.graphics.getHeight()/2+50-num*80);
		Action move = Actions.moveTo(startPos.x,startPos.y,1,Interpolation.exp5Out);
		// Each entry waits 0.5 seconds per index, so entry 2 starts moving after 1 second.
		Action wait = Actions.delay(0+num*0.5f,move);
		this.addAction(wait);
	}

	public void drawBump (SpriteBatch batch)  {
		// The x offset adds up to getX - 150 for any text width, so the panel stays centered on x.
		// It spans y - 45 to y + 15.
		batch.draw(Assets.b_panel,this.getX()-(textWidth/2)-(this.getWidth()-textWidth)/2,this.getY()-45,this.getWidth(), this.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Assets.font_ingame.setColor(this.getColor());
		Assets.font_ingame.draw(batch, text,this.getX()-textWidth/2, this.getY());
	}
}
