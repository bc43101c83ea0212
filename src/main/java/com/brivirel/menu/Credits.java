/*
 * Builds the credit text only once the actor joins a stage, then scrolls it from just below the
 * bottom edge to the vertical center over 15 seconds. A hit queues the finish action on the stage
 * and removes both the label and this actor.
 */
package com.brivirel.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import graphics.Assets;

public class Credits extends Actor implements IMenu {
	Label l;
	Action finish;
	
	public Credits(Action finish) {
		this.finish=finish;
	}
	
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		// setStage also receives null when the actor leaves its stage, and the guard stops that
		// call from building another label.
		if (stage!=null) {
			String credits="";
			credits += "A GAME BY\n";
			credits += "Jordan Sample\n";
			credits += "\n";
			
			credits += "GAME ENGINE\n";
			credits += "libGDX - www.libgdx.badlogicgames.com\n";	
			credits += "\n";
					
			credits += "MUSIC\n";
			credits += "DST - www.nosoapradio.us\n";
			credits += "\n";
			
			credits += "SOUNDS\n";
			credits += "www.freesfx.co.uk\n";
			credits += "\n";
			
			credits += "GRAPHICS\n";
			credits += "www.cgtextures.com\n";
			credits += "\n";
			
			credits += "PLEASE REPORT BUGS AND FEEDBACK TO\n";
			credits += "feedback@studio.example\n";

			Label.LabelStyle style = new Label.LabelStyle(Assets.font_info,  new Color(1,1,0.8f,0.55f));
			l=new Label(credits, style);
			l.setAlignment(Align.center);
			// Centers the label horizontally and puts its top at y 0: a stage width of 800 and a
			// label width of 400 give x 200.
			l.setPosition(stage.getWidth()/2-l.getWidth()/2, -l.getHeight());
			l.addAction(Actions.moveTo(l.getX(), stage.getHeight()/2-l.getHeight()/2, 15));
			stage.addActor(l);
		}
	}
	
	@Override
	public void move(int move) {
		// do nothing
		
	}

	@Override
	public void hit() {
		// The finish action is queued before this.remove, because getStage returns null once the
		// actor is removed. The label l only exists after setStage ran with a stage.
		this.getStage().addAction(finish);
		l.remove();
		this.remove();		
	}

	@Override
	public void immediateRemove() {
		// nothing to remove
		
	}
}
