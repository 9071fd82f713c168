/*
 * Pools HomingSprite copies made from a template; spawn readies each one at the given point with a
 * new random speed and a cleared finished flag, and recycle returns it.
 */
package control;

import enemy.HomingSprite;
import app.core2.Pool;

public class BodyFactory extends Pool<HomingSprite>
{
	private HomingSprite template;
	
	public BodyFactory(HomingSprite template)
	{
		this.template = template;
	}

	@Override
	protected HomingSprite newObject()
	{
		return new HomingSprite(template);
	}
	
	public HomingSprite spawn(float x, float y)
	{
		HomingSprite h = obtain();
		h.setVisible(true);
		h.setPosition(x, y);
		h.randomizeSpeed();
		h.setFinished(false);
		
		return h;
	}
	
	public void recycle(HomingSprite h)
	{
		free(h);
	}
}
