/*
 * Pools ScatterSprite copies of a template. spawnPuff readies one on the SCATTER stage with a
 * random flip, a vertical velocity of half a Scale.unit and new jitter, and recycle returns it.
 */
package control;

import actor.ScatterSprite;
import config.StageIds;
import display.Scale;
import app.core2.Pool;

import java.util.Random;

public class ParticleFactory extends Pool<ScatterSprite>
{
	private final static float halfSize = Scale.unit / 2.0f;
	
	private ScatterSprite template;
	private Random random;
	
	public ParticleFactory(ScatterSprite template)
	{
		this.template = template;
		this.random = new Random();
	}

	@Override
	protected ScatterSprite newObject()
	{
		return new ScatterSprite(template);
	}
	
	public ScatterSprite spawnPuff(float x, float y)
	{
		ScatterSprite p = obtain();
		p.setStage(StageIds.SCATTER);
		// X is set to zero and the given x goes to setAnchor instead, so horizontal placement
		// comes through the anchor, not the position.
		p.setPosition(0, y);
		p.setAnchor(x);
		p.setFlipX(random.nextBoolean());
		p.setVelocityY(halfSize);
		p.randomizeJitter();
		
		return p;
	}	
	
	public void recycle(ScatterSprite p)
	{
		free(p);
	}
}
