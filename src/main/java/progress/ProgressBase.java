package progress;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.scene.TextureWidget;

/**
 * A bar on the HUD showing a value against a maximum.
 */
public abstract class ProgressBase {

	public abstract void draw(Batch batch);

	public abstract TextureWidget getBackPart();

	public abstract void setProgress(int value);

	/** The bars that take a maximum after construction override this. */
	public void setMaxValue(int maxValue) {
	}

	public void setValue(int value) {
		setProgress(value);
	}

	public void setHealth(int health) {
		setProgress(health);
	}

	public void setMaximum(int maxValue) {
		setMaxValue(maxValue);
	}

	public void setMaxHealth(int maxValue) {
		setMaxValue(maxValue);
	}
}
