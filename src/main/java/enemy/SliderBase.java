/*
 * Base enemy that draws head, front and body sprites over its base frame and bobs them vertically
 * during the CODE_1 walk animation. initSpeed sets the bob distances, a random base speed and a
 * bounds rectangle. setBodySprite then derives the body's vertical offsets from those distances,
 * so it must follow initSpeed, as both constructors ensure. Each draw repositions the sprites and
 * the bounds rectangle, then draws every sprite whose show flag is set, and update updates the
 * same set. All three sprites must be set before setFlipX runs.
 */
package enemy;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.Batch;

import config.Sizes;
import config.StageIds;
import display.Scale;
import app.scene.PathSprite;
import app.ui.HudPanel;

public abstract class SliderBase extends BaseEnemy {
	
	private float headBase;
	private float tailBase;
	/**
	 * headX is headOffsetX mirrored by setFlipX; headOffsetX keeps the unflipped value.
	 */
	private float headX;
	private float headY;
	private float tailY;
	private float frontY;
	private float headOffsetX;
	private float headHeight;
	private float bodyHeight;
	
	protected boolean showHead = true;
	protected boolean showFront = true;
	protected boolean showBody = true;
	
	protected PathSprite headSprite;
	protected PathSprite frontSprite;
	protected PathSprite bodySprite;
	protected HudPanel boundsRect;
	
	public PathSprite getFrontSprite() {
		return frontSprite;
	}

	protected Random random;
	
	public SliderBase(float x, float y, float width, float height) {
		super(x,y,width,height);	
		initSpeed();
	}	

	/**
	 * getHeadOffset returns the facing-adjusted headX, so the copy starts from the unflipped headOffsetX.
	 */
	public SliderBase(SliderBase original) {
		super(original);
		initSpeed();
		setHeadSprite(original.getHeadSprite());
		setFrontSprite(original.getFrontSprite());
		setBodySprite(original.getBodySprite(), original.headOffsetX, 
				original.getTailOffset());
	}
	
	public void updateSpritePositions() {
		centerX = this.positionX + width / 2;
		// Walk frames 1 and 4 lift head and front by headBase, and frames 2 and 5 lift them by
		// tailBase, with the body moved to tailY or frontY to match. Indices outside 0 to 5 leave
		// the sprites where they are, and every other state uses the rest positions.
		if (currentFrame.getState().equals(StageIds.CODE_1)) {
			switch (currentFrame.getIndex()) {
			case 0:
				if (showHead)
					headSprite.setPosition(positionX, positionY);
				if (showFront)
					frontSprite.setPosition(positionX, positionY);
				if (showBody)
					bodySprite.setPosition(positionX + headX, positionY + headY);
				break;
			case 1:
			case 4: 
				if (showHead)
					headSprite.setPosition(positionX, positionY + headBase);
				if (showFront)
					frontSprite.setPosition(positionX, positionY + headBase);
				if (showBody)
					bodySprite.setPosition(positionX + headX, 
							positionY + tailY);
				break;
			case 2:
			case 5: 
				if (showHead)
					headSprite.setPosition(positionX, 
							positionY + tailBase);
				if (showFront)
					frontSprite.setPosition(positionX, 
							positionY + tailBase);
				if (showBody)
					bodySprite.setPosition(positionX + headX, 
							positionY + frontY);
				break;
			case 3:
				if (showHead)
					headSprite.setPosition(positionX, positionY);
				if (showFront)
					frontSprite.setPosition(positionX, positionY);
				if (showBody)				
					bodySprite.setPosition(positionX + headX, positionY + headY);
				break;
			}
		} else {
			if (showHead)
				headSprite.setPosition(positionX, positionY);				
			if (showFront)
				frontSprite.setPosition(positionX, positionY);				
			if (showBody)
				bodySprite.setPosition(positionX + headX, positionY + headY);
		}
		// The bounds rectangle is centred on centerX even on ticks when the sprites are not moved.
		boundsRect.setPosition(centerX - boundsRect.getRight() / 2, positionY);
	}

	public void setBodySprite(PathSprite sprite, float headOffset, float tailOffset) {
		this.bodySprite = new PathSprite(sprite);
		
		this.headOffsetX = headOffset;
		this.headX = headOffset;
		this.headY = tailOffset;
		// Example: a height of 857 gives headBase 7 and tailBase 15, so a tail offset of 10 gives
		// headY 10, tailY 17 and frontY 25.
		this.tailY = headBase + headY;
		this.frontY = headY + tailBase;
	}

	public void setHeadSprite(PathSprite sprite) {
		this.headSprite = new PathSprite(sprite);
	}
	
	@Override
	public void update() {
		super.update();
		if (showHead)
			headSprite.update();
		if (showFront)
			frontSprite.update();
		if (showBody)
			bodySprite.update();
	}
	
	@Override
	public void resetScale() {
	   	this.speedFactor = baseSpeed * Scale.scale;
	   	scaledWidth2 = headHeight * Scale.size;
	   	scaledHeight2 = bodyHeight * Scale.size;
	}
	
	@Override
	public void draw(Batch batch) {
		updateSpritePositions();
		super.draw(batch);
		if (showHead) {
			// Offsets are copied on every draw so the sprites track the actor's current offset.
			headSprite.setOffset2(offsetX, offsetY);
			headSprite.draw(batch);
		}
		if (showFront) {
			frontSprite.setOffset2(offsetX, offsetY);
			frontSprite.draw(batch);
		}
		if (showBody) {
			bodySprite.setOffset2(offsetX, offsetY);
			bodySprite.draw(batch);				
		}
	}
	
    @Override
    protected void initSpeed() {
    	gravity = true;
		headBase = 7 * height / 857;
		tailBase = 15 * height / 857;
    	this.random = new Random();
    	// nextInt(8) returns 0 to 7, so coin runs from 0.1 to 0.8 and baseSpeed from 0.55 to 1.25
    	// times Sizes.ratio.
    	float coin = (random.nextInt(8) + 1) / 10f;
    	this.baseSpeed = Sizes.ratio * (coin + 0.45f);
    	headHeight = 4.6f * Sizes.ratio;
    	bodyHeight = 0.3f * Sizes.ratio;
		this.boundsRect = new HudPanel(0, 0, 57f * width / 857, 700f * height / 857);
		noFlip = true;
		// Runs last because resetScale reads baseSpeed, headHeight and bodyHeight, which are set
		// above.
		this.resetScale();
    }
    
	@Override
	public HudPanel getFrame() {
		return boundsRect;
	}

	@Override
	public void setFrameById(Integer value) {
		super.setFrameById(value);
		// The front sprite follows only the neutral and walk states; any other state leaves it on
		// its last frame set.
		if (showFront && (value.equals(StageIds.CODE_0) || value.equals(StageIds.CODE_1)))
			frontSprite.setFrameById(value);
	}

	@Override
	public void setFlipX(boolean value) {
		super.setFlipX(value);
		headSprite.setFlipX(value);
		frontSprite.setFlipX(value);
		bodySprite.setFlipX(value);
		// Example: width 100, body width 30 and headOffsetX 10 give headX 10 unflipped and 60
		// flipped.
		headX = value ? width - bodySprite.getWidth() - headOffsetX 
				: headOffsetX;
	}

	public PathSprite getHeadSprite() {
		return headSprite;
	}

	public PathSprite getBodySprite() {
		return bodySprite;
	}

	public float getHeadOffset() {
		return headX;
	}

	public float getTailOffset() {
		return headY;
	}
	
	public void setFrontSprite(PathSprite frontSprite) {
		this.frontSprite = new PathSprite(frontSprite);
	}	

}
