package physics;

import app.scene.Widget;
import app.ui.HudPanel;

/**
 * Overlap tests on bounds boxes. Boxes that only touch along an edge do not overlap.
 */
public class Collision {

	public static boolean overlaps(HudPanel a, HudPanel b) {
		return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
				&& a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
	}

	/**
	 * 0 when the boxes do not overlap, else the side of b that a is on: -1 when a's centre is left
	 * of b's, 1 otherwise.
	 */
	public static int overlap(HudPanel a, HudPanel b) {
		if (!overlaps(a, b)) {
			return 0;
		}
		return a.getX() + a.getWidth() / 2 < b.getX() + b.getWidth() / 2 ? -1 : 1;
	}

	/** How far, in whole pixels, the boxes overlap horizontally; 0 when they do not overlap. */
	public static int overlapDepth(HudPanel a, HudPanel b) {
		if (!overlaps(a, b)) {
			return 0;
		}
		float right = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
		float left = Math.max(a.getX(), b.getX());
		return (int) Math.ceil(right - left);
	}

	/**
	 * True when a overlaps ground horizontally and a's bottom edge lies within ground's height,
	 * top edge included: a stands on or has sunk into ground from above.
	 */
	public static boolean landsOn(HudPanel a, HudPanel ground) {
		float top = ground.getY() + ground.getHeight();
		return a.getX() < ground.getX() + ground.getWidth() && ground.getX() < a.getX() + a.getWidth()
				&& a.getY() <= top && a.getY() >= ground.getY();
	}

	public static boolean collides(Widget a, Widget b) {
		return overlaps(a.getFrame(), b.getFrame());
	}

	public static boolean hits(Widget a, Widget b) {
		return overlaps(a.getFrame(), b.getFrame());
	}

	public static boolean touches(Widget a, Widget b) {
		return overlaps(a.getFrame(), b.getFrame());
	}
}
