/*
 * Checks how ControllerMappings turns keyboard keys, OUYA pad buttons and a USB gamepad's buttons
 * and hats into calls on its action methods. setUp overrides every action method to append a short
 * token, so each test asserts the whole order of calls as one string. Pads are Controller proxies,
 * registered with an id through AController; that id then shows up in the tokens of the calls that
 * take a controller id.
 */
package stuff;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.controllers.mappings.Ouya;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The Ouya mapping reads android.os.Build, which needs Robolectric while android-all is on the class path.
@RunWith(RobolectricTestRunner.class)
public class ControllerMappingsTest {
	StringBuilder calls = new StringBuilder();
	ControllerMappings mappings;

	@Before
	public void setUp() {
		TestGdx.install();
		mappings = new ControllerMappings() {
			public void touchDown(int x, int y) { calls.append("touch "); }
			public void dpadX(int controllerID, int dir) { calls.append("x" + controllerID + ":" + dir + " "); }
			public void dpadY(int controllerID, int dir) { calls.append("y" + controllerID + ":" + dir + " "); }
			public void leftStickMoveX(float x) { calls.append("sx" + x + " "); }
			public void leftStickMoveY(float y) { calls.append("sy" + y + " "); }
			public void buttonO(int controllerID, boolean pressed) { calls.append("O" + controllerID + " "); }
			public void buttonA(boolean pressed) { calls.append("A "); }
			public void buttonU(boolean pressed) { calls.append("U "); }
			public void buttonY(boolean pressed) { calls.append("Y "); }
			public void buttonHome(int controllerID, boolean pressed) { calls.append("H" + controllerID + " "); }
			public void buttonL1(boolean pressed) { calls.append("L1 "); }
			public void buttonR1(boolean pressed) { calls.append("R1 "); }
		};
	}

	static Controller pad(final String name) {
		// Every other Controller method returns null, so in these tests only the name tells the
		// pads apart.
		return TestGdx.proxy(Controller.class, (p, m, a) -> m.getName().equals("getName") ? name : null);
	}

	@Test
	public void keyboardStandsForPadZero() {
		// Sixteen keys but fifteen tokens: arrows drive pad 0's dpad with up as +1, V B N M H X C
		// give O, U, Y, A, Home, L1, R1, W S A D move the left stick by one, and Q gives no call.
		int[] keys = { Keys.UP, Keys.DOWN, Keys.LEFT, Keys.RIGHT, Keys.V, Keys.B, Keys.N, Keys.M, Keys.H, Keys.X,
				Keys.C, Keys.W, Keys.S, Keys.A, Keys.D, Keys.Q };
		for (int k : keys)
			mappings.keyDown(k);
		assertEquals("y0:1 y0:-1 x0:-1 x0:1 O0 U Y A H0 L1 R1 sy1.0 sy-1.0 sx-1.0 sx1.0 ", calls.toString());
	}

	@Test
	public void ouyaPadUsesItsButtons() {
		Controller ouya = pad("OUYA Game Controller");
		mappings.controllers.add(new AController(ouya, 1));
		// off the OUYA console the library gives BUTTON_MENU and BUTTON_DPAD_RIGHT one code
		int[] buttons = { Ouya.BUTTON_O, Ouya.BUTTON_U, Ouya.BUTTON_Y, Ouya.BUTTON_A, Ouya.BUTTON_DPAD_UP,
				Ouya.BUTTON_DPAD_DOWN, Ouya.BUTTON_DPAD_LEFT, Ouya.BUTTON_L2, Ouya.BUTTON_R2 };
		// Nine buttons give nine tokens; L2 and R2 arrive as L1 and R1.
		for (int b : buttons)
			mappings.buttonDown(ouya, b);
		// The OUYA pad's hat gives no call, so only its dpad buttons move it.
		mappings.povMoved(ouya, 0, PovDirection.north);
		assertEquals("O1 U Y A y1:1 y1:-1 x1:-1 L1 R1 ", calls.toString());
	}

	@Test
	public void usbGamepadUsesItsButtonsAndHat() {
		Controller usb = pad("USB Gamepad 8116");
		mappings.controllers.add(new AController(usb, 2));
		// Buttons 0 to 5 map in order to O, A, U, Y, L1 and R1.
		for (int b = 0; b < 6; b++)
			mappings.buttonDown(usb, b);
		PovDirection[] hat = { PovDirection.north, PovDirection.south, PovDirection.west, PovDirection.east };
		for (PovDirection d : hat)
			mappings.povMoved(usb, 0, d);
		// Only hat 0 moves the dpad, with north as +1 on y; hat 1 gives no call.
		mappings.povMoved(usb, 1, PovDirection.north);
		assertEquals("O2 A U Y L1 R1 y2:1 y2:-1 x2:-1 x2:1 ", calls.toString());
	}
}
