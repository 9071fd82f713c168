/*
 * Moves a chain of sprite nodes in which the head is placed directly and each later node trails
 * its predecessor. The constructor links every node to the one before it. place() sets the head,
 * then calls follow() in list order, so each node reads a predecessor that has already moved this
 * frame. One static spacing is shared by all controllers.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;

public class ChainController {
	/**
	 * Rewritten by each constructor from its own head's width; a head 95 wide gives 95*75/95 = 75.
	 */
	private static float sharedScale;
	private final List<ChainNode> chain;

	public ChainController(List<ChainNode> chain) {
		this.chain = new ArrayList<>(chain);
		sharedScale = (this.chain.get(0).getWidth() * 75) / 95;
		for (int i = 1; i < this.chain.size(); i++) {
			ChainNode prev = this.chain.get(i - 1);
			this.chain.get(i).setPrevious(prev);
		}
	}

	public ChainController(ChainController controller) {
		// The copy holds the same node objects, so both controllers move and relink the same
		// nodes.
		this(controller.getChain());
	}

	public void draw(Batch batch) {
		for (ChainNode node : chain) {
			// Stops at the first detached node, so only the attached run starting at the head is
			// drawn.
			if (!node.isAttached())
				return;
			node.draw(batch);
		}
	}

	public List<ChainNode> getChain() {
		return chain;
	}

	public void place(float posX, float posY, float angle) {
		chain.get(0).setPosition(posX - chain.get(0).getWidth() / 2, posY - chain.get(0).getHeight() / 2);
		chain.get(0).updateCenter();
		// Set before the followers run because follow() reads the predecessor's rotation.
		chain.get(0).setRotation(angle);
		for (int i = 1; i < chain.size(); i++)
			chain.get(i).follow(i);
	}
	
	public void layout(float x,float y) {
		for(ChainNode node : chain)
			node.setOffset2(x, y);
	}
	
	public void releaseAll() {
		for(ChainNode node:chain)
			node.setAttached(true);
	}

	public void shift(float x, float y) {
		for (int i = 1; i < chain.size(); i++)
			chain.get(i).setPosition(chain.get(i).getX() + x, chain.get(i).getPositionY() + y);
	}
	
	public void act() {
		for (ChainNode node : chain)
			node.update();
	}

	public static class ChainNode extends PathSprite {
		private ChainNode previous;
		private boolean attached;
		private Vector2 center;

		public ChainNode(float x, float y, float width, float height) {
			super(x, y, width, height);
			center = new Vector2(0, 0);
		}

		public void updateCenter() {
			center.x = positionX + width / 2;
			center.y = positionY + height / 2;
		}

		public Vector2 getCenter() {
			return center;
		}

		public void follow(int index) {

			updateCenter();
			Vector2 previousPivot = previous.getCenter();
			// keep the node at a fixed distance from the previous one
			if ((float) MathUtil.distance(previous.getCenter(), center) != sharedScale) {
				// The direction from the predecessor is scaled by the spacing and added to the
				// predecessor's center. The sprite is then positioned half its size back from that
				// new center.
				center = MathUtil.direction(previous.getCenter(), center);
				center.x *= sharedScale;
				center.y *= sharedScale;
				center.x += previous.getCenter().x;
				center.y += previous.getCenter().y;
				setPosition(center.x - width / 2, center.y - height / 2);
				updateCenter();
			}
			float prevAngle = previous.getRotation();
			// A flipped predecessor's rotation is turned by 180 degrees before the comparison.
			if (previous.isFlipX()) {
				prevAngle-=180;
			}
			if(targetAngle<0)
				targetAngle+=360;
			updateCenter();
			float ourAngle = MathUtil.angleBetween(center.x, center.y, previousPivot.x, previousPivot.y);
			ourAngle-=180;
			float diff = prevAngle - ourAngle;
			// take the shorter way round the circle
			float diffAgain = (diff > 0 ? 1 : -1) * (Math.abs(diff) - 360);
			// For diff 300, diffAgain is 300-360 = -60, the shorter turn, so it is used; diff -300
			// likewise becomes 60.
			if (Math.abs(diffAgain) < Math.abs(diff))
				diff = diffAgain;
			// From index 3 on, only 90% of the turn is applied.
			if(index>=3)
				diff *= 0.9f;
			float newAngle = ourAngle + diff;
			setPath(previousPivot, newAngle);
			updateCenter();
			setRotation(newAngle);
		}

		public void setAttached(boolean attached) {
			this.attached = attached;
		}

		public void setPrevious(ChainNode previous) {
			this.previous = previous;
		}

		public boolean isAttached() {
			return attached;
		}
	}
}
