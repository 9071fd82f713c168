/*
 * Pools BoundedMover copies of a template; spawn makes one visible at the given point with a
 * random horizontal flip and its finished flag cleared, and recycle returns it to the pool.
 */
package control;

import enemy.BoundedMover;
import app.core2.Pool;

import java.util.Random;

public class SpriteFactory extends Pool<BoundedMover>
{
	private BoundedMover template;
	private Random random;
	
	public SpriteFactory(BoundedMover template)
	{
		this.template = template;
		this.random = new Random();
	}

	@Override
	protected BoundedMover newObject()
	{
		return new BoundedMover(template);
	}
	
	public BoundedMover spawn(float x, float y)
	{
		BoundedMover t = obtain();
		t.setVisible(true);
		t.setPosition(x, y);
		t.setFlipX(random.nextBoolean());
		t.setFinished(false);
		
		return t;
	}	
	
	public void recycle(BoundedMover t)
	{
		free(t);
	}
}
