/*
 * Routes controller events to the game screen: d-pad and O act on the playfield whose list index
 * equals the controller number, Y asks the screen for a new level, and Home switches to the menu
 * screen. Events from a controller with no matching playfield are dropped, and the other handlers
 * do nothing.
 */
package com.obdedor.logics;

import com.obdedor.labyrinth.PlayfieldScreen;

import graphics.PlayField;

import stuff.ControllerMappings;

public class InputHandler extends ControllerMappings {

	/**
	 * Starts true, so d-pad, Y and O input is dropped until it is cleared; Home is not gated by
	 * it.
	 */
	public boolean ignoreInput = true;

	public PlayfieldScreen pfs;

	public InputHandler(PlayfieldScreen pfs) {
		this.pfs = pfs;
	}

	@Override
	public void dpadX(int controllerNumber, int value) {
		if (controllerNumber < pfs.playfields.size() && !ignoreInput) {
			PlayField pfe = pfs.playfields.get(controllerNumber);
			pfe.level.move(value, 0, true);
		}
	}

	@Override
	public void dpadY(int controllerNumber, int value) {
		if (controllerNumber < pfs.playfields.size() && !ignoreInput) {
			PlayField pfe = pfs.playfields.get(controllerNumber);
			pfe.level.move(0, value, true);
		}
	}

	@Override
	public void buttonU(boolean pressed) {
	}
	@Override
	public void buttonY(boolean pressed) {
		if (!ignoreInput) {
			pfs.createNewLevel();
		}
	}
	@Override
	public void buttonA(boolean pressed) {
	}

	@Override
	public void buttonO(int controllerNumber, boolean pressed) {
		if (controllerNumber < pfs.playfields.size() && !ignoreInput) {
			pfs.restoreLevel(controllerNumber);
		}
	}
	@Override
	public void buttonL1(boolean pressed) {
	}
	@Override
	public void buttonR1(boolean pressed) {
	}

	@Override
	public void leftStickMoveX(float distance) {
	}
	@Override
	public void leftStickMoveY(float distance) {
	}

	@Override
	public void touchDown(int screenX, int screenY) {
	}

	@Override
	public void buttonHome(int controllerNumber, boolean pressed) {
		pfs.game.setScreen(pfs.game.menuScreen);
	}
}
