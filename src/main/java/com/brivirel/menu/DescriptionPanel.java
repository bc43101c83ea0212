/*
 * A translucent box sits at the screen center and draws the public description string inside it,
 * wrapped and kept 20 units in from the edges.
 */
package com.brivirel.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import graphics.Assets;

public class DescriptionPanel extends Image {
	public String description="";
	float textBorder=20;
	
	public DescriptionPanel() {
		super(Assets.blackBox);
		this.setBounds(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2 -240, 500, 300);
		this.setColor(1,1,0.6f,0.4f);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Assets.font_info_small.setColor(1, 1, 1, 0.8f);
		// The text starts 20 in from the left and 20 below the top and wraps at 500 - 2*20 = 460.
		// The color is set on every draw because the font object lives in Assets.
		Assets.font_info_small.drawWrapped(batch, description, getX()+textBorder, getY()+getHeight()-textBorder, getWidth()-textBorder*2);		
	}

}
