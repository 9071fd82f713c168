package app.progress;

import com.badlogic.gdx.graphics.g2d.Batch;

import progress.ProgressBase;

/**
 * The root of every playable level: the platform stages, the diving and submarine stages and the
 * car stage. The play screens step it, draw it, ask whether it is over and bring it back after a
 * continue.
 */
public abstract class GameScreen {

	/** Set when the player is out of health; cleared by a continue. */
	protected boolean gameOver;

	/** HUD bar of the diving and submarine stages. */
	protected ProgressBase progressBar;

	/** HUD bar of the car stage. */
	protected ProgressBase healthBar;

	protected abstract void update();

	public abstract void render(Batch batch);

	public void tick() {
		update();
	}

	public void step() {
		update();
	}

	public boolean isOver() {
		return gameOver;
	}

	public boolean isEnded() {
		return gameOver;
	}

	public boolean isPaused() {
		return gameOver;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}

	/** Continues after a death in place: the chain ends in reset, which each level overrides. */
	public void revive() {
		restart();
	}

	public void restart() {
		reset();
	}

	public void reset() {
		gameOver = false;
	}

	public void stopAudio() {
		onStop();
	}

	protected void onStop() {
	}

	public void unloadAssets() {
	}

	protected void renderBackLayers(Batch batch) {
		drawBackground(batch);
	}

	protected void renderFrontLayers(Batch batch) {
		drawObjects(batch);
		draw(batch);
	}

	protected void drawBackground(Batch batch) {
	}

	protected void drawObjects(Batch batch) {
	}

	protected void draw(Batch batch) {
	}

	protected void initWeapons() {
	}
}
