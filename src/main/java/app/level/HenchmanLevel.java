/*
 * Runs a three-phase boss fight in a fixed arena that is 8.5 tiles wide. In the first phase a saw
 * crosses the floor and wraps back to the right wall; after 7 wraps the two hand creatures join
 * the bosses, while a pilot sprite walks in, launches rockets and walks back. When either hand
 * reaches its destroyed frame, the flying machine phase starts: the machine roams between target
 * points, escapes to the right wall and is boarded by the jumping henchman, and only then can it
 * be damaged. initPlatforms must run before initActors, because initActors reads rightWall and
 * groundY2 and buildHenchman reads ceilingY; update() moves between phases through the boolean
 * phase fields.
 */
package app.level;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.BaseActor;
import actor.HealthIcon;
import actor.TintedSprite;
import actor2.AttachedWeapon;
import actor2.Grenade;
import actor2.Spawner;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import app.screens.HealthBarHud;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.ExplosionFactory;
import control.ResetFactory;
import enemy.Bouncer;
import enemy.BaseEnemy;
import enemy.Chaser2;
import enemy.CompositeSprite;
import enemy.EnemyFactory2;
import enemy.PatrollingCreature;
import enemy.TrapFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import terrain.Platform;

public class HenchmanLevel extends BossLevel 
{
	/**
	 * Arena right edge. With a 64-unit tile this is 544, and rightWall starts at this x.
	 */
	private static final float ARENA_WIDTH  = Dimensions.tileWidth * 8.5f;
	/**
	 * Height above which a rising rocket is turned around and dropped back in from a random
	 * column.
	 */
	private static final float SPAWN_Y      = Dimensions.screenHeight * 1.5f;
	/**
	 * X at which the pilot stops walking left; two tile heights short of the arena edge, for
	 * example 544 - 128 = 416.
	 */
	private static final float ARENA_LIMIT  = ARENA_WIDTH - Dimensions.tileHeight * 2.0f;
	/**
	 * Resting x of the pilot, at the right edge of the world; the walk-left test in update()
	 * compares against this value exactly.
	 */
	private static final float START_X      = Dimensions.width;
	private TextureWidget commandsPanel;
	private boolean hardMode;
	private PatrollingCreature leftHand;
	private PatrollingCreature rightHand;
	private Spawner pilotSprite;
	private PathSprite exhaustSprite;
	private Platform leftWall;
	private Platform rightWall;
	private float groundY2;
	private float ceilingY;
	private boolean pilotMovingLeft;
	private boolean pilotMovingRight;
	private boolean pilotPaused;
	private CompositeSprite henchmanSprite;
	private BaseActor jumpingSprite;
	private PathSprite pilotSprite2;
	private Chaser2 flyingMachine;
	private List<AttachedWeapon> rockets = new LinkedList<>();
	private boolean  machineEscaped = false;
	/**
	 * Phase flags move in one direction: handsPhase, then handsActive, then machinePhase. Once
	 * set, machinePhase is never cleared.
	 */
	private boolean handsPhase      = true;
	private boolean handsActive     = false;
	private boolean machinePhase    = false;
	/**
	 * Set once the machine has escaped and never cleared; after that, weapons no longer hit the
	 * henchman's shield.
	 */
	private boolean machineFiring   = false;
	private long lastSpawnTime      = 0;
	private TextureWidget background;
	private EnemyFactory2 enemyFactory;
	
	/**
	 * Counts saw passes during the hands phase; the hands enter at 7.
	 */
	int cycleCount = 0;

	public HenchmanLevel() 
	{
		super(false, false);
		// flyingMachine has no field initializer, so it must already have been built through the
		// superclass constructor's init chain when this line reads its health.
		HealthBarHud.setHealth(flyingMachine.getHealth());
	}
	
	@Override
	protected void initBackground() 
	{
		// Covers the screen from the top of the 2.5-tile floor up to the screen top.
		float height   = Dimensions.screenHeight - Dimensions.tileHeight * 2.5f;
		float y        = Dimensions.tileHeight  * 2.5f;	
		float worldWidth = Dimensions.width;
		
		background = new TextureWidget(0, y, worldWidth, height, AssetRegistry.getInstance().loadTexture("backgrounds/lab wall.png"));
	}

	@Override
	protected void initCamera() 
	{
	}

	@Override
	protected void initInput() 
	{
	}

	@Override
	protected void initWorld() 
	{
		worldLeft  = 0;
		worldRight = Dimensions.width;
	}

	@Override
	protected void initEffects() 
	{
	}

	@Override
	protected void initActors() 
	{
		// Built first, because the reset factory below takes its grenade template from it.
		templateBuilder = new WeaponFactory(Sizes.defaultSize, 4, 0, 1, 3, 5, 6, 11);
		resetFactory = new ResetFactory(templateBuilder.getGrenade());
		trapFactory  = new TrapFactory(player, 52, 53, 54);
		// Both hands use trap id 52 and start one tile above the screen. The right hand is placed
		// using the left hand's width, so both hands are assumed to share one size.
		leftHand     = (PatrollingCreature) trapFactory.createTrap(52, 0, 0);
		leftHand.setPosition(leftHand.getWidth(), Dimensions.screenHeight + Dimensions.tileHeight);
		leftHand.setTargetX(leftHand.getWidth());
		leftHand.initStats();
		rightHand    = (PatrollingCreature) trapFactory.createTrap(52, 0, 0);
		rightHand.setPosition(ARENA_WIDTH - leftHand.getWidth() * 2.0f, Dimensions.screenHeight + Dimensions.tileHeight);
		rightHand.setTargetX(ARENA_WIDTH - leftHand.getWidth() * 2.0f);
		rightHand.initStats();
		leftHand.setDepth(80);
		rightHand.setDepth(80);
		pilotSprite     = trapFactory.placeKacusa(0, 0);
		// Stands the pilot on top of the first sprite in sprites.
		pilotSprite.setPosition(START_X, sprites.get(0).getPositionY() + sprites.get(0).getHeight());
		exhaustSprite   = trapFactory.placeSaw(0, 0);
		// Puts the saw at the right wall with its vertical center on the floor top, moving left at
		// half a step per update.
		exhaustSprite.setPosition(rightWall.getX(), groundY2 - exhaustSprite.getHeight() / 2.0f);
		exhaustSprite.setVelocityX(-Scale.step / 2.0f);
		enemyFactory = new EnemyFactory2(player, 41, 42);
		// Must run before commandsPanel is created, because the panel copies the henchman sprite's
		// position and size.
		buildHenchman();
		commandsPanel = new TextureWidget(henchmanSprite.getX(), henchmanSprite.getPositionY(), henchmanSprite.getWidth(), henchmanSprite.getHeight(), 
				                          AssetRegistry.getInstance().loadTexture("enemies/henchman/commands.png"));
		bossName = "henchman";
	}
	
	@Override
	protected void initEffectSprites() 
	{
		super.initEffectSprites();
		sparkFactory     = new ExplosionFactory(0);
		explosionFactory = new ExplosionFactory(1);
		smokeFactory     = new ExplosionFactory(2);
		debrisFactory    = new ExplosionFactory(11);
	}

	@Override
	protected void initScaleFactors() 
	{
	}
	
	@Override
	protected void render4(Batch batch) 
	{
		// Drawing order sets the layering, so later draws appear on top: background, rockets,
		// pilot, command panel, henchman or machine, saw, then the active enemy.
		background.setDrawOffset(cameraX, cameraY);
		background.draw(batch);

		for (Weapon rocket : rockets) 
		{
			rocket.setOffset2(cameraX, cameraY);
			rocket.draw(batch);
		}

		pilotSprite.setOffset2(cameraX, cameraY);
		pilotSprite.draw(batch);
		
		commandsPanel.setDrawOffset(cameraX, cameraY);
		commandsPanel.draw(batch);
				
		// Before the machine phase only the lumbering henchman is drawn. After the escape, the
		// jumping sprite is drawn only until it boards the machine, that is, until hasTarget()
		// becomes true.
		if (machinePhase)
		{
			if (flyingMachine.getHealth() > 0)
			{
				flyingMachine.setOffset2(cameraX, cameraY);
				flyingMachine.draw(batch);
			}
			
			if (machineEscaped)
			{
				if (!flyingMachine.hasTarget())
				{
					jumpingSprite.setOffset2(cameraX, cameraY);
					jumpingSprite.draw(batch);
				} //draw jumping sprite
			}
			else
			{
				henchmanSprite.setOffset2(cameraX, cameraY);
				henchmanSprite.draw(batch);
			} //draw lumbering sprite
		}
		else
		{
			henchmanSprite.setOffset2(cameraX, cameraY);
			henchmanSprite.draw(batch);
		}
		
		exhaustSprite.setOffset2(cameraX, cameraY);
		exhaustSprite.draw(batch);
		
		if (activeEnemy != null)
		{
			activeEnemy.setOffset2(cameraX, cameraY);
			activeEnemy.draw(batch);
		}
	}

	@Override
	protected void initPlatforms() 
	{
		AssetRegistry assets = AssetRegistry.getInstance();
		
		float width   = Dimensions.width * 2.0f;
		float height  = Dimensions.tileHeight * 2.5f;
		// The floor is twice the world width and starts one world width to the left, so it reaches
		// past both edges; its top becomes both groundY and groundY2.
		leftWall = new Platform(-Dimensions.width, 0, width, height,
				assets.loadTexture("misc/black block.png"));
		leftWall.setSolid(true);
		sprites.add(leftWall);
		groundY = groundY2 = leftWall.getPositionY() + leftWall.getHeight();
		
		height = Dimensions.tileHeight * 7.0f;
		width  = Dimensions.width;
		// Solid 7-tile block beyond the arena edge. Its top is the ceilingY used to place the
		// henchman and the machine, and the machine's escape is detected by overlap with it.
		rightWall = new Platform(ARENA_WIDTH, 0, width, height, 
				assets.loadTexture("misc/gradient.png"));
		rightWall.setSolid(true);
		rightWall.setBackground(true);
		sprites.add(rightWall);
		
		ceilingY = rightWall.getPositionY() + rightWall.getHeight();
		width    = Dimensions.width;
		height   = Dimensions.screenHeight * 2.0f;
		// Tall background block, two screen heights high, starting half a tile inside the arena
		// edge.
		Platform sideWall = new Platform(ARENA_WIDTH - Dimensions.tileWidth / 2.0f, 0, width, height,
				                         assets.loadTexture("empty.png"));
		sideWall.setBackground(true);
		sprites.add(sideWall);
	}
	
	@Override
	protected void initHud3() 
	{
		powerUpFactory = new PowerUpFactory(6, 5, 2, 3);
		// This level reuses enemyQueue to hold four power-ups dropped from the screen top at 6, 6,
		// 4 and 3.5 tiles.
		enemyQueue = new LinkedList<>(); //keeps power ups in this level
		Widget widget = powerUpFactory.getPowerUp(6);
		widget.setPosition(6 * Dimensions.tileWidth, Dimensions.screenHeight);
		enemyQueue.add(widget);
		widget = powerUpFactory.getPowerUp(5);
		widget.setPosition(6 * Dimensions.tileWidth, Dimensions.screenHeight);
		enemyQueue.add(widget);
		widget = powerUpFactory.getPowerUp(3);
		widget.setPosition(4 * Dimensions.tileWidth, Dimensions.screenHeight);
		enemyQueue.add(widget);
		widget = powerUpFactory.getPowerUp(2);
		widget.setPosition(3.5f * Dimensions.tileWidth, Dimensions.screenHeight);
		enemyQueue.add(widget);
	}
	
	@Override
	protected void update() 
	{	
		super.update();
		
		// Hands enter once the saw has wrapped 7 times. The next branch ends the hands stage as
		// soon as either hand shows its destroyed frame; both do not need to be destroyed.
		if (handsPhase && cycleCount >= 7 && !handsActive)
		{
			handsPhase = false;
			handsActive = true;
			bosses.add(leftHand);
			bosses.add(rightHand);	
		}
		else if (handsActive && (leftHand.getCurrentFrame().getId().equals(StageIds.DESTROYED) 
				                 || rightHand.getCurrentFrame().getId().equals(StageIds.DESTROYED))) 
		{
			handsActive = false;
			machinePhase = true;
		}
		else if (machinePhase)
		{
			flyingMachine.setNow(now);
			// Flips the machine whenever its center lies left of the player's center, so that it
			// faces the player.
			flyingMachine.setFlipX(((flyingMachine.getX() + flyingMachine.getWidth() / 2.0f) < (player.getX() + player.getWidth() / 2.0f)));
			
			/*logic for flying machine and henchman*/
			flyingMachine.update();
			flyingMachine.advance();
			
			// The escape triggers only while nobody is aboard and the machine touches the right
			// wall. It then snaps the machine flush against the wall, allowing for its inset, and
			// turns it to face left.
			if (!machineEscaped && !flyingMachine.hasTarget() && 
					                Collision.overlaps(flyingMachine.getFrame(), rightWall.getFrame()))
			{
				machineEscaped = true;
				flyingMachine.setX(rightWall.getX() - flyingMachine.getWidth() + flyingMachine.getInsetX());
				flyingMachine.setFacingLeft(true);
			}
			
			if (machineEscaped)
			{
				machineFiring = true;
				
				if (!flyingMachine.hasTarget())
				{
					// The henchman walks left while an effect is attached and stands still
					// otherwise. Touching the machine sets hasTarget, which ends this walk and, in
					// render4, stops drawing the jumping sprite.
					if (jumpingSprite.getEffect() != null)
					{
						jumpingSprite.setVelocityX(-Scale.step);
					}
					else
					{
						jumpingSprite.setVelocityX(0);
					}
					jumpingSprite.advance();
					jumpingSprite.update();
					resolveGround(jumpingSprite);  
					if (Collision.collides(jumpingSprite, flyingMachine))
					{
						flyingMachine.setHasTarget(true);
					}
				}
				else
				{	
					if (flyingMachine.isHit())
					{
						// Each hit drops a spinning grenade centered on the target point. Half the
						// width is used for both axes, so with a width of 20 and a target at (300,
						// 400) it is placed at (290, 390).
						Grenade grenade = resetFactory.spawn();
						float halfX = grenade.getWidth() / 2.0f;
						grenade.setPosition(flyingMachine.getTargetX() - halfX, 
								            flyingMachine.getTargetY() - halfX);
						grenade.setFuseStart(now);
						grenade.setAngularSpeed(Scale.speed);
						projectiles.add(grenade);
					}
				}
			}
			else
			{
				henchmanSprite.update();
			}
		}
		else 
		{
			henchmanSprite.update();
		}
		
		// Spawns at most once per 4000 units of now, and only when no enemy is left. The hands
		// phase spawns bouncers only; the machine phase picks randomly between a ground enemy
		// entering from off the left and a bouncer. While the hands are active, nothing spawns,
		// but the timer is still reset.
		if (enemies.size() == 0 && (lastSpawnTime + 4000) < now) 
		{
			lastSpawnTime = now;
			if (!handsPhase)
			{
				if (machinePhase)
				{
					if (random.nextBoolean())
					{
						enemies.add(enemyFactory.cloneByType(41, -Dimensions.width / 2.0f, groundY2));
					}
					else
					{
						Bouncer enemy = (Bouncer) enemyFactory.cloneByType(42, Dimensions.width / 2.0f, Dimensions.screenHeight);
						// Keeps the bouncer inside the arena, just short of its right edge.
						enemy.setBounds(0, ARENA_WIDTH - Dimensions.tileWidth * 0.55f);
						enemies.add(enemy);
					}
				}
			}
			else
			{
				Bouncer enemy = (Bouncer) enemyFactory.cloneByType(42, Dimensions.width / 2.0f, Dimensions.screenHeight);
				enemy.setBounds(0, ARENA_WIDTH - Dimensions.tileWidth * 0.55f);
				enemies.add(enemy);
			}
		}
		
		// The saw moves only while part of it is still on screen, meaning its right edge is past x
		// = 0.
		if (exhaustSprite.getX() + exhaustSprite.getWidth() > 0)
		{
			exhaustSprite.update();
			exhaustSprite.advance();
		}
		
		if (handsPhase) //code for hands phase in henchman level
		{
			// A saw fully off the left edge wraps back to the right wall, and each wrap counts
			// toward the 7 that bring in the hands.
			if (exhaustSprite.getX() + exhaustSprite.getWidth() <= 0)
			{
				exhaustSprite.setX(rightWall.getX());
				cycleCount++;
			}
		}
		else if (handsActive) //code for hand throw phases in henchman level
		{
			// The pilot leaves only from exactly START_X and only while the left hand is in phase
			// 5.
			if (pilotSprite.getX() == START_X && leftHand.getPhase() == 5) 
			{
				pilotMovingLeft = true;
			}
			
			// A stepX result of -1 ends the leftward walk at ARENA_LIMIT and starts the pause,
			// during which rockets are spawned.
			if (pilotMovingLeft && pilotSprite.stepX(ARENA_LIMIT, -Scale.step / 2.0f) == -1)
			{
				pilotMovingLeft = false;
				pilotPaused = true;
			}
			
			if (pilotPaused)
			{
				pilotSprite.spawnItems(now, rockets);
				// The pilot resumes walking right when the spawn count is a multiple of 4, for
				// example 4 or 8.
				if (pilotSprite.getSpawnCount() % 4 == 0)
				{
					pilotMovingRight = true;
					pilotPaused = false;
				}
			}
				
			// A stepX result of 1 ends the walk at START_X, and both hands are then set to phase
			// 3.
			if (pilotMovingRight && pilotSprite.stepX(START_X, Scale.step / 2.0f) == 1)
			{
				pilotMovingRight = false;
				setHandsSpeed();
			}
			pilotSprite.update();
			pilotSprite.advance();
			
			// Hard mode only: the saw is sent back out from the right wall while either hand is in
			// phase 2.
			if ((leftHand.getPhase() == 2 || rightHand.getPhase() == 2) 
					   && exhaustSprite.getX() + exhaustSprite.getWidth() <= 0 && hardMode)
			{
				exhaustSprite.setX(rightWall.getX());
			}
		}

		/*saw vs enemies*/
		if (!machinePhase) 
		{
			for (BaseEnemy enemy : enemies) 
			{
				if (Collision.collides(enemy, exhaustSprite)) 
				{
					// Sets the depth of any enemy the saw touches to 0.
					enemy.setDepth(0);	
				}
			}
			float offset = 1.5f;
			if (!player.isDead() && !player.isInvulnerable() && Collision.overlaps(player.getBounds(), exhaustSprite.getFrame())) 
			{
				onPlayerHit();
				AudioManager.getInstance().playEffect("circular saw 2");
				// Draws a blood splash 1.5 times the player's height, centered on the player. With
				// a 100-unit player this is 150 square, shifted by (width - 150) / 2.
				float size = player.getHeight() * offset;
				float x = player.getX() + (player.getWidth()  - size) / 2.0f;
				float y = player.getPositionY() + (player.getHeight() - size) / 2.0f;
				effects.add(bloodEffects.spawnAtType(x, y, size, size, 30));
			}
		}
		
		/*hand rocket's groundY adjustment*/
		ListIterator<AttachedWeapon> rocketIt = rockets.listIterator();
		while (rocketIt.hasNext()) 
		{
			AttachedWeapon rocket = rocketIt.next();
			
			// A rocket whose center has dropped below the floor top explodes there and is removed
			// both from its owner and from the list. The continue skips the update of the removed
			// rocket.
			if (rocket.getPositionY() + rocket.getHeight() / 2 < groundY2)
			{
				float explosionHeight = rocket.getHeight() * 2.5f;
				// Keeps the explosion image's 500:281 aspect ratio. A 40-tall rocket gives a
				// 100-tall, about 178-wide explosion centered on the rocket and on groundY2.
				float explosionWidth = 500 * explosionHeight / 281;// explosion image size
				float x = rocket.getX() + rocket.getWidth() / 2 - explosionWidth / 2;
				float y = groundY2 - explosionHeight / 2; //half of explosion image above groundY
				TintedSprite explosion = explosionFactory.spawnAt(x, y, explosionWidth, explosionHeight);
				effects.add(explosion);					
				rocket.getOwner().removeItem(rocket);
				rocketIt.remove();
				AudioManager.getInstance().playEffect("rocket explosion");
				continue;
			}
			else if (rocket.getPositionY() >= SPAWN_Y && rocket.getVelocityY() > 0) 
			{
				rocket.setFalling(true);
				rocket.setPosition(random.nextInt(7) * Dimensions.tileWidth, SPAWN_Y + (random.nextInt(3) * 1.5f) * rocket.getHeight());
				rocket.setVelocityY(-rocket.getVelocityY() / 2.0f);
			}
			rocket.update();
			rocket.advance();
		}
		
		/*weapons vs henchman's shield*/
		for (Weapon weapon: weapons)
		{
			// The shield absorbs shots only before the machine fires. Each hit reduces its depth
			// by 1.
			if (!machineFiring && Collision.collides(weapon, henchmanSprite.getRight()))
			{
				explodeFragment(weapon);
				henchmanSprite.getRight().decreaseDepth(1);
			}
		}
		
		// The machine takes damage only while the henchman is aboard and its health is above 0. A
		// hit on the target body (the pilot) explodes the weapon on impact; a hit on the hull only
		// fragments it.
		if (machinePhase && flyingMachine.hasTarget() && flyingMachine.getHealth() > 0)
		{
			for (Weapon weapon: weapons)
			{
				if (weapon.isVisible())
				{
					boolean hit = false;
					if (Collision.overlaps(weapon.getFrame(), flyingMachine.getTargetBody().getFrame()))
					{
						explodeOnImpact(weapon);
						hit = true;
					}
					else if (Collision.overlaps(weapon.getFrame(), flyingMachine.getFrame()))
					{
						explodeFragment(weapon);
						hit = true;
					}
					
					if (hit)
					{
						flyingMachine.damage(getDamage(weapon));
						
						if (flyingMachine.getHealth() <= 0)
						{
							float explosionHeight = flyingMachine.getHeight() * 2.5f;
							// Same 500:281 aspect as the rocket blast, here 2.5 times the
							// machine's height and centered on the machine.
							float explosionWidth = explosionHeight * 500 / 281;// explosion image size
							float x = flyingMachine.getX() + (flyingMachine.getWidth() - explosionWidth) / 2.0f;
							float y = flyingMachine.getPositionY() + (flyingMachine.getHeight() - explosionHeight) / 2.0f;
							TintedSprite explosion = explosionFactory.spawnAt(x, y, explosionWidth, explosionHeight);
							effects.add(explosion);
						}
					}
				}
			}
			
			/*effects damaging the henchmanMachine*/
			for (TintedSprite effect: effects)
			{
				// Only effects with a color index of 0 to 2 hurt the machine. Storing the effect's
				// timer as the machine's start time means an effect deals its 20 damage only if
				// its timer is later than the last one that hit.
				if (effect.getColorIndex() <= 2)
				{
					if (flyingMachine.getStartTime() < effect.getTimer())
					{ 
						if (Collision.overlaps(effect.getFrame(), flyingMachine.getFrame()))
						{
							flyingMachine.damage(20);
							flyingMachine.setStartTime(effect.getTimer());
						}
					}
				}
			}
			HealthBarHud.update(flyingMachine.getHealth());
		}
	}

	/**
	 * Called when the pilot gets back to START_X after a rocket volley.
	 */
	private void setHandsSpeed()
	{
		leftHand.setPhase(3);
		rightHand.setPhase(3);
	}

	private void buildHenchman() 
	{		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> images = new LinkedList<Texture>();
		hardMode = GameProgress.getInstance().isDifficulty();
		
		/*HENCHMAN SPRITE*/
		float size = Sizes.defaultSize;
		// Henchman is 0.82 times the default size tall, with a 160:250 aspect. A default size of
		// 100 gives 82 by 52.48.
		float stroke = size * 0.82f;
		size = stroke;
		float width = stroke * 160 / 250;
		Integer id;
		
		float tempWidth = width;
		float tempHeight = size;
		henchmanSprite = new CompositeSprite(ARENA_WIDTH, ceilingY, tempWidth, tempHeight);
		images.add(assets.loadTexture("enemies/henchman/henchman.png"));
		henchmanSprite.addFrame(new Animation(id = StageIds.IDLE, images));
		henchmanSprite.setFrameById(id);
		images.clear();

		PathSprite palms = new PathSprite(ARENA_WIDTH, ceilingY, tempWidth, tempHeight);
		images.add(assets.loadTexture("enemies/henchman/hands 1.png"));
		images.add(assets.loadTexture("enemies/henchman/hands 2.png"));
		Animation animation = new Animation(id, images);
		animation.setFrameDuration(65L);
		palms.addFrame(animation);
		palms.setCurrentFrame(animation);
		images.clear();
		// The palms sit on the left and the shield on the right; update() tests weapon hits
		// against the right part.
		henchmanSprite.setLeft(palms);
		
		// Shield is 1.5 times the henchman's height, inset by a third on each axis, and has three
		// frames: idle, damaged and broken.
		float shieldSize = size * 1.5f;
		HealthIcon shield = new HealthIcon(0, 0, shieldSize, shieldSize);
		float shieldInset = shieldSize / 3.0f;
		shield.inset(shieldInset, shieldInset);
		images.add(assets.loadTexture("shield/1.png"));
		shield.addFrame(new Animation(id, images));
		shield.setFrameById(id);
		images.clear();
		images.add(assets.loadTexture("shield/2.png"));
		shield.addFrame(new Animation(StageIds.DAMAGED, images));
		images.clear();
		images.add(assets.loadTexture("shield/3.png"));
		shield.addFrame(new Animation(StageIds.BROKEN, images));
		images.clear();
		henchmanSprite.setRight(shield);
		
		/*JUMPING SPRITE*/
		float jumpingHeight = henchmanSprite.getHeight() * 275 / 250;
		float jumpingWidth = 157 * jumpingHeight / 275;
		jumpingSprite = new BaseActor(henchmanSprite.getX(), henchmanSprite.getPositionY(), jumpingWidth, jumpingHeight);
		images.add(assets.loadTexture("enemies/henchman/henchman jumping.png"));
		jumpingSprite.addFrame(new Animation(id = StageIds.JUMPING, images));
		jumpingSprite.setFrameById(id);
		images.clear();
		
		jumpingSprite.setNoFlip(true);
		jumpingSprite.setScaledWidth(Sizes.ratio * 5.6f * Scale.factor);
		jumpingSprite.setScaledHeight(Sizes.ratio * 0.3f * Scale.factor);
		
		/*FLYING MACHINE*/
		size = jumpingHeight * 1.5f;
		// Machine is 1.5 times the jumping height. It starts one machine width off the left edge,
		// three quarters of its size below ceilingY, and its starting depth depends on difficulty.
		flyingMachine = new Chaser2(-size, ceilingY - (size * 0.75f), size, size);
		float machineInset = size / 3.0f;
		flyingMachine.inset(machineInset, machineInset);
		images.add(assets.loadTexture("enemies/henchman/henchman flying machine.png"));
		flyingMachine.addFrame(new Animation(StageIds.IDLE, images));
		flyingMachine.setFrameById(StageIds.IDLE);
		images.clear();
		
		flyingMachine.setDepth(hardMode ? 250 : 150); //start depth
		
		PathSprite body = new PathSprite(0, 0, size, size);
		
		// Exhaust frames play 1, 2, 3, 2 so the loop goes back and forth.
		images.add(assets.loadTexture("enemies/henchman/exhaust 1.png"));
		images.add(assets.loadTexture("enemies/henchman/exhaust 2.png"));
		images.add(assets.loadTexture("enemies/henchman/exhaust 3.png"));
		images.add(assets.loadTexture("enemies/henchman/exhaust 2.png"));
		animation = new Animation(StageIds.IDLE, images);
		
		body.addFrame(animation);
		body.setCurrentFrame(animation);
		images.clear();
		
		flyingMachine.setBodies(body, null);

		/*PILOT SPRITE*/
		float pilotHeight = flyingMachine.getHeight() * 130.0f / 350.0f;
		float pilotWidth = 294 * pilotHeight / 180;
		
		pilotSprite2 = new PathSprite(0, 0, pilotWidth, pilotHeight);
		pilotSprite2.inset(pilotWidth / 3.0f, 0);
		
		images.add(assets.loadTexture("enemies/henchman/henchman pilot.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot.png"));
		animation = new Animation(StageIds.IDLE, images);
		animation.setFrameDuration(1500L);
		pilotSprite2.addFrame(animation);
		pilotSprite2.setFrameById(StageIds.IDLE);
		images.clear();
		
		// Throw pose 2 is repeated seven times and pose 3 five times, so these frames hold longer
		// in the animation.
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 1.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 2.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 3.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 3.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 3.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 3.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 3.png"));
		images.add(assets.loadTexture("enemies/henchman/henchman pilot throw 4.png"));
		animation = new Animation(StageIds.THROWING, images);
		pilotSprite2.addFrame(animation);
		images.clear();
		
		// Pilot is attached as the target, 245/350 of the machine's height from its origin.
		flyingMachine.setTarget(pilotSprite2, flyingMachine.getHeight() * 245 / 350.0f);
		
		/*machine target points: left, middle, right, left down, middle down*/
		float pointY = Dimensions.screenHeight - flyingMachine.getHeight();
		// The lower row is two tiles below the top row. ld sits halfway between the left edge and
		// the middle point, and md sits halfway between the middle and right points.
		float pointDownY = pointY - 2 * Dimensions.tileHeight;
		float pointX = (ARENA_WIDTH / 2 - size / 2);
		
		Vector2 l = new Vector2(0, pointY);
		Vector2 m = new Vector2(pointX, pointY);
		Vector2 r = new Vector2(ARENA_WIDTH - size, pointY);
		Vector2 ld = new Vector2(pointX / 2, pointDownY);
		Vector2 md = new Vector2((r.x + m.x) / 2, pointDownY);
		
		flyingMachine.addTarget(l);
		flyingMachine.addTarget(m);
		flyingMachine.addTarget(r);
		flyingMachine.addTarget(ld);
		flyingMachine.addTarget(md);
	}

	@Override
	protected boolean isDamageable(Weapon weapon) 
	{
		// Returns false for every weapon; the machine's weapon damage is applied in update()
		// instead.
		return false;
	}

	@Override
	public boolean isWaveClear() 
	{
		return flyingMachine.getHealth() <= 0;
	}

	@Override
	protected void updateEntities() 
	{
		super.updateEntities();
		// Restores the saw's leftward speed after each base update.
		exhaustSprite.setVelocityX(-Scale.step / 2.0f);	
		flyingMachine.resetScale();
	}
}
