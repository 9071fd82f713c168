package actor;

import app.scene.TextureWidget;
import com.badlogic.gdx.graphics.Texture;

/**
 * Info for bullet composition.
 */
public class Bullet extends TextureWidget {	
 
	// Stats
	private int damage;
	
	public Bullet(float x, float y, float w, float h, Texture bitmap) {
		super(x, y, w, h, bitmap);
	}

	/**
	 * Copy constructor.
	 */
	public Bullet(Bullet b) {
		super(b);
		// Damage belongs to this class, so it is copied here after the base copy.
		setDamage(b.getDamage());
	}

	/** A flagged bullet is drawn upside down. */
	public void setNoFlip(boolean noFlip) {
		setFlipY(noFlip);
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
}
