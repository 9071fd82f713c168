package app.powerup;

import java.util.HashMap;
import java.util.Map;

import app.core2.AssetRegistry;
import config.Sizes;

/**
 * Loads the pick-ups a stage offers, by id (see PowerUpSprite), and hands out new copies of them.
 */
public class PowerUpFactory {
	private static final String[] NAMES = { "health pack", "ammo", "machine gun", "bazooka",
			"flame thrower", "revolver", "shotgun", "saw launcher", "coin 10", "coin 20", "coin 50", "coin 10" };

	private final Map<Integer, PowerUpSprite> templates = new HashMap<Integer, PowerUpSprite>();

	public PowerUpFactory(int... ids) {
		float size = Sizes.defaultSize * 0.6f;
		for (int id : ids)
			templates.put(id, new PowerUpSprite(0, 0, size, size, id,
					AssetRegistry.getInstance().loadTexture("powerUps/" + NAMES[id] + ".png")));
	}

	/** A new pick-up of the id, which must be one the factory was built with. */
	public PowerUpSprite getPowerUp(int id) {
		return new PowerUpSprite(templates.get(id));
	}

	public PowerUpSprite createPowerUp(int id) {
		return getPowerUp(id);
	}

	public PowerUpSprite create(int id) {
		return getPowerUp(id);
	}

	public PowerUpSprite createHatch(int id) {
		return getPowerUp(id);
	}
}
