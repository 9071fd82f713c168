/*
 * Pools Pellet copies of a template and places each shard at the Dimensions.width edge with a
 * random size, speed and flip; spawn forwards to spawnShard.
 */
package control;

import actor.Pellet;
import display.Dimensions;
import display.Scale;
import app.core2.Pool;

import java.util.Random;

public class ShardFactory extends Pool<Pellet>
{
	private static final float sizeSmall = 3.0f * Dimensions.unit;
	private static final float sizeMedium = 2.0f * Dimensions.unit;
	private static final float sizeLarge = 4.0f * Dimensions.unit;
	private static final float sizeWide = 2.6f * Dimensions.unit;

	private Pellet template;
	private Random random;
	
	public ShardFactory(Pellet template)
	{
		this.template = template;
		this.random = new Random();
	}

	@Override
	protected Pellet newObject()
	{
		return new Pellet(template);
	}
	
	public Pellet spawnShard()
	{
		Pellet p = obtain();
		// Width is 3 or 4 units and height is 2 or 2.6 units, each picked by its own coin flip.
		p.setWidth(random.nextBoolean() ? sizeSmall : sizeLarge);
		p.setHeight(random.nextBoolean() ? sizeMedium : sizeWide);

		// The factor is negative, so the X velocity is -0.3 or -0.6 of Scale.unit, moving toward
		// lower x from the starting edge.
		float r = random.nextBoolean() ? -0.3f : -0.6f;

		p.setVelocityX(r * Scale.unit);
		p.setFlipX(random.nextBoolean());
		p.setX(Dimensions.width);
		// nextInt(4) gives 0 to 3. Example: a height of 2 units with a roll of 2 gives
		// Dimensions.height minus 4 units.
		p.setPositionY(Dimensions.height - p.getHeight() - random.nextInt(4) * Dimensions.unit);
		
		return p;
	}	
	
	public Pellet spawn()
	{
		return spawnShard();
	}
}
