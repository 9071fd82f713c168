/*
 * Second lab backdrop with a shade overlay, a chamber, a screens table and a red chair, each tied
 * to the wall image's x through a stored offset. The wall image starts three screen widths to the
 * right, but load builds the layers at offsets from x 0. drawContent adds the image's x to each
 * offset on every draw. The draw order is shade, chamber, table, then the chair on top.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.LevelItemFactory;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import config.Sizes;
import display.Dimensions;

public class LabChairBackground extends Background {
	private TextureWidget shadowImage;
	private TextureWidget frontLayer;
	private TextureWidget chairImage;
	private TextureWidget chamberImage;
	private float frontOffset;
	private float chairOffset;
	private float chamberOffset;

	@Override
	protected void drawContent(Batch canvas) {
		shadowImage.setX(image.getX());
		chamberImage.setX(image.getX() + chamberOffset);
		frontLayer.setX(image.getX() + frontOffset);
		chairImage.setX(image.getX() + chairOffset);

		shadowImage.draw(canvas);
		chamberImage.draw(canvas);
		frontLayer.draw(canvas);
		chairImage.draw(canvas);
	}

	@Override
	protected void load() {
		AssetRegistry registry = AssetRegistry.getInstance();
		LevelItemFactory factory = new LevelItemFactory();

		float heightOffset = Dimensions.rowHeight * 2.5f;
		float height = Dimensions.height - heightOffset;
		image = new TextureWidget(Dimensions.width * 3, heightOffset, Dimensions.width, height,
				registry.loadTexture("backgrounds/lab 2 background.png"));

		shadowImage = new TextureWidget(0, heightOffset, Dimensions.width, height,
				AssetRegistry.getInstance().loadTexture("backgrounds/shade.png"));

		float chairSize = Sizes.defaultSize * 0.8f;
		// The chair keeps a 176:300 width-to-height ratio, and this offset puts its right edge at
		// column 7; with chairSize 300, the chair is 176 wide.
		chairOffset = Dimensions.columnWidth * 7f - (176 * chairSize / 300);
		chairImage = new TextureWidget(chairOffset, heightOffset, 176 * chairSize / 300, chairSize,
				registry.loadTexture("items/red chair.png"));

		frontLayer = factory.createScreensTable(0, heightOffset);
		// drawContent uses frontOffset, so the x set on the next line holds only until the first
		// draw. The offset ends the table half a column to the right of the chair's left edge.
		frontOffset = chairImage.getX() - frontLayer.getWidth() + Dimensions.columnWidth / 2;
		frontLayer.setX(chairOffset);

		float chamberSize = Sizes.defaultSize * 1.6f;
		chamberOffset = Dimensions.columnWidth * 2.3f;
		// The chamber is 1.6 default sizes tall and keeps a 268:441 width-to-height ratio.
		chamberImage = new TextureWidget(chamberOffset, heightOffset, 268 * chamberSize / 441, chamberSize,
				registry.loadTexture("items/lab/chamber.png"));
	}
}
