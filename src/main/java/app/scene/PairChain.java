/*
 * Scrolls one or more texture layers endlessly by pairing two copies of each texture, side by side
 * or stacked. A copy that moves a full tile past zero is wrapped to the far side of its partner.
 * setOrigin() pushes one velocity into every layer, and update() moves each layer by that velocity
 * times the layer's own speed factor, so layers can scroll at different rates.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Texture;

public class PairChain extends PathSprite {
	private List<PairLink> links;
	private boolean horizontal;

	public PairChain(float x, float y, float width, float height, boolean horizontal, List<Float> defaultSpeeds, List<Texture> textures) {
		super(x, y, width, height,0);
		links = new ArrayList();
		this.horizontal = horizontal;
		// In either orientation defaultSpeeds needs at least as many entries as textures; entry i
		// becomes layer i's speed factor.
		if (horizontal) {
			for (int i = 0; i < textures.size(); i++)
				links.add(new PairLink(new TextureWidget(x, y, width, height, textures.get(i)),
					new TextureWidget(x + width, y, width, height, textures.get(i)),defaultSpeeds.get(i)));
		} else {
			for (int i = 0; i < textures.size(); i++)
				links.add(new PairLink(new TextureWidget(x, y, width, height, textures.get(i)),
					new TextureWidget(x, y + height, width, height, textures.get(i)),defaultSpeeds.get(i)));
		}
	}
	
	@Override
	public void update() {
		for(PairLink link:links)
			link.update();
	}
	
	public void setOrigin(float x, float y) {
		velocityX = x;
		velocityY = y;
		for (PairLink link : links)
			link.setSpeed(velocityX, velocityY);
	}
	
	@Override
	public void setPosition(float x, float y) {
		if (horizontal) {
			for (PairLink link : links) {
				link.first.setPosition(x, y);
				link.second.setPosition(x + width, y);
			}
		} else {
			for (PairLink link : links) {
				link.first.setPosition(x, y);
				link.second.setPosition(x, y + height);
			}
		}
	}
	
	@Override
	public void draw(Batch batch) {
		for (PairLink link : links)
			link.drawLink(batch);
	}

	@Override
	public void setOffset2(float x,float y) {
		super.setOffset2(x,y);
		for(PairLink link : links) {
			link.first.setDrawOffset(x,y);
			link.second.setDrawOffset(x,y);
		}
	}
	
	private class PairLink {
		private TextureWidget first, second;
		private float length;
		private float speedX, speedY;
		public PairLink(TextureWidget first, TextureWidget second,float length) {
			this.first = first;
			this.second = second;
			this.first.setEnabled(false);
			this.second.setEnabled(false);
			this.length = length;
		}

		private void drawLink(Batch batch) {
			first.draw(batch);
			second.draw(batch);
		}

		public void update() {
			// Movement is the speed factor times the velocity: factor 0.5 with speedX -4 moves
			// each copy 2 to the left.
			first.move(length * speedX, length * speedY);
			second.move(length * speedX, length * speedY);
			if (horizontal) {
				if (speedX <= 0) {
					// With width 100, a copy reaching x = -100 is placed 100 to the right of its
					// partner. The bounds are fixed around zero and do not follow the chain's own
					// x.
					if (first.getX() <= -width)
						first.setX(second.getX() + width);
					if (second.getX() <= -width)
						second.setX(first.getX() + width);
				} else {
					// When moving right, a copy at or past width is placed one width to the left
					// of its partner.
					if (first.getX() >= width)
						first.setX(second.getX() - width);
					if (second.getX() >= width)
						second.setX(first.getX() - width);
				}
			} else {
				if (speedY <= 0) {
					if (first.getPositionY() <= -height)
						first.setPositionY(second.getPositionY() + height);
					if (second.getPositionY() <= -height)
						second.setPositionY(first.getPositionY() + height);
				} else {
					if (first.getPositionY() >= height)
						first.setPositionY(second.getPositionY() - height);
					if (second.getPositionY() >= height)
						second.setPositionY(first.getPositionY() - height);
				}
			}
		}

		public void setSpeed(float speedX, float speedY) {
			this.speedX = speedX;
			this.speedY = speedY;
		}
	}
}
