/*
 * Progress bar made of back, fill and frame textures, drawn in that order so the frame overlays
 * the fill. setProgress sets the fill's width to its construction width times value over maxValue,
 * which defaults to 100.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.TextureWidget;
import progress.ProgressBase;

public class ThreePartProgress extends ProgressBase {
	private int maxValue = 100;
	private TextureWidget backPart;
	private TextureWidget fillPart;
	private TextureWidget framePart;
	private final float fullWidth;

	public ThreePartProgress(TextureWidget backPart, TextureWidget fillPart, TextureWidget framePart) {
		this.backPart = backPart;
		this.fillPart = fillPart;
		this.framePart = framePart;
		fullWidth = fillPart.getWidth();
	}

	@Override
	public void draw(Batch canvas) {
		backPart.draw(canvas);
		fillPart.draw(canvas);
		framePart.draw(canvas);
	}

	@Override
	public TextureWidget getBackPart() {
		return backPart;
	}

	@Override
	public void setProgress(int value) {
		// For example, fullWidth 300 and value 25 with the default maximum give 75. A later
		// setMaxValue takes effect only at the next setProgress.
		float scaledWidth = fullWidth * value / maxValue;

		if (scaledWidth < 0) {
			scaledWidth = 0;
		}

		fillPart.setWidth(scaledWidth);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
}
