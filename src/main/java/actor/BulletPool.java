/*
 * Pool that builds each new bullet as a copy of one of two template bullets, chosen at random with
 * equal odds.
 */
package actor;

import java.util.Random;
import app.core2.Pool;

public class BulletPool extends Pool<Bullet> {
	private Bullet bullet1;
	private Bullet bullet2;
	
	private Random random;
	
	public BulletPool(Bullet b1, Bullet b2) {
		bullet1 = b1;
		bullet2 = b2;
		random = new Random();
	}
	
	@Override
	protected Bullet newObject() {
		return random.nextBoolean() ? new Bullet(bullet1) : new Bullet(bullet2);
	}

}
