package characters;

import actor.Player;
import enemy.EnemyFactory2;

/**
 * The stages' waveController: an EnemyFactory2 holding one prototype per listed monster key,
 * cloned through cloneByType when a wave spawns.
 */
public class WaveController extends EnemyFactory2 {

	public WaveController(Player world, Integer... keys) {
		super(world, keys);
	}
}
