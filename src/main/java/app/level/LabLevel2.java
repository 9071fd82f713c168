/*
 * Builds and runs a lab stage. buildLayout lays out the ground, stairs and platforms into
 * platformsB and blocksList and defines six spawn waves. The decoration, spawner and hatch methods
 * then place items by index into those lists and into bosses, so they depend on the order in which
 * buildLayout and initSpawners add entries. Each update switches the background from brick to cave
 * once the player passes the middle of the cave sprite, and points currentPlatform at whichever of
 * the old, end or obstacle platforms the player's effect matches. The stage counts as clear only
 * when no waves or enemies remain and the player stands close to the invisible wall at the far
 * end.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import enemy.BaseCharacter;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.TrapFactory;
import characters.WaveController;
import com.badlogic.gdx.graphics.g2d.Batch;
import display.Dimensions;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import com.badlogic.gdx.graphics.Texture;
import actor.LevelItemFactory;
import animation.Animation;
import terrain.Platform;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import terrain.Stairs;
import actor2.Decoy;
import actor2.Weapon;
import actor2.WeaponFactory;
import app.scene.Widget;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;

public class LabLevel2 extends PlayScreen {
	
	private TextureWidget shade;
	
	private PairChain brickBackground;
	private PairChain caveBackground;
	
	private TextureWidget caveSprite;
	
	private Platform oldPlatform;
	private Platform blockPlatform;
	private Platform labObstacle;
	private Platform endPlatform;
	
	public LabLevel2() {
		super(false,false);
		groundLineHolds = true;
	}
	
	@Override
	protected boolean isDamageable(Weapon weapon) {
		// Every weapon is reported as not damageable on this stage, whatever its kind.
		return false;
	}
	
	@Override
	protected void setupBackgrounds() {
		
		AssetRegistry resources = AssetRegistry.getInstance();
		
		float bgWidth;
		
		float bgHeight = Dimensions.unit*13f;
		// Keeps a 1429:600 proportion at a height of 13 units: with unit 60 the background is 780
		// high and about 1857.7 wide.
		bgWidth = 1429f*bgHeight/600f;
		
		// the background is never narrower than the screen
		if(bgWidth<=(float)Dimensions.width) {
			// On a 1920-wide screen, the 1857.7 from the example is raised to 1920, which
			// stretches the art horizontally.
			bgWidth = (float)Dimensions.width;
		}
		
		// Both chains share size and weights and differ only in their first texture, so update can
		// swap background between them without moving anything.
		brickBackground = new PairChain(0,0,bgWidth,bgHeight,true,
				Arrays.asList(new Float[] {1f,1f}),
				Arrays.asList(new Texture[] {resources.loadTexture("backgrounds/brick wall.png"),resources.loadTexture("backgrounds/top shade.png")}));
		
		caveBackground = new PairChain(0,0,bgWidth,bgHeight,true,
				Arrays.asList(new Float[] {1f,1f}),
				Arrays.asList(new Texture[] {resources.loadTexture("backgrounds/cave bg.png"),resources.loadTexture("backgrounds/top shade.png")}));
		
		background = brickBackground;
		// A full-screen overlay, and the only thing this class's draw renders.
		shade = new TextureWidget(0f,0f,Dimensions.width,Dimensions.height,resources.loadTexture("backgrounds/shade.png"));
	}
	
	@Override
	protected void addPlatforms() {
		
		AssetRegistry resources = AssetRegistry.getInstance();
		
		// When platformsB starts empty before buildLayout, index 3 is the end platform, so the
		// duct and cave sprite start just inside its left edge, resting on groundY.
		Widget bg = platformsB.get(3);
		
		float fenceY = groundY;
		
		TextureWidget fence = new TextureWidget(bg.getX()+Dimensions.margin*3,
				fenceY,
				Dimensions.margin*2,
				Dimensions.height,
				resources.loadTexture("backgrounds/duct v 3.png"));
		
		// The cave sprite begins where the first duct ends and spans 1.25 screen widths; update
		// switches to the cave background at its midpoint.
		float caveVentRight = fence.getX()+fence.getWidth();
		
		caveSprite = new TextureWidget(caveVentRight,
				fenceY,
				Dimensions.width*1.25f,
				Dimensions.height,
				resources.loadTexture("backgrounds/cave bg.png"));
		
		// The copy keeps the first duct's size and texture and is moved to close the cave sprite's
		// right side.
		TextureWidget fence1 = new TextureWidget(fence);
		fence1.setX(caveSprite.getX()+caveSprite.getWidth());
		
		decor.add(fence);
		decor.add(caveSprite);
		decor.add(fence1);
		
		// Index 1 is the old platform. Each support rises from y 0 to the platform's top and is a
		// quarter as wide as that height; one stands at each edge of the platform.
		bg = platformsB.get(1);
		
		float supHeight = bg.getPositionY()+bg.getHeight();
		float supWidth = supHeight/4;
		
		float x = bg.getX();
		
		TextureWidget sup1 = new TextureWidget(x,
				0,
				supWidth,
				supHeight,
				resources.loadTexture("items/support.png"));
		
		decor.add(sup1);
		
		x = bg.getX()+bg.getWidth()-supWidth;
		
		TextureWidget sup2 = new TextureWidget(x,
				0,
				supWidth,
				supHeight,
				resources.loadTexture("items/support.png"));
		
		decor.add(sup2);
		
		// Index 6 is the old-platform copy placed after the second stairs, and it gets the same
		// pair of supports.
		bg = platformsB.get(6);
		
		supHeight = bg.getPositionY()+bg.getHeight();
		supWidth = supHeight/4;
		
		x = bg.getX();
		
		TextureWidget sup3 = new TextureWidget(x,
				0,
				supWidth,
				supHeight,
				resources.loadTexture("items/support.png"));
		
		decor.add(sup3);
		
		x = bg.getX()+bg.getWidth()-supWidth;
		
		TextureWidget sup4 = new TextureWidget(x,
				0,
				supWidth,
				supHeight,
				resources.loadTexture("items/support.png"));
		
		decor.add(sup4);
		
		// Index 2 of blocksList is the third stairs, so the row of lockers starts 1.5 margins past
		// its right end, at its base height.
		bg = blocksList.get(2);
		
		float lockerWidth = Sizes.defaultSize;
		
		float lockerY = bg.getPositionY();
		float lockerX = bg.getX()+bg.getWidth();
		
		lockerX += Dimensions.margin*1.5f;
		
		// Locker widths keep the art's proportion against a height of one default size: 234:367
		// for the open locker and 150:367 for each closed one.
		TextureWidget locker = new TextureWidget(lockerX,
				lockerY,
				lockerWidth*234f/367f,
				lockerWidth,
				resources.loadTexture("items/locker opened.png"));
		
		decor.add(locker);
		
		lockerX = locker.getX()+locker.getWidth();
		
		TextureWidget closedLocker = new TextureWidget(lockerX,
				bg.getPositionY(),
				lockerWidth*150f/367f,
				lockerWidth,
				resources.loadTexture("items/locker closed.png"));
		
		decor.add(closedLocker);
		
		// The two further closed lockers are copies, each placed flush against the right side of
		// the one before.
		locker = new TextureWidget(closedLocker);
		locker.setX(closedLocker.getX()+closedLocker.getWidth());
		
		decor.add(locker);
		
		TextureWidget lastLocker = new TextureWidget(closedLocker);
		lastLocker.setX(locker.getX()+locker.getWidth());
		
		decor.add(lastLocker);		
	}

	@Override
	protected void addVentilation() {
		
		LevelItemFactory itemFactory = new LevelItemFactory();
		
		// The air duct hangs from the top edge, two units tall and 1000:123 as wide as it is tall.
		float ductHeight = Dimensions.unit*2;
		
		float ductWidth = ductHeight*1000f/123f;
		float ductX = Dimensions.margin*2;
		float ductY = Dimensions.height-ductHeight;
		
		TextureWidget airduct = new TextureWidget(ductX,
				ductY,
				ductWidth,
				ductHeight,
				AssetRegistry.getInstance().loadTexture("items/ventilation/airduct 1.png"));
		
		decor.add(airduct);
		
		float fanX = Dimensions.width/2f;
		float fanY = groundY;
		
		Widget fan = itemFactory.createFan(fanX,fanY);
		
		PathSprite fanAnimation;
		
		float animationSize = Dimensions.height*1.15f;
		
		// The rotated pipe sprite is square, with a side of 1.15 screen heights minus groundY:
		// with height 900 and groundY 150 the side is 885.
		animationSize -= groundY;
		
		List<Texture> textures = new LinkedList<Texture>();
		
		fanX = fan.getX()+fan.getWidth();
		fanX += Dimensions.margin*5;
		
		fanAnimation = new PathSprite(fanX,
				groundY,
				animationSize,
				animationSize);
		
		fanAnimation.setRotation(-90);
		
		textures.add(AssetRegistry.getInstance().loadTexture("backgrounds/pipes.png"));
		
		fanAnimation.addAnimation(new Animation(StageIds.DEFAULT,textures));
		fanAnimation.setAnimation(StageIds.DEFAULT);
		
		textures.clear();
		
		fanX = fanAnimation.getX()+fanAnimation.getWidth();
		fanX += Dimensions.margin*7;
		
		// The row continues left to right, each item placed from the previous one's right edge
		// with margin gaps: a fan, three vents, a support pipe, then another fan.
		Widget fan1 = itemFactory.createFan(fanX,groundY);
		Widget fan2 = itemFactory.createVent(fan1.getX()+fan1.getWidth(),groundY);
		Widget fan3 = itemFactory.createVent(fan2.getX()+fan2.getWidth()+Dimensions.margin,groundY);
		Widget fan4 = itemFactory.createVent(fan3.getX()+fan3.getWidth()+Dimensions.margin,groundY);
		
		Widget pipe = itemFactory.createSupport(fan4.getX()+fan4.getWidth()+Dimensions.margin,groundY);
		
		// The support is stretched from groundY to the top of the screen and is a quarter as wide
		// as it is tall.
		float pipeHeight = Dimensions.height-groundY;
		float pipeWidth = pipeHeight/4;
		
		pipe.resize(pipeWidth,pipeHeight);
		
		Widget fan5 = itemFactory.createFan(pipe.getX()+pipeWidth+Dimensions.margin*2,groundY);
		
		float ventSize = Sizes.defaultSize*0.75f;
		
		// The vent's left edge sits at the horizontal centre of the last fan, two default sizes
		// above the ground.
		Widget vent = new TextureWidget(fan5.getX()+fan5.getWidth()/2,
				groundY+Sizes.defaultSize*2,
				ventSize,
				ventSize,
				AssetRegistry.getInstance().loadTexture("items/vent.png"));
		
		// fans gets three fans plus the pipe animation, ducts the three vents, and pipes the
		// support and the small vent.
		fans.add(fan);
		fans.add(fan1);
		fans.add(fan5);
		fans.add(fanAnimation);
		
		ducts.add(fan2);
		ducts.add(fan3);
		ducts.add(fan4);
		
		pipes.add(pipe);
		pipes.add(vent);
		
		backItems.add(itemFactory.createPropaneTank(Dimensions.width,groundY));
		
		// Index 3 is the end platform again; the water animation sits against its right edge at y
		// 0.
		Widget bg = platformsB.get(3);
		
		AssetRegistry manager = AssetRegistry.getInstance();
		
		PathSprite animation = new PathSprite(bg.getX()+bg.getWidth(),
				0,
				Dimensions.margin*5,
				Dimensions.unit*1.5f);
		
		for(int i=1;i<=7;i++) {
			textures.add(manager.loadTexture("water/"+i+".png"));
		}
		
		Animation animationTemp = new Animation(StageIds.DEFAULT,textures);
		// Sets each of the seven water frames to last 90 in the Animation's time units.
		animationTemp.setFrameDuration(90l);
		
		animation.addAnimation(animationTemp);
		animation.setActiveAnimation(animationTemp);
		
		textures.clear();
		
		animations.add(animation);		
	}

	@Override
	protected void resetScroll() {
		scrollX = 0;
	}

	@Override
	protected void addDecor() {
		
		// Light fans repeat 1.5 screen widths apart along the top edge, starting one screen width
		// in: eleven in all, the first one plus ten more.
		float pipeDistance = Dimensions.width*1.5f;
		
		LevelItemFactory itemFactory = new LevelItemFactory();
		
		// Created at the origin only to learn its height, then moved so that its top touches the
		// top of the screen.
		PathSprite tiles = itemFactory.createLightFan(0,0);
		
		tiles.setPosition(Dimensions.width,Dimensions.height-tiles.getHeight());
		
		backItems.add(tiles);
		
		for(int i=1;i<=10;i++) {
			backItems.add(itemFactory.createLightFan(tiles.getX()+i*pipeDistance,
					Dimensions.height-tiles.getHeight()));
			
		}
		
		float pipeX = Dimensions.margin*16;
		float pipeY = 0;
		
		Widget pipe = itemFactory.createSteamPipe(pipeX,pipeY,8);
		
		// Lowered so that a third of the pipe's height lies below groundY.
		pipe.setPositionY(groundY-pipe.getHeight()/3);
		
		frontItems.add(pipe);
		
		// This relies on initSpawners having run first. If bosses was empty before that, index 1
		// is the character from placeTerrorist, and the barrels go at its position.
		Widget terrorist = bosses.get(1);
		frontItems.add(itemFactory.createBarrels2(terrorist.getX(),terrorist.getPositionY()));
		
	}

	@Override
	protected void initSpawners() {
		spawnSettings = new WeaponFactory(Sizes.defaultSize,4,0,2,10,12);
		waveSpawner = new EnemyFactory(player,1,2,3,11);
		waveController = new WaveController(player,23,26,27,24);
		playerSprites = new TrapFactory(player,21,56,60);
		actorFactory = new ActorFactory(new Decoy(spawnSettings.getBarrel()));
		resetFactory = new ResetFactory(spawnSettings.getGrenade());
		
		// Both chasing enemies start 0.4 default sizes left of their platform's right edge, at the
		// platform's y.
		float base = Sizes.defaultSize*0.4f;
		
		Widget bg = platformsB.get(0);
		Widget block = blocksList.get(0);
		
		// The first trap sits one screen width left of the first stairs, on top of the ground. If
		// bosses starts empty, this trap is index 0, which addHatches uses.
		bosses.add(playerSprites.createTrap(21,block.getX()-Dimensions.width,bg.getPositionY()+bg.getHeight()));
		
		// Indexes 4 and 5 are the lab obstacle and its copy; each gets an enraged chasing enemy,
		// from templates 3 and 2.
		bg = platformsB.get(4);
		
		ChasingEnemy enemy = (ChasingEnemy)waveSpawner.copyTemplateAt(3,bg.getX()+bg.getWidth()-base,bg.getPositionY());
		enemy.enrage(true);
		
		walkers.add(enemy);
		
		bg = platformsB.get(5);
		
		enemy = (ChasingEnemy)waveSpawner.copyTemplateAt(2,bg.getX()+bg.getWidth()-base,bg.getPositionY());
		enemy.enrage(true);
		
		walkers.add(enemy);
		
		bg = platformsB.get(6);
		
		// The boss is created at the origin, then placed at the midpoint of the top edge of the
		// second old platform.
		BaseCharacter boss = playerSprites.placeTerrorist(0,0);
		boss.setPosition(bg.getX()+bg.getWidth()/2f,bg.getPositionY()+bg.getHeight());	
		bosses.add(boss);
		
		float shieldDistance = Dimensions.margin*4;
		
		// The second trap sits four margins left of the boss, on the ground line.
		bosses.add(playerSprites.createTrap(60,boss.getX()-shieldDistance,groundY));
	}
	
	@Override
	protected void initEffectSprites() {
		// Keeps the base effect setup, then assigns five explosion factories for this stage.
		super.initEffectSprites();
		explosionFactory11 = new ExplosionFactory(11);
		explosionFactory21 = new ExplosionFactory(21);
		explosionFactory0 = new ExplosionFactory(0);
		explosionFactory1 = new ExplosionFactory(1);
		explosionFactory2 = new ExplosionFactory(2);
	}

	@Override
	protected void draw(Batch batch) {
		// Needs setupBackgrounds to have built shade before the first draw.
		shade.draw(batch);
	}

	@Override
	protected void buildLayout() {
		
		AssetRegistry resources = AssetRegistry.getInstance();
		
		// The ground starts one unit below the screen and is 2.5 units tall, so groundY is 1.5
		// units up: with unit 100 that is 150.
		float y = -Dimensions.unit;
		
		Platform bg = new Platform(0,
				y,
				Dimensions.width*6,
				Dimensions.unit*2.5f,
				resources.loadTexture("misc/black block.png"));
		
		bg.setSolid(true);
		
		platformsB.add(bg);
		// The ground is the starting platform; update later switches currentPlatform only to the
		// old, end or obstacle platform.
		currentPlatform = bg;
		
		groundY = bg.getPositionY()+bg.getHeight();
		
		float stairsHeight = Dimensions.unit*4;
		float stairsWidth = stairsHeight*2;
		
		// The first stairs overlap the ground's right end by one margin.
		float defaultStartX = bg.getX()+bg.getWidth()-Dimensions.margin;
		
		Stairs stairs = new Stairs(defaultStartX,
				groundY,
				stairsWidth,
				stairsHeight,
				resources.loadTexture("platforms/stairs.png"),
				true);
		
		blocksList.add(stairs);
		
		float bgWidth = Dimensions.width*1.5f;
		
		float platformX = stairs.getX()+stairs.getWidth();
		
		// Adding the height and subtracting stairsHeight cancel out, so the old platform sits at
		// the stairs' y, which is groundY, and is as tall as the stairs.
		float bgY = stairs.getPositionY()+stairs.getHeight()-stairsHeight;
		
		oldPlatform = new Platform(platformX,bgY,bgWidth,stairsHeight,
				resources.loadTexture("platforms/old platform.png"));
		
		platformsB.add(oldPlatform);
		
		float step = Dimensions.unit;
		
		platformX = oldPlatform.getX()+oldPlatform.getWidth()+Dimensions.margin*2.5f;
		float platformY = groundY+Dimensions.unit;
		// The hanging platform is one unit tall and 324:50 as wide (6.48 units), floating one unit
		// above the ground.
		bgWidth = step*324/50;
		
		Platform terrain = new Platform(platformX,
				platformY,
				bgWidth,
				step,
				resources.loadTexture("platforms/hanging platform.png"));
		
		platformsB.add(terrain);
		
		float ropeX = terrain.getX();
		float ropeY = terrain.getPositionY()+terrain.getHeight();
		float ropeWidth = terrain.getWidth();
		// The cables rise from the platform's top, with a height 544:300 times the platform's
		// width.
		float ropeHeight = 544f*ropeWidth/300;
		
		decor.add(new TextureWidget(ropeX,
				ropeY,
				ropeWidth,
				ropeHeight,
				AssetRegistry.getInstance().loadTexture("items/hanging platform cables.png")));
		
		// A copy of the ground platform. Its x is set here so the obstacle can be measured from
		// it, and it is moved again after the third stairs.
		endPlatform = new Platform(bg);
		
		float endPlatformX = terrain.getX()+terrain.getWidth()+Dimensions.margin*2.5f;
		
		endPlatform.setX(endPlatformX);
		
		platformsB.add(endPlatform);
	
		float barrierHeight = Sizes.defaultSize*0.42f ;
		float barrierWidth = 371.0f*barrierHeight/200f ;
			
		// The obstacle and its copy are placed from this earlier x, and they keep that position
		// when the end platform moves later.
		float barrierX = endPlatform.getX()+Dimensions.margin*5;
			
		float barrierY = groundY ;
			
		labObstacle = new Platform(barrierX,barrierY,barrierWidth,barrierHeight,
				resources.loadTexture("platforms/lab obstacle.png"));
			
		labObstacle.setBlocking(true);
		labObstacle.setSolid(true);
			
		platformsB.add(labObstacle);
		
		bg = new Platform(labObstacle);
		
		float backgroundX = labObstacle.getX()+labObstacle.getWidth()+Dimensions.margin*4;
		
		bg.setX(backgroundX);
		platformsB.add(bg);
		
		// The second stairs copy the first and are moved four margins past the obstacle copy.
		Stairs stairs2 = new Stairs(stairs);
		
		defaultStartX = bg.getX()+bg.getWidth()+Dimensions.margin*4;
		
		stairs2.setX(defaultStartX);
		
		blocksList.add(stairs2);
		
		bg = new Platform(oldPlatform);
		
		bg.setX(stairs2.getX()+stairs2.getWidth());
		
		platformsB.add(bg);
		
		// The third stairs have the same size as the second but pass false as the last argument,
		// where the first stairs pass true.
		Stairs stairs3 = new Stairs(bg.getX()+bg.getWidth(),groundY,stairs2.getWidth(),stairs2.getHeight(),
				resources.loadTexture("platforms/stairs.png"),
				false);
		
		blocksList.add(stairs3);
		
		// shift the end platform so that it starts a bit past the last stairs
		endPlatform.moveX(stairs3.getX()+stairs3.getWidth()+Dimensions.width*0.8f-endPlatform.getX());
		
		// This wall uses the end platform's right edge after the move. It is full screen height,
		// uses an empty texture, and is blocking and inactive; isWaveClear measures the player's
		// distance to it.
		Platform plat =  new Platform(endPlatform.getX()+endPlatform.getWidth(),
				0,
				Dimensions.margin*5,
				Dimensions.height,
				resources.loadTexture("empty.png"));
		
		plat.setBlocking(true);
		plat.setActive(false);
		
		platformsB.add(plat);
		
		blockPlatform = plat;
		
		final float rightBoundary = Dimensions.width*1.75f;
		
		playerRight = rightBoundary;
		
		int spawnLimit;
		
		spawnWaves = new LinkedList<SpawnWave>();
		
		// Each wave gets an x from the layout: the first at 3.6 screen widths, the rest at pieces
		// placed above. enemyLimit is set by list index right after each add, so the indexes must
		// follow the add order.
		float currentX = Dimensions.width*3.6f;
		
		spawnWaves.add(new SpawnWave(4,currentX,
				new Integer[] {27,26,26,26}));
		
		spawnLimit = 4;
		
		spawnWaves.get(0).enemyLimit = spawnLimit;
		
		currentX = stairs.getX();
		
		spawnWaves.add(new SpawnWave(10,currentX,
				new Integer[] {11,2,
				1,11,3,
				1}));
		
		spawnLimit = 4;
		
		spawnWaves.get(1).enemyLimit = spawnLimit;
		
		currentX = oldPlatform.getX()+Dimensions.width*1.2f;
		
		spawnWaves.add(new SpawnWave(16,currentX,
				new Integer[] {26,24,23,
				26,24,26}));
		
		spawnLimit = 4;
		
		spawnWaves.get(2).enemyLimit = spawnLimit;
		
		currentX = stairs2.getX();
		
		// Twelve entries of the same id with a limit of eight, the largest limit of the six waves.
		spawnWaves.add(new SpawnWave(28,currentX,
				new Integer[] {27,27,27,27,27,27,27,27,27,27,27,27}));
		
		spawnLimit = 8;
		
		spawnWaves.get(3).enemyLimit = spawnLimit;
		
		currentX = bg.getX()+bg.getWidth();
		
		spawnWaves.add(new SpawnWave(35,currentX,
				new Integer[] {11,2,
				11,1,2}));
		
		spawnLimit = 4;
		
		spawnWaves.get(4).enemyLimit = spawnLimit;
		
		currentX = endPlatform.getX()+endPlatform.getWidth()+Dimensions.width*1.2f;
		
		spawnWaves.add(new SpawnWave(40,currentX,
				new Integer[] {1,11,2,11,1}));
		
		spawnLimit = 2;
		
		spawnWaves.get(5).enemyLimit = spawnLimit;		
	
	}	
	
	@Override
	protected void addHatches() {
		
		PowerUpFactory factory = new PowerUpFactory(4,2,0,1,8);
		
		powerUpFactory = factory;
		
		PowerUpSprite hatch = factory.createHatch(4);
		
		// Index 0 of bosses is the first trap from initSpawners, so initSpawners must run first;
		// this hatch sits at the trap's right edge.
		Widget bg = bosses.get(0);
		
		hatch.setPosition(bg.getX()+bg.getWidth(),
				bg.getPositionY());
		
		crates.add(hatch);
		
		hatch = factory.createHatch(2);
		
		// The second hatch rests on top of the old platform, flush with its right edge.
		bg = platformsB.get(1);
		
		hatch.setPosition(bg.getX()+bg.getWidth()-hatch.getWidth(),
				bg.getPositionY()+bg.getHeight());
		
		crates.add(hatch);
	}
	
	@Override
	protected void update() {
		super.update();
		
		// getEffect is compared only with the three platform fields; for any other value,
		// currentPlatform keeps what it had.
		if(player.getEffect()!=null) {
		
			if(player.getEffect().equals(oldPlatform)) {
				currentPlatform = oldPlatform;
			} else if(player.getEffect().equals(endPlatform)) {
				currentPlatform = endPlatform;
			} else if(player.getEffect().equals(labObstacle)) {
				currentPlatform = labObstacle;
			}
		}
		
		// The switch point is the cave sprite's centre: with x 1000 and width 2000, the cave
		// background appears once playerCenterX reaches 2000.
		if(playerCenterX<caveSprite.getX()+caveSprite.getWidth()/2f) {
			background = brickBackground;
		} else {
			background = caveBackground;
		}
		
	}
	
	@Override
	protected void initScaleFactors() {
		playerScale = 1;
		enemyScale = 1;
		bossScale = 1;
		wallScale = 1.2f;
	}
	
	@Override
	public boolean isWaveClear() {
		// All four conditions must hold: no waves left, no walkers or flyers, and the player's
		// centre within closeDistance of the wall's left edge on either side.
		return spawnWaves.size()==0&&walkers.size()==0&&flyers.size()==0&&
				Math.abs(blockPlatform.getX()-playerCenterX)<closeDistance;
	}
	
	@Override
	protected void initHud2() {
		hud2 = new Inertia();
	}
}
