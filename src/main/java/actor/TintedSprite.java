/*
 * Path sprite drawn with a batch tint picked by colorIndex; the index is carried over by the copy
 * constructor and read only in draw.
 */
package actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import animation.Animation;
import app.scene.PathSprite;

public class TintedSprite extends PathSprite {
	private long timer;
	// Selects the tint used when drawing
	private int colorIndex;
	
	public TintedSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	/**
	 * Copy constructor.
	 */
	public TintedSprite(TintedSprite t) {
		super(t);
		setColorIndex(t.getColorIndex());
	}

	// ==== Getters ====
	/** The playing animation; its value is the frame it shows. */
	public Animation getBodyState() {
		// Both getters return the same current animation.
		return currentFrame;
	}

	public Animation getAnimation() {
		return currentFrame;
	}

	public long getTimer() {
		return timer;
	}
	
	public int getColorIndex() {
		return colorIndex;
	}

	// ==== Setters ====
	public void setTimer(long time) {
		this.timer = time;
	}
	
	public void setColorIndex(int i) {
		this.colorIndex = i;
	}

	// ==== Overrides ====
	@Override
	public void draw(Batch batch) {
		// Only the listed indices tint the batch; any other index draws with whatever color the
		// batch already had.
		switch (colorIndex) {
		case 30:
			batch.setColor(0.639f, 0.086f, 0.106f, 1f);
			break;
		case 31:
			batch.setColor(1f, 1f, 0.392f, 1f);
			break;
		case 32:
			batch.setColor(0.749f, 0.698f, 0f, 1f);
			break;
		case 33:
			batch.setColor(0.459f, 0.404f, 0.988f, 1f);
			break;
		case 34:
			batch.setColor(1f, 1f, 1f, 1f);
			break;
		case 35:
			batch.setColor(1f, 1f, 1f, 0.35f);
			break;
			
			
		case 11:
			batch.setColor(.5f, .5f, .5f, .5f);
			break;
			
		case 12:
			batch.setColor(1f, 1f, 1f, .5f);
			break;
			
		default:
			break;
		}
		
		super.draw(batch);
		
		// The batch is reset to opaque white afterwards so the tint does not carry into later
		// draws, whatever color it held before.
		batch.setColor(1, 1, 1, 1);
	}
	
}
