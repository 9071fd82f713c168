/*
 * Pools ChildSprite copies of a template; spawn clears velocity and rotation and calls resetFrame,
 * so a reused marker starts still and unrotated.
 */
package control;

import actor.ChildSprite;
import app.core2.Pool;

public class MarkerFactory extends Pool<ChildSprite>
{
	private ChildSprite template;
	
	public MarkerFactory(ChildSprite template)
	{
		this.template = template;
	}
	
	@Override
	protected ChildSprite newObject()
	{
		return new ChildSprite(template);
	}
	
	public ChildSprite spawn()
	{
		ChildSprite m = obtain();
		m.setVelocity(0, 0);
		m.resetFrame();
		m.setRotation(0.0f);
		
		return m;
	}	
}
