/*
 * Root of the game: create() loads shared assets, restores the demo flag, level counters and
 * screen border from FileIO, builds all four screens and picks either the adjust screen or the
 * splash screen to show first. Screens switch through the inherited setScreen. The static stats
 * object is the one record that saveStats refreshes from AdjustScreen.bound and the LevelOrganizer
 * counters before writing it. Each frame the current screen renders first, and in demo mode
 * outside the adjust and splash screens a translucent notice is drawn over it.
 */
package com.obdedor.labyrinth;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obdedor.logics.LevelOrganizer;

import graphics.Assets;

import stuff.DemoHandler;
import stuff.FileIO;
import stuff.SoundHandler;

public class GameStart extends Game implements ApplicationListener {
	public boolean isDemo = true;
	public int gamesLeft = 0;
	
	public static FileIO.Stat stats;
	
	public DemoHandler demoHandler;
	public GameStart(DemoHandler demoHandler)
	{
		this.demoHandler = demoHandler;
		demoHandler.setGameStartObject(this);
	}
	
	public void gamePurchasedNow()
	{
		isDemo = false;
		FileIO.saveIsFullVersion(true);
	}
	
	public void isFullVersion(boolean fullversion)
	{
		// True only when the incoming value differs from the current flag, e.g. isDemo true and
		// fullversion true; only then is the menu rebuilt, and only if the menu screen is the one
		// showing.
		if(isDemo != !fullversion)
		{
			if(getScreen() == menuScreen)
				menuScreen.addMainMenu();
		}
		isDemo = !fullversion;
		FileIO.saveIsFullVersion(fullversion);
	}
	
	public MenuScreen menuScreen;
	public PlayfieldScreen playfieldScreen;
	public SplashScreen splashScreen;
	public AdjustScreen adjustScreen;
	
	SpriteBatch batch;
	
	@Override
	public void create() {
		// Assets must load before the screens are built, since MenuScreen's constructor already
		// uses its textures and fonts.
		Assets.load();
		SoundHandler.load();
		batch = new SpriteBatch();
	
		gamesLeft = FileIO.getLevelsLeft();
		isDemo = !FileIO.loadIsFullVersion();
		demoHandler.checkReceipts();
		
		menuScreen = new MenuScreen(this);
		playfieldScreen = new PlayfieldScreen(this);
		splashScreen = new SplashScreen(this);
		adjustScreen = new AdjustScreen(this);
		
		// Stats load after the screens exist, because the else branch below calls
		// adjustScreen.adjustScreen().
		stats = FileIO.loadStats();
		
		LevelOrganizer.levelNumEasy = stats.easy;
		LevelOrganizer.levelNumNormal = stats.normal;
		LevelOrganizer.levelNumHard = stats.hard;
		
		// a border of -1 means the screen has never been adjusted
		if(stats.boundX == -1){
			setScreen(adjustScreen);
		}else{
			AdjustScreen.bound.x = stats.boundX;
			AdjustScreen.bound.y = stats.boundY;
			// Applies the saved border straight away, since the adjust screen is skipped on this
			// path.
			adjustScreen.adjustScreen();
			setScreen(splashScreen);
		}
		

	}
	
	public static void saveStats()
	{
		stats.boundX = AdjustScreen.bound.x;
		stats.boundY = AdjustScreen.bound.y;
		stats.easy = LevelOrganizer.levelNumEasy;
		stats.normal = LevelOrganizer.levelNumNormal;
		stats.hard = LevelOrganizer.levelNumHard;
		FileIO.saveStat(stats);
	}

	@Override
	public void dispose() {
		System.out.print("Disposing...");
		Assets.dispose();
		SoundHandler.dispose();
		menuScreen.dispose();
		playfieldScreen.dispose();
		splashScreen.dispose();
		adjustScreen.dispose();
		System.out.println("done.");
		Gdx.app.exit();
	}

	@Override
	public void render() {		
		getScreen().render(Gdx.graphics.getDeltaTime());
		SoundHandler.act();
		// Drawn after the screen's own render so the notice sits on top of it.
		if(isDemo && getScreen() != adjustScreen && getScreen() != splashScreen)
		{
			String text = "DEMO VERSION:\n" + gamesLeft + " levels left for today."; 
			if(gamesLeft <= 0)
				text += "\nPlease come back tomorrow or buy the full game." +
						"\nThe full game consists of 3000 levels (1000 levels for each difficulty).";
			batch.begin();
			// Alpha 0.4 makes the notice translucent; the colour is reset to white afterwards
			// because the font is shared with other screens.
			Assets.font_info_small.setColor(1.0f, 1.0f, 1.0f, 0.4f);
			Assets.font_info_small.drawMultiLine(batch, text, 20, Gdx.graphics.getHeight() - 20);
			Assets.font_info_small.setColor(Color.WHITE);
			batch.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		playfieldScreen.resize(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
