/*
 * Textured sprite that carries an integer damage value; the copy constructor copies the widget
 * through the superclass, then the damage.
 */
package actor;

import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.Texture;

/**
 * Textured sprite carrying a damage value.
 */
public class Pellet extends TextureWidget {
	private int damage;
	
	public Pellet(float x, float y, float w, float h, Texture bitmap) {
		super(x, y, w, h, bitmap);
	}
	
	/**
	 * Copy constructor.
	 */
	public Pellet(Pellet p) {
		super(p);
		setDamage(p.getDamage());
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
}
