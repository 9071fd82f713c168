/*
 * A weapon whose fuse is timed from values given from outside, so setFuseStart and setCurrentTime
 * must be called before update. Once more than 3500 ms have passed since the fuse start, update
 * hides the grenade, stops it and plays the explosion. Until then, a stunned grenade is marked
 * dead and narrowed to 0.8 of its scaled width. Each update scales the horizontal speed by
 * damping.
 */
package actor2;

import app.audio.AudioManager;

import config.Sizes;
import config.StageIds;

import display.Scale;

public class Grenade extends Weapon {
	private long fuseStart;
	private long currentTime;
	private float drift;
	private float damping;

	public Grenade (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
		initState();
	}

	public Grenade (Grenade grenade) {
		super(grenade);
		initState();
	}

	@Override
	public void update () {
		if (fuseStart + 3500 < currentTime) {
			visible = false;
			setRotating(false);
			setVelocity(0, 0);
			noFlip = false;
			AudioManager.getInstance().playEffect("grenade explosion");
		} else {
			if (isStunned()) {
				setDead(true);
				setScaledWidth(scaledWidth2 * 0.8f);
			}
		}
		// Dampen velocity.
		setVelocityX(damping * velocityX);
		super.update();
	}

	@Override
	public void resetScale () {
		drift = Scale.delta * width / 50;
		// With Scale.delta 2, damping is 0.99² = 0.9801, so a longer frame slows it more in that
		// frame.
		damping = (float)Math.pow(0.99, Scale.delta); // Slow movement altered
		// by time taken to draw a frame.
		float size = Sizes.ratio * Scale.scale;
		scaledWidth2 = 3.8f * size;
		scaledHeight2 = size * 0.3f;
	}

	private void initState () {
		noFlip = true;
		resetScale();
	}

	public void launch () {
		initState();
		resetState();
		setFrameById(StageIds.CODE_0);
		setRotation(0);
		visible = true;
	}

	/** Readies a pooled grenade for another throw, as launch. */
	public void reset () {
		launch();
	}

	public void setCurrentTime (long currentTime) {
		this.currentTime = currentTime;
	}

	public void drift (boolean left) {
		setVelocityX(left ? -drift : drift);
	}

	public void setFuseStart (long fuseStart) {
		this.fuseStart = fuseStart;
	}
}
