/*
 * Base class for level backdrops. The constructor calls the subclass load before the subclass
 * field initializers run, so load must create image and every layer. draw paints image and then
 * drawContent, and the x position is the image's x.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.core2.Positioned;
import app.scene.TextureWidget;

public abstract class Background implements Positioned {
	protected TextureWidget image;

	public Background() {
		load();
	}

	public void draw(Batch drawer) {
		image.draw(drawer);
		drawContent(drawer);
	}

	protected abstract void drawContent(Batch drawer);

	protected abstract void load();

	@Override
	public float getX() {
		return image.getX();
	}

	@Override
	public void setX(float x) {
		image.setX(x);
	}

}
