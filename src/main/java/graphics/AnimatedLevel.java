/*
 * Mirrors a logical Level as scene2d actors: addToStage lays out a grid sized from the PlayField
 * and flies every wall and rock in from off screen, while the movePlayer and moveWall overrides
 * replay each logical move as a short tween. Actors are grouped by texture into ground, rock and
 * wall groups, which PlayField draws and ticks itself. Walls are also kept in animWalls so that
 * moveWall can find one by cell and orientation. addToStage must run before any move, because the
 * move methods read playfield and fieldSize.
 */
package graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obdedor.logics.Level;
import com.obdedor.logics.Point;

import java.util.ArrayList;

import stuff.SoundHandler;

public class AnimatedLevel extends Level {
	private static Interpolation INTERPOLATION_MODE = Interpolation.sine;
	private static float INTERPOLATION_TIME = 0.2f;

	public Group gr_ground;
	public Group gr_blocks;
	public Group gr_walls;
	ArrayList<AnimatedWall> animWalls = new ArrayList<AnimatedWall>();
	public Vector2 fieldSize;
	Image player;
	Image treasure;
	PlayField playfield;
	public Vector2 borderSize;

	public AnimatedLevel(Level level) {
		this.map = level.map;
		this.posGoal = level.posGoal;
		this.posPlayer = level.posPlayer;
	}

	/** Erzeugt Boden, Spieler, Ziel, Waende und Felsbrocken fuer das Spielfeld. */
	public void addToStage(PlayField pf) {
		playfield = pf;
		// The field is split into map.length - 3 columns, a fifth of a cell becomes the wall
		// thickness, and each cell is trimmed so that the cells plus one border fill the width.
		// With width 700 and map.length 10, a cell is 100 and the border 20, so the trimmed cell
		// is 700/7 - 20/7 ≈ 97.14, and 7 × 97.14 + 20 = 700.
		this.fieldSize = new Vector2(pf.getWidth() / (map.length - 3), pf.getHeight() / (map[0].length - 3));
		borderSize = new Vector2();
		borderSize.x = fieldSize.x / 5;
		borderSize.y = fieldSize.y / 5;
		fieldSize.x -= borderSize.x / (map.length - 3);
		fieldSize.y -= borderSize.y / (map[0].length - 3);

		gr_ground = new Group();
		gr_walls = new Group();
		gr_blocks = new Group();

		player = new Image(Assets.b_goal);
		player.setBounds(playfield.getX() + ((posPlayer.x - 1) * fieldSize.x) + fieldSize.x * 0.2f, playfield.getY()
			+ ((posPlayer.y - 2) * fieldSize.y) + (fieldSize.y * 0.2f), fieldSize.x * 0.8f, fieldSize.y * 0.8f);
		// Alpha 0 keeps the player image invisible, yet its position still steers the light in
		// PlayField.draw.
		player.setColor(1, 1, 1, 0);
		pf.getStage().addActor(player);

		treasure = new Image(Assets.b_goal);
		treasure
			.setBounds(playfield.getX() + ((posGoal.x - 1) * fieldSize.x) + fieldSize.x * 0.25f, playfield.getY()
				+ ((posGoal.y - 2) * fieldSize.y) + (fieldSize.y * 0.25f), fieldSize.x * 0.5f, fieldSize.x * 0.5f);
		treasure.setOrigin(treasure.getWidth() / 2, treasure.getHeight() / 2);
		treasure.addAction(Actions.forever(Actions.rotateBy(1)));

		BumpImage tmpGround1 = new BumpImage(Assets.b_ground_ingame, Assets.b_ground_ingame_n, player);
		tmpGround1.setBounds(pf.getX(), pf.getY(), pf.getWidth(), pf.getHeight());
		gr_ground.addActor(tmpGround1);

		player.toFront();
		treasure.toFront();

		// Each wall and rock starts at center + 2·center·(cos 2πr, sin 2πr), outside the screen.
		// With r = 0.25 it starts at (center.x, 3·center.y), turned 90°, then waits 4r = 1 second
		// and flies for 2 seconds with exp5Out to its cell.
		Vector2 middle = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		middle.scl(0.5f);
		Interpolation interpol = Interpolation.exp5Out;
		for (int i = 1; i < map.length - 1; i++) {
			for (int j = 1; j < map[0].length - 1; j++) {
				// Waende
				if (map[i][j].bottom && (i != map.length - 2)) {
					AnimatedWall tmp = new AnimatedWall(true, new Point(i, j), player);
					float r = Level.r.nextFloat();
					tmp.setBounds(middle.x + 2 * middle.x * ((float)Math.cos(2 * r * Math.PI)), middle.y + 2
						* middle.y * ((float)Math.sin(2 * r * Math.PI)), fieldSize.x + 1 * borderSize.x,
						borderSize.y);
					tmp.setRotation(r * 360);
					tmp.addAction(Actions.sequence(Actions.delay(4 * r), Actions.parallel(Actions.rotateTo(0, 2,
						interpol), Actions.moveTo(pf.getX() + ((i - 1) * fieldSize.x), pf.getY()
						+ ((j - 1) * fieldSize.y), 2, interpol))));
					animWalls.add(tmp);
				}
				// A left wall is turned 90 degrees about its corner, which swings the strip to the
				// left of its anchor, so the target x is shifted right by borderSize.x and y is
				// taken one row lower at j - 2.
				if (map[i][j].left && (j != 1)) {
					AnimatedWall tmp = new AnimatedWall(false, new Point(i, j), player);
					float r = Level.r.nextFloat();
					tmp.setBounds(middle.x + 2 * middle.x * ((float)Math.cos(2 * r * Math.PI)), middle.y + 2
						* middle.y * ((float)Math.sin(2 * r * Math.PI)), fieldSize.y + 1 * borderSize.y,
						borderSize.x);
					tmp.setRotation(r * 360);
					tmp.addAction(Actions.sequence(Actions.delay(4 * r), Actions.parallel(
						Actions.rotateTo(90, 2, interpol),
						Actions.moveTo(pf.getX() + (i - 1) * fieldSize.x + borderSize.x,
							pf.getY() + (j - 2) * fieldSize.y, 2, interpol))));
					animWalls.add(tmp);
				}

				// Felsbrocken
				if (i + 2 < map.length && j + 2 < map[0].length) {
					if (map[i][j + 1].left && map[i][j].bottom && map[i + 1][j + 1].left && map[i][j + 1].bottom) {
						BumpImage tmp = new BumpImage(Assets.rock, Assets.rock_n, player);
						float r = Level.r.nextFloat();
						tmp.setBounds(middle.x + 2 * middle.x * ((float)Math.cos(2 * r * Math.PI)), middle.y
							+ 2 * middle.y * ((float)Math.sin(2 * r * Math.PI)), fieldSize.x + 1
							* borderSize.x, fieldSize.y + 1 * borderSize.y);
						tmp.setRotation(r * 360);
						tmp.addAction(Actions.sequence(Actions.delay(4 * r), Actions.parallel(Actions.rotateTo(0, 2,
							interpol), Actions.moveTo(pf.getX() + (i - 1) * fieldSize.x,
							pf.getY() + (j - 1) * fieldSize.y, 2, interpol))));
						gr_blocks.addActor(tmp);
					}
				}
			}
		}
		for (int i = 0; i < animWalls.size(); i++) {
			gr_walls.addActor(animWalls.get(i));
		}

		gr_ground.toBack();
	}

	@Override
	public void isFinished() {
		super.isFinished();
		playfield.playerFinishedLevel();
	}

	public void moveAnimPlayer() {
		player.addAction(Actions.moveTo(playfield.getX() + ((posPlayer.x - 1) * fieldSize.x) + fieldSize.x * 0.2f,
			playfield.getY() + ((posPlayer.y - 2) * fieldSize.y) + (fieldSize.y * 0.2f), INTERPOLATION_TIME,
			INTERPOLATION_MODE));
	}

	@Override
	public void movePlayer(int x, int y) {
		// The tween runs after the base move, so it reads posPlayer as that move leaves it.
		super.movePlayer(x, y);
		SoundHandler.play(SoundHandler.snd_footstep, 1);
		moveAnimPlayer();
	}

	@Override
	public void moveWall(int fromX, int fromY, int toX, int toY, boolean isBottom) {
		super.moveWall(fromX, fromY, toX, toY, isBottom);
		AnimatedWall wall = null;
		// Takes the first wall matching the source cell and orientation; if none matches, only an
		// error is printed and the base move stands.
		for (int i = 0; i < animWalls.size(); i++) {
			if (animWalls.get(i).isWall(fromX, fromY, isBottom)) {
				wall = animWalls.get(i);
				break;
			}
		}
		if (wall == null) {
			System.err.println("no wall detected");
		} else {
			SoundHandler.play(SoundHandler.snd_wall_move, 1);
			// Clearing stops an intro flight that is still running; the wall then turns to its
			// resting angle in 0.3 seconds and tweens to the target with the same offsets
			// addToStage uses.
			wall.clearActions();
			if (isBottom) {
				wall.addAction(Actions.rotateTo(0, 0.3f));
			} else {
				wall.addAction(Actions.rotateTo(90, 0.3f));
			}
			// Updating pos lets later moveWall calls find this wall at its new cell.
			wall.pos.x = toX;
			wall.pos.y = toY;
			if (isBottom) {
				wall.addAction(Actions.moveTo(playfield.getX() + ((toX - 1) * fieldSize.x), playfield.getY()
					+ ((toY - 1) * fieldSize.y), INTERPOLATION_TIME, INTERPOLATION_MODE));
			} else {
				wall.addAction(Actions.moveTo(playfield.getX() + (toX - 1) * fieldSize.x + borderSize.x,
					playfield.getY() + (toY - 2) * fieldSize.y, INTERPOLATION_TIME, INTERPOLATION_MODE));
			}
		}
	}
}
