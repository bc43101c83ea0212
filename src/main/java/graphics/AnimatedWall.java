/*
 * A wall image that remembers its grid cell and orientation, so AnimatedLevel.moveWall can find it
 * with isWall and update pos after a move.
 */
package graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obdedor.logics.Point;

public class AnimatedWall extends Image {
	Image lightPos;
	boolean isBottom;
	Point pos;

	public AnimatedWall(boolean isBottom, Point pos, Image lightPos) {
		super(Assets.b_wall);
		this.isBottom = isBottom;
		// Copies the point so that moving this wall never changes the caller's Point.
		this.pos = new Point(pos.x, pos.y);
		this.lightPos = lightPos;
	}

	public boolean isWall(int posX, int posY, boolean isBottom) {
		return ((this.isBottom == isBottom) && (pos.x == posX) && (pos.y == posY));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
