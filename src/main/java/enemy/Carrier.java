package enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import app.scene.TextureWidget;
import display.Dimensions;

/**
 * A Gunman that is clamped to the screen width and can draw a payload centred on itself.
 */
public class Carrier extends Gunman {
	private long timestamp;
	private TextureWidget payload;
	private boolean visible;
	
	public Carrier(float frameX, float frameY, float frameWidth, float frameHeight,
			Texture t) {
		super(frameX, frameY, frameWidth, frameHeight, t);
		initFields();
	}

	private void initFields() {
		minX = 0f;
		maxX = Dimensions.width - width;
		updateScale();		
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setPayload(TextureWidget payload) {
		this.payload = payload;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void draw(Batch g) {
		super.draw(g);
		// The payload is only positioned and drawn while visible.
		if(visible) {
			payload.setPosition(positionX + (width - payload.getWidth()) / 2f,
					positionY + (height - payload.getHeight()) / 2f);
			payload.draw(g);
		}
	}

	@Override
	public void setDrawOffset(float offsetX, float offsetY) {
		super.setDrawOffset(offsetX, offsetY);
		// setPayload must be called before this, because the payload is used without a check here.
		payload.setDrawOffset(offsetX, offsetY);
	}

	@Override
	public void advance() {
		// With exactly one ammo left, the carrier holds still instead of advancing.
		if(ammo == 1)
			setVelocityX(0f);
		else super.advance();
	}
}
