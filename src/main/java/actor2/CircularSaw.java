/*
 * A saw weapon that, when asked to hide, stays shown, starts spinning and plays its sound; update
 * then hides it through the parent once 2000 ms have passed.
 */
package actor2;

import app.audio.AudioManager;

import display.Scale;

public class CircularSaw extends Weapon {
	private long activeSince = -1;

	public CircularSaw (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
	}

	public CircularSaw (Weapon weapon) {
		super(weapon);
	}

	@Override
	public void update () {
		// Disappear.
		if (activeSince != -1 && activeSince + 2000 < System.currentTimeMillis())
			super.setVisible(false);
		super.update();
	}

	@Override
	public void setVisible (boolean visible) {
		// The parent is always told true, even for false. An activeSince of -1 means no countdown
		// is running.
		super.setVisible(true);
		if (!visible) {
			activeSince = System.currentTimeMillis();
			setAngularSpeed(Scale.delta * 5);
			AudioManager.getInstance().playEffect("circular saw");
		} else {
			activeSince = -1;
		}

	}

	public void reset () {
	}
}
