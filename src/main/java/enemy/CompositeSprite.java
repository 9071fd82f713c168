/*
 * Draws a base sprite plus two child PathSprites, left at the same position and right centred
 * inside it, and forwards update and offset calls to both.
 */
package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.scene.PathSprite;

public class CompositeSprite extends PathSprite {
	private PathSprite left, right;
	
	public CompositeSprite(float frameX, float frameY, float frameWidth, float frameHeight) {
		super(frameX, frameY, frameWidth, frameHeight);
	}
	
	/**
	 * left and right must be set before update, render or setOffset2, since each of these uses
	 * them without a check.
	 */
	@Override
	public void update() {
		super.update();
		left.update();
		right.update();
	}

	public PathSprite getRight() {
		return right;
	}

	public void setLeft(PathSprite left) {
		this.left = left;
	}

	public void setRight(PathSprite right) {
		this.right = right;
	}

	@Override
	public void render(Batch g) {
		left.setPosition(positionX, positionY);
		right.setPosition(positionX + (width - right.getWidth()) / 2f,
				positionY + (height - right.getHeight()) / 2f);
		super.render(g);
		left.render(g);
		right.render(g);
	}

	@Override
	public void setOffset2(float paramX, float paramY) {
		super.setOffset2(paramX, paramY);
		left.setOffset2(paramX, paramY);
		right.setOffset2(paramX, paramY);
	}
}
