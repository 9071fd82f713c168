/*
 * Underwater cave backdrop made of two full-screen textures. The base image is drawn first, then
 * cave 1 on top. drawContent copies the image's x to cave 1 on every draw, so both textures scroll
 * together.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import display.Dimensions;

public class CaveBackground extends Background {
	private TextureWidget caveImage;

	@Override
	protected void drawContent(Batch canvas) {
		caveImage.setX(image.getX());

		caveImage.draw(canvas);
	}

	@Override
	protected void load() {
		AssetRegistry registry = AssetRegistry.getInstance();
		image = new TextureWidget(0, 0, Dimensions.width, Dimensions.height,
				registry.loadTexture("backgrounds/underwater/cave 3.png"));
		
		caveImage = new TextureWidget(0, 0, Dimensions.width, Dimensions.height,
				registry.loadTexture("backgrounds/underwater/cave 1.png"));
	}

}
