/*
 * Scrolls texture layers in both directions at once by tiling four copies of each texture in a
 * two-by-two grid. Each update moves all four copies by the shared velocity times the layer's
 * speed factor, then wraps copies that have left the span. Horizontally, first pairs with second
 * and third with fourth. Vertically, first pairs with third and second with fourth.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Texture;

public class QuadChain extends PathSprite {
	private List<QuadLink> links;
	private boolean horizontal;

	public QuadChain(float x, float y, float width, float height, List<Float> defaultSpeeds, List<Texture> textures) {
		super(x, y, width, height,0);
		links = new ArrayList();
		this.horizontal = horizontal;
		// Copies are laid at (x, y), (x+width, y), (x, y+height) and (x+width, y+height).
		// defaultSpeeds needs an entry for each texture.
		for (int i = 0; i < textures.size(); i++)
			links.add(new QuadLink(new TextureWidget(x, y, width, height, textures.get(i)),
					new TextureWidget(x + width, y, width, height, textures.get(i)),
					new TextureWidget(x, y + height, width, height, textures.get(i)),
					new TextureWidget(x + width, y + height, width, height, textures.get(i)), defaultSpeeds.get(i)));
	}
	
	@Override
	public void update() {
		for(QuadLink link : links)
			link.update();
	}
	
	public void setOrigin(float x, float y) {
		velocityX = x;
		velocityY = y;
		for (QuadLink link : links)
			link.setSpeed(velocityX, velocityY);
	}
	
	/**
	 * Same effect as setOrigin(): both set the scroll velocity for every layer.
	 */
	public void scroll(float x, float y) {
		setOrigin(x, y);
	}

	@Override
	public void draw(Batch batch) {
		for (QuadLink link : links)
			link.drawLink(batch);
	}

	@Override
	public void setOffset2(float x,float y) {
		super.setOffset2(x,y);
		for(QuadLink link : links) {
			link.first.setDrawOffset(x,y);
			link.second.setDrawOffset(x,y);
			link.third.setDrawOffset(x,y);
			link.fourth.setDrawOffset(x,y);
		}
	}
	
	private class QuadLink {
		private TextureWidget first, second, third, fourth;
		private float length;
		private float speedX, speedY;
		public QuadLink(TextureWidget first, TextureWidget second, TextureWidget third, TextureWidget fourth,
				float length) {
			this.first = first;
			this.second = second;
			this.third = third;
			this.fourth = fourth;
			this.first.setEnabled(false);
			this.second.setEnabled(false);
			this.length = length;
		}

		private void drawLink(Batch batch) {
			first.draw(batch);
			second.draw(batch);
			third.draw(batch);
			fourth.draw(batch);
		}

		public void update() {
			first.move(length * speedX, length * speedY);
			second.move(length * speedX, length * speedY);
			third.move(length * speedX, length * speedY);
			fourth.move(length * speedX, length * speedY);
			// This branch runs whenever speedX is zero or less, so a layer at rest still wraps any
			// copy already at or beyond -width; only a positive speedX uses the right-hand bound.
			if (speedX <= 0) {
				// With width 100, first at -100 and second at 0, first moves to 100, so the pair
				// again spans 0 to 200.
				if (first.getX() <= -width)
					first.setX(second.getX() + width);
				if (second.getX() <= -width)
					second.setX(first.getX() + width);
				if (third.getX() <= -width)
					third.setX(fourth.getX() + width);
				if (fourth.getX() <= -width)
					fourth.setX(third.getX() + width);
			} else {
				if (first.getX() >= width)
					first.setX(second.getX() - width);
				if (second.getX() >= width)
					second.setX(first.getX() - width);
				if (third.getX() >= width)
					third.setX(fourth.getX() - width);
				if (fourth.getX() >= width)
					fourth.setX(third.getX() - width);
			}
			// Applied after and independently of the horizontal pass, so a copy can wrap on both
			// axes in a single update.
			if (speedY <= 0) {
				if (first.getPositionY() <= -height)
					first.setPositionY(third.getPositionY() + height);
				if (third.getPositionY() <= -height)
					third.setPositionY(first.getPositionY() + height);
				if (second.getPositionY() <= -height)
					second.setPositionY(fourth.getPositionY() + height);
				if (fourth.getPositionY() <= -height)
					fourth.setPositionY(second.getPositionY() + height);
			} else {
				if (first.getPositionY() >= height)
					first.setPositionY(third.getPositionY() - height);
				if (third.getPositionY() >= height)
					third.setPositionY(first.getPositionY() - height);
				if (second.getPositionY() >= height)
					second.setPositionY(fourth.getPositionY() - height);
				if (fourth.getPositionY() >= height)
					fourth.setPositionY(second.getPositionY() - height);
			}
		}

		public void setSpeed(float speedX, float speedY) {
			this.speedX = speedX;
			this.speedY = speedY;
		}
	}
}
