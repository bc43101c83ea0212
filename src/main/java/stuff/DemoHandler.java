package stuff;

import com.badlogic.gdx.Gdx;
import com.obdedor.labyrinth.GameStart;

public class DemoHandler {
	GameStart game;
	
	/**
	 * pass here the GameStart object
	 */
	public void setGameStartObject(GameStart g) {
		this.game = g;
	}
	
	/**
	 * hook to check the already bought things (subscriptions etc.)
	 */
	public void checkReceipts() {
		
	}
	
	/**
	 * call this to buy the full game
	 */
	public void buyFullVersion() {
	}
	
	/**
	 * IMPORTANT: call this after the full version was purchased successfully!
	 */
	public void buyFullVersionDone() {
		if(game == null) Gdx.app.error("purchase", "GameStart Object not found.", new NullPointerException());
		game.gamePurchasedNow();
	}
	
	/**
	 * passes on whether the full version was bought
	 */
	public void isFullVersion(boolean fullversionbought) {
		if(game == null) Gdx.app.error("purchase", "GameStart Object not found.", new NullPointerException());
		game.isFullVersion(fullversionbought);
	}
}
