package terrain;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

import app.scene.TextureWidget;
import display.Dimensions;

/**
 * A block of level ground drawn from one texture, with the flags that say how actors meet it and an
 * optional rail drawn along its top.
 */
public class Platform extends TextureWidget {
	protected boolean solid;
	protected boolean oneWay;
	protected boolean ground;
	protected boolean fixed;
	protected boolean climbable;
	protected boolean background;
	protected boolean blocksLeft;
	protected boolean blocksRight;
	protected boolean active = true;
	protected TextureWidget rail;

	public Platform(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
	}

	/** Copies position, size, texture, flags and the rail (shared, not copied). */
	public Platform(Platform that) {
		super(that);
		solid = that.solid;
		oneWay = that.oneWay;
		ground = that.ground;
		fixed = that.fixed;
		climbable = that.climbable;
		background = that.background;
		blocksLeft = that.blocksLeft;
		blocksRight = that.blocksRight;
		active = that.active;
		rail = that.rail;
		flipX = that.flipX;
	}

	@Override
	public void draw(Batch batch) {
		super.draw(batch);
		if (rail != null) {
			placeRail(rail);
			rail.draw(batch);
		}
	}

	/** The rail stands on the platform's top edge. */
	protected void placeRail(TextureWidget rail) {
		rail.setPosition(positionX, positionY + height);
	}

	public void setSize(float width, float height) {
		resize(width, height);
	}

	public void moveX(float dx) {
		setX(positionX + dx);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setRail(TextureWidget rail) {
		this.rail = rail;
	}

	/** A solid platform also blocks actors from the side. */
	public boolean isSolid() {
		return solid;
	}

	public void setSolid(boolean solid) {
		this.solid = solid;
	}

	/** Some part of the platform lies inside the screen. */
	public boolean isOnScreen() {
		return positionX + width > 0 && positionX < Dimensions.WIDTH && positionY + height > 0
				&& positionY < Dimensions.HEIGHT;
	}

	public void setBlocking(boolean solid) {
		setSolid(solid);
	}

	public void setCollidable(boolean solid) {
		setSolid(solid);
	}

	public void setObstacle(boolean solid) {
		setSolid(solid);
	}

	public void setWall(boolean solid) {
		setSolid(solid);
	}

	/** Stood on from above, passed through from below and the sides. */
	public void setOneWay(boolean oneWay) {
		this.oneWay = oneWay;
	}

	public void setPassThrough(boolean oneWay) {
		setOneWay(oneWay);
	}

	public void setTopOnly(boolean oneWay) {
		setOneWay(oneWay);
	}

	public void setGround(boolean ground) {
		this.ground = ground;
	}

	public void setFloor(boolean ground) {
		setGround(ground);
	}

	public void setGrounded(boolean ground) {
		setGround(ground);
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void setLocked(boolean fixed) {
		setFixed(fixed);
	}

	public void setMovable(boolean movable) {
		setFixed(!movable);
	}

	public void setClimbable(boolean climbable) {
		this.climbable = climbable;
	}

	public void setBackground(boolean background) {
		this.background = background;
	}

	public void setBlocksLeft(boolean blocksLeft) {
		this.blocksLeft = blocksLeft;
	}

	public void setBlocksRight(boolean blocksRight) {
		this.blocksRight = blocksRight;
	}
}
