/*
 * Runs the maze game as a libGDX screen that shows one to four split-screen playfields on a single
 * Stage. show() installs the shared input handler through a multiplexer, starts the music and
 * builds fresh playfields with restoreLevel(), while render() steps and draws the stage. When a
 * player finishes, playerFinishedLevel() turns input off, advances the level organizer and slides
 * in a win message. About four seconds later it saves a decremented level counter and either
 * returns to the menu or rebuilds the level, which turns input back on. Win counts move from old
 * playfields to new ones by list index.
 */
package com.obdedor.labyrinth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.obdedor.logics.InputHandler;
import com.obdedor.logics.LevelOrganizer;

import graphics.Assets;
import graphics.PlayField;

import java.util.ArrayList;

import stuff.FileIO;
import stuff.SoundHandler;

public class PlayfieldScreen implements Screen {
	
	/**
	 * Static, so it is replaced on every construction; its ignoreInput flag is set by
	 * playerFinishedLevel and cleared by restoreLevel.
	 */
	public static InputHandler ih;
	
	/**
	 * Index i holds the playfield built for slot i in restoreLevel; restoreLevel(int) swaps one
	 * entry in place, and restoreLevel() replaces the whole list.
	 */
	public ArrayList<PlayField> playfields = new ArrayList<PlayField>();
	public int numPlayers = 1;
	
	public GameStart game;
	private Stage stage;
	
	InputMultiplexer plex;
	
	public LevelOrganizer levelOrganizer;
	
	/**
	 * One label reused for every level announcement; restoreLevel re-adds it after stage.clear()
	 * removed it.
	 */
	Label levelNumLabel;
	
	public PlayfieldScreen(final GameStart g) {
		game = g;
		
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		
		ih = new InputHandler(this);
		
		plex = new InputMultiplexer();
		
		levelOrganizer = new LevelOrganizer();
		
		Label.LabelStyle ls = new Label.LabelStyle(Assets.font_ingame, new Color(1,1,0.8f,0.9f));
		levelNumLabel = new Label("", ls);
	}
		
	/**
	 * The stage runs two steps in order: the sound plays at once, then handleFinish runs after a 4
	 * second delay. The message holds at the centre from about 1 s to 5 s, so it is still showing
	 * when handleFinish rebuilds the level, and the stage.clear() in restoreLevel removes it.
	 */
	public void playerFinishedLevel(final PlayField pf) {
		ih.ignoreInput = true;
		// The next level is requested now, so createNewLevel later only has to wait until
		// getLevel() returns non-null.
		levelOrganizer.nextLevel();
		
		Action handleFinish = new Action() {
			@Override
			public boolean act(float delta) {
				// Runs on every finish, not only in the demo: the stored count drops by one and is
				// written back before the menu-or-next-level choice.
				int left = FileIO.getLevelsLeft();
				left--;
				game.gamesLeft = left;
				FileIO.saveLevelsLeft(left);
				
				if(game.isDemo && left<=0)
					game.setScreen(game.menuScreen);
				else {
					// A multiplayer match ends once this playfield has 5 or more wins; single play
					// always goes on to a new level unless the demo count is used up.
					if(pf.numWins >= 5 && numPlayers!=1)
						game.setScreen(game.menuScreen);
					else createNewLevel();
				}
				return true;
			}
		};
		
		Action finishSound = new Action() {
			@Override
			public boolean act(float delta) {
				SoundHandler.play(SoundHandler.snd_end_reached, 1);
				return true;
			}
		};
		
		stage.addAction(Actions.sequence(	Actions.delay(0), 
											finishSound, 
											Actions.delay(4), 
											handleFinish));
		
		Label.LabelStyle ls = new Label.LabelStyle(Assets.font_ingame, new Color(1,1,0.8f,0.9f));
		final Label winmsg = new Label("", ls);
		winmsg.setAlignment(Align.center);
		
		// The player number is zero-based, so playerNumber 1 shows "PLAYER 2 WINS!"; in single
		// play the whole text is then replaced.
		String text = "PLAYER "+(pf.playerNumber+1)+" WINS!";
		if(pf.numWins>=5) {
			text += "\nPLAYER "+(pf.playerNumber+1)+" IS THE WINNER OF THIS MATCH!";
			
			text += "\n";
			for(int i=0; i<playfields.size(); i++)
				text += "\nPLAYER "+(playfields.get(i).playerNumber+1)+": "+playfields.get(i).numWins+" WINS";
		}
		if(numPlayers==1)
			text = "WELL DONE!";
		
		winmsg.setText(text);
		
		// Starts at x equal to the stage width, just off the right edge, then eases to the centre:
		// on an 800 wide stage with 200 wide text, x = 400 - 100 = 300. It leaves to x =
		// -textlength, fully past the left edge, and is then removed.
		winmsg.setPosition(stage.getWidth(), stage.getHeight()/2);
		
		float textlength = winmsg.getWidth();
		
		winmsg.addAction(Actions.sequence(	Actions.moveTo(stage.getWidth()/2-textlength/2, stage.getHeight()/2, 1f, Interpolation.exp5Out),
											Actions.delay(4),
											Actions.moveTo(-textlength, stage.getHeight()/2, 1f, Interpolation.exp5In),
											Actions.removeActor()
						));
		
		stage.addActor(winmsg);
	}
	
	/**
	 * Polls every 500 ms on the calling thread until the organizer has a level, then rebuilds
	 * every playfield.
	 */
	public void createNewLevel() {
		while (levelOrganizer.getLevel()==null) //robustness
			try {
					Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		restoreLevel();
	}
	
	/**
	 * Rebuilds only one player's field with the current level, keeping its position, size, player
	 * number, info flag and win count; the old actor leaves the stage before the new one is added.
	 */
	public void restoreLevel(int playerNumber) {
		final PlayField pf = playfields.get(playerNumber);
		
		final PlayField newpf = new PlayField(this, levelOrganizer.getLevel(), 
			new Vector2(pf.getX(), pf.getY()), 
			new Vector2(pf.getWidth(), pf.getHeight()), 
			pf.playerNumber, pf.showInfo);
		newpf.numWins = pf.numWins;
		pf.remove();
		
		playfields.set(playerNumber, newpf);
		
		stage.addActor(newpf);
		SoundHandler.play(SoundHandler.snd_wall_build, 1);
	}
	
	/**
	 * Clearing the stage drops every actor and pending action, including any win message and any
	 * level label still moving.
	 */
	public void restoreLevel() {
		stage.clear();
		
		while (levelOrganizer.getLevel()==null) //robustness
			try {
					Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		// non-optimized split-screen
		ArrayList<PlayField> playfieldsNew = new ArrayList<PlayField>();
		
		// Gap in pixels between fields. With two players on an 800x480 stage each field is 390x230
		// at x = (800 - 390) / 2 = 205, the top one at y = 250 and the bottom one at y = 0. Three
		// players use the two top quadrants plus a centred bottom field, and four use all four
		// quadrants. Any other numPlayers builds no fields.
		float border = 20;
		
		switch (numPlayers) {
		case 1: 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(0, 0), new Vector2(stage.getWidth(), stage.getHeight()), 0, false)); 
			break; // single play
		case 2: 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(( (stage.getWidth()-(stage.getWidth()/2-border/2) )/2 ), stage.getHeight()/2+border/2), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 0, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(( (stage.getWidth()-(stage.getWidth()/2-border/2) )/2 ),0), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 1, true)); 
			break; // split-screen two player above/below
		case 3: 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(0, stage.getHeight()/2+border/2), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 0, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(stage.getWidth()/2+border/2, stage.getHeight()/2+border/2), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 1, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(( (stage.getWidth()-(stage.getWidth()/2-border/2) )/2 ),0), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 2, true)); 
			break; // split-screen three player triangle
		case 4: 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(0,stage.getHeight()/2+border/2), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 0, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(stage.getWidth()/2+border/2,stage.getHeight()/2+border/2), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 1, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(0,0), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 2, true)); 
			playfieldsNew.add(new PlayField(this, levelOrganizer.getLevel(), new Vector2(stage.getWidth()/2+border/2,0), new Vector2(stage.getWidth()/2-border/2, stage.getHeight()/2-border/2), 3, true)); 
			break; // split-screen four player
		}
		
		// get winnings
		for(int i=0; i < playfields.size() && i < playfieldsNew.size(); i++) {
			playfieldsNew.get(i).numWins = playfields.get(i).numWins;
		}
		
		playfields = playfieldsNew;
		
		// restore players
		for(int i=0; i < playfields.size(); i++) 
			stage.addActor(playfields.get(i));
		
		SoundHandler.play(SoundHandler.snd_wall_build, 1);
		
		// Turns back on the input that playerFinishedLevel switched off.
		ih.ignoreInput = false;
		
		// displaying the current level
		String text = "Level "+(levelOrganizer.getLevelNum()+1);
		
		levelNumLabel.setText(text);
		
		levelNumLabel.setPosition(stage.getWidth(), stage.getHeight()/2);
		
		float textlength = Assets.font_ingame.getBounds(text).width;
		
		// The sequence has no removeActor, because the label is reused; it ends off the left edge
		// and stays on the stage until the next clear.
		levelNumLabel.addAction(Actions.sequence(	Actions.moveTo(stage.getWidth()/2-textlength/2, stage.getHeight()/2, 1f, Interpolation.exp5Out),
													Actions.delay(2),
													Actions.moveTo(-textlength, stage.getHeight()/2, 1f, Interpolation.exp5In)
								));
		
		stage.addActor(levelNumLabel);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Advancing the stage is what drives the delays and moves queued in playerFinishedLevel
		// and restoreLevel.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) { }

	@Override
	public void show() {
		// hide() undoes both of these steps, so each show adds the handler once and registers the
		// controller once.
		plex.addProcessor(ih);
		ih.registerController();
		Gdx.input.setInputProcessor(plex);
		
		SoundHandler.playMusic(SoundHandler.music_ingame_screen, 1);
		
		// Emptying the list first means restoreLevel has no wins to carry over, so each visit to
		// this screen starts a match at zero.
		playfields.clear();
		restoreLevel();
	}

	@Override
	public void hide() {
        plex.removeProcessor(ih);
        ih.unregisterController();
	}

	@Override
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void dispose() {
		stage.dispose();
	}
}
