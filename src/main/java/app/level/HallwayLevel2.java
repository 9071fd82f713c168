/*
 * Runs a single-screen boss fight against one car-shaped boss on a wide floor between two barrels.
 * update() advances the boss each tick and reads its one-tick flags to spawn smash blasts, homing
 * rockets and drifting acid drops. It then moves those pooled projectiles, checks them against the
 * player and active weapons, and applies weapon and blast damage to the boss. initSpawner must
 * build the acid template and both pools before update() or drawEntities() touch the rocket and
 * acid lists. isWaveClear reports the win only after the boss's last destroyed animation finishes.
 */
package app.level;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

import actor.ChildUnit;
import actor.LevelItemFactory;
import actor.Projectile;
import actor.TintedSprite;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.core2.Pool;
import app.powerup.PowerUpFactory;
import app.scene.ChainController;
import app.scene.PairChain;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.ExplosionFactory;
import enemy.BossFactory;
import enemy.Helicopter;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import physics.Collision;
import display.Dimensions;
import display.Scale;
import geometry.MathUtil;
import com.badlogic.gdx.math.Vector2;
import terrain.Platform;

public class HallwayLevel2 extends BossLevel {
	private static final float rocketSize = Dimensions.tile * 8;
	private Helicopter car;
	private float smashWidth, smashHeight;

	private List<ChildUnit> rockets;
	private List<Projectile> acidDrops;

	private Pool<ChildUnit> rocketPool;
	private Pool<Projectile> acidPool;

	private Projectile acidTemplate;

	private LevelItemFactory spawner;

	private float rocketVelocity;

	private float acidSwing, acidFallSpeed;

	private PowerUpFactory powerUps;

	public HallwayLevel2() {
		super(false, false);
		rocketVelocity = 1.2F * Scale.x;
		acidSwing = Scale.x * 0.3F * MathUtils.PI / 3f;

		acidFallSpeed = 0.8F * Scale.y;

		healthBar.setMaxHealth(car.getHealth());
	}

	private void resetRocketVelocity() {
		this.rocketVelocity = 1.2F * Scale.x;
	}

	private void resetAcidVelocity() {
		// Scale.x * 0.31415927 equals the constructor's Scale.x * 0.3 * PI / 3, since 0.3 * PI / 3
		// = PI / 10; both set the same sideways drift.
		this.acidSwing = Scale.x * 0.31415927F;
		this.acidFallSpeed = 0.8F * Scale.y;
	}

	/**
	 * Every pooled acid drop is copied from this template, so it must exist before acidPool
	 * creates its first object; it is a tile-sized projectile shrunk to a third of a tile with one
	 * bubble animation under CODE_0.
	 */
	private void createAcidTemplate() {
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> textures = new LinkedList<Texture>();

		acidTemplate = new Projectile(0, 0, Dimensions.tile, Dimensions.tile);
		acidTemplate.setSize(Dimensions.tile / 3f, Dimensions.tile / 3f);

		textures.add(assets.loadTexture("traps/acid vat/bubble/1.png"));

		acidTemplate.addFrame(new Animation(StageIds.CODE_0, textures));
		acidTemplate.setFrameById(StageIds.CODE_0);

		textures.clear();
	}

	@Override
	protected boolean handleTouch(ChainController.ChainNode c) {
		// Rockets are tested before the car and the method returns on the first hit, so one touch
		// never damages both a rocket and the car.
		for (ChildUnit rocket : rockets) {
			if (handleLaserHit(c, rocket)) {
				rocket.setDepth(0);
				return true;
			}
		}

		// hit the car
		if (handleLaserHit(c, car)) {
			return true;
		}

		return false;
	}

	@Override
	protected void createBackground() {
		AssetRegistry assets = AssetRegistry.getInstance();

		float bgHeight = Dimensions.tile * 8.5f;
		// Keeps the image's 953:450 aspect, e.g. a tile of 40 gives height 340 and width about
		// 720; a result narrower than the screen is widened to the screen, and the x offset
		// centres it, going negative when wider.
		float bgWidth = (953F * bgHeight / 450F);

		if (bgWidth < Dimensions.width)
			bgWidth = (Dimensions.width);

		background = new PairChain((Dimensions.width - bgWidth) / 2F, floorTop, bgWidth, bgHeight,
				true, Arrays.asList(1F),
				Arrays.asList(assets.loadTexture("backgrounds/last hallway.png")));
	}

	@Override
	protected void createItems() {
		AssetRegistry assets = AssetRegistry.getInstance();
		float height = Dimensions.height - floorTop;
		float width = height / 4f;

		// left side support
		items.add(new TextureWidget(-width / 2F, floorTop, width, height,
				assets.loadTexture("items/support.png")));

		height = Dimensions.tile * 2f;
		items.add(new TextureWidget(0.75F * Dimensions.width, Dimensions.height - height,
				(1000F * height / 123F), height,
				assets.loadTexture("items/ventilation/airduct 1.png")));

		items.add(spawner.createCraneHook(Dimensions.cell * 1.5F));
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void initWorldBounds() {
		worldLeft = 0F;
		worldRight = Dimensions.width;
	}

	@Override
	protected void addPlatforms() {
		ChildUnit b = spawner.createBarrel(Dimensions.cell, floorTop);
		blocks.add(b);

		// Mirrors the first barrel: placed one cell in from the right edge, allowing for the
		// barrel's own width.
		b = spawner.createBarrel(Dimensions.width - Dimensions.cell - b.getWidth(), floorTop);
		blocks.add(b);
	}

	@Override
	protected void createCar() {
		car = new BossFactory(player, 106).getMutatedChrysler();
		car.setPosition(Dimensions.width - car.getWidth(), floorTop - car.getInsetY());
		// Starting depth is 1200 with the difficulty flag set and 900 without it.
		car.setDepth(GameProgress.getInstance().isDifficulty() ? 1200 : 900);

		bossName = "chrysler";
	}

	@Override
	protected void initEffectSprites() {
		super.initEffectSprites();
		rocketExplosion = new ExplosionFactory(0);

		smashExplosion = new ExplosionFactory(40);
		smashHeight = Dimensions.tile * 6.5f;
		smashWidth = (418f * smashHeight / 300f);

		acidExplosion = new ExplosionFactory(11);
	}

	@Override
	protected void drawCar(Batch batch) {
		car.setOffset2(cameraX, cameraY);
		car.draw(batch);
	}

	@Override
	protected void createFloor() {
		AssetRegistry assets = AssetRegistry.getInstance();

		// Spans from one screen left to two screens right, so it extends past both sides; its top
		// is -tile + 2.5 tiles = 1.5 tiles.
		floor = new Platform(-Dimensions.width, -Dimensions.tile, 3F * Dimensions.width,
				2.5F * Dimensions.tile, assets.loadTexture("misc/black block.png"));
		floor.setSolid(true);
		platforms.add(floor);
		floorTop = floor.getY() + floor.getHeight();
	}

	@Override
	protected void drawEntities(Batch batch) {
		for (ChildUnit rocket : rockets) {
			rocket.setOffset2(cameraX, cameraY);
			rocket.draw(batch);
		}
		
		for(Projectile p: acidDrops) {
			p.setOffset2(cameraX, cameraY);
			p.draw(batch);
		}

		if (shadowSprite != null) {
			shadowSprite.setOffset2(cameraX, cameraY);
			shadowSprite.draw(batch);
		}
	}

	@Override
	protected void createPickups() {
		// The pickups are queued in the order 6, 3, 2, 5, each placed at the top of the screen.
		powerUps = new PowerUpFactory(6, 2, 3, 5);

		enemyQueue = new LinkedList<Widget>();
		Widget pickup;
		// first pickup
		pickup = powerUps.getPowerUp(6);
		pickup.setPosition(Dimensions.cell * 6, Dimensions.height);
		enemyQueue.add(pickup);

		pickup = powerUps.getPowerUp(3);
		pickup.setPosition(Dimensions.cell * 4, Dimensions.height);
		enemyQueue.add(pickup);
		pickup = powerUps.getPowerUp(2);
		pickup.setPosition(Dimensions.cell * 3.5F, Dimensions.height);
		enemyQueue.add(pickup);

		pickup = powerUps.getPowerUp(5);
		pickup.setPosition(Dimensions.cell * 4.5F, Dimensions.height);
		enemyQueue.add(pickup);
	}

	@Override
	protected void update() {
		super.update();

		// update car
		car.resetScale();
		car.setTarget(playerCenterX, playerCenterY);
		resolveGround(car);
		car.advance();
		car.update();
		
		// switch to the destroyed frames once health is gone
		if(car.getHealth() <= 0 && 
				!car.getCurrentFrame().getFrameId().equals(StageIds.CODE_11) && 
				!car.getCurrentFrame().getFrameId().equals(StageIds.CODE_12))
			car.setFrameById(StageIds.CODE_11);
		else if(car.getCurrentFrame().getFrameId().equals(StageIds.CODE_11) && 
				car.getCurrentFrame().isFinished()) {
			car.setFrameById(StageIds.CODE_12);
		}

		// update hurt player
		if (car.isShooting()) {
			// The blast is centred horizontally on the car. The player is hurt only if grounded
			// and vulnerable, with their centre x inside the car's span.
			effects.add(smashExplosion.spawnAt(car.getX() + (car.getWidth() - smashWidth) / 2f,
					floorTop, smashWidth, smashHeight));
			AudioManager.getInstance().playEffect("smash");
			if (player.isOnGround() && !player.isInvincible() && !player.isDead()) {
				if (car.getX() <= playerCenterX
						&& playerCenterX <= car.getX() + car.getWidth()) {
					hurtPlayer();
				}
			}
		}
		
		//truck gate
		if(car.isGateReady()) {
			effects.add(smashExplosion.spawnAt(car.getRightGate().getX(), floorTop,
					car.getRightGate().getWidth(), car.getRightGate().getWidth()));
			AudioManager.getInstance().playEffect("smash");

		}
		
		// rockets launching
		if(car.isScored()){
			// Each scoring tick launches a rocket from the middle of the truck sprite, aimed at
			// the player's centre at rocketVelocity.
			ChildUnit rocket = rocketPool.obtain();
			rocket.setDepth(1);
			rocket.setPosition(car.getTruckSprite().getX() + (car.getTruckSprite().getWidth() - rocket.getWidth()) / 2F,
					car.getTruckSprite().getY() + rocket.getHeight());
			rocket.setVelocityX((car.isFlipX() ? -8 : 8) * Scale.speed);

			Vector2 dir = MathUtil.directionTo(rocket.getX() + rocket.getWidth() / 2F,
					rocket.getY() + rocket.getHeight() / 2F, playerCenterX, playerCenterY);
			resetRocketVelocity();
			
			rocket.setVelocity(dir.x * rocketVelocity, dir.y * rocketVelocity);
			
			rockets.add(rocket);
		}
		
		// acid drop projectiles
		if(car.isLevelChanged()) {
			// Each drop starts centred on the HUD panel and drifts toward the car's facing side.
			// Its launch x is stored through setSpeed so the wave below can measure the distance
			// travelled.
			Projectile p = acidPool.obtain();
			p.setFrameById(StageIds.CODE_0);
			p.setPosition(car.getHudPanel().getX() + (car.getHudPanel().getWidth() - p.getWidth()) / 2F,
					car.getHudPanel().getY() + (car.getHudPanel().getHeight() - p.getHeight()) / 2F);
			resetAcidVelocity();
			p.setVelocity(car.isFlipX() ? acidSwing : -acidSwing, acidFallSpeed);
			p.setSpeed(p.getX());
			acidDrops.add(p);
		}		

		// iterate rockets
		boolean shouldRemove;
		Iterator<ChildUnit> itr = rockets.listIterator();
		while (itr.hasNext()) {
			ChildUnit rocket = itr.next();
			rocket.update();
			rocket.advance();

			shouldRemove = false;
			if (rocket.getHealth() <= 0)
				shouldRemove = true;

			// Removal reasons are checked in order and later checks are skipped once one applies;
			// only a weapon hit calls explodeFragment.
			if (!shouldRemove && rocket.getY() < floorTop)
				shouldRemove = true;

			if (!shouldRemove && Collision.overlaps(player.getBounds(), rocket.getBounds()))
				shouldRemove = true;

			if (!shouldRemove) {
				for (Weapon w : weapons) {
					if (w.isActive() && Collision.overlaps(w.getBounds(), rocket.getBounds())) {
						explodeFragment(w);
						shouldRemove = true;
						break;
					}
				}
			}

			// Every removal path spawns an explosion centered on the rocket and frees it to the
			// pool before it leaves the list. isFinished is set once the rocket was on the screen,
			// so one that has left it ends here.
			if (shouldRemove || (rocket.isFinished() && rocket.isOutOfBounds())) {
				effects.add(rocketExplosion.spawnAt(
						rocket.getX() + (rocket.getWidth() - rocketSize) / 2F,
						rocket.getY() + (rocket.getHeight() - rocketSize) / 2F, rocketSize,
						rocketSize));
				rocketPool.free(rocket);
				itr.remove();
				AudioManager.getInstance().playEffect("rocket explosion");
			}
		}
		
		//iterate acid drops
		Iterator<Projectile> projectiles = acidDrops.listIterator();
        Projectile acidProjectile;
		while (projectiles.hasNext()) {
			acidProjectile = projectiles.next();
			
			//remove from list
			if(acidProjectile.isFinished()) {
				acidPool.free(acidProjectile);
				projectiles.remove();
				continue;
			}
			
			acidProjectile.update();
			acidProjectile.advance();
			
			// wave vertically with the distance travelled from the launch point
			double sine = ((acidProjectile.getSpeed() - acidProjectile.getX()) / 100f);
            acidProjectile.setVerticalOffset((float) ((Dimensions.tile * 1.5f) * Math.sin(sine)) + (Dimensions.tile * 3f));
			
			// Contact only counts while the player is alive and vulnerable; the splash is five
			// times the drop's width, centred on it.
			if(!player.isDead() && !player.isInvincible() && Collision.overlaps(player.getBounds(), acidProjectile.getBounds())) {
				onAcidHit();
				float acidW = acidProjectile.getWidth() * 5f;
				effects.add(acidExplosion.spawnAtType( 
						acidProjectile.getX() + ((acidProjectile.getWidth() - acidW) / 2F),
						acidProjectile.getY() + ((acidProjectile.getHeight() - acidW) / 2F), 
						acidW, acidW, 32
						));
				acidPool.free(acidProjectile);
				projectiles.remove();
				AudioManager.getInstance().playEffect("acid splash");
			}
		}

		// Every active weapon overlapping the car damages it again on each tick the overlap lasts.
		for (Weapon w : weapons) {
			if (w.isActive()) {
				if (Collision.overlaps(w.getBounds(), car.getBounds())) {
					explodeAcid(w);
					car.takeDamage(getDamage(w));
				}
			}
		}

		for (TintedSprite e : effects) {
			// An effect hurts the car for 20 only within its first two timer ticks and only if its
			// colour index is above the car's stored delay. Storing that index stops the same
			// effect, or one with a lower index, from hitting again.
			if (e.getTimer() <= 2 && car.getDelay() < e.getColorIndex()
					&& Collision.overlaps(e.getBounds(), car.getBounds())) {
				car.takeDamage(20);
				car.setDelay(e.getColorIndex());
			}
		}

		healthBar.setHealth(car.getHealth());

		// direct hits while the player is vulnerable
		if (!player.isDead() && !player.isInvincible()) {
			if (car.getState() == 2
					&& Collision.overlaps(player.getBounds(), car.getRightGate().getBounds())) {
				hurtPlayer();
				AudioManager.getInstance().playEffect("hit");
			} else if (car.getState() == 1
					&& Collision.overlaps(player.getBounds(), car.getHudPanel())) {
				hurtPlayer();
				playFleshImpact();
			}
		}
	}

	@Override
	protected void initSpawner() {
		super.initSpawner();
		weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 1, 3, 5, 6);
		spawner = new LevelItemFactory();
		createAcidTemplate();

		rockets = new LinkedList<ChildUnit>();
		// New rockets are made as barrels at the origin; update() places and aims each one after
		// obtain.
		rocketPool = new Pool<ChildUnit>() {
			@Override
			protected ChildUnit newObject() {
				return spawner.createBarrel(0f, 0f);
			}
		};

		acidDrops = new LinkedList<Projectile>();
		acidPool = new Pool<Projectile>() {
			@Override
			protected Projectile newObject() {
				// Each new drop copies acidTemplate, which was created just above.
				return new Projectile(acidTemplate);
			}
		};
	}

	@Override
	public boolean isWaveClear() {
		// A kill is added to the progress record on every call that returns true.
		if(car.getCurrentFrame().getFrameId().equals(StageIds.CODE_12) &&
				car.getCurrentFrame().isFinished()) {
			GameProgress.getInstance().addKill();
			return true;
		}		
		return false;
	}

	@Override
	protected void clearEntities() {
	}

}
