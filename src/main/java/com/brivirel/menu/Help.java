/*
 * Runs a sequence of four tutorial images that fill the stage. Each hit retires the current image
 * and fades in the next. After the last image, a hit removes all images and this actor and queues
 * the finish action on the stage. The stage must be given before any image is created, because the
 * images are sized from it.
 */
package com.brivirel.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import graphics.Assets;

import java.util.ArrayList;

public class Help extends Actor implements IMenu{
	ArrayList<Image> images;
	Stage stage;
	/**
	 * A value of -1 means no image is shown yet, and the constructor's showNext call moves it to
	 * 0.
	 */
	int idx = -1;
	Action finish;

	public Help(Stage stage, Action finish) {
		images=new ArrayList<Image>();
		this.stage=stage;
		this.finish=finish;
		
		createImage(Assets.tut1);
		createImage(Assets.tut2);
		createImage(Assets.tut3);
		createImage(Assets.tut4);
		
		showNext();
	}
	
	private void showNext() {
		if (idx!=-1) {
			images.get(idx).addAction(Actions.parallel(Actions.fadeOut(2), Actions.removeActor()));
		}
		idx++;
		// With four images, the fifth showNext call (idx 4) ends the sequence.
		if (idx>=images.size()) {
			immediateRemove();
			stage.addAction(finish);		
		} else {
			// Adding the image again places it last among the stage's actors, so it draws above
			// the images added earlier.
			stage.addActor(images.get(idx));	
			images.get(idx).addAction(Actions.fadeIn(2));	
		}
	}
	
	private void createImage(Texture t) {
		Image tmp = new Image(t);
		tmp.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		// The images start with alpha 0, so they are on the stage but invisible until faded in.
		tmp.setColor(1,1,1,0);
		stage.addActor(tmp);
		images.add(tmp);
	}

	private void removeImages() {
		for (int i =0; i < images.size(); i++) {
			images.get(i).remove();
		}
	}
	

	@Override
	public void move(int move) {
		// no movement during hints
	}

	@Override
	public void hit() {
		showNext();
	}

	@Override
	public void immediateRemove() {
		removeImages();
		this.remove();
	}

}
