/*
 * Plain PathSprite subtype that only passes position and size to its superclass.
 */
package actor;

import app.scene.PathSprite;

/**
 * Bare initiation.
 */
public class SimpleSprite extends PathSprite {

	public SimpleSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

}
