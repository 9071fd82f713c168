/*
 * Sets up one sky-themed level on top of PlayScreen by filling its shared lists of platforms,
 * stairs, hazards, walkers, props, crates and spawn waves, and by drawing a sky backdrop, a moon
 * and recycled scrolling clouds. buildPlatforms sets groundY and adds entries to skyPlatforms and
 * spawnGroups in a fixed order. addSkyPlatforms, createObjects and addItems read those entries
 * back by index, so they depend on buildPlatforms having run first. render6 runs each frame,
 * spawning, moving, drawing and freeing clouds from two pools.
 */
package app.level;

import static display.Dimensions.gap;
import static display.Dimensions.screenHeight;
import static display.Dimensions.screenWidth;
import static display.Dimensions.unit;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import com.badlogic.gdx.graphics.g2d.Batch;

import actor.ChildUnit;
import actor.LevelItemFactory;
import actor.Pellet;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.core2.AssetRegistry;
import app.powerup.PowerUpFactory;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.Sizes;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import control.ShardFactory;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.BaseCharacter;
import enemy.RoamingActor;
import enemy.TrapFactory;
import terrain.Platform;
import terrain.Stairs;

public class SkyLevel extends PlayScreen
{
	/**
	 * A new cloud is spawned once the newest cloud's x has scrolled to five gaps or less from the
	 * left edge.
	 */
	private static final float CLOUD_LIMIT = gap * 5;
	
	/**
	 * Top surface of the ground floor, set in buildPlatforms; it stays 0 until then.
	 */
	private float groundY;
	
	private TextureWidget sky, moon;
	
	/**
	 * Kept in spawn order, so the last element is always the newest cloud.
	 */
	private List<Pellet> clouds;
	/**
	 * Each pool is built from its own template cloud; the template's damage value (1 or 2) is read
	 * back in render6 to choose which pool a cloud is freed to.
	 */
	private ShardFactory cloudPoolA, cloudPoolB;
	private float cloudSpeed;
	
	public SkyLevel()
	{
		super(false, false);
	}
	
	/**
	 * Returns false for every weapon.
	 */
	@Override protected boolean isDamageable(Weapon w) { return false; }
	
	@Override
	protected void initBackground()
	{
		final AssetRegistry manager = AssetRegistry.getInstance();
		Pellet cloud;
		// Damage 1 marks clouds from cloudPoolA; render6 relies on it to free them to the right
		// pool.
		cloud = new Pellet(0, 0, 0, 0, manager.loadTexture("backgrounds/cloud 1.png"));
		cloud.setDamage(1);
		cloudPoolA = new ShardFactory(cloud);
		cloud = new Pellet(0, 0, 0, 0, manager.loadTexture("backgrounds/cloud 2.png"));
		cloud.setDamage(2);
		cloudPoolB = new ShardFactory(cloud);
		clouds = new LinkedList<>();
		
		float width = screenWidth, height = screenHeight;
		sky = new TextureWidget(0, 0, width, height, manager.loadTexture("backgrounds/sky.jpg"));
		
		float lowerY = screenHeight;
		width = height = unit * 3;
		// The moon is centred horizontally with its top edge on the top of the screen: x =
		// (screenWidth - 3 units)/2, y = screenHeight - 3 units.
		moon = new TextureWidget((screenWidth - width)/2, lowerY - height, width, height, manager.loadTexture("backgrounds/moon.png"));
	}
	
	@Override
	protected void addSkyPlatforms()
	{
		final AssetRegistry manager = AssetRegistry.getInstance();
		TextureWidget tw;
		// Width keeps the 415:250 image ratio; 4.3 units of height gives about 7.14 units of
		// width.
		float height = unit * 4.3f, width = (height * 415)/250;
		//lower rails
		tw = new TextureWidget(0, groundY, width, height, manager.loadTexture("platforms/r 2.png"));
		lowPlatforms.add(tw);
		//satellite dish high up
		float dishHeight = unit * 5, dishWidth = (dishHeight * 294)/240;
		TextureWidget dish = new TextureWidget(unit * 7, groundY, dishWidth, dishHeight, manager.loadTexture("items/satellite dish.png"));
		highPlatforms.add(dish);
		//lower satellite dishes
		Platform lp = skyPlatforms.get(1);
		dishHeight = unit * 3.5f;
		dishWidth = (dishHeight * 294)/240;
		// Copying the large dish keeps its texture, and only the size changes.
		tw = new TextureWidget(dish);
		tw.resize(dishWidth, dishHeight);
		tw.setPosition(lp.getX(), groundY);
		highPlatforms.add(tw);
		//outer rails theater
		TextureWidget rw1, rw2;
		TextureWidget sw;
		height = unit * 3.1f;
		width = (height * 415)/250;
		// The first rail sits 1.5 gaps past the lower dish's right edge, and the second butts
		// against it.
		rw1 = new TextureWidget(tw.getX() + tw.getWidth() + gap * 3/2, groundY, width, height, manager.loadTexture("platforms/r 1.png"));
		highPlatforms.add(rw1);
		rw2 = new TextureWidget(rw1.getX() + width, groundY, width, height, manager.loadTexture("platforms/r 2.png"));
		highPlatforms.add(rw2);
		//inner dish
		dishHeight = unit * 2.5f;
		dishWidth = (dishHeight * 294)/240;
		// The inner dish is a 2.5-unit copy of the lower dish, placed one gap after the rails.
		sw = new TextureWidget(tw);
		sw.resize(dishWidth, dishHeight);
		sw.setX(rw2.getX() + rw2.getWidth() + gap);
		midPlatforms.add(sw);
		//control room
		lp = skyPlatforms.get(2);
		// Index 2 is p2, so the copied rails repeat the same pair at its left edge.
		rw1 = new TextureWidget(rw1); rw1.setX(lp.getX());
		rw2 = new TextureWidget(rw2);
		rw2.setX(rw1.getX() + rw1.getWidth());
		highPlatforms.add(rw1);
		highPlatforms.add(rw2);
		//control room rail dish (flip)
		TextureWidget flipped = new TextureWidget(tw);
		flipped.setFlipX(true);
		flipped.setX(rw2.getX() + rw2.getWidth() + gap * 2);
		highPlatforms.add(flipped);
		//inner rail dish
		dishHeight = unit * 2.5f;
		dishWidth = (dishHeight * 294)/240;
		sw = new TextureWidget(dish);
		sw.resize(dishWidth, dishHeight);
		sw.setX(flipped.getX() + flipped.getWidth() + gap);
		midPlatforms.add(sw);
	}
	
	@Override protected void onPause() {}
	/**
	 * Resets only worldLeft and nothing else.
	 */
	@Override protected void resetWorld() { worldLeft = 0; }
	@Override protected void onStart() {}
	
	@Override
	protected void createObjects()
	{
		WeaponFactory wf = new WeaponFactory(Sizes.defaultSize, 12, 10, 0, 1, 3, 13);
		resetFactory = new ResetFactory(wf.getGrenade());
		enemyFactory2 = new EnemyFactory2(world, 33);
		//terrorist trap
		trapFactory = new TrapFactory(world, 56, 61);
		// Created at the origin and then moved to stand centred on skyPlatforms index 3, the rail
		// platform under the control room.
		RoamingActor terrorist = trapFactory.placeTerrorist(0, 0);
		Widget w = skyPlatforms.get(3);
		terrorist.setPosition(w.getX() + (w.getWidth() - terrorist.getWidth())/2, w.getPositionY() + w.getHeight());
		hazards.add(terrorist);
		
		actorFactory = new ActorFactory(new Decoy(wf.getBarrel()));
		BaseCharacter trap = trapFactory.createTrap(61, 0, groundY);
		// The trap's right edge ends four gaps before the first spawn wave's distance offset.
		trap.setX(spawnGroups.get(0).distanceOffset - gap * 4 - trap.getWidth());
		hazards.add(trap);
		LevelItemFactory ef = new LevelItemFactory();
		ChildUnit ec = ef.createBarrels2(0, w.getPositionY() + w.getHeight());
		// Right-aligns the barrels with the terrorist: x = terrorist.x + terrorist.width -
		// barrels.width.
		ec.setX(terrorist.getX() + (terrorist.getWidth() - ec.getWidth()));
		props.add(ec);
		
		enemyFactory = new EnemyFactory(world, 11, 1, 2, 3);
		// The tower keeps a 182:250 ratio, so 6.5 units of height gives about 4.73 units of width.
		// The first tower stands 1.8 screen widths in.
		float height = unit * 6.5f, width = (height * 182)/250;
		TextureWidget tw = new TextureWidget(screenWidth * 1.8f, groundY, width, height, AssetRegistry.getInstance().loadTexture("platforms/tower platform.png"));
		lowPlatforms.add(tw);
		// The cast requires template 1 to be a ChasingEnemy, or it throws ClassCastException. The
		// enemy starts centred on the tower top, with the tower passed as both bounds.
		ChasingEnemy ce = (ChasingEnemy) enemyFactory.copyTemplateAt(1, tw.getX() + tw.getWidth()/2, tw.getPositionY() + tw.getHeight());
		ce.setStunned(false);
		ce.setAggro(true);
		ce.setBounds(tw, tw);
		walkers.add(ce);
		
		TextureWidget tw1 = new TextureWidget(tw);
		// The second tower's right edge is one gap before spawn wave 4's offset, and the third
		// tower sits two gaps to its left.
		tw1.setX(spawnGroups.get(4).distanceOffset - tw1.getWidth() - gap);
		lowPlatforms.add(tw1);
		ce = (ChasingEnemy) enemyFactory.copyTemplateAt(1, tw1.getX() + tw1.getWidth()/2, tw1.getPositionY() + tw1.getHeight());
		ce.setStunned(false);
		ce.setAggro(true);
		ce.setBounds(tw1, tw1);
		walkers.add(ce);
		
		TextureWidget tw2 = new TextureWidget(tw);
		tw2.setX(tw1.getX() - tw2.getWidth() - gap * 2);
		lowPlatforms.add(tw2);
		ce = (ChasingEnemy) enemyFactory.copyTemplateAt(1, tw2.getX() + tw2.getWidth()/2, tw2.getPositionY() + tw2.getHeight());
		ce.setStunned(false);
		ce.setAggro(true);
		ce.setBounds(tw2, tw2);
		walkers.add(ce);
		//terrorist placement
		RoamingActor ra = trapFactory.placeTerrorist(tw1.getX(), groundY);
		hazards.add(ra);
		//barrel placement
		ChildUnit ec2 = ef.createBarrels2(ra.getX(), groundY);
		props.add(ec2);
	}
	
	@Override
	protected void initEffectSprites()
	{
		super.initEffectSprites();
		explosionFactory0 = new ExplosionFactory(0);
		explosionFactory1 = new ExplosionFactory(1);
		explosionFactory2 = new ExplosionFactory(2);
		explosionFactory11 = new ExplosionFactory(11);
	}
	
	@Override
	protected void render6(Batch batch)
	{
		// Only the moon and the clouds get the camera draw offset; the sky is drawn without one.
		moon.setDrawOffset(cameraX, cameraY);
		sky.draw(batch);
		moon.draw(batch);
		
		// At most one cloud is added per frame: always when the list is empty, otherwise only once
		// the newest cloud has reached CLOUD_LIMIT.
		if (clouds.size() > 0)
		{
			if (clouds.get(clouds.size() - 1).getX() <= CLOUD_LIMIT)
				clouds.add((random.nextBoolean() ? cloudPoolA : cloudPoolB).spawn());
		}
		else clouds.add((random.nextBoolean() ? cloudPoolA : cloudPoolB).spawn());
		
		// With instantScroll, clouds move by the full scrollDelta; otherwise they move by a
		// fraction of it, e.g. -10 × 0.4 = -4. Vertical motion is always scaled.
		float dx = instantScroll ? scrollDelta : scrollDelta * cloudSpeed; 
		float dy = verticalScroll * cloudSpeed;
		for (ListIterator<Pellet> it = clouds.listIterator(); it.hasNext();)
		{
			Pellet cloud = it.next();
			// A cloud lying wholly left of x = 0 goes back to the pool matching its damage tag. It
			// is removed through the iterator so the loop can continue.
			if (cloud.getX() + cloud.getWidth() <= 0)
			{
				(cloud.getDamage() == 1 ? cloudPoolA : cloudPoolB).free(cloud);
				it.remove();
			}
			else
			{
				cloud.advance();
				cloud.setPosition(cloud.getX() + dx, cloud.getPositionY() + dy);
				cloud.setDrawOffset(cameraX, cameraY);
				cloud.draw(batch);
			}
		}
	}
	
	@Override
	protected void buildPlatforms()
	{
		final AssetRegistry manager = AssetRegistry.getInstance();
		//foundation
		float x = 0, y = -unit, width = screenWidth * 4, height = unit * 2.5f;
		Platform p, p1, p2;
		p = new Platform(x, y, width, height, manager.loadTexture("misc/black block.png")); //ground floor
		p.setSolid(true);
		p.setFloor(true);
		// The order of adds fixes the skyPlatforms indexes used elsewhere: 0 ground, 1 p1, 2 p2, 3
		// the rail under the control room, 4 the lab platform.
		skyPlatforms.add(p);
		groundY = unit * 1.5f;
		p1 = new Platform(p); //control room floor
		// p1 and p2 follow each other with a gap of two defaultSize; p2 is narrowed to three
		// screen widths.
		p1.setX(p.getX() + p.getWidth() + Sizes.defaultSize * 2);
		skyPlatforms.add(p1);
		p2 = new Platform(p);
		p2.setWidth(screenWidth * 3);
		p2.setX(p1.getX() + p1.getWidth() + Sizes.defaultSize * 2);
		skyPlatforms.add(p2);
		//stairs to control room
		width = height = unit * 4.3f;
		width = (width * 415)/250;
		// The rail platform is right-aligned with the ground floor's end, and its stairs sit
		// directly to its left.
		x = p.getX() + p.getWidth() - width;
		y = groundY;
		Platform s; //under control room
		s = new Platform(x, y, width, height, manager.loadTexture("platforms/r 2.png"));
		skyPlatforms.add(s);
		width = height = unit * 4.3f;
		width = (width * 415)/250;
		x = s.getX() - width;
		y = groundY;
		Stairs stairs;
		stairs = new Stairs(x, y, width, height, manager.loadTexture("platforms/r 1.png"), true);
		this.stairs.add(stairs);
		//control room
		width = height = unit * 3.2f;
		width *= 2;
		x = p1.getX();
		x += screenWidth;
		y = groundY;
		stairs = new Stairs(x, y, width, height, manager.loadTexture("platforms/lab stairs.png"), true);
		TextureWidget tw;
		float denom = 1000, num = 670;
		tw = new TextureWidget(0, 0, width, (num * width)/denom, manager.loadTexture("platforms/staircase rail.png"));
		stairs.setRail(tw);
		this.stairs.add(stairs);
		
		x = stairs.getX() + stairs.getWidth();
		y = groundY;
		s = new Platform(x, y, width, height, manager.loadTexture("platforms/lab platform.png"));
		// The lab platform's rail height is 95/600 of its width; descending stairs follow right
		// after the platform.
		tw = new TextureWidget(0, 0, width, 95 * width/600, manager.loadTexture("platforms/platform rail.png"));
		s.setRail(tw);
		skyPlatforms.add(s);
		
		x = s.getX() + s.getWidth();
		y = groundY;
		stairs = new Stairs(x, y, width, height, manager.loadTexture("platforms/lab stairs.png"), false);
		tw = new TextureWidget(0, 0, width, (num * width)/denom, manager.loadTexture("platforms/staircase rail.png"));
		stairs.setRail(tw);
		this.stairs.add(stairs);
		//factory platforms
		width = height = unit * 3.4f;
		width = (width * 302)/250;
		// The first factory platform is right-aligned with p1's end, and the second sits one gap
		// into p2.
		x = p1.getX() + p1.getWidth() - width;
		y = groundY;
		Platform t5 = new Platform(x, y, width, height, manager.loadTexture("platforms/factory platform 3.png"));
		factoryPlatforms.add(t5);
		width = height = unit * 3;
		width = (width * 602)/200;
		x = p2.getX() + gap;
		y = groundY;
		t5 = new Platform(x, y, width, height, manager.loadTexture("platforms/factory platform 2.png"));
		factoryPlatforms.add(t5);
		//spawn groups
		worldRight = screenWidth * 1.5f;
		// Each wave is read back by index (0, 1 and 4 in createObjects and addItems), so its
		// enemyLimit is set right after it is added.
		spawnGroups = new LinkedList<>();
		x = screenWidth * 2.75f;
		spawnGroups.add(new SpawnWave(10, x, new Integer[] {3, 2, 33, 11, 1, 11, 2, 1, 33, 2}));
		spawnGroups.get(0).enemyLimit = 6;
		x = p1.getX() + gap * 8;
		spawnGroups.add(new SpawnWave(19, x, new Integer[] {3, 2, 33, 11, 11, 2, 1, 33}));
		spawnGroups.get(1).enemyLimit = 6;
		x = p1.getX() + p1.getWidth()/2;
		spawnGroups.add(new SpawnWave(23, x, new Integer[] {3, 2, 33, 11}));
		spawnGroups.get(2).enemyLimit = 4;
		x = p1.getX() + p1.getWidth();
		spawnGroups.add(new SpawnWave(33, x, new Integer[] {3, 2, 33, 11, 1, 11, 2, 1, 33, 2}));
		spawnGroups.get(3).enemyLimit = 5;
		x = p2.getX() + screenWidth * 2;
		spawnGroups.add(new SpawnWave(38, x, new Integer[] {11, 33, 1, 2, 11}));
		spawnGroups.get(4).enemyLimit = 5;
		x = p2.getX() + p2.getWidth();
		spawnGroups.add(new SpawnWave(46, x, new Integer[] {33, 11, 33, 2, 11, 1}));
		spawnGroups.get(5).enemyLimit = 3;
	}
	
	@Override
	protected void addItems()
	{
		powerUpFactory = new PowerUpFactory(3, 0, 1, 8);
		Widget crate; Platform factory;
		
		crate = powerUpFactory.getPowerUp(1);
		factory = factoryPlatforms.get(0);
		crate.setPosition(factory.getX() + (factory.getWidth() - crate.getWidth())/2, factory.getPositionY() + factory.getHeight());
		crates.add(crate);
		
		factory = factoryPlatforms.get(1);
		crate = powerUpFactory.getPowerUp(0);
		crate.setPosition(factory.getX() + (factory.getWidth() - crate.getWidth())/2, factory.getPositionY() + factory.getHeight());
		crates.add(crate);
		
		crate = powerUpFactory.getPowerUp(3);
		// The crate's right edge is two gaps before spawn wave 1's offset.
		crate.setPosition(spawnGroups.get(1).distanceOffset - gap * 2 - crate.getWidth(), groundY);
		crates.add(crate);
		
		crate = powerUpFactory.getPowerUp(8);
		// Here stairs is the field list, and entry 0 is the stairs left of the rail platform; the
		// crate ends two gaps before them.
		crate.setPosition(stairs.get(0).getX() - crate.getWidth() - gap * 2, groundY);
		crates.add(crate);
		
		// Index 4 is the lab platform, and the crate is centred on its top.
		factory = skyPlatforms.get(4);
		crate = powerUpFactory.getPowerUp(8);
		crate.setPosition(factory.getX() + (factory.getWidth() - crate.getWidth())/2, factory.getPositionY() + factory.getHeight());
		crates.add(crate);
	}
	
	@Override
	protected void initScaleFactors()
	{
		scaleA = 1.0f;
		scaleB = 0.85f;
		scaleC = 0.7f;
		// Parallax factor for clouds in render6; until this runs it is 0, which stops clouds
		// unless instantScroll is set.
		cloudSpeed = 0.4f;
	}
}
