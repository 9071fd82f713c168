/*
 * Runs a three-phase boss fight against a single walker boss on a floor three screens wide, with a
 * ceiling lamp turret, an air conditioner tank, queued power-ups and a throwable wheel. The setup
 * hooks build the floor, boss, enemy patterns, effects and slots, and update then runs once per
 * frame. Each frame, update moves the boss and resolves hits both ways before advancing
 * attackPhase from 1 to 3. Phases end on health thresholds or landing counts, and phase 3 plays
 * the death frames that isWaveClear waits for. handleHit sends every player hit to the hard or
 * normal handler according to the difficulty read at construction.
 */
package app.level;

import actor.LevelItemFactory;
import actor.Tank;
import actor.TintedSprite;
import actor.Turret2;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import app.powerup.PowerUpFactory;
import app.scene.ChainController.ChainNode;
import app.scene.LayeredSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import app.screens.HealthBarHud;
import terrain.Platform;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.ExplosionFactory;
import enemy.BannerActor;
import enemy.BaseEnemy;
import enemy.BossFactory;
import enemy.EnemyFactory2;
import enemy.Walker;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import physics.Collision;
import display.Dimensions;
import display.Scale;

import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.LinkedList;
import java.util.List;

public class SpikerBoss extends BossLevel {
	private int attackPhase;
	private Walker player5;
	private Platform floor;
	private Turret2 ground;
	private TextureWidget background;
	private List<BaseEnemy> patternOne;
	private List<BaseEnemy> patternTwo;
	private List<BaseEnemy> patternThree;
	private BannerActor homingProjectile;
	private LayeredSprite wheel;
	/**
	 * The wheel stops once its centre leaves the range from one screen left of the arena to one
	 * screen right of it, which matches the floor's span.
	 */
	private static final float wheelMinX = -Dimensions.width;
	private static final float wheelMaxX = 2 * Dimensions.width;
	private static final float wheelStartX = -Dimensions.width;
	private static final float wheelStartY = -Dimensions.height;
	private float wheelSpeed = Dimensions.unit * 0.3f;
	/**
	 * While this is true, update returns before moving the wheel, so it stays parked where
	 * spawnWheel put it.
	 */
	private boolean wheelRolling;
	private boolean hardMode;
	private float smashWidth;
	private float smashHeight;
	/**
	 * Health levels below which phases 1 and 2 end; with 100 starting health they are 60 and 30,
	 * since the casts truncate.
	 */
	private int phaseOneThreshold;
	private int phaseTwoThreshold;
	private EnemyFactory2 enemyFactory;
	private PowerUpFactory powerUps;
	
	public SpikerBoss() {
		super(false, false);
		// player5 must already be set at this point, so the superclass constructor has to have run
		// initAttacks first.
		HealthBarHud.setHealth(player5.getHealth());
		hardMode = GameProgress.getInstance().isDifficulty();
	}

	@Override
	protected void initExtras() {}

	/**
	 * Builds a fresh wheel at the parked start point, one screen left of and below the origin,
	 * with its frame and shadow. It then marks the wheel as not moving until phase 2 launches it
	 * again.
	 */
	private void spawnWheel() {
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<>();
		wheel = new LayeredSprite(wheelStartX, wheelStartY, Sizes.defaultSize, Sizes.defaultSize);
		wheel.inset(Sizes.defaultSize / 3f, Sizes.defaultSize / 3f);
		frames.add(assets.loadTexture("bosses/spiker/wheel part 1.png"));
		Animation pack = new Animation(StageIds.CODE_0, frames);
		wheel.addFrame(pack);
		wheel.setFrameById(StageIds.CODE_0);
		frames.clear();
		TextureWidget shadow = new TextureWidget(wheelStartX, wheelStartY, Sizes.defaultSize,
				Sizes.defaultSize, assets.loadTexture("bosses/spiker/wheel part 2.png"));
		wheel.setShadow(shadow);
		wheel.setShadowFirst(false);
		wheelRolling = true;
	}

	private void handleHit() {
		if (hardMode)
			onHardHit();
		else
			onNormalHit();
	}

	@Override
	protected boolean hitsPlayer(ChainNode node) {
		if (collidesWith(node, player5))
			return true;
		return false;
	}
	
	@Override
	protected void createBackground() {
		float height = Dimensions.unit * 2.5f;
		float y = Dimensions.height - height;
		labWall = new TextureWidget(0, height, Dimensions.width, y,
				AssetRegistry.getInstance().loadTexture("backgrounds/lab wall.png"));
		background = new TextureWidget(0, height, Dimensions.width, y,
				AssetRegistry.getInstance().loadTexture("backgrounds/shade.png"));
	}

	@Override
	protected void createBrokenChamber() {
		float height = Dimensions.unit * 7.5f;
		// Keeps the image's 243:500 aspect ratio, so 7.5 units of height give about 3.645 units of
		// width.
		float width = 243 * height / 500;
		TextureWidget flower = new TextureWidget(0, groundY, width, height, AssetRegistry.getInstance()
				.loadTexture("items/lab/broken chamber 2.png"));
		scenery.add(flower);
	}

	@Override
	protected void createPlatforms() {
		LevelItemFactory factory = new LevelItemFactory();
		ground = factory.createFlashingLamp(0, 0, true, false);
		ground.setPosition(Dimensions.width / 2f - ground.getWidth() / 2f,
				Dimensions.height - ground.getHeight());
		// The lamp centred at the top of the screen doubles as the base class's main turret.
		mainTurret = ground;
		turretTimer = 0f;
		Tank conditioner = factory.createAirConditioner(0f, Dimensions.height * 0.75f);
		conditioner.setX(Dimensions.width - conditioner.getWidth() - Dimensions.gap / 2f);
		tanks.add(conditioner);
	}

	@Override
	protected void initBounds() {
		worldLeft = 0f;
		worldRight = Dimensions.width;
	}

	@Override
	protected void initAttacks() {
		BossFactory factory = new BossFactory(player, 102);
		player5 = factory.getSpiker();
		// Stands the boss at the right edge on top of the floor, so createFloor must have run
		// before this.
		player5.setPosition(Dimensions.width - player5.getWidth(), (floor.getPositionY() + floor.getHeight()));
		player5.setFlipX(true);
		phaseOneThreshold = (int) (player5.getHealth() * 0.6f);
		phaseTwoThreshold = (int) (player5.getHealth() * 0.3f);
		enemyFactory = new EnemyFactory2(player, 22, 24, 26, 29, 31, 28);
		patternOne = new LinkedList<BaseEnemy>();
		// The patterns are built up front but only join enemies in phase 1, at landing counts 3, 7
		// and 10.
		patternOne.add(enemyFactory.cloneByType(22, -Dimensions.width / 2f, groundY));
		patternOne.add(enemyFactory.cloneByType(22, Dimensions.width * 1.5f, groundY));
		patternOne.add(enemyFactory.cloneByType(22, Dimensions.width, groundY));
		patternOne.add(enemyFactory.cloneByType(22, Dimensions.width * 1.75f, groundY));
		patternOne.add(enemyFactory.cloneByType(22, -Dimensions.width, groundY));
		patternTwo = new LinkedList<BaseEnemy>();
		patternTwo.add(enemyFactory.cloneByType(26, -Dimensions.width / 2f, groundY));
		patternTwo.add(enemyFactory.cloneByType(31, Dimensions.width * 1.5f, groundY));
		patternTwo.add(enemyFactory.cloneByType(24, Dimensions.width, groundY));
		patternTwo.add(enemyFactory.cloneByType(26, Dimensions.width * 1.75f, groundY));
		patternThree = new LinkedList<BaseEnemy>();
		patternThree.add(enemyFactory.cloneByType(29, -Dimensions.width / 2f, groundY));
		patternThree.add(enemyFactory.cloneByType(31, Dimensions.width * 1.5f, groundY));
		patternThree.add(enemyFactory.cloneByType(24, Dimensions.width, groundY));
		// Prototype that phase 3 copies eight times per stop; it is never added to enemies itself.
		homingProjectile = (BannerActor) enemyFactory.cloneByType(28, 0, 0);
		bossName = "spiker";
	}

	@Override
	protected void initEffectSprites() {
		super.initEffectSprites();
		hitFx = new ExplosionFactory(0);
		dustFx = new ExplosionFactory(11);
		smashFx = new ExplosionFactory(40);
		smashWidth = Dimensions.unit * 6.5f;
		smashHeight = smashWidth;
		// Keeps the smash image's 418:300 ratio, so 6.5 units of height give about 9.06 units of
		// width.
		smashWidth = smashWidth * 418f / 300f;
	}

	@Override
	public void update() {
		super.update();
		ground.update();
		player5.resetScale();
		player5.setTarget(playerCenterX, playerCenterY);
		player5.update();
		player5.advance();
		player5.fire(now, projectiles);

		// A smash makes one ground effect centred under the boss and damages the player only on
		// overlap and without a special weapon or power-up.
		if (player5.isSmashing()) {
			smashing = true;
			player5.setFlagG(false);

			if (!player.isSpecialWeapon() && !player.hasPowerUp()) {
				if (Collision.overlaps(player.getFrame(), player5.getFrame()))
					handleHit();
			}

			effects.add(smashFx.spawnAt(player5.getX() + (player5.getWidth() - smashWidth) / 2f,
					groundY, smashWidth, smashHeight));
			AudioManager.getInstance().playEffect("smash");
		}
		// Each active weapon touching the boss counts as a hit and deals its damage on every frame
		// the contact lasts.
		for (Weapon weapon : weapons) {
			if (weapon.isActive()) {
				if (Collision.touches(weapon, player5)) {
					onWeaponHit(weapon);
					player5.takeDamage(getDamage(weapon));
				}
			}
		}
		// Effects with colour index 2 or lower hurt the boss for 20. Storing the effect's timer as
		// the boss timestamp stops the same effect from hitting again until a later timer value.
		for (TintedSprite tint : effects) {
			if (tint.getColorIndex() <= 2) {
				if (player5.getTimestamp() < tint.getTimer()) {
					if (Collision.overlaps(tint.getFrame(), player5.getFrame())) {
						player5.takeDamage(20);
						player5.setTimestamp(tint.getTimer());
					}
				}
			}
		}

		HealthBarHud.update(player5.getHealth());

		// The turret timer stays at zero for as long as the lamp is destroyed.
		if (ground.isDestroyed())
			turretTimer = 0f;
		
		// Contact with the boss's body hurts the player only while the boss is idle, and the
		// player is flipped according to the boss's horizontal direction.
		if (!player.isSpecialWeapon() && !player.hasPowerUp()) {
			if (player5.isIdle() && !player.isSpecialWeapon()) {
				if (Collision.touches(player, player5)) {
					player.setFlipped2(player5.getVelocityX() > 0f);
					handleHit();
					AudioManager.getInstance().playEffect("hit");
				}
			}
		}
		
		// In phase 1, the landing count picks which pattern to release, checked from the highest
		// count down. Each list is cleared after it is added, so later frames add nothing. Phase 2
		// starts once 10 landings are reached with at least 12 enemies, or as soon as health drops
		// below the 60% threshold.
		if (attackPhase == 1) {
			if (player5.getHealth() >= phaseOneThreshold) {
				if (player5.getLandingCount() >= 10) {
					if (enemyCount >= 12) {
						attackPhase = 2;
						player5.setMode(2);
					}
					else {
						enemies.addAll(patternThree);
						patternThree.clear();
					}
				}
				else if (player5.getLandingCount() >= 7) {
					enemies.addAll(patternTwo);
					patternTwo.clear();
				}
				else if (player5.getLandingCount() >= 3) {
					enemies.addAll(patternOne);
					patternOne.clear();
				}
			}
			else {
				attackPhase = 2;
				player5.setMode(2);
			}
		}
		else if (attackPhase == 2) {
			if (player5.getHealth() >= phaseTwoThreshold) {
				if (player5.isFlagA()) {
					// launch the wheel from the boss towards the side it faces
					wheelSpeed = Scale.speedScale * 3f;
					wheel.setPosition(player5.getPartX() - wheel.getWidth() / 2f, player5.getPartY() - 
							wheel.getHeight() / 2f);
					// Sends the wheel diagonally down and away from the way the boss faces,
					// spinning at 10 angle units per frame. Clearing flagA limits this to one
					// launch per flag.
					wheel.setVelocity(player5.isFlipped()? -wheelSpeed : wheelSpeed, -wheelSpeed);
					wheel.setFlipX(!player5.isFlipped());
					wheel.setAngularSpeed((player5.isFlipped()? 10 : -10) * Scale.angleScale);
					player5.setFlagA(false);
					wheelRolling = false;
				}
				else if (player5.getLandingCount() >= 14) {
					attackPhase = 3;
					player5.setMode(3);
				}
			}
			else {
				attackPhase = 3;
				player5.setMode(3);
			}
		}
		else {
			// In phase 3 the boss holds still while two or more enemies are alive.
			if (enemies.size() >= 2)
				player5.setStayStill(true);
			else player5.setStayStill(false);
			if (player5.isStopped()) {
				// Eight copies spawn at the boss part. Calling clearStopped() afterwards keeps this
				// from repeating on every frame of the same stop.
				for (int i = 0; i < 8; i++) {
					BannerActor actor = new BannerActor(homingProjectile);
					actor.setPosition(player5.getPartX() - homingProjectile.getWidth() / 2f,
							player5.getPartY() - homingProjectile.getHeight() / 2f);
					enemies.add(actor);
				}
				player5.clearStopped();
			}
			// Death runs frame CODE_11 until it finishes and then CODE_12. The checks on the
			// current frame stop CODE_11 from restarting on each frame while health stays at or
			// below zero.
			if (player5.getHealth() <= 0 && !player5.getCurrentFrame().getFrameId().equals(StageIds.CODE_11) && 
					!player5.getCurrentFrame().getFrameId().equals(StageIds.CODE_12)) {
				player5.setFrameById(StageIds.CODE_11);
			}
			else if (player5.getCurrentFrame().getFrameId().equals(StageIds.CODE_11) &&
					player5.getCurrentFrame().isFinished()) {
				player5.setFrameById(StageIds.CODE_12);
			}
			else if (player5.getCurrentFrame().getFrameId().equals(StageIds.CODE_12) &&
					player5.getRotation() != 0f) {
				// turn the body back towards zero rotation
				if (player5.getRotation() < 0f) {
					player5.setRotation(player5.getRotation() + 3f * Scale.angleScale);
					player5.setVelocityX(-1.2f * Scale.forceScale);
					// The rotation snaps to zero within 5 units, so with an angle scale of 1 it
					// goes -20, -17, -14, -11, -8, -5 and then 0. The velocity pushes the body
					// sideways while it turns.
					if (Math.abs(player5.getRotation()) <= 5f)
						player5.setRotation(0f);
				}
				else if (player5.getRotation() > 0f) {
					player5.setRotation(player5.getRotation() - 3f * Scale.angleScale);
					player5.setVelocityX(1.2f * Scale.forceScale);
					if (Math.abs(player5.getRotation()) <= 5f)
						player5.setRotation(0f);
				}
				player5.setVelocityY(-Scale.speedScale);
			}
			// Clamps the boss to the floor so the downward velocity can't carry it below groundY.
			if (player5.getPositionY() < groundY)
				player5.setPositionY(groundY);
		}
		
		if (!player.isSpecialWeapon()) {
			// Banner enemies the player touches are hidden and cost 3 health unless the player has
			// a power-up; a special weapon skips this check entirely.
			for (BaseEnemy enemy : enemies) {
				if (enemy instanceof BannerActor) {
					if (Collision.overlaps(player.getFrame(), enemy.getFrame())) {
						enemy.setVisible(false);
						AudioManager.getInstance().playEffect("acid splash");
						if (!player.hasPowerUp())
							player.takeDamage(3);
					}
				}
			}
		}
		if (wheelRolling)
			return;
		wheel.update();
		wheel.advance();
		// stop the wheel once it has left the arena
		float wheelX = wheel.getX() + wheel.getWidth() / 2f;
		if (wheelX > wheelMaxX || wheelX < wheelMinX) {
			wheel.setVelocity(0f, 0f);
			wheelRolling = true;
		}
		// The test uses the wheel's centre, not its edge.
		float wheelY = wheel.getPositionY() + wheel.getHeight() / 2f;
		if (wheelY < groundY)
			wheel.setPositionY(groundY - wheel.getHeight() / 2f);
		if (!player.isSpecialWeapon() && !player.hasPowerUp()) {
			// A wheel that hits the player is replaced by a new parked wheel, so each throw can
			// hit only once.
			if (Collision.overlaps(player.getFrame(), wheel.getFrame())) {
				handleHit();
				spawnWheel();
			}
		}
	}

	@Override
	protected void drawAll(Batch batch) {
		background.setDrawOffset(cameraX, cameraY);
		background.draw(batch);
		player5.setOffset2(cameraX, cameraY);
		player5.draw(batch);
		ground.setOffset2(cameraX, cameraY);
		ground.draw(batch);
		wheel.setOffset2(cameraX, cameraY);
		wheel.draw(batch);
		if (activeEnemy != null) {
			activeEnemy.setOffset2(cameraX, cameraY);
			activeEnemy.draw(batch);
		}
	}

	@Override
	protected void createFloor() {
		AssetRegistry assets = AssetRegistry.getInstance();
		// Three screens wide, from one screen left of the origin, so the boss, enemies and wheel
		// have ground beyond both edges. groundY is the top of this block.
		floor = new Platform(-Dimensions.width, 0f, Dimensions.width * 3f,
				Dimensions.unit * 2.5f, assets.loadTexture("misc/black block.png"));
		floor.setSolid(true);
		platforms.add(floor);
		groundY = floor.getPositionY() + floor.getHeight();
	}

	@Override
	protected void initScaleFactors() {}

	@Override
	protected void createSlots() {
		// Queues six power-ups at the top edge of the screen, with types 2 and 3 each queued
		// twice.
		powerUps = new PowerUpFactory(6, 2, 3, 4);
		enemyQueue = new LinkedList<Widget>();
		Widget powerUp = powerUps.getPowerUp(2);
		powerUp.setPosition(Dimensions.gap * 3.5f, Dimensions.height);
		enemyQueue.add(powerUp);
		powerUp = powerUps.getPowerUp(3);
		powerUp.setPosition(Dimensions.gap * 4f, Dimensions.height);
		enemyQueue.add(powerUp);
		powerUp = powerUps.getPowerUp(6);
		powerUp.setPosition(Dimensions.gap * 6f, Dimensions.height);
		enemyQueue.add(powerUp);
		powerUp = powerUps.getPowerUp(4);
		powerUp.setPosition(Dimensions.gap * 4.5f, Dimensions.height);
		enemyQueue.add(powerUp);
		powerUp = powerUps.getPowerUp(2);
		powerUp.setPosition(Dimensions.gap * 4f, Dimensions.height);
		enemyQueue.add(powerUp);
		powerUp = powerUps.getPowerUp(3);
		powerUp.setPosition(Dimensions.gap * 4.5f, Dimensions.height);
		enemyQueue.add(powerUp);
	}
	
	@Override
	protected void initSpawner() {
		super.initSpawner();
		weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 1, 2, 3, 5, 6);
	}
	
	@Override
	public void render(Batch batch) {
		super.render(batch);
	}

	@Override
	public boolean isWaveClear() {
		// The wave counts as clear only when the final death frame has finished, and a kill is
		// recorded each time this returns true.
		if (player5.getCurrentFrame().getFrameId().equals(StageIds.CODE_12) &&
				player5.getCurrentFrame().isFinished()) {
			GameProgress.getInstance().addKill();
			return true;
		}
		return false;
	}
	
	@Override
	protected void setup() {
		// The wheel is created here in its parked state before phase 1 begins. attackPhase is set
		// last, so update's phase logic starts at 1.
		setWaveCount(5);
		spawnWheel();
		inertia = new Inertia(0.1f);
		player.setMainBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
				AssetRegistry.getInstance().loadTexture("watchman/tentacle grab.png")));
		player.setAltBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
				AssetRegistry.getInstance().loadTexture("watchman/web.png")));
		initWebMessage();
		attackPhase = 1;
	}
}
