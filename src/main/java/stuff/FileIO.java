/*
 * Static helpers that read and write plain-text save files made of "key value" lines. In local
 * storage under WallPusher/ they keep a daily demo level allowance, a full-version marker and win
 * statistics. Level maps are read from internal assets and written to numbered files in external
 * storage. Each save deletes its file and then appends line by line, so it rewrites the whole file
 * in the layout the matching load parses.
 */
package stuff;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obdedor.logics.Level;
import com.obdedor.logics.LevelPiece;
import com.obdedor.logics.Point;

import java.util.Calendar;

public class FileIO {
	/**
	 * loadIsFullVersion treats only FULLGAME_CODE as the full version; DEMO_CODE or any other
	 * number reads as the demo.
	 */
	public static int DEMO_CODE = 786456; //for the demo version
	public static int FULLGAME_CODE = 786465; //for the full game
	
	
	/**
	 * returns number of levels that can be played again that day (reset when the day changes)
	 */
	public static int getLevelsLeft() {
		int numLevelsToPlayForDemo = 8;
		FileHandle fh = Gdx.files.local("WallPusher/dem.sav");
		if(fh.exists()) {
			int doy = -1;
			int num = -1;
			// Each line needs a key and a value separated by a space; a key line without a value
			// makes tokens[1] throw, and unknown keys are ignored.
			String[] lines = fh.readString().split("\n");
			for(int i = 0; i < lines.length; i++) {
				String[] tokens = lines[i].split(" ");
				if(tokens[0].equalsIgnoreCase("doy")) {
					doy = Integer.parseInt(tokens[1]);
				}
				if(tokens[0].equalsIgnoreCase("num")) {
					num = Integer.parseInt(tokens[1]);
				}
			}
			
			int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			//if never played before or one day past then reset the number
			if(dayOfYear != doy) {
				saveLevelsLeft(numLevelsToPlayForDemo);
				return numLevelsToPlayForDemo;
			} else {
				numLevelsToPlayForDemo = num; 
			}
		}
		else {
			saveLevelsLeft(numLevelsToPlayForDemo);
		}
		return numLevelsToPlayForDemo;
	}
	
	public static void saveLevelsLeft(int numLevels) {		
		FileHandle fh = Gdx.files.local("WallPusher/dem.sav");
		// Deleting first matters because the writes below append; the file then holds exactly the
		// doy and num lines, stamped with today.
		if(fh.exists()) 
			fh.delete();
		
		int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		fh.writeString("doy "+dayOfYear+"\n", true);
		fh.writeString("num "+numLevels+"\n", true);
	}
	
	/**
	 * returns whether the saved code marks the full version
	 */
	public static boolean loadIsFullVersion() {
		boolean fullVersion = false;
		
		FileHandle fh = Gdx.files.local("WallPusher/pro.sav");
		if(fh.exists()) {
			String s = fh.readString();
			// The whole content is parsed, so it must hold only digits; saveIsFullVersion writes
			// the code without a newline, which this parse needs.
			int code = Integer.parseInt(s);
			if(code == FULLGAME_CODE)
				fullVersion = true;
		}
		return fullVersion;
	}
	
	public static void saveIsFullVersion(boolean fullversion) {
		FileHandle fh = Gdx.files.local("WallPusher/pro.sav");
		if(fh.exists()) fh.delete();
		
		if(fullversion)
			fh.writeString(""+FULLGAME_CODE, true);
		else
			fh.writeString(""+DEMO_CODE, true);
	}
	
	public static class Stat {
		public int boundX, boundY, easy, normal, hard;
		public Stat() {
			easy = normal = hard = 0;
			boundX = boundY = -1;
		}
	}
	
	/**
	 * returns available levels and number of victories
	 */
	public static Stat loadStats() {
		Stat ret = new Stat();		
		FileHandle fh = Gdx.files.local("WallPusher/data.sav");
		if(fh.exists()) {
			String[] lines = fh.readString().split("\n");
			for(int i = 0; i < lines.length; i++) {
				String[] tokens = lines[i].split(" ");
				if(tokens[0].equalsIgnoreCase("sbx")) ret.boundX = Integer.parseInt(tokens[1]);
				if(tokens[0].equalsIgnoreCase("sby")) ret.boundY = Integer.parseInt(tokens[1]);
				if(tokens[0].equalsIgnoreCase("easy")) ret.easy = Integer.parseInt(tokens[1]);
				if(tokens[0].equalsIgnoreCase("normal")) ret.normal = Integer.parseInt(tokens[1]);
				if(tokens[0].equalsIgnoreCase("hard")) ret.hard = Integer.parseInt(tokens[1]);
			}
		}
		return ret;
	}
	
	public static void saveStat(Stat stat) {
		FileHandle fh = Gdx.files.local("WallPusher/data.sav");
		if(fh.exists()) fh.delete();
		
		fh.writeString("sbx "+stat.boundX+"\n", true);
		fh.writeString("sby "+stat.boundY+"\n", true);
		fh.writeString("easy "+stat.easy+"\n", true);
		fh.writeString("normal "+stat.normal+"\n", true);
		fh.writeString("hard "+stat.hard+"\n", true);	
	}
	
	public static Level loadLevel(String path, int num) {
		FileHandle dir;
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			dir = Gdx.files.internal(path);
        else
        	dir = Gdx.files.internal("./bin/"+path);
		// num wraps around the listed files, e.g. with 5 files num 7 loads index 2; an empty
		// directory makes the modulo throw.
		FileHandle fh = dir.list()[num % dir.list().length];
		
		System.out.println("Loading Level: "+fh.path());
		
		String[] lines = fh.readString().split("\n");
		Level l = new Level();

		for(int i = 0; i < lines.length; i++) {
			//parse line
			String[] tokens = lines[i].split(" ");
			// The s line must come before any p line, because p writes into the array it creates;
			// in "p x y b l" a wall flag is set only when its value is exactly 1.
			if(tokens[0].equalsIgnoreCase("s")) {
				l.map = new LevelPiece[Integer.parseInt(tokens[1])][Integer.parseInt(tokens[2])];
			}
			if(tokens[0].equalsIgnoreCase("pp")) {
				//player
				l.posPlayer = new Point(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]));
			}
			if(tokens[0].equalsIgnoreCase("pg")) {
				//goal
				l.posGoal = new Point(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]));
			}
			if(tokens[0].equalsIgnoreCase("p")) {
				LevelPiece tmp = new LevelPiece();

				tmp.bottom = false;
				if(Integer.parseInt(tokens[3]) == 1) tmp.bottom = true;
				tmp.left = false;
				if(Integer.parseInt(tokens[4]) == 1) tmp.left = true;
						
				l.map[Integer.parseInt(tokens[1])][Integer.parseInt(tokens[2])] = tmp;
			}
		}
		return l;
	}
	
	public static void saveLevel(Level l) {
		FileHandle dir = Gdx.files.external("saves/");
		String filename = "level000.dat";
		if(dir.list().length != 0) {
			int numb = 0;
			// substring(5) drops the five-letter "level" prefix, so every file in saves/ must be
			// named level plus digits; the next number is one past the highest, e.g. level000 and
			// level004 give 5.
			for(FileHandle f : dir.list()) numb = Math.max(numb, Integer.parseInt(f.nameWithoutExtension().substring(5)));
			numb++;
			if(numb > 999) return; //only 999 files supported!
			filename = "level";
			// Numbers below 10 pass both tests and get two zeros, those below 100 get one, so 7
			// becomes level007 and 42 level042.
			if(numb < 10) filename = filename + "0"; //add zero to pad the left
			if(numb < 100) filename = filename + "0"; //add zero to pad the left
			filename = filename+numb;
			filename = filename+".dat";
		}
				
		
		FileHandle fh = Gdx.files.external("saves/"+filename);		
		// The width comes from the first column, so the map needs at least one column and every
		// cell must be set; the lines match what loadLevel parses.
		fh.writeString("s "+l.map.length+" "+l.map[0].length+"\n", true);		
		fh.writeString("pp "+l.posPlayer.x+" "+l.posPlayer.y+"\n", true);
		fh.writeString("pg "+l.posGoal.x+" "+l.posGoal.y+"\n", true);
		for(int i = 0; i < l.map.length; i++) {
			for(int j = 0; j < l.map[0].length; j++) {
				int bot = 0;
				if(l.map[i][j].bottom) bot = 1;
				int lef = 0;
				if(l.map[i][j].left) lef = 1;
				fh.writeString("p "+i+" "+j+" "+bot+" "+lef+"\n", true);
			}
		}
		System.out.println("Saved to: "+fh.path());
	}
}
