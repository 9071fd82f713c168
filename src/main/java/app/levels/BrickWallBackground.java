/*
 * Brick-wall backdrop with a far light-fan layer and a near steam-pipe layer, each kept at a fixed
 * offset from the wall's x. draw replaces the base draw and changes the batch tint between layers.
 * Because getDrag returns the negated flicker speed of 0.5, tintLight subtracts 0.5 from each
 * colour channel and tintDark adds 0.5 back. No force is ever applied to flicker, so the shift is
 * always 0.5.
 */
package app.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import actor.FadingSprite;
import actor.LevelItemFactory;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import display.Dimensions;

public class BrickWallBackground extends Background {
	private Inertia flicker;
	private PathSprite farLayer;
	private FadingSprite nearLayer;
	private float farOffset;
	private float nearOffset;

	/**
	 * Sets alpha to 1 whatever it was before.
	 */
	private void tintDark(Batch canvas) {
		Color c = canvas.getColor();
		float drag = flicker.getDrag();

		canvas.setColor(c.r - drag, c.g - drag, c.b - drag, 1.0f);
	}

	private void tintLight(Batch canvas) {
		flicker.setSpeed(0.5f);

		Color c = canvas.getColor();
		float drag = flicker.getDrag();

		canvas.setColor(c.r + drag, c.g + drag, c.b + drag, 1.0f);
	}

	@Override
	public void draw(Batch canvas) {
		// The image and the near layer are drawn with the lowered tint and the far layer with the
		// raised one; the closing tintDark reverses the last tintLight.
		tintLight(canvas);
		image.draw(canvas);

		tintDark(canvas);

		// The layers' x is recomputed from the image on every frame, so the layers scroll with the
		// wall.
		farLayer.setX(image.getX() + farOffset);
		farLayer.update();
		farLayer.render(canvas);

		tintLight(canvas);

		nearLayer.setX(image.getX() + nearOffset);
		nearLayer.update();
		nearLayer.render(canvas);

		tintDark(canvas);
	}

	/**
	 * Left empty because the overriding draw never calls it.
	 */
	@Override
	protected void drawContent(Batch canvas) {
	}

	@Override
	protected void load() {
		AssetRegistry registry = AssetRegistry.getInstance();
		float heightOffset = Dimensions.rowHeight * 2.5f;
		float height = Dimensions.height - heightOffset;
		// The wall starts one screen width to the right and sits above a strip 2.5 rows high.
		image = new TextureWidget(Dimensions.width, heightOffset, Dimensions.width, height,
				registry.loadTexture("backgrounds/brick wall.png"));

		LevelItemFactory factory = new LevelItemFactory();
		farLayer = factory.createLightFan(0, Dimensions.rowHeight * 2.5f);
		// This offset puts the fan's right edge on the wall's right edge.
		farOffset = Dimensions.width - farLayer.getWidth();

		nearLayer = factory.createSteamPipe(0, Dimensions.rowHeight * 2.5f, 1);
		nearOffset = 0;

		flicker = new Inertia();
		flicker.setSpeed(0.5f);
	}
}
