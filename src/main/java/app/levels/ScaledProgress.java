/*
 * Progress bar drawn as a back texture with a fill texture on top. The fill's width is its width
 * at construction scaled by value over maxValue.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.TextureWidget;
import progress.ProgressBase;

public class ScaledProgress extends ProgressBase {
	private TextureWidget backSprite;
	private TextureWidget fillSprite;
	private final float fullWidth;
	private float maxValue;

	public ScaledProgress(TextureWidget back, TextureWidget fill, float maxValue) {
		backSprite = back;
		fillSprite = fill;
		fullWidth = fill.getWidth();
		this.maxValue = maxValue;
	}

	@Override
	public void draw(Batch canvas) {
		backSprite.draw(canvas);
		fillSprite.draw(canvas);
	}

	@Override
	public TextureWidget getBackPart() {
		return backSprite;
	}

	@Override
	public void setProgress(int value) {
		// For example, fullWidth 200, maxValue 50 and value 20 give 80. Negative results are
		// raised to 0, but a value above maxValue makes the fill wider than fullWidth.
		float scaledWidth = fullWidth * value / maxValue;

		if (scaledWidth < 0) {
			scaledWidth = 0;
		}

		fillSprite.setWidth(scaledWidth);
	}
}
