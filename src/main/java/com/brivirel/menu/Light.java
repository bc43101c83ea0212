/*
 * Light is an actor whose reported X and Y are mapped from full-screen coordinates into the area
 * inset by AdjustScreen.bound. RandomMoveAction makes it wander: it eases with a sine curve from
 * start to target, picks a new random target on the stage every 2 to 6 seconds, and never finishes
 * by itself.
 */
package com.brivirel.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.obdedor.labyrinth.AdjustScreen;

import java.util.Random;

public class Light extends Actor {
	@Override
	public float getX() {
		// Example: a width of 800 and bound.x of 50 map a stored 0 to 50, 400 to 400 and 800 to
		// 750.
		return super.getX() * (Gdx.graphics.getWidth()-AdjustScreen.bound.x*2) / Gdx.graphics.getWidth()+AdjustScreen.bound.x;
	}

	@Override
	public float getY() {
		return super.getY() * (Gdx.graphics.getHeight()-AdjustScreen.bound.y*2) / Gdx.graphics.getHeight()+AdjustScreen.bound.y;
	}


	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
	}

	public void setRandomMove() {
		// It uses the raw stored position, not the mapped one. A time of -1 makes the first act
		// call pick a target at once, since timecurrent is then at least 0.
		this.addAction(new RandomMoveAction(new Vector2(super.getX(),super.getY()), new Vector2(super.getX(),super.getY()), -1));
	}

	@Override
	public void act(float delta) {
		super.act(delta);	
	}


	public class RandomMoveAction extends Action {
		float x, y, timecurrent = 0, totaltime = 5;
		Random r = new Random();
		Interpolation interpolation = Interpolation.sine;
		public Vector2 start, target;

		public RandomMoveAction(Vector2 start, Vector2 target, float time) {
			this.start = start;
			this.target = target;

			totaltime=time;

		}

		public boolean act(float delta) {
			timecurrent += delta;

			if (timecurrent > totaltime) { // next target
				timecurrent=0;
				// Each leg of the wander lasts between 2 and 6 seconds.
				totaltime=2+r.nextFloat()*4f;

				start.x=target.x;
				start.y=target.y;

				// Needs the actor to be on a stage; the new target lies anywhere within the
				// stage's size.
				target.set(r.nextFloat() * actor.getStage().getWidth(), r.nextFloat() * actor.getStage().getHeight());						
			}

			x = interpolation.apply(start.x, target.x, timecurrent / totaltime);
			y = interpolation.apply(start.y, target.y, timecurrent / totaltime);
			getActor().setPosition(x, y);
			// Returning false keeps the action running until it is cleared, as Menu.move does.
			return false;
		}
	}
}
