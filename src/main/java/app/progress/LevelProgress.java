package app.progress;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.audio.Music;

import app.audio.AudioManager;
import config.GameProgress;

/**
 * The ordered stage names, the index of the stage being played and the level object made for
 * it. The index is 0-based; finishing a stage moves it to the next one, so the stage that follows
 * is unlocked and offered by the result screen.
 */
public abstract class LevelProgress {

	private static LevelProgress instance;

	protected List<String> levelNames = new ArrayList<String>();

	private int level;
	private int lastLevel;
	private GameScreen currentLevel;

	protected LevelProgress() {
		instance = this;
	}

	/** The stage list in use, so a level can move it on without knowing the game's own list. */
	public static LevelProgress getInstance() {
		return instance;
	}

	public abstract GameScreen createLevel(String name);

	public String currentLevelName() {
		return levelNames.get(level);
	}

	public String getLevelName() {
		return currentLevelName();
	}

	/** The level object of the current stage, made on the first call after the stage is chosen. */
	public GameScreen getCurrentLevel() {
		if (currentLevel == null) {
			currentLevel = createLevel(currentLevelName());
		}
		return currentLevel;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelIndex() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		currentLevel = null;
	}

	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}

	public int getTotalLevels() {
		return levelNames.size();
	}

	public int getUnlockedLevels() {
		return GameProgress.getInstance().getUnlockedLevels();
	}

	/** Stores n unlocked stages unless more are unlocked already. */
	public void setUnlockedLevels(int n) {
		GameProgress.getInstance().unlockLevel(n - 1);
	}

	/** A stage was won: the index moves on to the next stage. */
	public void start() {
		level++;
	}

	public void completeLevel() {
		start();
	}

	/** The current level object is left; the next request makes a new one. */
	public void tick() {
		currentLevel = null;
	}

	public void reset() {
		tick();
	}

	public Music getAudio() {
		return AudioManager.getInstance().getCurrentSound();
	}
}
