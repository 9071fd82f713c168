/*
 * Keeps a movable box's position, size and velocity together with a HudPanel frame that trails it
 * at fixed insets. Every setter that moves or resizes the box pushes the change into the frame,
 * and scaled copies of position and size are kept as fractions of the design dimensions. Motion
 * happens in two stages: stepX/stepY or approachX/approachY only choose a velocity, and advance()
 * applies it.
 */
package app.scene;

import app.core2.Positioned;
import display.Dimensions;
import display.Scale;
import app.ui.HudPanel;

public class Widget implements Positioned {
	protected float velocityX,velocityY;
	protected float scaledVelocityX,scaledVelocityY;
	protected HudPanel frame;
	protected float insetX,insetY;
	protected float anchorOffset;
	protected float offsetX,offsetY;
	protected int gridCols,gridRows;
	protected boolean enabled;
	protected float positionX, positionY,width,height,scaledX,scaledY,scaledWidth,scaledHeight;

	public Widget(float x, float y, float width, float height) {
		offsetX = 0f;
		offsetY = 0f;
		gridCols = 0;
		gridRows = 0;
		enabled = true;
		this.positionX = x;
		this.positionY = y;
		this.width = width;
		this.height = height;
		scaledX = positionX / Dimensions.designWidth;
		scaledY = positionY/ Dimensions.designHeight;
		scaledWidth = width / Dimensions.designWidth;
		scaledHeight = height / Dimensions.designWidth;
		setFrame(new HudPanel(x, y, width,height));
	}
	
	public Widget(float x, float y, float width, float height,int gridCols,int gridRows) {
		offsetX = 0f;
		offsetY = 0f;
		enabled = true;
		this.positionX = x;
		this.positionY = y;
		this.width = width;
		// With both grid counts set, height follows width's aspect: width 200 with 4 columns and 3
		// rows gives 150.
		if(gridRows!=0&&gridCols!=0)
			this.height = gridRows*width/gridCols;
		else
			this.height = height;
		scaledX = positionX / Dimensions.designWidth;
		scaledY = positionY / Dimensions.designHeight;
		scaledWidth = width / Dimensions.designWidth;
		scaledHeight = this.height / Dimensions.designWidth;
		setFrame(new HudPanel(x, y, width,this.height));
		this.gridCols = gridCols;
		this.gridRows = gridRows;
	}
	
	public void move(float x, float y) {
		// The displacement is stored as the velocity, so the velocity getters report the last
		// move.
		setVelocityX(x);
		setVelocityY(y);
		positionX += x;
		positionY += y;
		syncFrame();
	}
	
	public void syncFrame() {
		frame.setLeft(positionX+insetX);
		frame.setTop(positionY+insetY);
	}

	public void setFrame(HudPanel frame) {
		this.frame = frame;
		// The insets are the frame's offset from the position; syncFrame() reuses them to carry
		// the frame along with the widget.
		insetX = this.frame.getLeft() - positionX;
		insetY = this.frame.getTop() - positionY;
	}
	
	public void inset(float x,float y) {
		insetX = x;
		insetY = y;
		// setFrame() then recomputes the insets from the new panel's left and top.
		setFrame(new HudPanel(positionX+x, positionY+y, width-x*2, height-y*2));
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
		scaledVelocityX = velocityX / Scale.scaleX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
		scaledVelocityY = velocityY / Scale.scaleY;
	}
	
	public void resize(float width,float height) {
		setWidth(width);
		setHeight(height);
	}
	
	public void setVelocity(float velocityX,float velocityY) {
		setVelocityX(velocityX);
		setVelocityY(velocityY);
	}

	public void setHeight(float height) {
		float oldHeight = this.height;
		this.height = height;
		// The vertical inset scales with height: going from 100 to 200 turns insetY 10 into 20.
		// Without an anchor offset the bottom then becomes 200 - 40 = 160. An old height of zero
		// makes the ratio non-finite.
		insetY = insetY*height/oldHeight;
		scaledHeight = height / Dimensions.designWidth;
		if(anchorOffset!=0) {
			anchorOffset = anchorOffset*height/oldHeight;
			frame.setBottom(height-insetY-anchorOffset);
		}else {
			frame.setBottom(height-insetY*2);
		}
		syncFrame();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		scaledHeight = enabled?height / Dimensions.designWidth:height / Dimensions.designHeight;
	}

	public void setPosition(float x,float y) {
		setX(x);
		setPositionY(y);
	}
	
	public void setOffset(float x,float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setWidth(float width) {
		float oldWidth = this.width;
		this.width = width;
		insetX = insetX*width/oldWidth;
		// A widget with a grid keeps its aspect: setWidth(200) with 4 columns and 3 rows also
		// calls setHeight(150).
		if(gridCols!=0&&gridRows!=0)
			setHeight(width*gridRows/gridCols);
		scaledWidth = this.width / Dimensions.designWidth;
		frame.setRight(width-insetX*2);
		syncFrame();
	}

	public void setPositionY(float y) {
		positionY = y;
		scaledY = positionY / Dimensions.designHeight;
		frame.setTop(positionY+insetY);
	}

	@Override
	public float getX() {
		return positionX;
	}
	
	public float getInsetX() {
		return insetX;
	}

	public float getInsetY() {
		return insetY;
	}

	public HudPanel getFrame() {
		return frame;
	}

	public float getVelocityX() {
		return velocityX;
	}

	public float getVelocityY() {
		return velocityY;
	}

	public float getHeight() {
		return height;
	}


	public int getGridRows() {
		return gridRows;
	}

	public int getGridCols() {
		return gridCols;
	}

	@Override
	public void setX(float x) {
		positionX = x;
		scaledX = this.positionX / Dimensions.designWidth;
		frame.setLeft(x+insetX);
	}

	public float getWidth() {
		return width;
	}

	public float getPositionY() {
		return positionY;
	}

	/**
	 * Sets, but does not apply, a velocity toward dest and reports arrival. It returns -1 or 1
	 * once the position has reached or passed dest in the direction of the given velocity, and 0
	 * otherwise. The velocity is cut to the remaining distance so advance() lands exactly on dest:
	 * from 0 toward 5 at speed 8 it sets 5, and the next call snaps to 5 and returns 1.
	 */
	public int stepX(float dest, float velocity) {
		float delta = dest - positionX;
		// The sign is taken before clamping, so a zero remaining distance still counts as arrival.
		// A zero velocity never reports arrival.
		float sign = Math.signum(velocity);
		if(Math.abs(delta)<Math.abs(velocity))
			velocity = delta;
		if (sign < 0) {
			if (positionX <= dest) {
				setX(dest);
				setVelocityX(0);
				return -1;
			}
		} else if (sign > 0) {
			if (positionX >= dest) {
				setX(dest);
				setVelocityX(0);
				return 1;
			}
		}
		setVelocityX(velocity);
		return 0;
	}

	/**
	 * Unlike stepX, this takes the direction from dest and uses only the magnitude of velocity, so
	 * a wrongly signed speed still heads toward dest. When already at dest, it stops and returns
	 * the sign of the given velocity.
	 */
	public int approachX(float dest, float velocity) {
		float delta = dest - positionX;
		if (delta == 0) {
			setVelocityX(0);
			return (int) Math.signum(velocity);
		}
		return stepX(dest, Math.signum(delta) * Math.abs(velocity));
	}

	public int stepY(float dest, float velocity) {
		float delta = dest - positionY;
		float sign = Math.signum(velocity);
		if(Math.abs(delta)<Math.abs(velocity))
			velocity = delta;
		if (sign < 0) {
			if (positionY <= dest) {
				setPositionY(dest);
				setVelocityY(0);
				return -1;
			}
		} else if (sign > 0) {
			if (positionY >= dest) {
				setPositionY(dest);
				setVelocityY(0);
				return 1;
			}
		}
		setVelocityY(velocity);
		return 0;
	}

	public int approachY(float dest, float velocity) {
		float delta = dest - positionY;
		if (delta == 0) {
			setVelocityY(0);
			return (int) Math.signum(velocity);
		}
		return stepY(dest, Math.signum(delta) * Math.abs(velocity));
	}
	
	public void advance(){
		// The constant offset is added on every call, on top of the velocity.
		positionX += velocityX + offsetX;
		positionY += velocityY + offsetY;
		syncFrame();
	}

	public float getY() {
		return positionY;
	}

	public void setY(float y) {
		setPositionY(y);
	}

	public HudPanel getBounds() {
		return frame;
	}

}
