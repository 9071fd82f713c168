package app.scene;

import animation.Animation;

/**
 * A sprite that plays an animation and goes back to its idle one once that has finished.
 */
public class AnimatedSprite extends PathSprite {
	private Animation idleAnimation;

	public AnimatedSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void setAnimation(Animation animation) {
		addFrame(animation);
		playAnimation(animation);
	}

	public void setIdleAnimation(Animation animation) {
		addFrame(animation);
		idleAnimation = animation;
	}

	@Override
	public void update() {
		super.update();
		if (idleAnimation != null && currentFrame != idleAnimation && currentFrame != null && currentFrame.isFinished()) {
			playAnimation(idleAnimation);
		}
	}
}
