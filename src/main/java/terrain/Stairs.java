package terrain;

import com.badlogic.gdx.graphics.Texture;

import app.scene.TextureWidget;

/**
 * A flight of stairs. The texture rises from left to right; a descending flight is drawn mirrored,
 * its rail too. The rail covers the flight.
 */
public class Stairs extends Platform {
	protected boolean ascending;

	public Stairs(float x, float y, float width, float height, Texture texture, boolean ascending) {
		super(x, y, width, height, texture);
		setAscending(ascending);
	}

	public Stairs(Stairs that) {
		super(that);
		setAscending(that.ascending);
	}

	@Override
	protected void placeRail(TextureWidget rail) {
		rail.setPosition(positionX, positionY);
		rail.setFlipX(flipX);
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
		setFlipX(!ascending);
	}

	/** Turns the flight the other way: a copy of a descending flight, mirrored, rises. */
	public void setMirrored(boolean mirrored) {
		setAscending(ascending != mirrored);
	}
}
