/*
 * Exercises FileIO's save files under TestGdx, which deletes target/test-files before each test so
 * every test starts without saves. It covers stats with an unset border, the daily count of demo
 * levels, the full-version code in pro.sav, and saving levels under numbered file names.
 */
package stuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obdedor.logics.Level;
import com.obdedor.logics.LevelTest;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

public class FileIOTest {

	@Before
	public void setUp() {
		TestGdx.install();
	}

	@Test
	public void statsRoundTripWithUnsetBorder() {
		// With no stats file, -1 marks the border as unset.
		assertEquals(-1, FileIO.loadStats().boundX);
		FileIO.Stat stat = new FileIO.Stat();
		stat.boundX = 30;
		stat.boundY = 40;
		stat.normal = 7;
		FileIO.saveStat(stat);
		FileIO.Stat loaded = FileIO.loadStats();
		assertEquals(30, loaded.boundX);
		assertEquals(40, loaded.boundY);
		assertEquals(0, loaded.easy);
		assertEquals(7, loaded.normal);
	}

	@Test
	public void demoLevelsCountDownAndResetOnANewDay() {
		// With no dem.sav, eight demo levels are left.
		assertEquals(8, FileIO.getLevelsLeft());
		FileIO.saveLevelsLeft(3);
		assertEquals(3, FileIO.getLevelsLeft());
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// today % 365 + 1 is never today, e.g. 100 gives 101 and 365 gives 1, so the stored 0
		// belongs to another day and the count is back at 8.
		Gdx.files.local("WallPusher/dem.sav").writeString("doy " + (today % 365 + 1) + "\nnum 0\n", false);
		assertEquals(8, FileIO.getLevelsLeft());
	}

	@Test
	public void fullVersionCodeIsKept() {
		assertFalse(FileIO.loadIsFullVersion());
		FileIO.saveIsFullVersion(true);
		assertTrue(FileIO.loadIsFullVersion());
		FileIO.saveIsFullVersion(false);
		// Saving false writes the demo code rather than leaving the file empty.
		assertEquals("" + FileIO.DEMO_CODE, Gdx.files.local("WallPusher/pro.sav").readString());
	}

	@Test
	public void savedLevelsLoadBackAndAreNumberedAfterTheHighest() {
		Level l = LevelTest.walled(6, 5, 2, 3, 4, 2);
		l.map[3][2].left = false;
		FileIO.saveLevel(l);
		// The path is built from TestGdx.DIR so it points at the saves folder that saveLevel wrote
		// to.
		Level loaded = FileIO.loadLevel("../" + TestGdx.DIR.getPath() + "/saves", 0);
		assertEquals(6, loaded.map.length);
		assertEquals(5, loaded.map[0].length);
		assertEquals(2, loaded.posPlayer.x);
		assertEquals(3, loaded.posPlayer.y);
		assertEquals(4, loaded.posGoal.x);
		assertFalse(loaded.map[3][2].left);
		// The opened left wall survives the round trip while the untouched bottom wall stays up.
		assertTrue(loaded.map[3][2].bottom);

		// Empty files numbered 41 and 7 sit beside level000; the next save takes one past the
		// highest, 42, not the first free number, and keeps three digits.
		Gdx.files.external("saves/level041.dat").writeString("", false);
		Gdx.files.external("saves/level007.dat").writeString("", false);
		FileIO.saveLevel(l);
		// Sized for exactly the four files expected in the folder.
		String[] names = new String[4];
		FileHandle[] files = Gdx.files.external("saves/").list();
		for (int i = 0; i < files.length; i++)
			names[i] = files[i].name();
		Arrays.sort(names);
		assertEquals("[level000.dat, level007.dat, level041.dat, level042.dat]", Arrays.toString(names));
	}
}
