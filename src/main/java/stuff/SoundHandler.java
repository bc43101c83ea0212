/*
 * Static store of the game's music and sound effects, with music volume driven by the alpha of an
 * invisible scene2d Actor whose fade actions act as timed volume ramps. load must run before any
 * playback, and act must run every frame so the fades advance and reach the current track. dispose
 * stops and releases everything. Changing tracks fades the current one out over one second, then
 * starts the new one looping and fades it in over ten seconds.
 */
package stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SoundHandler {
	
	public static boolean PLAY_MUSIC = true;
	public static boolean PLAY_SOUND = true;
	
	public static Music music_ingame_screen;
	public static Music music_menu_screen;
	
	public static Music current;
	public static Music next;
	
	/**
	 * The actor is on no stage, so its actions advance only through act(), and only its alpha is
	 * used.
	 */
	public static Actor soundActor = new Actor();
	
	public static Sound snd_wall_move;
	public static Sound snd_wall_build;
	public static Sound snd_footstep;
	public static Sound snd_end_reached;
	public static Sound snd_click;
	public static Sound snd_tock;	
	
	public static void load() {
		// Alpha 0 makes the first track start silent and ramp up with fadeIn.
		soundActor.setColor(0,  0,  0,  0);
		
		music_ingame_screen = Gdx.audio.newMusic(Gdx.files.internal("music/aethereal.mp3"));		
		music_menu_screen = Gdx.audio.newMusic(Gdx.files.internal("music/ariely.mp3"));	
		
		snd_wall_move = Gdx.audio.newSound(Gdx.files.internal("sound/wall_move.mp3"));
		snd_wall_build = Gdx.audio.newSound(Gdx.files.internal("sound/wall_build.mp3"));
		snd_footstep = Gdx.audio.newSound(Gdx.files.internal("sound/footstep.mp3"));
		snd_end_reached = Gdx.audio.newSound(Gdx.files.internal("sound/end_reached.mp3"));
		snd_click = Gdx.audio.newSound(Gdx.files.internal("sound/click.mp3"));
		snd_tock = Gdx.audio.newSound(Gdx.files.internal("sound/tock.mp3"));
	}
	
	public static void dispose() {
		music_ingame_screen.stop();
		music_menu_screen.stop();
		
		snd_wall_move.stop();
		snd_wall_build.stop();
		snd_footstep.stop();
		snd_end_reached.stop();
		snd_click.stop();
		snd_tock.stop();
		
		music_ingame_screen.dispose();
		music_menu_screen.dispose();
		
		snd_wall_move.dispose();
		snd_wall_build.dispose();
		snd_footstep.dispose();
		snd_end_reached.dispose();
		snd_click.dispose();
		snd_tock.dispose();
		// Clearing current stops act from setting the volume of released music.
		current = null;
	}
	
	/**
	 * called every frame act()
	 */
	public static void act() {
		soundActor.act(Gdx.graphics.getDeltaTime());
		
		if(current != null)
			current.setVolume(soundActor.getColor().a);
	}
	
	/**
	 * Sets the new music to play for loop
	 */
	public static void playMusic(final Music music, final float vol) {
		if(current != music) {
			if(current != null) {
				Action remove = new Action() {
					@Override
					public boolean act(float delta) {
						current = null;
						// After the fade, the action clears current and calls playMusic again,
						// which now takes the start branch for the new track.
						playMusic(music, vol);
						return true;
					}
				};
				
				soundActor.addAction(Actions.sequence(Actions.fadeOut(1), remove));
			} else {
				current = music;
				soundActor.addAction(Actions.fadeIn(10));
				// Calling stop before play restarts the track from its beginning.
				music.stop();
				music.setLooping(true);
				music.play();
			}
		}
	}	
	
	public static void stopMusic() {
		if(current != null) {
			Action remove = new Action() {
				@Override
				public boolean act(float delta) {
					current = null;
					return true;
				}
			};
			
			// Once current is cleared, act no longer updates this track, so its volume stays at
			// the faded alpha.
			soundActor.addAction(Actions.sequence(Actions.fadeOut(3), remove));
		}
	}
	
	public static void play(Sound s, float vol) {
		if(PLAY_SOUND) {
			s.play(vol);
		}
	}

	public static void switchMusicOnOff() {
		PLAY_MUSIC = !PLAY_MUSIC;
		if(PLAY_MUSIC && next != null) {
			// A fade-out still under way would clear current again.
			soundActor.clearActions();
			// playMusic does nothing when current already equals the track, so a track that is
			// still current during its fade-out is cleared first so it can restart.
			if(current == next) current = null;
			playMusic(next, 1);
		}
		else if(!PLAY_MUSIC) {
			// stopMusic clears current once the fade ends, so next keeps the track for switching on.
			next = current;
			stopMusic();
		}
	}
	
	public static void switchSoundOnOff() {
		PLAY_SOUND = !PLAY_SOUND;
	}
}
