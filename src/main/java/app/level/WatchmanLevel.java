/*
 * Builds one side-scrolling level by filling the PlayScreen hooks with platforms, scenery,
 * enemies, pickups and power-ups, then steers the view while the level runs. initPlatforms must
 * run first because it fills platformsA and platformsB and sets floor, floorTop, leftPlatform,
 * rightPlatform, crate, the factory platforms and freightElevator, and the other hooks place
 * things from those. initEnemies must run before initFurniture, which spawns through
 * playerSprites. setupPlayer builds the arrow sprite that render draws. updateLevel shows the
 * arrows once and moves the view up or down by fixed steps when the player crosses a point past
 * rightPlatform, and isWaveClear reports the player touching the freight elevator.
 */
package app.level;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import actor.ChildUnit;
import actor.LevelItemFactory;
import actor.ShadowedUnit;
import actor2.WeaponFactory;
import animation.Animation;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import app.powerup.PowerUpFactory;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.StageIds;
import control.ExplosionFactory;
import enemy.ArtilleryTank;
import enemy.BaseCharacter;
import enemy.Chaser;
import enemy.EnemyFactory2;
import enemy.PlatformRider;
import enemy.TrapFactory;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import physics.Collision;
import terrain.Platform;
import terrain.Stairs;

public class WatchmanLevel extends PlayScreen {

	/**
	 * Half the screen width: the player must be this far past rightPlatform's left edge before
	 * updateLevel switches the vertical view.
	 */
	private final static float HALF_WIDTH = Dimensions.screenWidth / 2;;

	// special sprites
	private PathSprite arrowTrack;
	
	// special items
	private TextureWidget freightElevator;

	/**
	 * Four equally wide blocks standing in a row on the floor; they go into enemiesLow, not a
	 * platform list, and their edges are used to place items, tanks and power-ups.
	 */
	private TextureWidget factoryPlatform1, factoryPlatform2, factoryPlatform3, factoryPlatform4;

	/**
	 * Kept from initPlatforms for later hooks: crate is the upper stacked crate that starts the
	 * arrows, leftPlatform is the barrier patrolled by the chaser, rightPlatform is the block
	 * under the shaft that updateLevel measures against.
	 */
	private Platform crate, leftPlatform, rightPlatform;

	private PowerUpFactory powerUps;

	/**
	 * moveSign is -1, 0 or 1; moveTarget is the signed distance of the current vertical shift and
	 * moveTraveled the signed distance covered so far.
	 */
	private float moveSign, moveTarget, moveTraveled;

	/**
	 * triggered keeps the arrow cue to a single showing; shifting is true while a vertical shift
	 * is still in progress.
	 */
	private boolean arrowsActive, shifting, triggered;

	public WatchmanLevel() {
		// Only the shift and arrow state is set here; the level's content is built in the init
		// hooks.
		super(false, false);

		// initialize level elements
		moveTraveled = 0;
		arrowsActive = false;
		triggered = false;
	}

	/**
	 * Builds the arrow sprite at the right edge of the screen, 5.7 units up, and gives it one
	 * animation.
	 */
	private void initArrowTrack() {
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<>();

		arrowTrack = new PathSprite(Dimensions.screenWidth - (2 * Dimensions.unit) * 400 / 208,
				5.7f * Dimensions.unit, 2 * Dimensions.unit, (2 * Dimensions.unit) * 400 / 208);

		// Each pass adds eight frames running 1 to 5 and back down to 2, so three passes give 24
		// frames and three pulses.
		for (int i = 0; i < 3; i++) {
			frames.add(assets.loadTexture("gui/go/arrow 1.png"));
			frames.add(assets.loadTexture("gui/go/arrow 2.png"));
			frames.add(assets.loadTexture("gui/go/arrow 3.png"));
			frames.add(assets.loadTexture("gui/go/arrow 4.png"));
			frames.add(assets.loadTexture("gui/go/arrow 5.png"));
			frames.add(assets.loadTexture("gui/go/arrow 4.png"));
			frames.add(assets.loadTexture("gui/go/arrow 3.png"));
			frames.add(assets.loadTexture("gui/go/arrow 2.png"));

		}

		// The animation plays its frames once and render hides the sprite when it reports
		// finished.
		Animation anim = new Animation(StageIds.CODE_0, frames);
		anim.setFrameDuration(75);
		arrowTrack.addFrame(anim);
		arrowTrack.setCurrentFrame(anim);

		frames.clear();

		// The sprite is turned a quarter turn after its frame is set.
		arrowTrack.setRotation(90);
	}

	@Override
	protected void initBackground() {
		// Builds the two-layer background, 8.5 units high with the art's 1429:600 ratio; with a
		// unit of 100 the width is 850 * 1429 / 600, about 2024.
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> textures = Arrays.asList(assets.loadTexture("backgrounds/brick wall.png"),
				assets.loadTexture("backgrounds/top shade 2.png"));
		List<Float> weights = Arrays.asList(1f, 1f);
		float height = 8.5f * Dimensions.unit;
		float width = height * 1429 / 600;

		// On a wider screen the art is stretched to the screen width, which changes its ratio, so
		// no gap shows at the edge.
		if (width < Dimensions.screenWidth)
			width = Dimensions.screenWidth;

		background = new PairChain(0, 0, width, height, true, weights, textures);
	}

	@Override
	protected void initCables() {
		// Hangs two cables from the top edge of the screen near the left and puts a brick patch on
		// rightPlatform, so rightPlatform must already exist.
		AssetRegistry assets = AssetRegistry.getInstance();
		// add cables and pipes
		float height = 3.5f * Dimensions.unit;
		float width = height * 308 / 669;

		TextureWidget cable1 = new TextureWidget(3 * Dimensions.margin, Dimensions.screenHeight - height, width, height,
				assets.loadTexture("items/cable 1.png"));
		enemiesLow.add(cable1);

		height = 2 * Dimensions.unit;
		width = height * 510 / 267;

		TextureWidget cable2 = new TextureWidget(cable1.getX() + cable1.getWidth() + Dimensions.margin,
				Dimensions.screenHeight - height, width, height, assets.loadTexture("items/cable 2.png"));

		enemiesLow.add(cable2);

		// The brick patch is square, 90 percent of rightPlatform's height, and shares its bottom
		// edge.
		height = rightPlatform.getHeight() * 0.9f;
		width = height;

		TextureWidget brick = new TextureWidget(rightPlatform.getX() + Dimensions.margin, rightPlatform.getPositionY(), width,
				height, assets.loadTexture("backgrounds/bricks.png"));

		turretsBottom.add(brick);
	}

	@Override
	protected void initLevelItems() {
		Widget item1, item2;
		// Puts three light fans side by side just above the floor and a steam pipe on the floor
		// left of the first factory platform.
		LevelItemFactory factory = new LevelItemFactory();

		item1 = factory.createLightFan(8 * Dimensions.margin, floorTop + 0.1f * Dimensions.unit);
		turretsTop.add(item1);

		// Each fan starts one margin past the right edge of the one before it, so only the first
		// position is fixed.
		item2 = factory.createLightFan(item1.getX() + item1.getWidth() + Dimensions.margin, item1.getPositionY());
		turretsTop.add(item2);

		item1 = factory.createLightFan(item2.getX() + item2.getWidth() + Dimensions.margin, item2.getPositionY());
		turretsTop.add(item1);

		item1 = factory.createSteamPipe(factoryPlatform1.getX() - 3 * Dimensions.margin, floorTop, 1);
		enemiesTop.add(item1);
	}

	@Override
	protected void resetScroll() {
		// The view always scrolls back to the world's left end.
		worldLeft = 0;
	}

	@Override
	protected void initFurniture() {
		// Places lamps, the falling crates and a boss along the top, and barrels and propane tanks
		// on and around the factory platforms; the boss is made by playerSprites, so initEnemies
		// must have run.
		ChildUnit item1, item2;
		BaseCharacter enemy1;
		LevelItemFactory factory = new LevelItemFactory();

		float offset = 1.5f * Dimensions.screenWidth;

		// lamp top
		item1 = factory.createLamp(0, 0);
		item1.setPosition(0.7f * Dimensions.screenWidth, Dimensions.screenHeight - item1.getHeight());
		pickupsA.add(item1);

		for (int i = 0; i < 7; i++) {
			// The first lamp sits at 70 percent of the screen width; the others start at lampWidth
			// + (i + 1) * 1.5 screen widths, so the first copy is at lampWidth + 1.5 widths and
			// the seventh at lampWidth + 10.5 widths.
			item2 = factory.createLamp(item1.getWidth() + (i + 1) * offset, Dimensions.screenHeight - item1.getHeight());
			pickupsA.add(item2);
		}

		// crates on high platform
		ShadowedUnit shadow1, shadow2, shadow3;

		shadow1 = factory.createFallingCrate(0, 0);

		shadow1.setPosition(leftPlatform.getX() + leftPlatform.getWidth() + 3 * Dimensions.margin,
				Dimensions.screenHeight - shadow1.getHeight());

		// shadow2 and shadow3 are built from shadow1 and moved right, each two margins past the
		// one before.
		shadow2 = new ShadowedUnit(shadow1);
		shadow2.setX(shadow1.getX() + shadow1.getWidth() + 2 * Dimensions.margin);

		shadow3 = new ShadowedUnit(shadow1);
		shadow3.setX(shadow2.getX() + shadow2.getWidth() + 2 * Dimensions.margin);

		pickupsA.add(shadow1);
		pickupsA.add(shadow2);
		pickupsA.add(shadow3);

		// boss 1
		enemy1 = playerSprites.createByType(21, 0,
				floor.getPositionY() + floor.getHeight());

		// Centres the boss under the middle crate: x = shadow2.x + (shadow2.width - boss.width) /
		// 2.
		enemy1.setX(shadow2.getX() + (shadow2.getWidth() - enemy1.getWidth()) / 2);

		bosses.add(enemy1);

		// items on the floor
		item1 = factory.createBarrel(shadow3.getX(), floorTop);
		pickupsB.add(item1);

		item1 = factory.createBarrels1(0, factoryPlatform1.getPositionY());
		// All four factory platforms are built with factoryPlatform1's width, so
		// factoryPlatform4's width centres the barrels on factoryPlatform1.
		item1.setX(factoryPlatform1.getX() + (factoryPlatform4.getWidth() - item1.getWidth()) / 2);

		pickupsB.add(item1);

		// With equal widths this puts the tank's left edge at the middle of factoryPlatform2, on
		// top of it.
		item1 = factory.createPropaneTank(factoryPlatform2.getX() + factoryPlatform1.getWidth() / 2,
				factoryPlatform2.getPositionY() + factoryPlatform2.getHeight());

		pickupsB.add(item1);

		item1 = factory.createBarrels1(factoryPlatform1.getX() - 2 * Dimensions.margin, floorTop);
		pickupsB.add(item1);

		item1 = factory.createBarrel(factoryPlatform1.getX() + factoryPlatform1.getWidth(), floorTop);
		pickupsB.add(item1);

		item1 = factory.createPropaneTank(factoryPlatform2.getX() - Dimensions.unit, floorTop);
		pickupsA.add(item1);

		item1 = factory.createBarrels1(factoryPlatform2.getX() + 3 * Dimensions.margin, floorTop);
		pickupsB.add(item1);

		item1 = factory.createBarrels2(factoryPlatform3.getX(), floorTop);
		pickupsA.add(item1);

		item1 = factory.createBarrel(factoryPlatform4.getX() - Dimensions.margin, floorTop);
		pickupsB.add(item1);

		item1 = factory.createPropaneTank(factoryPlatform4.getX() + factoryPlatform4.getWidth() + 2 * Dimensions.unit,
				floorTop);
		pickupsB.add(item1);
	}

	@Override
	protected void initEnemies() {
		// Sets up both spawning factories from type ids and places the fixed enemies, reading
		// platforms by position in the lists that initPlatforms filled.
		waveController = new EnemyFactory2(player, 23, 24, 22, 29 /* chaser */,
				26, 32, 31,
				35, 36 /* tanks */, 34, 41, 42);

		playerSprites = new TrapFactory(player, 21, 60, 58, 55);

		// The chaser's patrol uses leftPlatform for both of its arguments.
		Chaser chaser = (Chaser) waveController.cloneByType(29, 0, 0);
		chaser.startPatrol(true, leftPlatform, leftPlatform);
		flyers.add(chaser);

		// 3 on boss platform
		Platform bossPlatform = platformsB.get(1);

		// Index 1 of platformsB is the long platform between the first two stairs when the floor
		// is the list's first entry; three riders go on it at its left end, centre and right end.
		PlatformRider item = (PlatformRider) playerSprites.createByType(55, bossPlatform.getX(),
				0);

		item.attachRider(bossPlatform);
		bosses.add(item);

		// Centring uses the width of the rider just made, which is the same type as this one.
		item = (PlatformRider) playerSprites.createByType(55,
				bossPlatform.getX() + (bossPlatform.getWidth() - item.getWidth()) / 2, 0);

		item.attachRider(bossPlatform);
		bosses.add(item);

		item = (PlatformRider) playerSprites.createByType(55,
				bossPlatform.getX() + bossPlatform.getWidth() - item.getWidth(), 0);

		item.attachRider(bossPlatform);
		bosses.add(item);

		// tank on 1st level
		ArtilleryTank tank = (ArtilleryTank) waveController.cloneByType(35,
				factoryPlatform1.getX() + factoryPlatform1.getWidth() / 2,
				factoryPlatform1.getPositionY() + factoryPlatform1.getHeight());

		// Every tank here gets the same three settings and is limited to the single platform it
		// stands on.
		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(factoryPlatform1, factoryPlatform1);
		flyers.add(tank);

		tank = (ArtilleryTank) waveController.cloneByType(36,
				factoryPlatform2.getX() + factoryPlatform2.getWidth() / 2,
				factoryPlatform2.getPositionY() + factoryPlatform2.getHeight());

		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(factoryPlatform2, factoryPlatform2);
		flyers.add(tank);

		// on the third factory platform
		BaseCharacter bomber = playerSprites.createByType(60, 0,
				factoryPlatform3.getPositionY() + factoryPlatform3.getHeight());
		bomber.setX(factoryPlatform3.getX() + (factoryPlatform3.getWidth() - bomber.getWidth()) / 2);
		bosses.add(bomber);

		tank = (ArtilleryTank) waveController.cloneByType(35, factoryPlatform4.getX() + factoryPlatform4.getWidth() / 2,
				factoryPlatform4.getPositionY() + factoryPlatform4.getHeight());

		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(factoryPlatform4, factoryPlatform4);
		flyers.add(tank);

		// The last factory tank's width is used to centre the shaft tanks, so they must share its
		// size.
		float item_width = tank.getWidth();

		// tanks on shaft platforms
		Platform platform = platformsA.get(platformsA.size() - 2);

		// Counted from the end, size-2, size-3 and size-4 are the eighth, seventh and sixth
		// elevator platforms, which alternate between the right and left shaft columns.
		tank = (ArtilleryTank) waveController.cloneByType(36, platform.getX() + (platform.getWidth() - item_width) / 2,
				platform.getPositionY() + platform.getHeight());

		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(platform, platform);
		flyers.add(tank);

		platform = platformsA.get(platformsA.size() - 3);

		tank = (ArtilleryTank) waveController.cloneByType(35, platform.getX() + (platform.getWidth() - item_width) / 2,
				platform.getPositionY() + platform.getHeight());

		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(platform, platform);
		flyers.add(tank);

		platform = platformsA.get(platformsA.size() - 4);

		tank = (ArtilleryTank) waveController.cloneByType(35, platform.getX() + (platform.getWidth() - item_width) / 2,
				platform.getPositionY() + platform.getHeight());

		tank.setNoFlip(false);
		tank.setLocked3(true);
		tank.setLimits(platform, platform);
		flyers.add(tank);

		// enemy on a shaft platform
		platform = platformsA.get(platformsA.size() - 7);

		// size-7 is the third elevator platform, in the right column; the enemy stands centred on
		// it.
		BaseCharacter enemy = playerSprites.createByType(58, 0,
				platform.getPositionY() + platform.getHeight());

		enemy.setX(platform.getX() + (platform.getWidth() - enemy.getWidth()) / 2);

		bosses.add(enemy);
	}

	@Override
	protected void initEffectSprites() {

		// The base effects are set up first, then the level's explosion factories are assigned.
		super.initEffectSprites();

		// effect sprites
		explosionType0 = new ExplosionFactory(0);
		explosionType1 = new ExplosionFactory(1);
		explosionType2 = new ExplosionFactory(2);
		explosionType11 = new ExplosionFactory(11);

		// special sprites
		explosionType21 = new ExplosionFactory(21);
		explosionType20 = new ExplosionFactory(20);
		explosionType39 = new ExplosionFactory(39);
	}

	@Override
	protected void initPlatforms() {
		// Lays out the whole world from left to right: floor, barrier, stairs, a raised platform,
		// four factory blocks, a second stairs, rightPlatform, a shaft of two brick columns with
		// crates and elevator platforms between them, and the freight elevator at the top.
		AssetRegistry assets = AssetRegistry.getInstance();
		Platform item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12;
		ChildUnit item13;
		float height, width, offset;

		// floor
		height = -Dimensions.unit;
		// The floor starts one unit below zero and is 2.5 units thick, so floorTop is 1.5 units;
		// its width is cut later to end at rightPlatform.
		item1 = new Platform(0, height, 10 * Dimensions.screenWidth, 2.5f * Dimensions.unit,
				assets.loadTexture("misc/black block.png"));
		item1.setSolid(true);
		platformsB.add(item1);

		floor = item1;
		floorTop = floor.getPositionY() + floor.getHeight();

		// left barrier
		item1 = new Platform(1.5f * Dimensions.screenWidth, Dimensions.screenHeight, 6 * Dimensions.margin,
				2 * Dimensions.unit, assets.loadTexture("misc/black block.png"));

		// The barrier 1.5 screen widths in blocks and is solid.
		item1.setBlocking(true);
		item1.setSolid(true);

		platformsA.add(item1);
		leftPlatform = item1;

		// stairs
		height = 4 * Dimensions.unit;
		width = 2 * height;

		// Stairs of 4 by 8 units, 1.5 screen widths past the barrier; stairs3 uses the same size
		// with the opposite flag and stands at the far end of the raised platform.
		Stairs stairs1 = new Stairs(leftPlatform.getX() + leftPlatform.getWidth() + 1.5f * Dimensions.screenWidth,
				floorTop, width, height, assets.loadTexture("platforms/stairs.png"), true);

		blocksList.add(stairs1);

		// floor elements
		item1 = new Platform(stairs1.getX() + stairs1.getWidth(), floorTop, 1.8f * Dimensions.screenWidth,
				4 * Dimensions.unit, assets.loadTexture("platforms/old platform.png"));

		platformsB.add(item1);

		Stairs stairs3 = new Stairs(item1.getX() + item1.getWidth(), floorTop, width, height,
				assets.loadTexture("platforms/stairs.png"), false);

		blocksList.add(stairs3);

		// platforms on floor
		height = 2 * Dimensions.unit;
		width = height * 602 / 200;

		// Each factory platform of the pair is 2 units * 602 / 200 = 6.02 units wide; the first
		// ends at the raised platform's middle and the second starts there, so the pair is centred
		// on it.
		item2 = new Platform(item1.getX() + item1.getWidth() / 2 - width, item1.getPositionY() + item1.getHeight(),
				width, height, assets.loadTexture("platforms/factory platform 2.png"));

		item3 = new Platform(item2.getX() + item2.getWidth(), item1.getPositionY() + item1.getHeight(), width, height,
				assets.loadTexture("platforms/factory platform 2.png"));

		platformsA.add(item2);
		platformsA.add(item3);

		// lower platform elements
		width = (item1.getPositionY() + item1.getHeight() - floorTop) / 4;

		// Each support is a quarter as wide as the raised platform is tall: 4 units high gives
		// supports 1 unit wide, one at each end.
		enemiesLow.add(
				new TextureWidget(item1.getX(), floorTop, width, item1.getPositionY() + item1.getHeight() - floorTop,
						assets.loadTexture("items/support.png")));

		enemiesLow.add(new TextureWidget(item1.getX() + item1.getWidth() - width, floorTop, width,
				item1.getPositionY() + item1.getHeight() - floorTop, assets.loadTexture("items/support.png")));

		height = 6.5f * Dimensions.unit;
		offset = Dimensions.screenWidth / 2;

		// The four factory blocks start half a screen past stairs3, each 6.5 units high and
		// 302/250 times as wide, with two margins between neighbours.
		factoryPlatform1 = new TextureWidget(stairs3.getX() + stairs3.getWidth() + offset, floorTop,
				302f * height / 250, height, assets.loadTexture("platforms/factory platform 3.png"));
		enemiesLow.add(factoryPlatform1);

		factoryPlatform2 = new TextureWidget(factoryPlatform1.getX() + factoryPlatform1.getWidth() + 2 * Dimensions.margin,
				floorTop, factoryPlatform1.getWidth(), height,
				assets.loadTexture("platforms/factory platform 3.png"));
		enemiesLow.add(factoryPlatform2);

		factoryPlatform3 = new TextureWidget(factoryPlatform2.getX() + factoryPlatform2.getWidth() + 2 * Dimensions.margin,
				floorTop, factoryPlatform1.getWidth(), height,
				assets.loadTexture("platforms/factory platform 3.png"));
		enemiesLow.add(factoryPlatform3);

		factoryPlatform4 = new TextureWidget(factoryPlatform3.getX() + factoryPlatform3.getWidth() + 2 * Dimensions.margin,
				floorTop, factoryPlatform1.getWidth(), height,
				assets.loadTexture("platforms/factory platform 3.png"));
		enemiesLow.add(factoryPlatform4);

		// The obstacle width keeps the brick art's 227:450 ratio at full screen height; item4 is
		// solid and blocking and serves as the template.
		width = 227f * Dimensions.screenHeight / 450;

		// obstacle platforms
		item4 = new Platform(0, 0, width, Dimensions.screenHeight,
				assets.loadTexture("platforms/brick obstacle.png"));

		item4.setBlocking(true);
		item4.setSolid(true);

		// Eight copies of the template give nine obstacle blocks for the two shaft columns.
		item5 = new Platform(item4);
		item6 = new Platform(item4);
		item7 = new Platform(item4);
		item8 = new Platform(item4);
		item9 = new Platform(item4);
		item10 = new Platform(item4);
		item11 = new Platform(item4);
		item12 = new Platform(item4);

		Stairs stairs2 = new Stairs(stairs1);

		// stairs2 copies stairs1 and stands one screen width past the last factory block.
		stairs2.setX(factoryPlatform4.getX() + factoryPlatform4.getWidth() + Dimensions.screenWidth);
		blocksList.add(stairs2);

		// rightPlatform is as tall as stairs2 and half a screen plus one screen height plus two
		// obstacle widths wide.
		item1 = new Platform(stairs2.getX() + stairs2.getWidth(), floorTop,
				Dimensions.screenWidth / 2 + Dimensions.screenHeight + 2 * width, stairs2.getHeight(),
				assets.loadTexture("misc/black block.png"));

		item1.setSolid(true);
		rightPlatform = item1;
		platformsB.add(rightPlatform);

		// lamp
		LevelItemFactory factory = new LevelItemFactory();

		item13 = factory.createLamp(0, 0);

		// The lamp is right-aligned with rightPlatform and placed below the screen at a negative
		// y.
		item13.setPosition(rightPlatform.getX() + rightPlatform.getWidth() - item13.getWidth(),
				-Dimensions.screenHeight - item13.getHeight());

		pickupsB.add(item13);

		offset = rightPlatform.getX() + Dimensions.screenWidth / 2;

		// The nine obstacle blocks are renamed item2 to item10 so the first four form the left
		// column and the other five the right column.
		item2 = item4;
		item3 = item5;
		item4 = item6;
		item5 = item7;
		item6 = item8;
		item7 = item9;
		item8 = item10;
		item9 = item11;
		item10 = item12;

		// The left column is half a screen in from rightPlatform's left edge and starts one screen
		// height above its top, each block stacked on the one below.
		item2.setPosition(offset, rightPlatform.getPositionY() + rightPlatform.getHeight() + Dimensions.screenHeight);

		item3.setPosition(offset, item2.getPositionY() + item2.getHeight());
		item4.setPosition(offset, item3.getPositionY() + item3.getHeight());
		item5.setPosition(offset, item4.getPositionY() + item4.getHeight());

		// The right column sits flush with rightPlatform's right end and stands directly on its
		// top; offset keeps its x for the crates.
		offset = rightPlatform.getX() + rightPlatform.getWidth() - width;

		item6.setPosition(offset, rightPlatform.getPositionY() + rightPlatform.getHeight());
		item7.setPosition(offset, item6.getPositionY() + item6.getHeight());
		item8.setPosition(offset, item7.getPositionY() + item7.getHeight());
		item9.setPosition(offset, item8.getPositionY() + item8.getHeight());
		item10.setPosition(offset, item9.getPositionY() + item9.getHeight());

		platformsB.add(item2);
		platformsB.add(item3);
		platformsB.add(item4);
		platformsB.add(item5);

		platformsB.add(item6);
		platformsB.add(item7);
		platformsB.add(item8);
		platformsB.add(item9);
		platformsB.add(item10);

		// crates
		float crateHeight = 3.6f * Dimensions.unit;
		// The large crate keeps the 325:230 ratio at 3.6 units high and leans against the right
		// column's left face; it is movable.
		float crateWidth = crateHeight * 325 / 230;

		item1 = new Platform(offset - crateWidth, rightPlatform.getPositionY() + rightPlatform.getHeight(), crateWidth,
				crateHeight, assets.loadTexture("platforms/crate.png"));

		item1.setMovable(true);
		platformsA.add(item1);
		crateHeight = 2.6f * Dimensions.unit;

		// The smaller crate, 2.6 units high with the same ratio, stands on the large one with the
		// same right edge; updateLevel watches its x.
		crate = new Platform(item1);
		crate.resize(crateHeight * 325 / 230, crateHeight);
		crate.setPosition(offset - crate.getWidth(), item1.getPositionY() + item1.getHeight());
		platformsA.add(crate);

		// elevator platforms, alternating between the two shaft columns
		height = 3.2f * Dimensions.unit;
		// offset becomes the left column's right edge, where the left-column elevator platforms
		// start.
		offset = item2.getX() + item2.getWidth();

		// The first elevator platform is 3.2 units wide and 1 unit thick, touching the right
		// column and 2.5 units above the stacked crates.
		item1 = new Platform(item6.getX() - height,
				crate.getPositionY() + crate.getHeight() + 2.5f * Dimensions.unit,
				height, Dimensions.unit, assets.loadTexture("platforms/elevator platform.png"));

		item1.setMovable(true);

		// item2 starts the left column at offset, 2 units higher, and is not movable.
		item2 = new Platform(item1);
		item2.setPosition(offset, item1.getPositionY() + 2 * Dimensions.unit);
		item2.setMovable(false);

		// Odd-numbered platforms copy item1 and even-numbered ones copy item2, each 2 units above
		// the previous, so item9 is 16 units above item1.
		item3 = new Platform(item1);
		item3.setPositionY(item2.getPositionY() + 2 * Dimensions.unit);
		item4 = new Platform(item2);
		item4.setPositionY(item3.getPositionY() + 2 * Dimensions.unit);
		item5 = new Platform(item1);
		item5.setPositionY(item4.getPositionY() + 2 * Dimensions.unit);
		item6 = new Platform(item2);
		item6.setPositionY(item5.getPositionY() + 2 * Dimensions.unit);
		item7 = new Platform(item1);
		item7.setPositionY(item6.getPositionY() + 2 * Dimensions.unit);
		item8 = new Platform(item2);
		item8.setPositionY(item7.getPositionY() + 2 * Dimensions.unit);
		item9 = new Platform(item1);
		item9.setPositionY(item8.getPositionY() + 2 * Dimensions.unit);

		platformsA.add(item1);
		platformsA.add(item2);
		platformsA.add(item3);
		platformsA.add(item4);
		platformsA.add(item5);
		platformsA.add(item6);
		platformsA.add(item7);
		platformsA.add(item8);
		platformsA.add(item9);

		// walls beside the shaft
		height = 6 * Dimensions.unit;
		width = height;

		// Three 6-unit walls 2 units right of the left column, stacked from item2's top with
		// 1-unit gaps: y = base, base + h + unit, base + 2 * (h + unit).
		enemiesLow.add(new TextureWidget(offset + 2 * Dimensions.unit, item2.getPositionY() + item2.getHeight(), width,
				height, assets.loadTexture("backgrounds/another wall.png")));

		enemiesLow.add(new TextureWidget(offset + 2 * Dimensions.unit,
				item2.getPositionY() + item2.getHeight() + height + Dimensions.unit, width, height,
				assets.loadTexture("backgrounds/another wall.png")));

		enemiesLow.add(new TextureWidget(offset + 2 * Dimensions.unit,
				item2.getPositionY() + item2.getHeight() + 2 * (Dimensions.unit + height), width, height,
				assets.loadTexture("backgrounds/another wall.png")));

		// elevator
		height = 1.2f * Sizes.defaultSize;
		width = height * 251 / 300;

		// The elevator is centred on the top platform item9 and a strip one screen tall is put
		// above it; isWaveClear tests the player against this elevator.
		freightElevator = new TextureWidget(item9.getX() + (item9.getWidth() - width) / 2,
				item9.getPositionY() + item9.getHeight(), width, height,
				assets.loadTexture("backgrounds/freight elevator.png"));

		TextureWidget elevatorTop = new TextureWidget(freightElevator.getX(),
				freightElevator.getPositionY() + freightElevator.getHeight(), width, Dimensions.screenHeight,
				assets.loadTexture("backgrounds/freight elevator top part.png"));

		enemiesLow.add(elevatorTop);
		enemiesLow.add(freightElevator);

		// special configuration
		floor.setWidth(rightPlatform.getX() + rightPlatform.getWidth());
		// worldRight ends at the first stairs.
		worldRight = stairs1.getX();

		// Two spawn waves: the first is given factoryPlatform4's right edge and a cap of 9, the
		// second the floor's width and a cap of 7.
		spawnWaves = new LinkedList<SpawnWave>();
		spawnWaves.add(new SpawnWave(13, factoryPlatform4.getX() + factoryPlatform4.getWidth(),
				32, 26, 31, 26, 26, 26, 41, 34, 32, 23, 32, 35));

		spawnWaves.get(0).maxCount = 9;
		// This runs after the floor was cut to end at rightPlatform, so it receives that edge
		// rather than ten screen widths.
		spawnWaves.add(new SpawnWave(32, floor.getWidth(), 23, 32, 26, 32, 31, 24, 26, 24, 24, 24, 26, 24, 26, 24, 26,
				35, 32, 36, 32));

		spawnWaves.get(1).maxCount = 7;
	}

	@Override
	protected void initPowerUps() {
		// Places power-ups from one factory, most centred on top of a platform: the factory pair,
		// the floor past factoryPlatform4, a row of three on rightPlatform, and two elevator
		// platforms.
		Widget pu1, pu2, pu3;
		Platform item2;

	
		powerUps = new PowerUpFactory(0, 7, 3, 2, 4, 8);

		// Indices 1 and 2 are the factory pair on the raised platform when platformsA holds only
		// this level's platforms, the barrier first.
		item2 = platformsA.get(1);
		pu1 = powerUps.getPowerUp(0);
		
		pu1.setPosition(item2.getX() + (item2.getWidth() - pu1.getWidth()) / 2,
				item2.getPositionY() + item2.getHeight());
		
		crates.add(pu1);
		
		item2 = platformsA.get(2);
		pu1 = powerUps.getPowerUp(3);
		
		pu1.setPosition(item2.getX() + (item2.getWidth() - pu1.getWidth()) / 2,
				item2.getPositionY() + item2.getHeight());
		
		crates.add(pu1);
		
		pu1 = powerUps.getPowerUp(7);
		
		pu1.setPosition(factoryPlatform4.getX(), floorTop);
		crates.add(pu1);

		// Three power-ups in a row on rightPlatform's left end, each starting at the previous
		// one's right edge.
		pu1 = powerUps.getPowerUp(2);
		pu1.setPosition(rightPlatform.getX(), rightPlatform.getPositionY() + rightPlatform.getHeight());

		pu2 = powerUps.getPowerUp(8);
		pu2.setPosition(pu1.getX() + pu1.getWidth(), pu1.getPositionY());

		pu3 = powerUps.getPowerUp(0);
		pu3.setPosition(pu2.getX() + pu2.getWidth(), pu2.getPositionY());

		crates.add(pu1);
		crates.add(pu2);
		crates.add(pu3);

		// size-5 and size-6 are the fifth and fourth elevator platforms, in the right and left
		// columns.
		item2 = platformsA.get(platformsA.size() - 5);

		pu1 = powerUps.getPowerUp(4);

		pu1.setPosition(item2.getX() + (item2.getWidth() - pu1.getWidth()) / 2,
				item2.getPositionY() + item2.getHeight());

		crates.add(pu1);

		item2 = platformsA.get(platformsA.size() - 6);

		pu1 = powerUps.getPowerUp(8);

		pu1.setPosition(item2.getX() + (item2.getWidth() - pu1.getWidth()) / 2,
				item2.getPositionY() + item2.getHeight());

		crates.add(pu1);
	}

	@Override
	protected void updateLevel() {
		boolean side;

		// The base update runs before the arrow cue and the vertical shift.
		super.updateLevel();

		// The cue starts once, when the smaller crate's x falls below the screen width; triggered
		// stays true, so it never restarts after render clears arrowsActive.
		if (!arrowsActive && !triggered && crate.getX() < Dimensions.screenWidth) {
			arrowsActive = true;
			triggered = true;
		}

		// side is true once the player is more than half a screen past rightPlatform's left edge.
		side = rightPlatform.getX() + HALF_WIDTH < player.getX();

		if (side != touchMode) {
			touchMode = side;

			shifting = true;

			// Past that point the target brings rightPlatform's top to SCROLL_BOTTOM, otherwise to
			// 5.5 units, both measured from its current top, so a reversal mid-shift restarts from
			// wherever the view is.
			if (side)
				moveTarget = SCROLL_BOTTOM - (rightPlatform.getPositionY() + rightPlatform.getHeight());
			
			else
				moveTarget = 5.5f * Dimensions.unit - (rightPlatform.getPositionY() + rightPlatform.getHeight());

			// A zero target gives a zero sign, so the next step scrolls nothing and ends the
			// shift.
			moveSign = Math.signum(moveTarget);

			moveTraveled = 0;
		}

		// Moves the view by at most SCROLL_STEP per update until the whole of moveTarget is
		// covered. The last step takes only the remainder, so a target of 2.5 steps goes as two
		// full steps and one half step. The view moves the player by the same amount.
		if (shifting) {
			// temp is the distance still to go; for a target of -250 with a step of 100 it reads
			// 250, 150 and then 50, when the last step of -50 ends the shift.
			float temp = Math.abs(moveTarget) - Math.abs(moveTraveled);

			if (Math.abs(temp) <= SCROLL_STEP) {
				verticalScroll = moveSign * temp;
				shifting = false;
				moveTraveled = 0;
			
			} else {
				verticalScroll = moveSign * SCROLL_STEP;
			}

			// moveTraveled grows in the same direction as moveTarget, so its absolute value counts
			// up toward the target's.
			moveTraveled += verticalScroll;
			scrollDirty = true;
		}
	}

	@Override
	protected void initScaleFactors() {
		// The level uses no scaling on either axis.
		scaleX = 1;
		scaleY = 1;
		scaleWidth = 1;
		scaleHeight = 1;
	}

	/**
	 * The weapon set uses the default size followed by the weapon ids for this level.
	 */
	@Override
	protected void initSpawner() {
		// set the spawner

		weaponSet = new WeaponFactory(Sizes.defaultSize, 4, 0, 2, 3, 7, 22, 41, 42, 24, 43);
	}

	/**
	 * The level counts as cleared when the player's bounds overlap the freight elevator at the top
	 * of the shaft.
	 */
	@Override
	public boolean isWaveClear() {
		return Collision.overlaps(player.getBounds(),
				freightElevator.getFrame());
	}

	@Override
	protected void setupPlayer() {
		// Both bullets are drawn at the player's own size.
		player.setMainBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
				AssetRegistry.getInstance().loadTexture("watchman/tentacle grab.png")));

		player.setAltBullet(new TextureWidget(0, 0, player.getWidth(), player.getHeight(),
				AssetRegistry.getInstance().loadTexture("watchman/web.png")));

		initWebMessage();

		suspended = false;
		inertia = new Inertia();
		// The arrow sprite is built here; render only draws it after updateLevel sets
		// arrowsActive.
		initArrowTrack();
	}

	@Override
	public void render(Batch batch) {
		// The arrows are drawn after the scene, so they show on top of it.
		super.render(batch);

		if (arrowsActive) {
			arrowTrack.update();
			arrowTrack.draw(batch);

			// When the animation finishes the arrows stop being updated and drawn.
			if (arrowTrack.getCurrentFrame().isFinished())
				arrowsActive = false;
		}
	}

}
