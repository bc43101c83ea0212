/*
 * Main menu screen: one stage holds a moving light, two info labels and whichever menu is current,
 * and the menu field points at that menu so controller input reaches it. Each add*Menu method
 * builds a fresh menu whose entries are actions that build the next one, leading from main menu
 * through player count, difficulty and help to the playfield screen. Choices are written straight
 * into game.playfieldScreen before the switch. The background image is not on the stage; render
 * draws it through a bump-map shader lit from the light's current position, before the stage
 * draws.
 */
package com.obdedor.labyrinth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obdedor.logics.LevelOrganizer;
import com.brivirel.menu.Credits;
import com.brivirel.menu.Help;
import com.brivirel.menu.IMenu;
import com.brivirel.menu.Light;
import com.brivirel.menu.Menu;

import graphics.Assets;

import stuff.ControllerMappings;
import stuff.SoundHandler;

public class MenuScreen implements Screen {
	
	/**
	 * Null while a purchase is pending, in which case button and d-pad input is ignored.
	 */
	IMenu menu;	
	GameStart game;
	Stage stage;
	Image bi_ground;
	Light light;
	ControllerMappings input;
	
	public MenuScreen(GameStart game)
	{
		this.game = game;
		this.stage = new Stage();

		bi_ground = new Image(Assets.b_ground);
		// Sized to the whole stage but never added to it; render draws it by hand.
		bi_ground.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		
		light = new Light();
		light.setPosition(stage.getWidth()/2.0f, stage.getHeight()/2.0f);
		light.setRandomMove();
		// Added before any menu, so menus are drawn over the light.
		stage.addActor(light);
		
		addMainMenu();
		
		Label.LabelStyle ls = new Label.LabelStyle(Assets.font_info, new Color(1,1,.6f,0.2f));
		Label infoLabel = new Label("© ACME GAMES 2013", ls);
		// Right-aligned with a 10 pixel margin by subtracting the label width from the stage
		// width.
		infoLabel.setPosition(stage.getWidth() - infoLabel.getWidth() - 10, 10);
		stage.addActor(infoLabel);
		
		Label versionLabel = new Label("Version 1.0", ls);
		versionLabel.setPosition(10, 10);
		stage.addActor(versionLabel);
		
		input = new ControllerMappings(){

			@Override
			public void buttonA(boolean down) {}

			@Override
			public void buttonO(int index, boolean down) {
				if(menu != null)
					menu.hit();
			}

			@Override
			public void buttonY(boolean down) {}

			@Override
			public void buttonU(boolean down) {}

			@Override
			public void buttonR1(boolean down) {}

			@Override
			public void buttonL1(boolean down) {}

			@Override
			public void buttonHome(int index, boolean down) {}

			@Override
			public void leftStickMoveY(float y) {}

			@Override
			public void leftStickMoveX(float x) {}

			@Override
			public void dpadY(int index, int dir) {
				// The d-pad direction is passed on with its sign flipped.
				if(menu != null)
					menu.move(-dir);
			}

			@Override
			public void dpadX(int index, int dir) {
			}

			@Override
			public void touchDown(int x, int y) {
			}

		};
	}
	
	public void addMainMenu()
	{
		Menu m = new Menu(stage, light);
		menu = m;
		// Only demo players get BUY GAME as the first entry of the main menu.
		if(game.isDemo){
			m.addEntry("BUY GAME", new Action(){
				@Override
				public boolean act(float delta) {
					// Clearing menu stops input to the old menu until addMainMenu runs again.
					menu = null;
					game.demoHandler.buyFullVersion();
					Action a = new Action(){
						@Override
						public boolean act(float delta) {
							addMainMenu();
							return true;
						}};
					// rebuild the main menu after the purchase dialog
					stage.addAction(Actions.delay(3, a));
					return true;
				}
				
			});
		}
		
		// NEW GAME is left out when the demo has no levels left today, e.g. gamesLeft 0 with
		// isDemo true; the full version always shows it.
		if(game.gamesLeft > 0 || !game.isDemo){
		m.addEntry("NEW GAME", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addNumPlayersMenu();
				return true;
			}
		});
		}
		
		m.addEntry("SET SCREEN", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				// Music is stopped here because hide() only unregisters the controller.
				SoundHandler.stopMusic();
				game.setScreen(game.adjustScreen);
				return true;
			}
		});
		
		m.addEntry("CREDITS", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addCreditsMenu();
				return true;
			}
		});
		
		m.addEntry("EXIT", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				Gdx.app.exit();
				return true;
			}
		});
		stage.addActor(m);
	}
	
	public void addNumPlayersMenu()
	{
		Menu m = new Menu(stage, light);
		this.menu = m;
		
		// Each player entry stores its count on the playfield screen and then opens the difficulty
		// menu.
		m.addEntry("1 PLAYER", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.numPlayers = 1;
				addDifficultyMenu();
				return true;
			}
		});
		m.addEntry("2 PLAYER", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.numPlayers = 2;
				addDifficultyMenu();
				return true;
			}
		});
		m.addEntry("3 PLAYER", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.numPlayers = 3;
				addDifficultyMenu();
				return true;
			}
		});
		m.addEntry("4 PLAYER", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.numPlayers = 4;
				addDifficultyMenu();
				return true;
			}
		});
		
		m.addEntry("BACK", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addMainMenu();
				return true;
			}
		});
		
		stage.addActor(m);
	}
	
	public void addDonateMenu()
	{
		Menu m = new Menu(stage, light);
		this.menu = m;
		
		m.addEntry("1 DOLLAR", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				return true;
			}
		});
		m.addEntry("3 DOLLAR", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				return true;
			}
		});
		m.addEntry("9 DOLLAR", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				return true;
			}
		});
				
		m.addEntry("BACK", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addMainMenu();
				return true;
			}
		});
		
		stage.addActor(m);
	}
	
	public void addDifficultyMenu()
	{
		Menu m = new Menu(stage, light);
		this.menu = m;
		
		m.addEntry("EASY", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				// Each difficulty sets the level organizer's mode and then shows help; the
				// playfield screen is entered only from the help's closing action.
				game.playfieldScreen.levelOrganizer.setGameMode(LevelOrganizer.GameMode.RANDOM_EASY);
				addHelpMenu();
				return true;
			}
		});
		m.addEntry("MEDIUM", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.levelOrganizer.setGameMode(LevelOrganizer.GameMode.RANDOM_NORMAL);
				addHelpMenu();
				return true;
			}
		});
		m.addEntry("HARD", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.playfieldScreen.levelOrganizer.setGameMode(LevelOrganizer.GameMode.RANDOM_HARD);
				addHelpMenu();
				return true;
			}
		});
		
		m.addEntry("BACK", new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addMainMenu();
				return true;
			}
		});
		
		stage.addActor(m);
	}
	
	public void addHelpMenu()
	{
		// The action passed here switches to the playfield screen.
		Help m = new Help(stage, new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				game.setScreen(game.playfieldScreen);
				return true;
			}
		});
		
		this.menu = m;
		stage.addActor(m);
	}
	
	public void addCreditsMenu()
	{
		// Gives the light a new random movement for the credits.
		light.setRandomMove();
		Credits m = new Credits(new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				addMainMenu();
				return true;
			}
		});
		
		this.menu = m;
		stage.addActor(m);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Any touch skips the menus and goes straight to the playfield screen.
		if(Gdx.input.justTouched())
		{
			game.setScreen(game.playfieldScreen);
		}
		
		stage.act();
		// draw the background with the bump-map shader lit from the light's position
		stage.getSpriteBatch().begin();
		stage.getSpriteBatch().setShader(Assets.shaderBumpmap);
		Assets.shaderBumpmap.setUniformf("light", new Vector3(light.getX(), light.getY(), 0));
		// The normal map goes to texture unit 1, and the diffuse texture is bound last so unit 0
		// is left active for the batch.
		Assets.b_ground_n.bind(1);
		Assets.b_ground.bind(0);
		bi_ground.draw(stage.getSpriteBatch(), 0);
		// Reset so that stage.draw below uses the default shader again.
		stage.getSpriteBatch().setShader(null);
		stage.getSpriteBatch().end();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		input.registerController();
		Gdx.input.setInputProcessor(input);
		SoundHandler.playMusic(SoundHandler.music_menu_screen, 1.0f);
		// Whatever menu was open is dropped, so returning always shows a fresh main menu that
		// reflects the current demo state. If the screen was left during a purchase, menu is null
		// and the pending rebuild is dropped too.
		if(menu != null)
			menu.immediateRemove();
		stage.getRoot().clearActions();
		addMainMenu();
	}

	@Override
	public void hide() {
		input.unregisterController();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Disposes only the stage; the textures belong to Assets, which GameStart.dispose frees.
		stage.dispose();
	}

}
