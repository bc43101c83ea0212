/*
 * Checks SoundHandler's cross-fade and its music switch with Music proxies that only record each
 * play call by name. Graphics reports a one-second delta, so every act call advances one second.
 */
package stuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SoundHandlerTest {

	final List<String> played = new ArrayList<String>();

	Music music(final String name) {
		return TestGdx.proxy(Music.class, (p, m, a) -> {
			if (m.getName().equals("play")) played.add(name);
			return null;
		});
	}

	static void actSeconds(int seconds) {
		for (int i = 0; i < seconds; i++)
			SoundHandler.act();
	}

	@Test
	public void crossFadesAndResumesAfterSwitchingOff() {
		Gdx.graphics = TestGdx.proxy(Graphics.class, (p, m, a) -> 1f); // one second a frame
		Music menu = music("menu"), ingame = music("ingame");

		SoundHandler.playMusic(menu, 1);
		actSeconds(10);
		SoundHandler.playMusic(ingame, 1);
		// The new track does not take over at once; three seconds later it is current.
		assertSame(menu, SoundHandler.current);
		actSeconds(3);
		assertSame(ingame, SoundHandler.current);

		SoundHandler.switchMusicOnOff();
		// Switching off fades out within five seconds and leaves no current track; switching on
		// resumes the last track, whose replay is the third entry in the list.
		actSeconds(5);
		assertNull(SoundHandler.current);
		SoundHandler.switchMusicOnOff();
		assertSame(ingame, SoundHandler.current);
		assertEquals("[menu, ingame, ingame]", played.toString());
	}
}
