package items;

import app.scene.PathSprite;

/**
 * A fixed piece of level scenery hung from the ceiling or stood on the floor.
 */
public class LevelItem extends PathSprite {

	public LevelItem(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
}
