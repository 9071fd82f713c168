/*
 * Pools Decoy copies made from one template; spawn takes a pooled or new copy and makes it
 * visible, and release returns it to the pool.
 */
package control;

import actor2.Decoy;
import app.core2.Pool;

public class ActorFactory extends Pool<Decoy>
{
	private Decoy template;
	
	public ActorFactory(Decoy template)
	{
		this.template = template;
	}
	
	@Override
	protected Decoy newObject()
	{
		return new Decoy(template);
	}
	
	public Decoy spawn()
	{
		Decoy t = obtain();
		t.setVisible(true);
		
		return t;
	}	
	
	public void release(Decoy t)
	{
		free(t);
	}
}
