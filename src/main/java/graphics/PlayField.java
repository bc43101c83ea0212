/*
 * Actor for one player's board: it owns an AnimatedLevel, builds that level's actors once it is
 * added to a stage, and each frame ticks and draws them with the bump-map shader lit from the
 * player. Wins are counted here and passed on to the PlayfieldScreen.
 */
package graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obdedor.labyrinth.AdjustScreen;
import com.obdedor.labyrinth.PlayfieldScreen;
import com.obdedor.logics.Level;

public class PlayField extends Actor {
	public AnimatedLevel level;
	PlayfieldScreen pfs;
	public int playerNumber;
	public int numWins = 0;
	public boolean showInfo = false;

	public PlayField(PlayfieldScreen pfs, Level level, Vector2 pos, Vector2 size, int playerNumber, boolean showInfo) {
		this.pfs = pfs;
		this.level = new AnimatedLevel(level);
		this.playerNumber = playerNumber;
		this.showInfo = showInfo;
		setPosition(pos.x, pos.y);
		setSize(size.x, size.y);
	}

	public void playerFinishedLevel() {
		numWins++;
		pfs.playerFinishedLevel(this);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		// setStage is also called with null; only a real stage triggers the build, and the WINS
		// label shows numWins as it stands at that moment.
		if (stage != null) {
			level.addToStage(this);
			if (showInfo) {
				final float border = 20;
				Label.LabelStyle styl = new Label.LabelStyle(Assets.font_info_small, new Color(1, 1, 0.8f, 0.3f));
				Label la = new Label("PLAYER " + (playerNumber + 1), styl);
				la.setPosition(getX() + border, getY());
				stage.addActor(la);
				la = new Label("WINS: " + numWins, styl);
				la.setPosition(getWidth() + getX() - la.getWidth() - border, getY());
				stage.addActor(la);
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		batch.setShader(Assets.shaderBumpmap);
		// Lights the center of the player image (its x plus 0.4 of a cell), scaled into the screen
		// area inside AdjustScreen.bound. With width 1000 and bound.x 100, x = 500 stays 500 and x
		// = 0 becomes 100.
		Assets.shaderBumpmap.setUniformf("light", new Vector3(
			(level.player.getX() + level.fieldSize.x * 0.4f)
				* (Gdx.graphics.getWidth() - AdjustScreen.bound.x * 2) / Gdx.graphics.getWidth()
				+ AdjustScreen.bound.x,
			(level.player.getY() + level.fieldSize.y * 0.4f)
				* (Gdx.graphics.getHeight() - AdjustScreen.bound.y * 2) / Gdx.graphics.getHeight()
				+ AdjustScreen.bound.y, 0));

		// Each group uses one texture pair, so its normal map goes to unit 1 and its diffuse
		// texture to unit 0 before that group is drawn.
		Assets.b_ground_ingame_n.bind(1);
		Assets.b_ground_ingame.bind(0);
		level.gr_ground.draw(batch, parentAlpha);
		Assets.b_goal_n.bind(1);
		Assets.b_goal.bind(0);
		level.treasure.draw(batch, parentAlpha);
		Assets.rock_n.bind(1);
		Assets.rock.bind(0);
		level.gr_blocks.draw(batch, parentAlpha);
		Assets.b_wall_n.bind(1);
		Assets.b_wall.bind(0);
		level.gr_walls.draw(batch, parentAlpha);

		// Restores the default shader for actors drawn after this one.
		batch.setShader(null);
	}

	@Override
	public void act(float delta) {
		// addToStage never adds the groups or the treasure to the stage, so their actions advance
		// only here.
		super.act(delta);
		level.treasure.act(delta);
		level.gr_ground.act(delta);
		level.gr_blocks.act(delta);
		level.gr_walls.act(delta);
	}
}
