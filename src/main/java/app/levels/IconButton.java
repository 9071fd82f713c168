/*
 * Scene2d button that also draws a separate icon centred on itself and stores an icon scale and a
 * base x for callers. setIconScale and getIconScale only store and return the scale. getX and
 * setX, required by Positioned, come from Actor.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import app.core2.Positioned;
import app.scene.TextureWidget;

public class IconButton extends Button implements Positioned {
	private float scale;
	private TextureWidget icon;
	private float baseX;

	public IconButton(Drawable drawable, Drawable pressedDrawable) {
		super(drawable, pressedDrawable);
	}

	public void setIcon(TextureWidget icon) {
		this.icon = icon;
	}

	public void setIconScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Centres the icon on each call from the button's current bounds. For example, a 100-wide
	 * button at x 20 with a 40-wide icon places the icon at x 50. setIcon must have been called
	 * first.
	 */
	public void drawIcon(Batch canvas) {
		icon.setPosition(getX() + (getWidth() - icon.getWidth()) / 2,
				getY() + (getHeight() - icon.getHeight()) / 2);
		icon.draw(canvas);
	}

	public float getIconScale() {
		return scale;
	}

	/** The x the button keeps relative to the panel it scrolls with. */
	public float getBaseX() {
		return baseX;
	}

	public void setBaseX(float baseX) {
		this.baseX = baseX;
	}
}
