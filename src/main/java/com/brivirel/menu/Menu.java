/*
 * Shows a vertical list of entries that Menu draws and updates itself. move and hit choose an
 * entry. The light actor is sent to the chosen entry and feeds the bump-map shader that lights the
 * entry panels. The first hit only selects entry 0; a hit on a selected entry runs its action,
 * slides all entries down off the stage and removes the menu after one second. A selection, and
 * the light's pinned position, lapse after 4 idle seconds.
 */
package com.brivirel.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import graphics.Assets;

import java.util.ArrayList;

public class Menu extends Actor implements IMenu{
	DescriptionPanel descriptionPanel;
	Action randomMove;
	ArrayList<MenuEntry> menu;
	/**
	 * Holds the index of the last added entry, which sets that entry's vertical slot.
	 */
	int nextEntry=-1;
	int selected = -1;
	Light light;
	Stage stage;


	public Menu(Stage stage, Light light) {
		this.menu = new ArrayList<MenuEntry>();
		this.stage=stage;
		this.light=light;
		light.setRandomMove();
	}

	public void requestRemove() {
		for (int i =0; i < menu.size(); i++) {
			menu.get(i).clearActions();
			// Clearing first drops any slide-in or pending deselect before the entries slide to
			// the bottom center.
			menu.get(i).addAction(Actions.moveTo(stage.getWidth()/2, -100, 0.5f));
		}
		this.addAction(Actions.delay(1, Actions.removeActor()));
	}

	public void addEntry (String text, Action action) {
		nextEntry++;
		MenuEntry menuEntry = new MenuEntry(nextEntry, text, action);
		menu.add(menuEntry);
	}

	@Override
	public void hit() {
		if (selected!=-1) {
			menu.get(selected).hitAction();
			requestRemove();
		} else {
			move(0);
		}
	}

	@Override	
	public void move(int value) {
		if (selected !=-1 ) {
			// Clearing cancels the old entry's pending 4-second deselect, so it won't switch back
			// after the one below.
			menu.get(selected).clearActions();
			menu.get(selected).switchSelected();
			// Needs at least one entry. Adding the size keeps the value non-negative, so with 3
			// entries, selected 0 and move -1: (0+3-1)%3 = 2.
			selected = (selected + menu.size() + value) % menu.size();
		} else {
			selected = 0;
		}
		menu.get(selected).switchSelected();

		// After 4 seconds the entry switches back and selected returns to -1, so the next hit
		// selects entry 0 again.
		Action switchselected = new Action() {
			public boolean act (float delta) {
				((MenuEntry)getActor()).switchSelected();
				selected = -1;
				return true;
			}
		};
		menu.get(selected).addAction(Actions.delay(4,switchselected));

		light.clearActions();
		// With an entry of 300 by 60, the light goes to entryX - 120 and entryY - 10 over 0.2
		// seconds.
		light.addAction(Actions.moveTo(30+(menu.get(selected).getX()-menu.get(selected).getWidth()/2), menu.get(selected).getY()-menu.get(selected).getHeight()/2+20, 0.2f, Interpolation.circleOut));

		Action release = new Action() {
			public boolean act (float delta) {
				light.setRandomMove();
				return true;
			}
		};

		light.addAction(Actions.delay(4,release));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Unit 1 gets the normal map and unit 0 the panel texture; unit 0 is bound last so it
		// stays active for the batch.
		stage.getSpriteBatch().setShader(Assets.shaderBumpmap);		
		Assets.shaderBumpmap.setUniformf("light", new Vector3(light.getX(),light.getY(),0));
		Assets.b_panel_n.bind(1);
		Assets.b_panel.bind(0);

		for (int i =0; i < menu.size(); i++) {
			menu.get(i).drawBump(stage.getSpriteBatch());
		}

		// The default shader is restored so the entry text is drawn without bump lighting.
		stage.getSpriteBatch().setShader(null);

		for (int i =0; i < menu.size(); i++) {
			menu.get(i).draw(batch, parentAlpha);
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Entries are never added to the stage, so their actions only advance here.
		for (int i =0; i < menu.size(); i++) {
			menu.get(i).act(delta);
		}

	}

	@Override
	public void immediateRemove() {
		// this is ok, since transitions are done by removing an actor with a delay of 1 seconds
		this.remove();
	}
}
