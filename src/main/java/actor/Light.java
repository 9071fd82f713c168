package actor;

import app.scene.PathSprite;

/**
 * A lamp's light placed in a level; it is drawn over the scene like any other sprite.
 */
public class Light extends PathSprite {

	public Light(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
}
