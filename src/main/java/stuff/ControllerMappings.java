/*
 * Turns keyboard, touch and controller events into a small set of abstract game callbacks that a
 * subclass implements. A list of AController wrappers supplies each device's codes and number. The
 * list is rebuilt from the library's controller list on construction and on every connect or
 * disconnect. Keyboard input is reported as controller 0. Controller events arrive only after
 * registerController adds this object as a listener; unregisterController removes the listener and
 * clears the input processor.
 */
package stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public abstract class ControllerMappings implements ControllerListener, InputProcessor {
	/**
	 * Index i holds the wrapper for Controllers.getControllers().get(i), so controllerNumber
	 * equals that index until the next rebuild.
	 */
	ArrayList<AController> controllers = new ArrayList<AController>();
	
	public ControllerMappings() {
		resetControllersMappings();
	}
	
	public void resetControllersMappings() {
		this.controllers.clear();
		for(int i = 0; i < Controllers.getControllers().size; i++) {
			this.controllers.add(new AController(Controllers.getControllers().get(i), i));
		}
	}
	
	public void registerController() {
		Controllers.addListener(this);

	}
	
	public void unregisterController() {
		Controllers.removeListener(this);
		Gdx.input.setInputProcessor(null);
	}
	
	/**
	 * Finds c in the library's list by identity; an unknown controller yields 0, the same as the
	 * first one.
	 */
	public int getControllerNumber(Controller c) {
		for(int i = 0; i < Controllers.getControllers().size; i++) {
			if(Controllers.getControllers().get(i) == c) return i;
		}
		return 0;
	}
	
	/**
	 * Matches by identity over the whole list, so the last match wins, and returns null when c has
	 * no wrapper.
	 */
	public AController getAController(Controller c) {
		AController controllera = null;
		for(int i = 0; i < controllers.size(); i++) {
			if(controllers.get(i).controller == c) {
				controllera = controllers.get(i);
			}
		}
		return controllera;
	}
	
	@Override
	public boolean keyDown(int k) {
		// Each test is separate, and returning false leaves the key unconsumed for other
		// processors. Arrow keys act as the D-pad and WASD as the left stick at full deflection,
		// e.g. W gives leftStickMoveY(+1).
		if(k == Keys.UP) dpadY(0, +1);
		if(k == Keys.DOWN) dpadY(0, -1);
		if(k == Keys.LEFT) dpadX(0, -1);
		if(k == Keys.RIGHT) dpadX(0, +1);
		
		if(k == Keys.V) buttonO(0, true);
		if(k == Keys.B) buttonU(true);
		if(k == Keys.N) buttonY(true);
		if(k == Keys.M) buttonA(true);
		if(k == Keys.H) buttonHome(0, true);
		if(k == Keys.X) buttonL1(true);
		if(k == Keys.C) buttonR1(true);
		
		if(k == Keys.W) leftStickMoveY(+1);
		if(k == Keys.S) leftStickMoveY(-1);
		if(k == Keys.A) leftStickMoveX(-1);
		if(k == Keys.D) leftStickMoveX(+1);
		
		return false;
	}

	@Override
	public boolean keyUp(int k) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {	
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Touch y counts down from the top; subtracting it from the screen height makes it count
		// up, e.g. y 0 on a 480-pixel screen becomes 480.
		touchDown(x, Gdx.graphics.getHeight() - y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
	@Override
	public void connected(Controller c) {
		// Rebuilding keeps the wrappers' numbers aligned with the library's list after devices are
		// added or removed.
		resetControllersMappings();
	}

	@Override
	public void disconnected(Controller c) {
		resetControllersMappings();
	}

	@Override
	public boolean buttonDown(Controller c, int k) {
		AController controllera = getAController(c);
		
		// Every comparison is made, so a code shared by several fields fires each matching
		// callback; presses arrive with pressed set to true.
		if(k == controllera.BUTTON_O) buttonO(controllera.controllerNumber, true);
		if(k == controllera.BUTTON_U) buttonU(true);
		if(k == controllera.BUTTON_Y) buttonY(true);
		if(k == controllera.BUTTON_A) buttonA(true);
		if(k == controllera.BUTTON_HOME) buttonHome(controllera.controllerNumber, true);
		if(k == controllera.DPAD_UP) dpadY(controllera.controllerNumber, +1);
		if(k == controllera.DPAD_DOWN) dpadY(controllera.controllerNumber, -1);
		if(k == controllera.DPAD_LEFT) dpadX(controllera.controllerNumber, -1);
		if(k == controllera.DPAD_RIGHT) dpadX(controllera.controllerNumber, +1);
		
		if(k == controllera.BUTTON_L1) buttonL1(true);
		if(k == controllera.BUTTON_R1) buttonR1(true);
		
		return false;
	}

	@Override
	public boolean buttonUp(Controller c, int k) {
		getAController(c);
		
		return false;
	}

	@Override
	public boolean accelerometerMoved(Controller c, int k, Vector3 v3) {
		return false;
	}

	@Override
	public boolean axisMoved(Controller c, int k, float v) {
		return false;
	}

	@Override
	public boolean povMoved(Controller c, int k, PovDirection d) {
		AController controllera = getAController(c);
		
		// Only the pov whose index equals POV is read, and a direction counts only when its
		// ordinal equals one of the four POV_ fields.
		if(controllera.POV == k) {
			if(d.ordinal() == controllera.POV_UP) dpadY(controllera.controllerNumber, +1);
			if(d.ordinal() == controllera.POV_DOWN) dpadY(controllera.controllerNumber, -1);
			if(d.ordinal() == controllera.POV_LEFT) dpadX(controllera.controllerNumber, -1);
			if(d.ordinal() == controllera.POV_RIGHT) dpadX(controllera.controllerNumber, +1);
		}
		
		return false;
	}

	@Override
	public boolean xSliderMoved(Controller c, int k, boolean b) {
		return false;
	}

	@Override
	public boolean ySliderMoved(Controller c, int k, boolean b) {
		return false;
	}
	
	
	/**
	 * controllerID is the wrapper's number from buttonDown and povMoved, and 0 for keyboard input;
	 * direction is +1 or -1 as passed here.
	 */
	public abstract void touchDown(int x, int y);
	public abstract void dpadX(int controllerID, int direction);
	public abstract void dpadY(int controllerID, int direction);
	public abstract void leftStickMoveX(float x);
	public abstract void leftStickMoveY(float y);
	public abstract void buttonO(int controllerID, boolean pressed);
	public abstract void buttonA(boolean pressed);
	public abstract void buttonU(boolean pressed);
	public abstract void buttonY(boolean pressed);
	public abstract void buttonHome(int controllerID, boolean pressed);
	public abstract void buttonL1(boolean pressed);
	public abstract void buttonR1(boolean pressed);
}
