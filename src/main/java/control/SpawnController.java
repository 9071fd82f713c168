package control;

/**
 * Holds the spawn settings a stage builds with its spawnConfig (LabLevel.setupSpawning): gravity,
 * ground, jumps, knockback, the enemy limit and the enemy size.
 */
public class SpawnController
{
	private final Settings settings;

	public SpawnController(Settings settings)
	{
		this.settings = settings;
	}

	/**
	 * The stage's spawnConfig. reset clears every setting, the with… calls set one each, and build
	 * returns a copy that later changes to this builder leave alone.
	 */
	public static class Settings
	{
		private boolean gravity, ground, jumps, knockback;
		private int limit;
		private float size;

		public void reset()
		{
			gravity = ground = jumps = knockback = false;
			limit = 0;
			size = 0;
		}

		public void withGravity()
		{
			gravity = true;
		}

		public void withGround()
		{
			ground = true;
		}

		public void withJumps()
		{
			jumps = true;
		}

		public void withKnockback()
		{
			knockback = true;
		}

		public void withLimit(int limit)
		{
			this.limit = limit;
		}

		public void withSize(float size)
		{
			this.size = size;
		}

		public Settings build()
		{
			Settings copy = new Settings();
			copy.gravity = gravity;
			copy.ground = ground;
			copy.jumps = jumps;
			copy.knockback = knockback;
			copy.limit = limit;
			copy.size = size;
			return copy;
		}
	}
}
