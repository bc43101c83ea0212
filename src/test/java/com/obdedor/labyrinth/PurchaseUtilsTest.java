/*
 * Runs GameStart with a PurchaseUtils on Robolectric and checks how the store's answers set isDemo
 * and the saved full-version state. Each test makes a demoHandler call, then idles the main
 * looper, because the store posts every answer there and the asserts only see its effect after
 * that. The store holds no receipts and refuses purchases unless a test adds a receipt or lets one
 * purchase through first.
 */
package com.obdedor.labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stuff.FileIO;
import stuff.TestGdx;
import tv.ouya.console.api.OuyaFacade;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUtilsTest {
	static final String FULL_VERSION = "wall_pusher_full_version";
	GameStart game;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// Local files go to the Robolectric app's files directory, so WallPusher/pro.sav is read
		// and written there.
		Gdx.files = new AndroidFiles(context.getAssets(), context.getFilesDir().getAbsolutePath());
		// as the activity builds it
		game = new GameStart(new PurchaseUtils(context));
	}

	@Test
	public void storeAnswersUnpaidAtStart() {
		game.demoHandler.checkReceipts();
		// Runs the answer the store posted to the main looper; before this the listener has not
		// been called.
		ShadowLooper.idleMainLooper();
		assertTrue(game.isDemo);
		assertEquals("" + FileIO.DEMO_CODE, Gdx.files.local("WallPusher/pro.sav").readString());
	}

	@Test
	public void receiptMakesTheFullVersion() {
		OuyaFacade.getInstance().addReceipt(FULL_VERSION);
		// the store answers while the splash is showing
		Gdx.graphics = TestGdx.proxy(Graphics.class, (p, m, a) -> 0);
		// A do-nothing Screen, with a Graphics proxy answering 0, stands in as the current screen
		// so the receipt can arrive while a screen is showing.
		game.setScreen(TestGdx.proxy(Screen.class, (p, m, a) -> null));
		game.demoHandler.checkReceipts();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isDemo);
		assertTrue(FileIO.loadIsFullVersion());
	}

	@Test
	public void buyGameStaysUnpaid() {
		game.demoHandler.buyFullVersion();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isDemo);
		assertFalse(FileIO.loadIsFullVersion());
	}

	@Test
	public void purchaseLetThroughMakesTheFullVersion() {
		OuyaFacade.getInstance().letPurchaseThrough(FULL_VERSION);
		game.demoHandler.buyFullVersion();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isDemo);
		assertTrue(FileIO.loadIsFullVersion());
	}
}
