/*
 * Pools Grenade copies of a template, and spawn calls reset on every one it hands out, whether new
 * or reused.
 */
package control;

import actor2.Grenade;
import app.core2.Pool;

public class ResetFactory extends Pool<Grenade>
{
	private Grenade template;
	
	public ResetFactory(Grenade template)
	{
		this.template = template;
	}

	@Override
	protected Grenade newObject()
	{
		return new Grenade(template);
	}
	
	public Grenade spawn()
	{
		Grenade g = obtain();
		g.reset();
		
		return g;
	}	
}
