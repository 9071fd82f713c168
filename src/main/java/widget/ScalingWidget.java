package widget;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

/** Scales the world to the screen by applying a {@link Scaling} to the world size and screen size, centering the result. */
public class ScalingWidget extends ViewportWidget {
	private Scaling scaling;

	public ScalingWidget (Scaling scaling, float worldWidth, float worldHeight, Camera viewport) {
		this.scaling = scaling;
		setWorldSize(worldWidth, worldHeight);
		setViewport(viewport);
	}

	@Override
	public void layout (int width, int height, boolean centered) {
		// Whole-pixel bounds centered by integer halving. For example, fitting an 800x480 world
		// into a 1000x480 screen gives 800x480, so screenX = 100 and screenY = 0.
		Vector2 scaled = scaling.apply(getWorldWidth(), getWorldHeight(), width, height);
		int scaledWidth = Math.round(scaled.x);
		int scaledHeight = Math.round(scaled.y);
		int screenX = (width - scaledWidth) / 2;
		int screenY = (height - scaledHeight) / 2;
		setScreenBounds(screenX, screenY, scaledWidth, scaledHeight);
		applyViewport(centered);
	}
}
