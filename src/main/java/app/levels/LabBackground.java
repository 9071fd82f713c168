/*
 * Lab wall backdrop with a shade overlay, three machine images and a lamp, each kept at a fixed
 * offset from the wall image's x. The wall starts at x 0, so load places each layer and records
 * its offset from 0. drawContent then adds the image's x to every offset on each draw, so all
 * layers scroll together. The draw order is shade, the three machines, then the lamp on top.
 */
package app.levels;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.LevelItemFactory;
import actor.Turret2;
import app.core2.AssetRegistry;
import app.scene.TextureWidget;
import display.Dimensions;

public class LabBackground extends Background {
	private TextureWidget shadowImage;
	private Turret2 sideLayer;
	private TextureWidget leftImage;
	private TextureWidget middleImage;
	private TextureWidget rightImage;
	private float sideOffset;
	private float leftOffset;
	private float middleOffset;
	private float rightOffset;

	@Override
	protected void drawContent(Batch canvas) {
		// The shade uses the image's x with no offset.
		shadowImage.setX(image.getX());
		sideLayer.setX(image.getX() + sideOffset);
		leftImage.setX(image.getX() + leftOffset);
		middleImage.setX(image.getX() + middleOffset);
		rightImage.setX(image.getX() + rightOffset);

		shadowImage.draw(canvas);

		leftImage.draw(canvas);
		middleImage.draw(canvas);
		rightImage.draw(canvas);

		// The lamp is updated once per draw, before it is rendered.
		sideLayer.update();
		sideLayer.render(canvas);
	}

	@Override
	protected void load() {
		AssetRegistry registry = AssetRegistry.getInstance();

		float heightOffset = Dimensions.rowHeight * 2.5f;
		float height = Dimensions.height - heightOffset;
		image = new TextureWidget(0, heightOffset, Dimensions.width, height,
				registry.loadTexture("backgrounds/lab wall.png"));

		shadowImage = new TextureWidget(0, heightOffset, Dimensions.width, height,
				AssetRegistry.getInstance().loadTexture("backgrounds/shade.png"));

		LevelItemFactory factory = new LevelItemFactory();

		sideLayer = factory.createFlashingLamp(0, 0, true, false);
		// Centres the lamp horizontally: with a screen 800 wide and a lamp 200 wide, the offset is
		// 300. The next line puts its top edge at the top of the screen.
		sideOffset = (Dimensions.width - sideLayer.getWidth()) / 2f;
		sideLayer.setPosition(sideOffset, Dimensions.height - sideLayer.getHeight());

		leftImage = factory.createLabMachine2(0, heightOffset);
		// The left machine is centred horizontally in the same way as the lamp.
		leftOffset = (Dimensions.width - leftImage.getWidth()) / 2f;
		leftImage.setX(leftOffset);

		// The middle machine starts half a column in from the wall's left edge.
		middleOffset = Dimensions.columnWidth / 2;
		middleImage = factory.createChamberRat(middleOffset, heightOffset);

		// Ends at 95% of the screen width, measured with its own width.
		rightImage = factory.createBrokenChamber(0, heightOffset);
		rightOffset = Dimensions.width * 0.95f - rightImage.getWidth();
		rightImage.setX(rightOffset);
	}
}
