package widget;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;

/**
 * The viewport widget. Manages the camera, screen size and world size. Provides
 * methods to convert coordinates based on the camera and screen bounds.
 */
public abstract class ViewportWidget {
	private int screenWidth, screenHeight;
	private int screenX, screenY;

	private float worldWidth;
	private float worldHeight;
	private Camera viewport;

	/**
	 * Scratch vector shared by every conversion method, so conversions on one widget must not
	 * overlap across threads.
	 */
	private final Vector3 tmpVector = new Vector3();

	/** See {@link #setScreenBounds(int, int, int, int)}, {@link #setWorldSize(float, float)}. */
	abstract public void layout (int width, int height, boolean centered);

	/** @see #applyViewport(boolean) */
	public void apply () {
		applyViewport(false);
	}

	/** Sets the GL viewport to the screen bounds and updates the camera, optionally centering it on the world. */
	public void applyViewport (boolean centered) {
		// The GL viewport covers only the screen bounds, leaving the gutters outside it.
		HdpiUtils.glViewport(screenX, screenY, screenWidth, screenHeight);
		// The camera always spans the world size whatever the screen size; the fit to the screen
		// comes from the GL viewport.
		viewport.viewportWidth = worldWidth;
		viewport.viewportHeight = worldHeight;
		// Without centering the camera keeps its current position.
		if (centered) viewport.position.set(worldWidth / 2, worldHeight / 2, 0);
		// Runs last so the camera update sees the new size and position.
		viewport.update();
	}

	/** @see ScissorStack#calculateScissors(Camera, float, float, float, float, Matrix4, Rectangle, Rectangle) */
	public void calculateScissors (Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		// Uses the current screen bounds, so call it after layout.
		ScissorStack.calculateScissors(viewport, screenX, screenY, screenWidth, screenHeight, batchTransform, area, scissor);
	}

	/** The viewport widget uses this camera for all the calculations. This can be {@code null} as long as no method is called that
	 * requires the camera. @return May be null. */
	public Camera getViewport () {
		return viewport;
	}

	public int getScreenHeight () {
		return screenHeight;
	}

	public int getScreenWidth () {
		return screenWidth;
	}

	/** Left gutter. */
	public int getScreenX () {
		return screenX;
	}

	/** Bottom gutter. */
	public int getScreenY () {
		return screenY;
	}

	public float getWorldHeight () {
		return worldHeight;
	}

	public float getWorldWidth () {
		return worldWidth;
	}

	/** @see Camera#project */
	public Vector2 toScreenCoordinates (Vector2 worldCoords) {
		// Converts in place: the argument is overwritten with the result and returned.
		tmpVector.set(worldCoords.x, worldCoords.y, 1);
		viewport.project(tmpVector, screenX, screenY, screenWidth, screenHeight);
		worldCoords.set(tmpVector.x, tmpVector.y);
		return worldCoords;
	}

	/** The viewport widget uses this camera for all the calculations. This can be {@code null} as long as no method is called that
	 * requires the camera. */
	public void setViewport (Camera vp) {
		viewport = vp;
	}

	/** The viewport's screen X and Y combined with the screen width and height convert world coordinates to screen coordinates.
	 * Often viewports are not positioned at the left screen edge because "gutters" are added on the left and right sides. The
	 * glViewport call uses these bounds relative to the bottom left of the whole screen.
	 * 
	 * @see #getScreenX()
	 * @see #getScreenY()
	 * @see #getScreenWidth()
	 * @see #getScreenHeight() */
	public void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/** Sets the world's dimensions. */
	public void setWorldSize (float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;

	}

	/** @see Camera#project */
	public Vector2 toStageCoordinates (Vector2 screenCoords, Matrix4 batchTransform) {
		tmpVector.set(screenCoords.x, screenCoords.y, 0);

		// The batch transform is applied first, so stage-local coordinates are moved into world
		// space before projection.
		tmpVector.mul(batchTransform);
		viewport.project(tmpVector, screenX, screenY, screenWidth, screenHeight);

		// Flips y against the full window height rather than the viewport height, so the result is
		// measured from the top edge.
		tmpVector.y = Gdx.graphics.getHeight() - tmpVector.y;
		screenCoords.x = tmpVector.x;
		screenCoords.y = tmpVector.y;

		return screenCoords;
	}

	/** @see Camera#unproject */
	public Vector2 toWorldCoordinates (Vector2 screenCoords) {
		tmpVector.set(screenCoords.x, screenCoords.y, 1);
		// Unprojecting against the screen bounds makes positions in the gutters map outside the
		// world.
		viewport.unproject(tmpVector, screenX, screenY, screenWidth, screenHeight);
		screenCoords.set(tmpVector.x, tmpVector.y);
		return screenCoords;
	}
}
