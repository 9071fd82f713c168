/*
 * Builds and runs a side-scrolling lab level: a ground floor of tables, stairs, pit traps and
 * steps, then a drop past the ground's right end onto a lower floor with a raised walkway, crates
 * and a goal crate. The build and setup overrides fill the inherited lists of platforms, stairs,
 * traps, enemies, scenery and power-ups. Later builders read earlier entries by list index or
 * through fields that buildLayout sets, so they depend on the order in which entries are added.
 * update picks the backdrop and moves up to three bubbles across the sky. Once the player drops
 * below the ground's right end, it shifts the view to the lower floor, later swaps every trap for
 * a single one, and the level completes when the player's centre passes the goal crate.
 */
package app.level;

import actor.Composite;
import actor.LevelItemFactory;
import actor.ShadowedUnit;
import actor.Player;
import actor2.Weapon;
import animation.Animation;
import app.core2.AssetRegistry;
import display.Dimensions;
import display.Scale;
import terrain.Platform;
import app.powerup.PowerUpFactory;
import com.badlogic.gdx.graphics.Texture;
import app.scene.AnimatedSprite;
import app.scene.PairChain;
import app.scene.TextureWidget;
import app.scene.Widget;
import terrain.Stairs;
import com.badlogic.gdx.graphics.g2d.Batch;
import config.Sizes;
import config.Timing;
import control.BodyFactory;
import control.SpawnController;
import control.TypeCounter;
import enemy.BaseCharacter;
import enemy.ChasingEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.HomingSprite;
import enemy.MortarTrap;
import enemy.PaddleSlider;
import enemy.SpawnerActor;
import enemy.PlatformRider;
import enemy.TrapFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class LabLevel extends PlayScreen {

	/**
	 * Horizontal bubble speeds; spawnBubble picks one at random for each bubble and negates it for
	 * bubbles that travel right to left.
	 */
	private static final float smallHop = 0.5f * Scale.factor;

	private static final float mediumHop = 0.75f * Scale.factor;

	private static final float largeHop = Scale.factor;

	/**
	 * The two heights new bubbles alternate between.
	 */
	private static final float highBubbleY = 6f * Dimensions.unit, lowBubbleY = Dimensions.unit * 4f;

	private TextureWidget sky;

	private BodyFactory bubbleSpawner;

	/**
	 * Live bubbles, capped at three by spawnBubble; update removes each one once it has left the
	 * screen and hands it back to bubbleSpawner.
	 */
	private List<HomingSprite> bubbles = new LinkedList<HomingSprite>();

	/**
	 * Starts at 0f, which equals neither bubble height, so the first bubble goes to highBubbleY,
	 * the next to lowBubbleY, and so on.
	 */
	private float lastBubbleY;

	private PairChain lowerBackdrop;

	private PairChain upperBackdrop;

	private PairChain labBackdrop;

	/**
	 * Starts at tilesLeft's x in buildPlatforms and is advanced by onScroll and, while not
	 * sinking, by scrollDelta in update; update shows lowerBackdrop while scrollX is below it and
	 * upperBackdrop otherwise.
	 */
	private float scrollOffset;

	private Platform stepOne;

	private Platform stepTwo;

	private Platform ledge;

	private Platform wall;

	/**
	 * Set once the view has shifted down to the lower floor; from then on the backdrop stays
	 * labBackdrop, bubbles are neither spawned nor moved, and the drop check is skipped.
	 */
	private boolean sinking;

	/**
	 * Guards the end-scene trap swap in update so it happens on a single frame only.
	 */
	private boolean endSceneStarted;

	private TextureWidget leftEndPlatform;
	private TextureWidget leftMiddlePlatform;
	private TextureWidget rightMiddlePlatform;
	private TextureWidget rightEndPlatform;

	/**
	 * Set in buildLayout and read by buildActors, update and isComplete, so buildLayout must run
	 * before any of them.
	 */
	private TextureWidget goalCrate;

	public LabLevel() {
		super(false, false);
	}

	/**
	 * Adds at most one bubble per call and does nothing while three are live. It places the bubble
	 * just off one screen edge and gives it a velocity toward the other edge.
	 */
	private void spawnBubble() {
		if (bubbles.size() >= 3) {
			return;
		}

		// Alternate between the two bubble heights
		lastBubbleY = lastBubbleY == highBubbleY ? lowBubbleY : highBubbleY;
		HomingSprite bubble = bubbleSpawner.spawn(0, lastBubbleY);
		bubble.setPaused(true);

		float velocityX;
		// nextInt(3) yields 0, 1 or 2: 1 picks smallHop, 2 picks mediumHop, and 0 falls to the
		// default, largeHop.
		switch (random.nextInt(3)) {
		case 1:
			velocityX = smallHop;
			break;

		case 2:
			velocityX = mediumHop;
			break;

		default:
			velocityX = largeHop;
		}

		// Starting at minus its own width puts the bubble's right edge exactly on the left screen
		// edge, so it slides in rather than popping into view.
		if (random.nextBoolean()) {
			// Move from left to right
			bubble.setX(-bubble.getWidth());
			bubble.setMirrored(false);
		}
		else {
			// Move from right to left
			bubble.setX(Dimensions.width);
			bubble.setMirrored(true);
			velocityX = -velocityX;
		}

		bubble.setVelocityX(velocityX);

		bubbles.add(bubble);
	}

	@Override
	protected boolean isDamageable(Weapon weapon) {
		// Returns false for every weapon, without looking at it.
		return false;
	}

	@Override
	protected void buildBackdrops() {
		AssetRegistry assets = AssetRegistry.getInstance();

		// The backdrop height covers 8.5 units plus one default size. Widths keep the image's
		// 970:420 ratio, so a height of 420 gives a width of 970. The width is raised to the
		// screen width whenever the scaled width would be narrower.
		float height = Dimensions.unit * 8.5f + Sizes.defaultSize;
		float backdropWidth = 970f * height / 420f;
		if (backdropWidth <= Dimensions.width)
			backdropWidth = Dimensions.width;

		float y = Dimensions.unit * 1.5f;

		// The Float list gives one factor per texture, in the same order as the texture list;
		// lowerBackdrop has one layer and upperBackdrop has two.
		lowerBackdrop = new PairChain(0, y,
				backdropWidth, height, true,
				Arrays.asList(new Float[] { 0.85f }),
				Arrays.asList(new Texture[] {
						assets.loadTexture("backgrounds/underwater lab bg.png")
				}));

		upperBackdrop = new PairChain(0, y,
				backdropWidth, height, true,
				Arrays.asList(new Float[] { 0.65f, 0.85f }),
				Arrays.asList(new Texture[] {
						assets.loadTexture("backgrounds/underwater cave bg.png"),
						assets.loadTexture("backgrounds/underwater lab bg 2.png")
				}));

		// labBackdrop uses a 750:450 image, so its width is recomputed from the same height with
		// the same screen-width minimum.
		backdropWidth = 750f * height / 450f;
		if (backdropWidth <= Dimensions.width)
			backdropWidth = Dimensions.width;

		labBackdrop = new PairChain(0, 0,
				backdropWidth, height, true,
				Arrays.asList(new Float[] { 1f }),
				Arrays.asList(new Texture[] {
						assets.loadTexture("backgrounds/lab bg 3.png")
				}));

		sky = new TextureWidget(0, floorY,
				Dimensions.width, Dimensions.unit * 8.5f,
				assets.loadTexture("backgrounds/sky.jpg"));

		// Reads enemyFactory2, which buildEnemies creates, so buildEnemies must run first. Type 71
		// is the first kind passed to EnemyFactory2 there, and the result is cast to HomingSprite,
		// which bubbleSpawner then copies for each bubble.
		HomingSprite bubbleSprite = (HomingSprite)enemyFactory2.cloneByType(71, 0, 0);
		bubbleSpawner = new BodyFactory(bubbleSprite);
	}

	@Override
	protected void buildPlatforms() {
		AssetRegistry assets = AssetRegistry.getInstance();

		// Index 1 is the lab table that buildLayout adds right after the ground.
		Platform firstPlatform = (Platform)platforms.get(1);

		TextureWidget leaves = new LevelItemFactory().createLabMachine3(
				firstPlatform.getX() + firstPlatform.getWidth() + Dimensions.gap * 3f, floorY);
		leaves.setFlipX(true);
		scenery.add(leaves);

		float height = Dimensions.height - floorY;
		// Index 1 of stairs is downStairs from buildLayout. The angled tile piece starts one
		// screen width past its right edge, and its width keeps the 86:500 ratio at full height
		// above the floor.
		Stairs stairs1 = (Stairs)stairs.get(1);
		TextureWidget tilesLeftAngle = new TextureWidget(stairs1.getX() + stairs1.getWidth() + Dimensions.width, floorY,
				86f * height / 500f, height,
				assets.loadTexture("backgrounds/lab tiles angled.png"));
		scenery.add(tilesLeftAngle);

		// The vertical tile is square at height by height; three copies follow it end to end, each
		// starting at the previous one's right edge.
		TextureWidget tilesLeftVertical = new TextureWidget(tilesLeftAngle.getWidth() + tilesLeftAngle.getX(), floorY,
				height, height,
				assets.loadTexture("backgrounds/lab tiles.png"));

		TextureWidget tilesLeft = new TextureWidget(tilesLeftVertical);
		tilesLeft.setX(tilesLeftVertical.getX() + tilesLeftVertical.getWidth());

		TextureWidget tilesRight = new TextureWidget(tilesLeftVertical);
		tilesRight.setX(tilesLeft.getX() + tilesLeft.getWidth());

		TextureWidget tiles = new TextureWidget(tilesLeftVertical);
		tiles.setX(tilesRight.getX() + tilesRight.getWidth());

		scenery.add(tilesLeftVertical);
		scenery.add(tilesLeft);
		scenery.add(tilesRight);
		scenery.add(tiles);

		// The underwater backdrop gives way to the cave backdrop from here
		scrollOffset = tilesLeft.getX();

		// Index 0 is the ground, so the rear backdrop pieces start on its top surface. The first
		// piece begins one screen width left of the ground's right end.
		float rearY = platforms.get(0).getY() + platforms.get(0).getHeight();
		float rearWidth = Dimensions.width;
		float rearHeight = Dimensions.height * 1.2f;
		float rearX = basePlatform.getX() + basePlatform.getWidth() - Dimensions.width;
		TextureWidget rearTop = new TextureWidget(rearX, rearY, rearWidth, rearHeight,
				assets.loadTexture("backgrounds/r bg.png"));

		// Builds a grid from copies of rearTop: one piece to its right, two stacked below that
		// one, each a full rearHeight lower, and one more to the right of the lowest.
		TextureWidget rearTopRight = new TextureWidget(rearTop);
		rearTopRight.setX(rearTop.getX() + rearWidth);

		TextureWidget rearMiddleRight = new TextureWidget(rearTopRight);
		rearMiddleRight.setY(rearTopRight.getY() - rearHeight);

		TextureWidget rearBottomRight = new TextureWidget(rearMiddleRight);
		rearBottomRight.setY(rearMiddleRight.getY() - rearHeight);

		TextureWidget rearBottomFar = new TextureWidget(rearBottomRight);
		rearBottomFar.setX(rearBottomRight.getX() + rearWidth);

		backScenery.add(rearTop);
		backScenery.add(rearTopRight);
		backScenery.add(rearMiddleRight);
		backScenery.add(rearBottomRight);
		backScenery.add(rearBottomFar);

		float chamberHeight = Dimensions.height * 1.1f;
		float chamberWidth = 235f * chamberHeight / 550f;
		// The chamber stands half a gap left of upStairs, index 0 of stairs, with its width kept
		// at 235:550 of its height.
		TextureWidget chamber = new TextureWidget(stairs.get(0).getX() - chamberWidth - Dimensions.gap / 2f, floorY,
				chamberWidth, chamberHeight,
				assets.loadTexture("items/lab/chamber 2.png"));
		scenery.add(chamber);

		float cabinetHeight = Sizes.defaultSize * 1.2f;
		// Cabinet, table and locker stand in a row on the floor from tilesLeft's x, each one gap
		// past the previous one's right edge, with widths scaled from their image ratios.
		TextureWidget cabinet = new TextureWidget(tilesLeft.getX(), floorY,
				516f * cabinetHeight / 520f, cabinetHeight,
				assets.loadTexture("items/lab/cabinet.png"));
		cabinet.setFlipX(true);
		scenery.add(cabinet);

		float tableHeight = Sizes.defaultSize * 0.65f;
		TextureWidget table = new TextureWidget(cabinet.getX() + cabinet.getWidth() + Dimensions.gap, floorY,
				361f * tableHeight / 220f, tableHeight,
				assets.loadTexture("items/lab/table 1.png"));
		scenery.add(table);

		float lockerHeight = Sizes.defaultSize * 1.2f;
		TextureWidget locker = new TextureWidget(table.getX() + table.getWidth() + Dimensions.gap, floorY,
				163f * lockerHeight / 250f, lockerHeight,
				assets.loadTexture("items/lab/locker.png"));
		scenery.add(locker);
	}

	@Override
	protected void buildActors() {
		LevelItemFactory factory = new LevelItemFactory();
		Widget console = factory.createLabMachine(Dimensions.gap * 2.5f, floorY);
		actors.add(console);
		scenery.add(factory.createScreensTable(console.getX() + console.getWidth() + Dimensions.gap * 2f, floorY));

		// Index 7 is upperBlock, the first block at the ground's right end. The two falling crates
		// sit three units above the floor, the first one default size right of a point one screen
		// width before that block's right edge, and the second half a screen further right.
		Platform upperBlock = (Platform)platforms.get(7);
		float lightX = upperBlock.getX() + upperBlock.getWidth() - Dimensions.width + Sizes.defaultSize;
		ShadowedUnit light = factory.createFallingCrate(lightX, floorY + Dimensions.unit * 3f);
		lights.add(light);
		ShadowedUnit secondLight = factory.createFallingCrate(lightX + Dimensions.width / 2f, floorY + Dimensions.unit * 3f);
		lights.add(secondLight);

		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<>();
		float size = Sizes.defaultSize * 0.95f;

		// Character standing on the goal crate
		Composite npc = new Composite(goalCrate.getX(), goalCrate.getY() + goalCrate.getHeight(), size, size);
		frames.add(assets.loadTexture("monique/idle.png"));
		Integer frameTime = Timing.frameTime;
		npc.setAnimation(new Animation(frameTime, frames));
		npc.setFrameTime(frameTime);
		// The same list is reused for the head frames, so it is cleared first to keep the idle
		// frame out of them.
		frames.clear();

		AnimatedSprite head = new AnimatedSprite(0, 0, size, size);
		// Three copies of head 1 followed by head 2 show the second head frame for one step in
		// four.
		frames.add(assets.loadTexture("monique/head 1.png"));
		frames.add(assets.loadTexture("monique/head 1.png"));
		frames.add(assets.loadTexture("monique/head 1.png"));
		frames.add(assets.loadTexture("monique/head 2.png"));
		Animation headAnimation = new Animation(frameTime, frames);
		headAnimation.setDuration(800L);
		head.setAnimation(headAnimation);
		head.setIdleAnimation(headAnimation);
		frames.clear();

		npc.setHead(head);
		actors.add(npc);
	}

	@Override
	protected void setupStart() {
		levelStartOffset = 0f;
	}

	@Override
	protected void buildMarkers() {
		LevelItemFactory factory = new LevelItemFactory();
		Platform firstPlatform = (Platform)platforms.get(1);
		// Both markers stand on the lab table top; the first is aligned to its left edge.
		markers.add(factory.createLabItem(firstPlatform.getX(), firstPlatform.getY() + firstPlatform.getHeight(), 1, 33));

		Widget secondMarker = factory.createLabItem(firstPlatform.getX(), firstPlatform.getY() + firstPlatform.getHeight(), 2, 31);
		// The marker's width is only known once it exists, so it is created first and then moved
		// to end flush with the table's right edge.
		secondMarker.setX(firstPlatform.getX() + firstPlatform.getWidth() - secondMarker.getWidth());
		markers.add(secondMarker);

		markerTypeCounter = new TypeCounter(30);
	}

	@Override
	protected void buildEnemies() {
		// These factories replace the one-kind TrapFactory that buildLayout creates, so every
		// later create call here must use one of the kinds listed.
		enemyFactory2 = new EnemyFactory2(player, 71, 25, 26, 24, 23, 27);
		trapFactory = new TrapFactory(player, 59, 55, 58, 60, 61, 21);
		enemyFactory = new EnemyFactory(player, 11, 1, 2, 3);

		// Guards centred on both steps
		BaseCharacter firstGuard = trapFactory.create(58, 0, 0);
		// Centres the guard on the step: x is the step's x plus half the difference between the
		// two widths. The second guard reuses firstGuard's width for the same centring.
		firstGuard.setPosition(stepOne.getX() + (stepOne.getWidth() - firstGuard.getWidth()) / 2f,
				stepOne.getY() + stepOne.getHeight());
		traps.add(firstGuard);
		traps.add(trapFactory.create(58, stepTwo.getX() + (stepTwo.getWidth() - firstGuard.getWidth()) / 2f,
				stepTwo.getY() + stepTwo.getHeight()));

		// The crawler is placed so its vertical midpoint sits on the wall's top edge, then
		// attached to the wall.
		PlatformRider crawler = (PlatformRider)trapFactory.create(55, wall.getX(), 0);
		crawler.setY(wall.getY() + wall.getHeight() - crawler.getHeight() / 2f);
		crawler.attachRider(wall);
		traps.add(crawler);

		BaseCharacter guard = trapFactory.create(58, wall.getX() + wall.getWidth() + Dimensions.gap * 3f, floorY);
		traps.add(guard);

		BaseCharacter mortarTrap = trapFactory.create(21, guard.getX() + guard.getWidth() + Dimensions.gap * 3f, floorY);
		traps.add(mortarTrap);

		traps.add(trapFactory.create(60, mortarTrap.getX() + mortarTrap.getWidth() + Dimensions.gap * 4f, floorY));

		MortarTrap sentry = (MortarTrap)trapFactory.create(61, 0, floorY);
		// The sentry's width is only known after creation, so it is made at x 0 and then moved to
		// end one gap left of blockStairs, index 2 of stairs.
		sentry.setX(stairs.get(2).getX() - sentry.getWidth() - Dimensions.gap);
		traps.add(sentry);

		// Riders patrolling the raised platforms
		PaddleSlider leftRider = (PaddleSlider)enemyFactory.create(11, leftEndPlatform.getX(),
				leftEndPlatform.getY() + leftMiddlePlatform.getHeight());
		leftRider.setFalling(false);
		leftRider.setPacing(true);
		// Each pacing rider is bounded by two adjacent walkway pieces. The chasing enemy between
		// them is bounded by the two middle pieces, so the three ranges overlap at the middle
		// pieces.
		leftRider.setPaceBounds(leftEndPlatform, leftMiddlePlatform);
		platformEnemies.add(leftRider);

		ChasingEnemy paddleSlider = (ChasingEnemy)enemyFactory.create(3, leftMiddlePlatform.getX(),
				leftMiddlePlatform.getY() + leftMiddlePlatform.getHeight());
		paddleSlider.setFalling(false);
		paddleSlider.setAggro(true);
		paddleSlider.setPatrolBounds(leftMiddlePlatform, rightMiddlePlatform);
		platformEnemies.add(paddleSlider);

		PaddleSlider rightRider = (PaddleSlider)enemyFactory.create(11, rightEndPlatform.getX(),
				rightEndPlatform.getY() + rightEndPlatform.getHeight());
		rightRider.setFalling(false);
		rightRider.setPacing(true);
		rightRider.setPaceBounds(rightMiddlePlatform, rightEndPlatform);
		platformEnemies.add(rightRider);
	}

	@Override
	protected void setupCounters() {
		// The parent's counters are set up first, and five of them are then replaced with counters
		// for this level's types.
		super.setupCounters();
		firstTypeCounter = new TypeCounter(0);
		secondTypeCounter = new TypeCounter(1);
		thirdTypeCounter = new TypeCounter(2);
		fourthTypeCounter = new TypeCounter(11);
		fifthTypeCounter = new TypeCounter(39);
	}

	@Override
	protected void onScroll(float delta) {
		// Keeps the backdrop switch point moving with the scroll, so the comparison with scrollX
		// in update stays tied to the world position set in buildPlatforms.
		scrollOffset += delta;
	}

	@Override
	public void drawBackground(Batch batch) {
		// The sky is drawn first so the bubbles render over it.
		sky.draw(batch);
		for (HomingSprite bubble : bubbles) {
			bubble.render(batch);
		}
	}

	@Override
	protected void buildLayout() {
		AssetRegistry assets = AssetRegistry.getInstance();

		// A trap factory holding only the pit type, so the pits can be made before buildEnemies
		// builds the full factory.
		trapFactory = new TrapFactory(player, 59);

		// The ground starts at x 0, reaching 2.5 screen heights below the screen bottom, and
		// floorY becomes its top edge. Its width is only provisional here; it is widened once
		// downStairs is placed.
		Platform ground = new Platform(0, Dimensions.height * -2.5f,
				Dimensions.width * 10f, Dimensions.unit * 26.5f,
				assets.loadTexture("misc/black block.png"));
		ground.setFixed(true);
		ground.setCollidable(true);
		platforms.add(ground);
		basePlatform = ground;
		floorY = ground.getY() + basePlatform.getHeight();

		float tableHeight = Sizes.defaultSize * 0.4f;
		// The table's width keeps its image's 651:150 ratio; collectItems and buildMarkers find it
		// as index 1 of platforms.
		Platform table = new Platform(Dimensions.width * 1.5f, floorY,
				651f * tableHeight / 150f, tableHeight,
				assets.loadTexture("platforms/lab table 1.png"));
		table.setFixed(true);
		table.setCollidable(true);
		platforms.add(table);

		float stairsHeight = Dimensions.unit * 4f;
		float stairsWidth = 453f * stairsHeight / 250f;
		Stairs upStairs = new Stairs(table.getX() + table.getWidth() + Dimensions.width, floorY,
				stairsWidth, stairsHeight,
				assets.loadTexture("platforms/factory stairs.png"), true);
		stairs.add(upStairs);

		Platform factoryPlatform = new Platform(upStairs.getWidth() + upStairs.getX(), floorY,
				302f * stairsHeight / 250f, stairsHeight,
				assets.loadTexture("platforms/factory platform 3.png"));
		platforms.add(factoryPlatform);

		// Pits alternate with copies of the factory platform
		SpawnerActor firstPit = (SpawnerActor)trapFactory.create(59, factoryPlatform.getX() + factoryPlatform.getWidth(), floorY);
		traps.add(firstPit);

		stepOne = new Platform(factoryPlatform);
		stepOne.setX(firstPit.getX() + firstPit.getWidth());
		platforms.add(stepOne);

		SpawnerActor secondPit = new SpawnerActor(firstPit);
		secondPit.setX(stepOne.getX() + stepOne.getWidth());
		traps.add(secondPit);

		stepTwo = new Platform(factoryPlatform);
		stepTwo.setX(secondPit.getX() + secondPit.getWidth());
		platforms.add(stepTwo);

		SpawnerActor thirdPit = new SpawnerActor(firstPit);
		thirdPit.setX(stepTwo.getX() + stepTwo.getWidth());
		traps.add(thirdPit);

		Platform lastFactoryPlatform = new Platform(factoryPlatform);
		lastFactoryPlatform.setX(thirdPit.getX() + thirdPit.getWidth());
		platforms.add(lastFactoryPlatform);

		Stairs downStairs = new Stairs(lastFactoryPlatform.getX() + lastFactoryPlatform.getWidth(), floorY,
				stairsWidth, stairsHeight,
				assets.loadTexture("platforms/factory stairs.png"), false);
		stairs.add(downStairs);

		// The ground now ends one screen width plus four screen heights plus five screen widths
		// past downStairs. Every later piece tied to the ground's right end uses this final width.
		ground.setWidth(downStairs.getX() + downStairs.getWidth() + Dimensions.width
				+ Dimensions.height * 4f + Dimensions.width * 5f);

		float wallHeight = Dimensions.unit * 2f;
		// The wall's top is at floorY, so it sits flush with the floor just right of downStairs;
		// the crawler in buildEnemies is attached to it.
		wall = new Platform(downStairs.getX() + downStairs.getWidth(), floorY - wallHeight,
				Dimensions.width, wallHeight,
				assets.loadTexture("misc/black block.png"));
		platforms.add(wall);

		float blockHeight = Dimensions.unit * 4f;
		float blockWidth = blockHeight * 2f;
		Platform upperBlock = new Platform(basePlatform);
		// upperBlock and topBlock are each half of blockHeight tall and stacked at the ground's
		// right end, so together they match blockStairs' full height. Only the lower one collides.
		upperBlock.setSize(blockWidth, blockHeight / 2f);
		upperBlock.setPosition(basePlatform.getX() + basePlatform.getWidth() - blockWidth,
				basePlatform.getY() + basePlatform.getHeight());
		platforms.add(upperBlock);

		Platform topBlock = new Platform(upperBlock);
		topBlock.setY(upperBlock.getY() + upperBlock.getHeight());
		topBlock.setCollidable(false);
		platforms.add(topBlock);

		Stairs blockStairs = new Stairs(upperBlock.getX() - blockWidth, basePlatform.getY() + basePlatform.getHeight(),
				blockWidth, blockHeight,
				assets.loadTexture("platforms/stairs.png"), true);
		stairs.add(blockStairs);

		// Lower lab floor below the ground block
		ledge = new Platform(basePlatform);
		// The lower floor starts at the ground's right edge, at the same depth as the ground's
		// bottom. Its width is provisional and is reset after goalCrate is placed.
		ledge.setSize(Dimensions.width * 8f, Dimensions.unit * 5f);
		ledge.setPosition(basePlatform.getX() + basePlatform.getWidth(), Dimensions.height * -2.5f);
		ledge.setCollidable(false);
		platforms.add(ledge);

		Platform pillar = new Platform(basePlatform);
		pillar.setSize(Dimensions.width / 2f, Dimensions.height * 2f);
		pillar.setPosition(ground.getX() + ground.getWidth() + Sizes.defaultSize * 3f,
				ledge.getY() + ledge.getHeight() + Dimensions.height * 1.25f);
		pillar.setCollidable(true);
		platforms.add(pillar);

		depthFactor = 1f;

		float brickSize = Sizes.defaultSize * 1.25f;
		TextureWidget topBricks = new TextureWidget(topBlock.getX() + (topBlock.getWidth() - brickSize) / 2f,
				topBlock.getY() + topBlock.getHeight() - brickSize - Dimensions.gap,
				brickSize, brickSize,
				assets.loadTexture("backgrounds/bricks.png"));
		TextureWidget ledgeBricks = new TextureWidget(ground.getX() + ground.getWidth() - brickSize - Dimensions.gap,
				ledge.getY() + ledge.getHeight(),
				brickSize, brickSize,
				assets.loadTexture("backgrounds/bricks.png"));
		ledgeBricks.setFlipY(true);
		overlays.add(topBricks);
		overlays.add(ledgeBricks);

		float platformHeight = Dimensions.unit;
		float platformWidth = platformHeight * 4f;
		float platformX = ledge.getX() + Dimensions.width * 1.2f;
		// The walkway's top sits 6.5 units above the ledge top. Its four pieces are each four
		// units wide, so it spans 16 units starting 1.2 screen widths into the ledge.
		float platformY = ledge.getY() + ledge.getHeight() + Dimensions.unit * 6.5f - platformHeight;
		leftEndPlatform = new TextureWidget(platformX, platformY, platformWidth, platformHeight,
				assets.loadTexture("platforms/end platform.png"));
		leftMiddlePlatform = new TextureWidget(platformX + platformWidth, platformY, platformWidth, platformHeight,
				assets.loadTexture("platforms/middle platform.png"));
		rightMiddlePlatform = new TextureWidget(platformX + platformWidth * 2f, platformY, platformWidth, platformHeight,
				assets.loadTexture("platforms/middle platform.png"));
		rightEndPlatform = new TextureWidget(platformX + platformWidth * 3f, platformY, platformWidth, platformHeight,
				assets.loadTexture("platforms/end platform.png"));

		// Each support spans from the ledge top up to the walkway top, which is 6.5 units, and is
		// a quarter as wide: 1.625 units.
		float supportHeight = leftEndPlatform.getY() + leftEndPlatform.getHeight() - ledge.getY() - ledge.getHeight();
		float supportWidth = supportHeight / 4f;
		TextureWidget leftSupport = new TextureWidget(leftEndPlatform.getX(), ledge.getY() + ledge.getHeight(),
				supportWidth, supportHeight,
				assets.loadTexture("items/support.png"));
		TextureWidget rightSupport = new TextureWidget(rightEndPlatform.getX() + rightEndPlatform.getWidth() - supportWidth,
				ledge.getY() + ledge.getHeight(),
				supportWidth, supportHeight,
				assets.loadTexture("items/support.png"));
		scenery.add(leftSupport);
		scenery.add(rightSupport);
		scenery.add(leftEndPlatform);
		scenery.add(leftMiddlePlatform);
		scenery.add(rightMiddlePlatform);
		scenery.add(rightEndPlatform);

		float firstCrateHeight = Dimensions.unit * 3f;
		// Crate widths keep the 298:230 ratio, so a three-unit crate is about 3.89 units wide. The
		// crates enter obstacles in order, which collectItems relies on for index 1, the four-unit
		// crate.
		Platform firstCrate = new Platform(rightEndPlatform.getX() + rightEndPlatform.getWidth() + Dimensions.gap * 4f,
				ledge.getY() + ledge.getHeight(),
				firstCrateHeight * 298f / 230f, firstCrateHeight,
				assets.loadTexture("platforms/crate 2.png"));
		obstacles.add(firstCrate);

		float secondCrateHeight = Dimensions.unit * 4f;
		Platform secondCrate = new Platform(firstCrate.getX() + firstCrate.getWidth() + Dimensions.gap * 4f,
				ledge.getY() + ledge.getHeight(),
				secondCrateHeight * 298f / 230f, secondCrateHeight,
				assets.loadTexture("platforms/crate 2.png"));
		obstacles.add(secondCrate);

		float thirdCrateHeight = Dimensions.unit * 2.5f;
		Platform thirdCrate = new Platform(secondCrate.getX() + secondCrate.getWidth() + Dimensions.gap,
				ledge.getY() + ledge.getHeight(),
				thirdCrateHeight * 298f / 230f, thirdCrateHeight,
				assets.loadTexture("platforms/crate 2.png"));
		thirdCrate.setFlipX(true);
		obstacles.add(thirdCrate);

		float goalCrateHeight = Dimensions.unit * 2f;
		// The goal crate stands six default sizes plus three gaps past the third crate. isComplete
		// and the end scene in update both measure from its x.
		goalCrate = new TextureWidget(thirdCrate.getX() + thirdCrate.getWidth() + Dimensions.gap * 3f + Sizes.defaultSize * 6f,
				ledge.getY() + ledge.getHeight(),
				298f * goalCrateHeight / 230f, goalCrateHeight,
				assets.loadTexture("platforms/crate 2.png"));
		scenery.add(goalCrate);

		// Trims the ledge so it ends two gaps past the goal crate's right edge; the last wave is
		// triggered at that end.
		ledge.setWidth(goalCrate.getX() + goalCrate.getWidth() + Dimensions.gap * 2f - ledge.getX());

		checkpointX = upStairs.getX();

		// Enemy waves: id, trigger position and enemy types
		waves = new LinkedList<>();
		// Each limit is set right after its add, so get(i) addresses the wave just added.
		waves.add(new SpawnWave(7, blockStairs.getX() - Dimensions.width * 2f,
				new Integer[] { 27, 27, 27, 27, 25, 27, 25 }));
		waves.get(0).limit = 5;

		waves.add(new SpawnWave(14, blockStairs.getX(),
				new Integer[] { 24, 23, 24, 24, 24, 24, 23 }));
		waves.get(1).limit = 5;

		waves.add(new SpawnWave(22, rightEndPlatform.getX() + rightEndPlatform.getWidth(),
				new Integer[] { 1, 2, 11, 1, 11, 3, 1, 11 }));
		waves.get(2).limit = 6;

		waves.add(new SpawnWave(29, thirdCrate.getX() + thirdCrate.getWidth() + Dimensions.gap * 2f,
				new Integer[] { 11, 1, 3, 11 }));
		waves.get(3).limit = 4;

		waves.add(new SpawnWave(35, ledge.getX() + ledge.getWidth(),
				new Integer[] { 26, 24, 26, 24, 26, 26 }));
		waves.get(4).limit = 3;
	}

	@Override
	protected void collectItems() {
		// The power-up kinds passed here are the ones the create calls below use.
		powerUpFactory = new PowerUpFactory(0, 1, 2, 4, 3, 7);

		Platform table = (Platform)platforms.get(1);
		Widget tablePowerUp = powerUpFactory.create(1);
		tablePowerUp.setPosition(table.getX() + table.getWidth() + Dimensions.gap, table.getY());
		powerUps.add(tablePowerUp);

		// Index 5 is the last factory platform, after the pits; the power-up is centred on its
		// top.
		Platform lastFactoryPlatform = (Platform)platforms.get(5);
		Widget platformPowerUp = powerUpFactory.create(0);
		platformPowerUp.setPosition(lastFactoryPlatform.getX() + (lastFactoryPlatform.getWidth() - platformPowerUp.getWidth()) / 2f,
				lastFactoryPlatform.getY() + lastFactoryPlatform.getHeight());
		powerUps.add(platformPowerUp);

		Widget mortarPowerUp = powerUpFactory.create(3);
		// With traps filled by buildLayout and then buildEnemies, index 7 is the type-21 trap and
		// index 8 is the type-60 trap after it, so buildEnemies must run before this.
		mortarPowerUp.setPosition(traps.get(7).getX(), floorY);
		powerUps.add(mortarPowerUp);

		Widget floorPowerUp = powerUpFactory.create(4);
		floorPowerUp.setPosition(traps.get(8).getX() + traps.get(8).getWidth() + Dimensions.gap * 2f, floorY);
		powerUps.add(floorPowerUp);

		Widget wavePowerUp = powerUpFactory.create(2);
		// Placed one gap past the first wave's trigger point.
		wavePowerUp.setPosition(waves.get(0).triggerX + Dimensions.gap, floorY);
		powerUps.add(wavePowerUp);

		Widget ledgePowerUp = powerUpFactory.create(1);
		ledgePowerUp.setPosition(ledge.getX() + Dimensions.width / 2f, ledge.getY() + ledge.getHeight());
		powerUps.add(ledgePowerUp);

		// Index 1 of obstacles is the four-unit crate; the power-up is centred on its top.
		Platform crate = (Platform)obstacles.get(1);
		Widget cratePowerUp = powerUpFactory.create(7);
		cratePowerUp.setPosition(crate.getX() + (crate.getWidth() - cratePowerUp.getWidth()) / 2f,
				crate.getY() + crate.getHeight());
		powerUps.add(cratePowerUp);
	}

	@Override
	public void update() {
		if (!sinking) {
			// Before the drop, the backdrop is switched according to where the scroll is relative
			// to scrollOffset.
			backdrop = scrollX < scrollOffset ? lowerBackdrop : upperBackdrop;
		}
		else if (!endSceneStarted && player.getX() > ledge.getX() + Dimensions.width * 2f) {
			// Replace all enemies with a single trap near the goal
			enemies.clear();
			// Type 21 is one of the kinds trapFactory is built with in buildEnemies, so it must be
			// the one built there. endSceneStarted makes this replacement happen only once.
			traps.clear();
			// The trap stands six default sizes left of the goal crate, at the crate's base
			// height.
			traps.add(trapFactory.create(21, goalCrate.getX() - Sizes.defaultSize * 6f, goalCrate.getY()));
			endSceneStarted = true;
		}

		// The end-scene swap runs before the parent update, so that update already works on the
		// new enemy and trap lists.
		super.update();

		if (!sinking) {
			scrollOffset += scrollDelta;
			spawnBubble();

			ListIterator<HomingSprite> iterator = bubbles.listIterator();
			while (iterator.hasNext()) {
				HomingSprite bubble = iterator.next();
				// A bubble is recycled only once it is past the edge it is moving toward: for
				// rightward bubbles, when x exceeds the screen width; for leftward ones, when the
				// right edge falls below 0.
				if (bubble.getVelocityX() > 0f && bubble.getX() > Dimensions.width
						|| bubble.getVelocityX() < 0f && bubble.getX() + bubble.getWidth() < 0f) {
					// Off screen, return it to the spawner
					bubbleSpawner.recycle(bubble);
					iterator.remove();
					continue;
				}

				bubble.tick();
				// Each bubble is shifted by the scroll delta as well as stepping on its own
				// velocity.
				bubble.moveBy(scrollDelta, 0f);
				bubble.step();
				bubble.setY(bubble.getY() + verticalOffset);
			}
		}

		if (!sinking && !droppedDown) {
			// The drop is detected once the player is both right of the ground's right end and
			// below its top surface.
			droppedDown = player.getX() > basePlatform.getX() + basePlatform.getWidth()
					&& player.getY() < basePlatform.getY() + basePlatform.getHeight();
		}

		if (!sinking && droppedDown) {
			float drop = ledge.getY() + Dimensions.unit * 3.5f;
			// The view shifts only when drop is non-negative; otherwise droppedDown stays true and
			// the check repeats on the next frame. For example, with drop 100 and a screen height
			// of 480, verticalOffset becomes -100 and cameraTop becomes 580.
			if (drop >= 0f) {
				// Shift the view down to the lower lab
				verticalOffset = -drop;
				cameraTop = Dimensions.height - verticalOffset;
				// From here the ledge becomes the base platform, so later checks that use
				// basePlatform refer to the lower floor.
				basePlatform = ledge;
				cameraLocked = true;
				sinking = true;
				droppedDown = false;
				// labBackdrop is anchored at the ledge's left end, on its top surface.
				labBackdrop.setPosition(ledge.getX(), ledge.getY() + ledge.getHeight());
				backdrop = labBackdrop;
			}
		}
	}

	@Override
	protected void setupTint() {
		// All three tint components are set to 1.
		tintRed = 1f;
		tintGreen = 1f;
		tintBlue = 1f;
	}

	@Override
	protected void setupSpawning() {
		super.setupSpawning();
		// reset comes first, so the with calls below start from a cleared config rather than from
		// what super.setupSpawning set, and build comes last.
		spawnConfig.reset();
		spawnConfig.withGravity();
		spawnConfig.withGround();
		spawnConfig.withJumps();
		spawnConfig.withLimit(10);
		spawnConfig.withSize(Sizes.defaultSize);
		spawnConfig.withKnockback();
		spawnController = new SpawnController(spawnConfig.build());
	}

	@Override
	public boolean isComplete() {
		// The level is complete once the player has passed the goal crate's left edge; the view
		// stops short of it at the end of the lower floor.
		return playerCenterX > goalCrate.getX();
	}

	@Override
	protected void setupHints() {
		// Hints are turned off for this level.
		hintEnabled = false;
	}
}
