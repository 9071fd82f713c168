package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A wave of enemies: when the player reaches its x the scrolling stops, its enemy types are
 * spawned in order at the screen edges with at most its limit alive at once, and the scrolling
 * goes on once all of them are dead.
 */
public class SpawnWave {

	/** Where the wave starts, in world x; the stages read it under these names. */
	public float positionX, distanceOffset, triggerX;

	/** At most this many of the wave's enemies are alive at once; each stage sets one name. */
	public int enemyLimit, count, maxActive, limit, maxCount;

	/** The running number of the wave's last enemy over the stage. */
	public final int number;

	/** Enemy types still to spawn, in order. */
	final List<Integer> enemyTypes;

	private float start;

	public SpawnWave(int number, float distance, Integer... enemyTypes) {
		this.number = number;
		this.enemyTypes = new LinkedList<Integer>(Arrays.asList(enemyTypes));
		start = positionX = distanceOffset = triggerX = distance;
	}

	/** The start x, whichever of its names a stage moved. */
	float getStartX() {
		if (distanceOffset != start)
			return distanceOffset;
		if (triggerX != start)
			return triggerX;
		return positionX;
	}

	/** Shifts the start with the scrolled world. */
	void shift(float dx) {
		start += dx;
		positionX += dx;
		distanceOffset += dx;
		triggerX += dx;
	}

	/** The alive limit, whichever name a stage set; with none set the whole wave at once. */
	int getLimit() {
		int n = Math.max(Math.max(Math.max(enemyLimit, count), Math.max(maxActive, limit)), maxCount);
		return n > 0 ? n : Integer.MAX_VALUE;
	}
}
