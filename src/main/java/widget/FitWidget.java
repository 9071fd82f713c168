package widget;

import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

/** Maintains viewport aspect ratio and fits the viewport by preserving the world's aspect ratio. */
public class FitWidget extends ScalingWidget {
	/**
	 * Scaling.fit keeps the whole world visible, adding gutters on the longer screen axis.
	 */
	public FitWidget (float worldWidth, float worldHeight, Camera viewport) {
		super(Scaling.fit, worldWidth, worldHeight, viewport);
	}
}
