/*
 * A weapon that always falls under gravity and holds no children: its child list is null, added
 * children are dropped, and update with a sprite id does nothing.
 */
package actor2;

import actor.ChildHolder;
import actor.ChildSprite;

import java.util.List;

public class Decoy extends Weapon implements ChildHolder {

	public Decoy (float positionX, float positionY, float width, float height) {
		super(positionX, positionY, width, height);
	}

	public Decoy (Weapon aDecoy) {
		super(aDecoy);
	}

	@Override
	public void update (int spriteId) {
	}

	/** Thrown decoys fall to the ground. */
	@Override
	public boolean hasGravity () {
		return true;
	}

	public void translate (float dx, float dy) {
		moveBy(dx, dy);
	}

	@Override
	public List<ChildSprite> getChildren () {
		return null;
	}

	@Override
	public void addChild (ChildSprite sprite) {
	}
}
