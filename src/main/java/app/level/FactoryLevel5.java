/*
 * Builds a factory stage on top of PlayScreen by overriding its setup hooks. buildLevel lays out
 * the ground, stairs, ledges, hanging platform, crates, spawn waves and barrels, and the other
 * hooks place decorations, fans, enemies and power-ups by reading fixed indexes of platformsB (1
 * to 8) and the last entry of platformsA. createEnemies and initPlayer use entityFactory, which is
 * only assigned in buildLevel, so buildLevel must run before them. A rolling gear, player4, is
 * built in initPlayer, then moved each frame in update, rescaled in updateEntities and rendered in
 * draw over a shade layer.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.BaseActor;
import actor.ChildUnit;
import actor.LevelItemFactory;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponHolder;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.scene.PairChain;
import app.scene.TextureWidget;
import app.scene.Widget;
import terrain.Platform;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import config.Sizes;
import config.StageIds;
import app.powerup.PowerUpFactory;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.RoamingActor;
import enemy.TrapFactory;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import physics.Collision;
import display.Dimensions;
import display.Scale;
import terrain.Stairs;

public class FactoryLevel5 extends PlayScreen {
	/**
	 * Sized to match the brick wall chain in initBackgrounds and drawn first in draw.
	 */
	private TextureWidget backgroundShade;
	private BaseActor player4; // The rolling gear.
	/**
	 * Assigned in buildLevel; createEnemies and initPlayer dereference it.
	 */
	private LevelItemFactory entityFactory; 

	public FactoryLevel5() {
		super(false, false);
	}

	/**
	 * The gear is fully below the screen once its top edge (y + height) is under 0. It starts at y
	 * = -h, so y + h = 0 and it is not reset until it moves lower. On reset it drops in from
	 * screenHeight at the x of platformsB index 4, which is the first one-way ledge when
	 * platformsB is empty before buildLevel.
	 */
	private void respawnIfFallen() {
		if (player4.getPositionY() + player4.getHeight() < 0) {
			player4.setPosition(platformsB.get(4).getX(), Dimensions.screenHeight);
		}
	}

	@Override
	protected boolean isDamageable(Weapon w) {
		return false;
	}

	@Override
	protected void initBackgrounds() {
		AssetRegistry r = AssetRegistry.getInstance();
		// The wall is 1.4 screen heights tall, and its width keeps the 904/450 image ratio but is
		// never narrower than the screen. For example, with screenHeight 500, h = 700 and w is
		// about 1406; on a 1600-wide screen the width becomes 1600.
		float h = Dimensions.screenHeight * 1.4f;
		float w = h * 904 / 450;
		float backgroundWidth = (w > Dimensions.screenWidth ? w : Dimensions.screenWidth);
		background = new PairChain(0, 0, backgroundWidth, h, true, Arrays.asList(Float.valueOf(1)),
				Arrays.asList(r.loadTexture("backgrounds/brick wall.png")));
		backgroundShade = new TextureWidget(0, 0, backgroundWidth, h, r.loadTexture("backgrounds/shade.png"));
	}

	@Override
	protected void createBlocks() {
		// Decorations are anchored to platformsB indexes 4 to 7, the four raised ledges. Metal
		// tiles go at the right ends of the first three ledges, and brick patches with varied
		// offsets and flips go just below each ledge.
		AssetRegistry r = AssetRegistry.getInstance();
		Widget b0 = platformsB.get(4);
		Widget b1 = platformsB.get(5);
		Widget b2 = platformsB.get(6);
		Widget b3 = platformsB.get(7);

		TextureWidget metal = new TextureWidget(b0.getX() + b0.getWidth(), b0.getPositionY(), Sizes.defaultSize,
				Sizes.defaultSize, r.loadTexture("backgrounds/metal.png"));
		enemiesLow.add(metal);
		// The copy keeps metal's y and only x changes. This lines up because buildLevel puts all
		// four ledges at the same height, the top of the raised block.
		TextureWidget metalFlipped = new TextureWidget(metal);
		metalFlipped.setX(b1.getX() + b1.getWidth());
		enemiesLow.add(metalFlipped);
		metalFlipped = new TextureWidget(metal);
		metalFlipped.setX(b2.getX() + b2.getWidth());
		enemiesLow.add(metalFlipped);

		TextureWidget bricks = new TextureWidget(b0.getX() + Sizes.defaultSize, b0.getPositionY() - Sizes.defaultSize / 2,
				Sizes.defaultSize, Sizes.defaultSize, r.loadTexture("backgrounds/bricks.png"));
		turretsBottom.add(bricks);

		TextureWidget brickCopy = new TextureWidget(bricks);
		brickCopy.setPosition(b0.getX() + b0.getWidth() - 1.5f * Sizes.defaultSize,
				b1.getPositionY() - Sizes.defaultSize / 3);
		brickCopy.setFlipX(true);
		turretsBottom.add(brickCopy);

		brickCopy = new TextureWidget(bricks);
		brickCopy.setPosition(b1.getX() + Sizes.defaultSize / 4, b1.getPositionY() - Sizes.defaultSize / 4);
		turretsBottom.add(brickCopy);

		brickCopy = new TextureWidget(bricks);
		brickCopy.setPosition(b2.getX() + Sizes.defaultSize / 2, b2.getPositionY() - Sizes.defaultSize / 2);
		brickCopy.setFlipX(true);
		brickCopy.setFlipY(true);
		turretsBottom.add(brickCopy);

		brickCopy = new TextureWidget(bricks);
		brickCopy.setPosition(b3.getX() + Sizes.defaultSize / 2, b3.getPositionY() - Sizes.defaultSize / 6);
		turretsBottom.add(brickCopy);
	}

	@Override
	protected void createEnemies() {
		// knownPlat is the last alternate platform, which is goliathB given the order buildLevel
		// adds them.
		Widget knownPlat = platformsA.get(platformsA.size() - 1);
		Widget a1 = platformsB.get(1);
		Widget f1, f2, f3, f4, f5;

		// Fans are chained left to right: each starts 3 gaps past the previous fan's right edge,
		// at one unit above ground. The first fan starts one gap past knownPlat, and f4 restarts
		// the chain from platformsB index 1.
		f1 = entityFactory.createFan(knownPlat.getX() + knownPlat.getWidth() + Dimensions.gap,
				groundY + Dimensions.unit);
		f2 = entityFactory.createFan(f1.getX() + f1.getWidth() + 3 * Dimensions.gap, groundY + Dimensions.unit);
		f3 = entityFactory.createFan(f2.getX() + f2.getWidth() + 3 * Dimensions.gap, groundY + Dimensions.unit);
		f4 = entityFactory.createFan(a1.getX() + 3 * Dimensions.gap,
				groundY + Dimensions.unit);
		f5 = entityFactory.createFan(f4.getX() + f4.getWidth() + 3 * Dimensions.gap, groundY + Dimensions.unit);

		enemiesTop.add(f1);
		enemiesTop.add(f2);
		enemiesTop.add(f3);
		enemiesTop.add(f4);
		enemiesTop.add(f5);

		// Each of these sits on the ground one gap past the last fan of its group.
		enemiesLow.add(entityFactory.createSupport(f3.getX() + f3.getWidth() + Dimensions.gap, groundY));
		enemiesLow.add(entityFactory.createElectricBox(f5.getX() + f5.getWidth() + Dimensions.gap, groundY));

		// The vent sits 2.5 default sizes in from the right end of platformsB index 1 and 1.5
		// default sizes above ground.
		enemiesLow.add(entityFactory.createVent(a1.getX() + a1.getWidth() - 2.5f * Sizes.defaultSize,
				groundY + 1.5f * Sizes.defaultSize)); // Vent
	}

	@Override
	protected void initWorldLeft() {
		worldLeft = 0;
	}

	@Override
	protected void initExtras() {
	}

	@Override
	protected void initPlayer() {
		AssetRegistry r = AssetRegistry.getInstance();
		List<Texture> textureList = new LinkedList<Texture>();
		float w, h;
		// The gear is a square 2 default sizes wide, with a hit area inset by a tenth of that on
		// each side.
		w = h = 2 * Sizes.defaultSize;
		player4 = new BaseActor(0, 0 - h, w, h);
		player4.inset(w / 10, w / 10);
		player4.setNoFlip(true);
		// The same factors, 0.3 and 5.6, are reapplied every frame in updateEntities.
		player4.setScaledHeight(0.3f * Sizes.ratio * Scale.scale);
		player4.setScaledWidth(5.6f * Sizes.ratio * Scale.scale);
		player4.setSpin(-5 * Scale.spin);
		textureList.add(r.loadTexture("items/gear.png"));
		player4.setAnimation(new Animation(StageIds.DEFAULT, textureList));
		player4.setAnimationState(StageIds.DEFAULT);

		textureList.clear();

		waveSpawner = new EnemyFactory(player, 1, 2, 3, 11);
		waveController = new EnemyFactory2(player, 33, 26, 25);
		playerSprites = new TrapFactory(player, 56, 21);

		// Indexes 5 to 8 are the second to fourth ledges and the hanging platform.
		Widget a2 = platformsB.get(5);
		Widget a3 = platformsB.get(6);
		Widget a4 = platformsB.get(7);
		Widget a5 = platformsB.get(8);

		// Each walker spawns centred on its ledge's top edge, and both of its patrol bounds are
		// that same ledge. For example, a ledge at x 100 and 64 wide gives a spawn x of 132.
		ChasingEnemy enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1,
				a2.getX() + a2.getWidth() / 2, a2.getPositionY() + a2.getHeight());
		enemy.setNoFlip(false);
		enemy.setAggro(true);
		enemy.setPatrolBounds(a2, a2);
		walkers.add(enemy);

		enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(2, a3.getX() + a3.getWidth() / 2,
				a3.getPositionY() + a3.getHeight());
		enemy.setNoFlip(false);
		enemy.setAggro(true);
		enemy.setPatrolBounds(a3, a3);
		walkers.add(enemy);

		enemy = (ChasingEnemy) waveSpawner.copyTemplateAt(1, a4.getX() + a4.getWidth() / 2,
				a4.getPositionY() + a4.getHeight());
		enemy.setNoFlip(false);
		enemy.setAggro(true);
		enemy.setPatrolBounds(a4, a4);
		walkers.add(enemy);

		// The actor is created at the origin, resized, then centred on the hanging platform. The
		// barrels read its position, so they must come after setPosition.
		RoamingActor enemy2 = playerSprites.placeTerrorist(0, 0);
		enemy2.setSize(Sizes.defaultSize, Sizes.defaultSize);
		enemy2.setPosition(
				(a5.getX() + (a5.getWidth() - Sizes.defaultSize) / 2),
				a5.getPositionY() + a5.getHeight());
		bosses.add(enemy2);
		pickupsB.add(entityFactory.createBarrels2(enemy2.getX(), enemy2.getPositionY()));

		// a3 is reused for platformsB index 1. The trap sits on that platform's top, 1.8 screen
		// widths left of its right end.
		a3 = platformsB.get(1);
		bosses.add(playerSprites.createTrap(21, a3.getX() + a3.getWidth() - 1.8f * Dimensions.screenWidth,
				a3.getPositionY() + a3.getHeight()));
	}

	@Override
	protected void initEffectSprites() {
		// The inherited setup runs first, so these four assignments are the ones that stay.
		super.initEffectSprites();
		explosionA = new ExplosionFactory(0);
		explosionB = new ExplosionFactory(1);
		explosionC = new ExplosionFactory(2);
		explosionD = new ExplosionFactory(11);
	}

	@Override
	protected void createCables() {
		Widget hangingPlats = platformsB.get(8);
		float width = hangingPlats.getWidth();
		// The cables stand on top of the hanging platform and match its width. Their height
		// follows the 544/300 image ratio, so a width of 90 gives 163.2.
		turretsBottom.add(new TextureWidget(hangingPlats.getX(), hangingPlats.getPositionY() + hangingPlats.getHeight(),
				width, width * 544 / 300, // Aspect ratio: 544 / 300
				AssetRegistry.getInstance().loadTexture("items/hanging platform cables.png")));
	}

	@Override
	protected void draw(Batch g) {
		// The shade is drawn before the gear so the gear appears over it. The camera offset is set
		// again each frame, before render.
		backgroundShade.draw(g);
		player4.setOffset2(offsetX, offsetY);
		player4.render(g);
	}

	@Override
	protected void buildLevel() {
		AssetRegistry r = AssetRegistry.getInstance();
		float h, w;
		Platform plat;

		// The slab's top is at -1 + 2.5 = 1.5 units, which is exactly the groundY set below.
		plat = new Platform(0, -Dimensions.unit, 6 * Dimensions.screenWidth, 2.5f * Dimensions.unit,
				r.loadTexture("misc/black block.png"));
		plat.setBlocksLeft(true);
		plat.setBlocksRight(true);
		platformsB.add(plat);

		groundY = 1.5f * Dimensions.unit;
		// This second ground section is 3.5 screens wide and begins 2.8 default sizes past the
		// first slab's right end, leaving a gap between them.
		Platform b = new Platform(plat);
		b.setWidth(3.5f * Dimensions.screenWidth);
		b.setX(plat.getX() + plat.getWidth() + 2.8f * Sizes.defaultSize);
		platformsB.add(b);

		// Stairs
		h = 4 * Dimensions.unit;
		w = h * 453 / 250; // Aspect ratio: 453 / 250
		Platform b2 = new Platform(plat);
		// The raised block is 15 default sizes wide and is flush with the first slab's right end.
		b2.setSize(15 * Sizes.defaultSize, Dimensions.unit);
		b2.setPosition(plat.getX() + plat.getWidth() - 15 * Sizes.defaultSize, groundY);
		platformsB.add(b2);
		// Another platform adjacent to the stairs.
		float platformWidth = h * 302 / 250;
		// The stairs and the platform beside them are placed left of the raised block. With widths
		// w and platformWidth, the pair ends exactly at b2's x.
		Stairs stairContainmentPlat = new Stairs(b2.getX() - w - platformWidth, groundY, w, h,
				r.loadTexture("platforms/factory stairs.png"), true);
		stairsList.add(stairContainmentPlat);
		Platform stairsPlatform = new Platform(stairContainmentPlat.getX() + stairContainmentPlat.getWidth(), groundY,
				platformWidth, h, r.loadTexture("platforms/factory platform 3.png"));
		platformsB.add(stairsPlatform);

		// The first ledge is 15 - 9 = 6 default sizes wide. With three 2-wide ledges and three
		// 1-wide gaps, 6+1+2+1+2+1+2 = 15, so the four ledges span the raised block exactly.
		float width = b2.getWidth() - 9 * Sizes.defaultSize;

		// Platforms on top of the raised ledge.
		Platform ledge = new Platform(plat);
		ledge.setSize(width, Sizes.defaultSize);
		ledge.setPosition(b2.getX(), b2.getPositionY() + b2.getHeight());
		ledge.setOneWay(true);
		platformsB.add(ledge);

		ledge = new Platform(plat);
		ledge.setSize(2 * Sizes.defaultSize, Sizes.defaultSize);
		// The last element is the ledge just added, so this one starts one default size past it.
		ledge.setPosition(platformsB.get(platformsB.size() - 1).getX() + platformsB.get(platformsB.size() - 1).getWidth()
				+ Sizes.defaultSize, b2.getPositionY() + b2.getHeight());
		ledge.setOneWay(true);
		platformsB.add(ledge);

		// These two copies repeat the 2-wide ledge, each one default size past the previous
		// element.
		Platform plat2 = new Platform(platformsB.get(platformsB.size() - 1));
		plat2.setX(platformsB.get(platformsB.size() - 1).getX() + platformsB.get(platformsB.size() - 1).getWidth()
				+ Sizes.defaultSize);
		platformsB.add(plat2);

		plat2 = new Platform(ledge);
		plat2.setX(platformsB.get(platformsB.size() - 1).getX() + +platformsB.get(platformsB.size() - 1).getWidth()
				+ Sizes.defaultSize);
		platformsB.add(plat2);

		h = Dimensions.unit;
		width = 3.5f * Dimensions.gap;
		// The hanging platform.
		Platform gear = new Platform(b.getX() + Dimensions.screenWidth * 0.75f, groundY + (4 * Dimensions.unit), width,
				h, r.loadTexture("platforms/hanging platform.png"));
		gear.setBlocksLeft(true);
		platformsB.add(gear);

		h = 2.6f * Dimensions.unit;
		width = h * 325 / 230; /* Aspect ratio: 325/230 */
		Platform goliathA, goliathB, container;
		// goliathB is 1.25 times goliathA's width and starts 5.5 gaps past it. The larger
		// container, 3.6 units tall, starts at 80% of goliathA's width, so the two overlap.
		goliathA = new Platform(2.5f * Dimensions.gap, groundY, width, h, r.loadTexture("platforms/crate.png"));
		goliathB = new Platform(goliathA);
		goliathB.setWidth(width * 1.25f);
		goliathB.setPosition(goliathA.getX() + goliathA.getWidth() + 5.5f * Dimensions.gap, groundY);
		container = new Platform(goliathA);
		h = 3.6f * Dimensions.unit;
		width = h * 325 / 230;
		container.setSize(width, h);
		container.setX(goliathA.getX() + goliathA.getWidth() * 0.8f);
		container.setFlipX(true);
		// Adding in this order makes goliathB the last entry, which createEnemies and
		// createPickups both read.
		platformsA.add(container); // Alternate platform.
		platformsA.add(goliathA); // Alternate platform.
		platformsA.add(goliathB); // Alternate platform.

		worldRight = Dimensions.screenWidth * 1.75f;

		spawnWaves = new LinkedList<SpawnWave>();
		spawnWaves.add(new SpawnWave(8, stairContainmentPlat.getX() - 0.25f * Dimensions.screenWidth,
				new Integer[] { 26, 26, 26, 26, 26, 26, 26, 26 }));
		// enemyLimit is set through the list index, so each assignment must follow its matching
		// add. The wave at index 2 keeps its default limit.
		spawnWaves.get(0).enemyLimit = 6;
		spawnWaves.add(new SpawnWave(11, plat.getX() + plat.getWidth(), new Integer[] { 25, 26, 25 }));
		spawnWaves.get(1).enemyLimit = 5;
		spawnWaves.add(new SpawnWave(14, gear.getX() + gear.getWidth() + Dimensions.screenWidth / 2, new Integer[0]));
		spawnWaves.add(new SpawnWave(20, b.getX() + b.getWidth(), new Integer[] { 11, 1, 11, 2, 3, 11 }));
		spawnWaves.get(3).enemyLimit = 2;

		entityFactory = new LevelItemFactory();
		// Barrels to the left.
		ChildUnit barrels = entityFactory.createBarrels1(0, groundY);
		// Created at 0 and then moved, so that its own width can be used: it ends up half a screen
		// plus its width left of the stairs.
		barrels.setX(stairContainmentPlat.getX() - barrels.getWidth() - Dimensions.screenWidth / 2);
		pickupsB.add(barrels);
		// Barrels to the right.
		pickupsB.add(entityFactory.createBarrels1(Dimensions.screenWidth / 2, groundY));

		Widget stairs = stairsList.get(0);
		ChildUnit crate = entityFactory.createCrate(0, 0, 8);
		// The crate ends one gap left of the stairs, sunk by a third of its height.
		crate.setPosition(stairs.getX() - crate.getWidth() - Dimensions.gap, stairs.getPositionY() - crate.getHeight() / 3);
		pickupsB.add(crate);
		// Here crate.getHeight() still reads the first crate, because the new one is not assigned
		// until the constructor returns.
		crate = entityFactory.createCrate(stairs.getX() + stairs.getWidth(),
				stairs.getPositionY() + stairs.getHeight() - (crate.getHeight() / 3), 0);
		pickupsB.add(crate);
	}

	@Override
	protected void createPickups() {
		powerUpFactory = new PowerUpFactory(0, 8, 4);
		Widget p, plat;
		plat = platformsA.get(platformsA.size() - 1);
		p = powerUpFactory.getPowerUp(8);
		// The power-up is centred on top of goliathB. For example, a platform at x 200 and 120
		// wide with a 40-wide item gives x = 240.
		p.setPosition(plat.getX() + (plat.getWidth() - p.getWidth()) / 2, plat.getPositionY() + plat.getHeight()); // Place
																														// atop
																														// the
																														// last
																														// alternate
																														// platform.
		crates.add(p);
		p = powerUpFactory.getPowerUp(4);
		// This pickup sits 3 gaps past worldRight at ground level.
		p.setPosition(worldRight + 3 * Dimensions.gap, groundY);
		crates.add(p);
	}

	@Override
	public void update() {
		super.update();
		respawnIfFallen();
		player4.setPositionY(player4.getPositionY() + verticalScroll);
		// The falling state is taken before resolveGround. The smash sound plays only when
		// vertical velocity goes from negative to exactly zero across that call.
		boolean inAir = player4.getVelocityY() < 0;
		super.resolveGround(player4);
		boolean onGround = (player4.getVelocityY() == 0);
		if (inAir && onGround) {
			AudioManager.getInstance().playEffect("smash");
		}

		player4.applyGravity();
		// On the ground the gear rolls at a fixed 1.25 times Scale.speed. In the air its speed
		// decays by 10% per frame, for example 10, then 9, then 8.1.
		player4.setVelocityX((player4.isGrounded() ? Scale.speed * 1.25f : player4.getVelocityX() * .9f));
		player4.act();

		// The clamp puts the gear's right edge exactly at the start of platformsB index 1 and
		// zeroes its horizontal speed.
		if (player4.getX() + player4.getWidth() >= platformsB.get(1).getX()) { // The gear can't pass the start of
																				// the second platform.
			player4.setVelocityX(0f);
			player4.setX(platformsB.get(1).getX() - player4.getWidth());
		}

		player4.moveBy(scrollDelta, 0);
		// The bounds are refreshed after every move this frame, so the overlap checks below use
		// the current position.
		player4.updateBounds();
		for (BaseActor a : walkers) {
			// Only walkers that are still alive are hit on overlap. The player is hit only when
			// not invincible.
			if (!a.isDead() && Collision.overlaps(player4.getBounds(), a.getBounds())) {
				a.hit(0);
			}
		}
		if (!player.isInvincible() && Collision.overlaps(player.getFrame(), player4.getBounds())) {
			player.hit(0);
		}
	}

	@Override
	protected void initScaleFactors() {
		super.initScaleFactors();
		// The inherited setup runs first, then the scale factor is set to 1.0 for this level.
		scaleFactor = 1.0f;
	}

	@Override
	protected void initSpawner() {
		weaponFactory = new WeaponFactory(Sizes.defaultSize, 41, 12, 10, 4, 0, 1, 2, 3);
		// Both of these take weapons from weaponFactory, so it must be built first.
		resetFactory = new ResetFactory(weaponFactory.getGrenade());
		actorFactory = new ActorFactory(new WeaponHolder(weaponFactory.getBarrel()));
	}

	@Override
	public void updateEntities() {
		super.updateEntities();
		// The gear's scaled size is recomputed every frame, so any change to Sizes.ratio or
		// Scale.scale takes effect on the next update.
		float ratio = Sizes.ratio * Scale.scale;
		player4.setScaledHeight(0.3f * ratio);
		player4.setScaledWidth(5.6f * ratio);
	}

}
