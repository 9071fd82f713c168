package app.level;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

import actor.BaseActor;
import actor.Player;
import actor.Popups;
import actor.SimpleSprite;
import actor.TintedSprite;
import actor.Turret2;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import animation.LoopAnimation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.core2.Inertia;
import app.levels.ScaledProgress;
import app.levels.ScrollPair;
import app.powerup.PowerUpFactory;
import app.powerup.PowerUpSprite;
import app.progress.GameScreen;
import app.progress.LevelProgress;
import app.scene.ChainController;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import app.scene.Widget;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import control.ResetFactory;
import control.SpawnController;
import control.TypeCounter;
import display.Dimensions;
import display.Scale;
import enemy.ActionSource;
import enemy.BaseCharacter;
import enemy.BaseEnemy;
import enemy.EnemyFactory;
import enemy.EnemyFactory2;
import enemy.Steerable;
import enemy.TrapFactory;
import physics.Collision;
import progress.ProgressBase;
import terrain.Platform;
import terrain.Stairs;

/**
 * The engine of the platform stages. Each frame it moves the player by the controls screen's
 * input, applies gravity and lands actors on platforms and stairs, scrolls the world after the
 * player, runs the spawn waves, updates enemies, traps, shots, effects and pick-ups, resolves hits
 * both ways, draws everything with the HUD and ends the stage: lost when the player's health is
 * spent, won when {@link #isWaveClear()} holds, which unlocks the next stage.
 *
 * The stages build themselves through the protected hooks the constructor calls, and keep their
 * parts in the protected fields; several fields are one value under the names different stages
 * use.
 */
public abstract class PlayScreen extends GameScreen {

	// ----- static layout -----
	/** Distance from the world's right end within which a stage's finish counts. */
	public static final float FINISH_RANGE = Dimensions.width / 2;
	protected static final float LOOKAHEAD_DISTANCE = Dimensions.width / 2;
	/** The height a stage that scrolls its view up and down brings a platform's top to: the floor's. */
	protected static final float SCROLL_BOTTOM = Dimensions.unit * 1.5f;
	/** The most such a stage moves its view in one frame. */
	protected static final float SCROLL_STEP = Dimensions.unit / 4;
	/** The part of the screen the stages draw in; the whole screen. */
	public static float scissorX = 0, scissorY = 0, scissorWidth = Dimensions.width, scissorHeight = Dimensions.height;
	public static float viewportX = 0, viewportY = 0, viewportWidth = Dimensions.width, viewportHeight = Dimensions.height;

	/** Player's health at the start; the strength power-up raises it. */
	private static final int PLAYER_HEALTH = 100, STRONG_HEALTH = 180;
	private static final int SHOT_DAMAGE = 10, EXPLOSION_DAMAGE = 20, CONTACT_DAMAGE = 10, FLAME_DAMAGE = 1;
	/** Score of a kill and of a headshot; the score becomes coins when the stage ends. */
	private static final int KILL_SCORE = 10, HEADSHOT_SCORE = 5;
	/** Below this share of its health the player gets Adrenaline Rush's firepower and Last Resort's shield. */
	private static final float LOW_HEALTH = 0.2f;
	private static final long HURT_DELAY = 500;
	/** The pistol, the gun every stage starts with. */
	private static final int PISTOL = 4;
	private static final int STORM_GUN = 8;
	/** The picture the HUD shows for each gun code but the pistol's. */
	private static final String[] GUN_PICTURES = {"machine gun", "machine gun", "flame thrower", "bazooka", null,
			"revolver", "shotgun", "saw launcher", "machine gun"};

	// ----- the player and the input -----
	protected Player player;
	/** The player under the name some stages give it. */
	protected Player world;
	protected float playerCenterX, playerCenterY, playerRight;
	/** Where enemies aim: the player's centre. */
	protected float targetX, targetY;
	protected boolean jumpDisabled, touchMode, droppedDown;
	private boolean moveLeft, moveRight, crouching, firing, jumpRequested;
	private float aimAngle;
	private int score;
	private long lastHurtTime;

	// ----- time, flags of the stage -----
	/** Time of the current frame, in ms; both names are read. */
	protected long now, currentTime;
	protected boolean levelFinished, stopped, paused, suspended, blocked, ready, introActive, smashing;
	protected boolean hintEnabled, grenadeFlag, rocketFlag, onWhiteBlock, whiteBlockHit, jumpWarningShown;
	protected boolean mainPlatformRising;
	protected Random random = new Random();
	/** The last floor (not stairs) the player stood on: the waves' enemies enter on it. */
	private Platform playerGround;
	/** Wave enemies, with the platform they come in on from a screen's edge: they keep to its height until in view. */
	private final Map<BaseActor, Platform> waveFloors = new WeakHashMap<BaseActor, Platform>();
	private boolean won, unlocked, wasPaused;
	/** Height of the player's feet on the floor the stage starts on; the view keeps the floor there. */
	private float floorHeight;
	private ScrollPair completeBanner;

	// ----- world bounds and scrolling -----
	/**
	 * World x of the stage's left and right ends; they move with the scrolled world. A stage sets
	 * the right end as worldRight, boundsRight or maxX; it moves on to the next wave's place.
	 */
	protected float worldLeft, worldRight;
	protected float minX, maxX, boundsLeft, boundsRight, checkpointX, levelStartOffset;
	/** How near the player must come to a stage's goal. */
	protected float closeDistance = Dimensions.unitWidth * 2;
	/**
	 * Horizontal and vertical shift of the world this frame: the engine scrolls after the player,
	 * a stage that moves its view up or down itself sets the vertical shift (verticalScroll or
	 * verticalOffset) in its hooks; cameraLocked stops the vertical following.
	 */
	protected float scrollDelta, verticalScroll, scrollDeltaY, verticalOffset;
	/** The scroll of a continue, which what moves with the world as it acts, but the actors, takes in the frame after it. */
	private float continueScroll;
	/** The view's left edge in the world's coordinates: the world moves under the view, so it is 0. */
	protected float scrollX;
	protected float scrollOffset, scrollSpeed, scrollStep, cameraOffset, cameraTop, groundLevel, mainPlatformShift;
	protected boolean autoScroll, cameraLocked, instantScroll, scrollActive, scrollAllowed = true, scrollDirty;
	/** Draw offset of the world: a camera shake. The other names are the same offset. */
	protected float cameraX, cameraY, viewX, viewY, offsetX, offsetY;
	/** Follows the player smoothly when set; both names are the same follower. */
	protected Inertia inertia, hud2;

	// ----- ground and platforms -----
	/** Top of the stage's floor; the stages set it under these names. */
	protected float groundY, floorY, floorTop, platformTop, platformY;
	protected Platform ground, floor, basePlatform, groundPlatform, baseBlock, blackBlock, platform;
	protected Platform followTarget, cameraTarget, currentPlatform;
	/** What an actor stands on when it stands on the stage's ground line (groundY) with no platform under it. */
	private final Platform groundLine = new Platform(0, 0, 0, 0, null);
	/** Whether the ground line holds: in a stage whose ground goes on where no platform is; elsewhere a gap is a pit. */
	protected boolean groundLineHolds;
	protected TextureWidget labWall;
	protected List<Platform> platforms, platformsA, platformsB, platformsC, obstacles, factoryPlatforms,
			skyPlatforms, sprites, extraPlatforms, groundBlocks, blocksList;
	protected List<Stairs> stairs, staircases, stairsList;

	// ----- actors -----
	protected List<BaseEnemy> enemies, flyers, monsters, chasers;
	protected List<BaseActor> walkers, hazards, platformEnemies, traps;
	protected List<BaseCharacter> bosses;
	protected List<Weapon> playerShots, enemyShots, projectiles, weapons, hazardsA, hazardsB, targets;
	protected List<TintedSprite> effects;
	/** Items lying in the stage; the pick-ups among them are collected. */
	protected List<Widget> crates, powerUps;
	protected List<Widget> pickupsA, pickupsB;
	private final List<SimpleSprite> headshots = new LinkedList<SimpleSprite>();
	private final Popups popups = new Popups();
	protected Turret2 mainTurret;

	// ----- scenery, drawn back to front in this order -----
	protected PairChain background, backdrop, activeLayer, clouds;
	protected List<Widget> backdrops, backScenery, backItems, highPlatforms, midPlatforms, lowPlatforms, floors,
			scenery, decor, layers, machines, monitors, rails, cables, pipes, valves, ducts, fans, lights, markers,
			airConditioners, enemiesHigh, enemiesMid, enemiesLow, enemiesTop, steamPipes, lowerProps, props,
			labItems, items, blocks, tanks, shadowedHazards, turretsBottom, turretsTop, powerUpItems,
			powerUpSprites, animations, actors, blackBlocks, frontItems, foreground, overlays;
	protected PathSprite overlay, shadowSprite, jumpMessage, jumpWarning;
	protected float tintRed = 1, tintGreen = 1, tintBlue = 1;

	// ----- spawning -----
	/** The stage's waves, under the names the stages use. */
	protected List<SpawnWave> spawnWaves, spawnGroups, waves;
	protected int enemyCount, enemiesRemoved, removedCount;
	protected EnemyFactory enemyFactory, waveSpawner;
	protected EnemyFactory2 enemyFactory2, waveController;
	protected TrapFactory trapFactory, playerSprites;
	protected PowerUpFactory powerUpFactory;
	protected SpawnController spawnController;
	protected SpawnController.Settings spawnConfig = new SpawnController.Settings();
	protected TypeCounter firstTypeCounter, secondTypeCounter, thirdTypeCounter, fourthTypeCounter,
			fifthTypeCounter, markerTypeCounter;
	private SpawnWave activeWave;
	/** The active wave's enemies that were spawned and are not dead yet. */
	private final List<BaseActor> waveEnemies = new LinkedList<BaseActor>();

	// ----- weapons -----
	/** The stage's weapon set, under the names the stages use. */
	protected WeaponFactory weaponSet, weaponFactory, spawnSettings, templateBuilder, stage, levelSettings;
	protected ActorFactory actorFactory, decoyFactory;
	protected ResetFactory resetFactory;
	private WeaponFactory stormGun;

	// ----- effects -----
	protected ExplosionFactory explosions, explosionFactory, explosionFactory0, explosionFactory1,
			explosionFactory2, explosionFactory11, explosionFactory20, explosionFactory21, explosion0, explosion1,
			explosion2, explosion11, explosion20, explosion21, explosionA, explosionB, explosionC, explosionD,
			explosionsA, explosionsB, explosionsC, explosionsD, explosionType0, explosionType1, explosionType2,
			explosionType11, explosionType20, explosionType21, explosionType39, altExplosionFactory,
			acidExplosion, acidSplash, blastEffects, bloodEffects, debrisEffects, debrisFactory, dustEffects,
			dustFx, fireEffects, flashEffects, flashes, fxLarge, groundExplosions, hitEffectFactory, hitFx,
			impactEffects, impacts, rocketExplosion, smashExplosion, smashFx, smokeEffects, smokeFactory,
			smokeTrails, sparkEffects, sparkFactory, sparkSprites;
	/** The bullet impacts the engine leaves; a stage's own effects under the names above stay its own. */
	private final ExplosionFactory bulletImpacts = new ExplosionFactory(13);

	// ----- sizes the stages scale their parts by -----
	protected float scaleA, scaleB, scaleC, scaleD, scaleBase, scaleBoss, scaleChase, scaleFactor, scaleFar,
			scaleFlyer, scaleHeight, scaleLow, scaleMid, scaleNear, scaleWalk, scaleWidth, scaleX, scaleY,
			bossScale, enemyScale, playerScale, wallScale, depthFactor, frontSpeed, midSpeed, backSpeed,
			bounceX, bounceY, turretTimer;

	// ----- HUD -----
	private ProgressBase healthHud;
	/** The boss bar of a boss stage. */
	protected ProgressBase healthBarHud;

	/**
	 * Makes the player and, through initSpawner, the stage's weapon set, then lets the stage build
	 * itself through the hooks below, in this order:
	 * scales and effects, platforms, world bounds, the stage's own actors, objects and enemies,
	 * backgrounds (several read the platforms), pick-ups, spawning, HUD and start. A hook that reads
	 * what another builds comes after it here. The two flags are named as BossLevel names them; the
	 * engine runs every stage alike.
	 */
	public PlayScreen(boolean hasAmmoLimits, boolean hasLifeLimits) {
		now = currentTime = System.currentTimeMillis();
		platforms = new ArrayList<Platform>();
		platformsA = new ArrayList<Platform>();
		platformsB = new ArrayList<Platform>();
		platformsC = new ArrayList<Platform>();
		obstacles = new ArrayList<Platform>();
		factoryPlatforms = new ArrayList<Platform>();
		skyPlatforms = new ArrayList<Platform>();
		sprites = new ArrayList<Platform>();
		extraPlatforms = new ArrayList<Platform>();
		groundBlocks = new ArrayList<Platform>();
		blocksList = new ArrayList<Platform>();
		stairs = new ArrayList<Stairs>();
		staircases = new ArrayList<Stairs>();
		stairsList = new ArrayList<Stairs>();
		enemies = new LinkedList<BaseEnemy>();
		flyers = new LinkedList<BaseEnemy>();
		monsters = new LinkedList<BaseEnemy>();
		chasers = new LinkedList<BaseEnemy>();
		walkers = new LinkedList<BaseActor>();
		hazards = new LinkedList<BaseActor>();
		platformEnemies = new LinkedList<BaseActor>();
		traps = new LinkedList<BaseActor>();
		bosses = new LinkedList<BaseCharacter>();
		playerShots = new LinkedList<Weapon>();
		enemyShots = new LinkedList<Weapon>();
		projectiles = new LinkedList<Weapon>();
		// the player's shots under the names several stages test their own targets with
		weapons = hazardsA = hazardsB = playerShots;
		targets = new LinkedList<Weapon>();
		effects = new LinkedList<TintedSprite>();
		crates = new LinkedList<Widget>();
		powerUps = new LinkedList<Widget>();
		pickupsA = new LinkedList<Widget>();
		pickupsB = new LinkedList<Widget>();
		spawnWaves = new LinkedList<SpawnWave>();
		spawnGroups = spawnWaves;
		waves = spawnWaves;
		initLayers();
		// the stormer's gun is made first, so the stage's own weapon set stays the current one
		if (GameProgress.getInstance().isStormerOn())
			stormGun = new WeaponFactory(Sizes.defaultSize, STORM_GUN);
		weaponSet = new WeaponFactory(Sizes.defaultSize, PISTOL, 0, 1, 2, 3, 5, 6, 7, 10, 12);
		createHero();
		world = player;
		// the stage's weapon set (and what its stage builds with it) comes first: the player's gun is from it
		initSpawner();
		setWeaponMode(PISTOL);

		initScaleFactors();
		setup();
		onSetup();
		initWorld();
		initCamera();
		initInput();
		initBounds();
		initEffectSprites();
		initEffects();

		buildLayout();
		createFloor();
		createGround();
		createPlatform();
		createPlatforms();
		initPlatforms();
		buildPlatforms();
		addPlatforms();
		addSkyPlatforms();
		buildLevelLayout();
		buildLevel();
		createBlocks();
		createBuildings();
		createTower();
		createDucts();
		initPositions();

		initWorldBounds();
		setWorldBounds();
		initWorldLeft();
		resetWorldLeft();
		resetWorld();
		resetScroll();
		init();

		// the ground's top, under the other name a stage may give it
		if (groundY == 0)
			groundY = groundLevel;
		createPlayer();
		initPlayer();
		setupPlayer();
		setupStart();
		createRider();
		createCar();
		createHelicopter();
		onCreate();

		addObstacles();
		addWorldItems();
		addPlatformsAndShelves();
		addCrateRow();
		addFloorTubes();
		addCarsAndFire();
		addGround();
		createPipes();
		addPipes();
		createValvePipes();
		createBrokenChamber();
		createCables();
		initCables();
		createManagers();
		buildSpawnGroups();
		createSpawners();
		createEntities();
		initEntities();
		createSprites();
		createObjects();
		initObjects();
		createExtras();
		initExtras();
		createActors();
		initActors();
		buildActors();
		createEnemies();
		buildEnemies();
		initEnemies();
		createHazards();
		buildHazards();
		initFurniture();
		initLevelItems();
		buildFloorItems();
		buildOverlayItems();
		buildHints();
		buildDecorations();
		buildMarkers();
		buildCrateItems();
		buildItems();
		createItems();
		addItems();
		initSpawners();
		addDecor();
		addHatches();
		addVentilation();
		addOverlays();
		addWebAttacks();
		createLogo();
		createForeground();
		initAlternate();

		initBackground();
		initBackgrounds();
		createBackground();
		createBackgrounds();
		buildBackground();
		buildBackgrounds();
		addBackground();
		setupBackgrounds();
		buildBackdrops();
		buildScenery();
		setupTint();

		createPickups();
		createPowerUps();
		initPowerUps();
		collectItems();
		placeLabels();

		initSpawnDelay();
		setupCounters();
		setupSpawning();
		createSlots();
		initAttacks();

		initHud2();
		initHud3();
		setupHints();
		if (stormGun != null)
			setWeaponMode(STORM_GUN);
		setStartLevel();
		onStart();
		start();
		onEnter();
		onShow();
		// the stage's waves, under whichever of their names it built them anew
		if (spawnGroups != spawnWaves && waves == spawnWaves)
			spawnWaves = spawnGroups;
		else if (waves != spawnWaves && spawnGroups == spawnWaves)
			spawnWaves = waves;
		spawnGroups = waves = spawnWaves;
		// the world's right end, under whichever name the stage gave it
		if (worldRight == 0)
			worldRight = boundsRight != 0 ? boundsRight : maxX;
		extendWorld();
		finishSetup();
		// he starts clear of what the stage places to hurt him, past it
		for (BaseActor hazard : hazards)
			if (hazard.getX() < player.getX() + player.getWidth() && player.getX() < hazard.getX() + hazard.getWidth())
				player.setX(hazard.getX() + hazard.getWidth());
		floorHeight = player.getPositionY();
		createHud();
	}

	// ----- building hooks, called by the constructor in the order above -----
	protected void initScaleFactors() {
	}

	protected void initEffectSprites() {
		explosions = new ExplosionFactory(0);
		smokeEffects = new ExplosionFactory(11);
		impactEffects = new ExplosionFactory(13);
		bloodEffects = new ExplosionFactory(12);
	}

	protected void initSpawner() {
	}

	protected void setupCounters() {
	}

	protected void setupSpawning() {
	}

	protected void addBackground() {
	}

	protected void addCarsAndFire() {
	}

	protected void addCrateRow() {
	}

	protected void addDecor() {
	}

	protected void addFloorTubes() {
	}

	protected void addGround() {
	}

	protected void addHatches() {
	}

	protected void addItems() {
	}

	protected void addObstacles() {
	}

	protected void addOverlays() {
	}

	protected void addPipes() {
	}

	protected void addPlatforms() {
	}

	protected void addPlatformsAndShelves() {
	}

	protected void addSkyPlatforms() {
	}

	protected void addVentilation() {
	}

	protected void addWebAttacks() {
	}

	protected void addWorldItems() {
	}

	protected void buildActors() {
	}

	protected void buildBackdrops() {
	}

	protected void buildBackground() {
	}

	protected void buildBackgrounds() {
	}

	protected void buildCrateItems() {
	}

	protected void buildDecorations() {
	}

	protected void buildEnemies() {
	}

	protected void buildFloorItems() {
	}

	protected void buildHazards() {
	}

	protected void buildHints() {
	}

	protected void buildItems() {
	}

	protected void buildLayout() {
	}

	protected void buildLevel() {
	}

	protected void buildLevelLayout() {
	}

	protected void buildMarkers() {
	}

	protected void buildOverlayItems() {
	}

	protected void buildPlatforms() {
	}

	protected void buildScenery() {
	}

	protected void buildSpawnGroups() {
	}

	protected void collectItems() {
	}

	protected void createActors() {
	}

	protected void createBackground() {
	}

	protected void createBackgrounds() {
	}

	protected void createBlocks() {
	}

	protected void createBrokenChamber() {
	}

	protected void createBuildings() {
	}

	protected void createCables() {
	}

	protected void createCar() {
	}

	protected void createDucts() {
	}

	protected void createEnemies() {
	}

	protected void createEntities() {
	}

	protected void createExtras() {
	}

	protected void createFloor() {
	}

	protected void createForeground() {
	}

	protected void createGround() {
	}

	protected void createHazards() {
	}

	protected void createHelicopter() {
	}

	protected void createItems() {
	}

	protected void createLogo() {
	}

	protected void createManagers() {
	}

	protected void createObjects() {
	}

	protected void createPickups() {
	}

	protected void createPipes() {
	}

	protected void createPlatform() {
	}

	protected void createPlatforms() {
	}

	protected void createPlayer() {
	}

	protected void createPowerUps() {
	}

	protected void createRider() {
	}

	protected void createSlots() {
	}

	protected void createSpawners() {
	}

	protected void createSprites() {
	}

	protected void createTower() {
	}

	protected void createValvePipes() {
	}

	protected void init() {
	}

	protected void initActors() {
	}

	protected void initAlternate() {
	}

	protected void initAttacks() {
	}

	protected void initBackground() {
	}

	protected void initBackgrounds() {
	}

	protected void initBounds() {
	}

	protected void initCables() {
	}

	protected void initCamera() {
	}

	protected void initEffects() {
	}

	protected void initEnemies() {
	}

	protected void initEntities() {
	}

	protected void initExtras() {
	}

	protected void initFurniture() {
	}

	protected void initHud2() {
	}

	protected void initHud3() {
	}

	protected void initInput() {
	}

	protected void initLevelItems() {
	}

	protected void initObjects() {
	}

	protected void initPlatforms() {
	}

	protected void initPlayer() {
	}

	protected void initPositions() {
	}

	protected void initPowerUps() {
	}

	protected void initSpawnDelay() {
	}

	protected void initSpawners() {
	}

	protected void initWorld() {
	}

	protected void initWorldBounds() {
	}

	protected void initWorldLeft() {
	}

	protected void onCreate() {
	}

	protected void onEnter() {
	}

	protected void onSetup() {
	}

	protected void onShow() {
	}

	protected void onStart() {
	}

	protected void placeLabels() {
	}

	protected void resetScroll() {
	}

	protected void resetWorld() {
	}

	protected void resetWorldLeft() {
	}

	protected void setStartLevel() {
	}

	protected void setWorldBounds() {
	}

	protected void setup() {
	}

	protected void setupBackgrounds() {
	}

	protected void setupHints() {
	}

	protected void setupPlayer() {
	}

	protected void setupStart() {
	}

	protected void setupTint() {
	}

	protected void start() {
	}

	// ----- per-frame hooks -----
	/** Actors of the stage; the base moves, updates and retires its enemies, shots, effects and pick-ups. */
	protected void updateEntities() {
		updateActors();
		updateShots();
		updateEffects();
		updatePickups();
	}

	protected void updateLevel() {
	}

	protected void updateScene() {
	}

	protected void updateState() {
	}

	/** The world scrolled by delta this frame. */
	protected void onScroll(float delta) {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onReset() {
	}

	protected void resetRider() {
	}

	protected void onExit() {
	}

	protected void onHide() {
	}

	/** A wave the player fought is over. */
	protected void transitionToNext() {
	}

	/** A continue clears what the stage keeps of its own. */
	protected void clearEntities() {
	}

	/**
	 * Whether a shot of the player hit a target of the stage's own, which then dealt with it; the
	 * base hits the enemies in its lists itself.
	 */
	protected boolean isDamageable(Weapon playerWeapon) {
		return false;
	}

	/**
	 * A flame node of the player's flamethrower touches something of the stage's own. The stages
	 * name this check differently; each returns true when the node hit.
	 */
	protected boolean tryHitPlayer(ChainController.ChainNode node) {
		return false;
	}

	protected boolean hitsPlayer(ChainController.ChainNode node) {
		return false;
	}

	protected boolean handleTouch(ChainController.ChainNode node) {
		return false;
	}

	protected boolean checkRiderCollision(ChainController.ChainNode node) {
		return false;
	}

	/**
	 * The stage's win condition: every wave spent, no enemy left, and the player at the world's
	 * right end.
	 */
	public boolean isWaveClear() {
		return spawnWaves.isEmpty() && activeWave == null && enemies.isEmpty() && walkers.isEmpty()
				&& flyers.isEmpty() && worldRight - playerRight < FINISH_RANGE;
	}

	/** The win condition under the name one stage overrides. */
	public boolean isComplete() {
		return isWaveClear();
	}

	// ----- input from the controls screen -----
	public void setMoveLeft(boolean move) {
		moveLeft = move;
	}

	public void setMoveRight(boolean move) {
		moveRight = move;
	}

	/** The jump button. */
	public void onRelease() {
		jumpRequested = true;
		crouching = false;
	}

	/** The crouch button. */
	public void onJumpRelease() {
		crouching = true;
	}

	/** The stand button. */
	public void onCrouchPressed() {
		crouching = false;
	}

	/** Faces the player left or right, by the side the aim points to. */
	public void setFacing(boolean left) {
		player.setFlipped2(left);
	}

	/** The aim angle in degrees, counter-clockwise from the right; mirrored while aiming left. */
	public void setScrollSpeed(float angle) {
		aimAngle = angle;
	}

	/** Fires while the aim ring is held off its centre. */
	public void setDuckInput(boolean fire) {
		firing = fire;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Lost and waiting for a continue: the player's health is spent, or the stage says it is over
	 * (levelFinished) or the player is stopped.
	 */
	@Override
	public boolean isOver() {
		return gameOver || levelFinished || stopped;
	}

	/** Won. */
	public boolean isFinished() {
		return won;
	}

	/** Won, and the "level complete" banner has passed: the stage can be left. */
	public boolean isGameOver() {
		return isFinished() && completeBanner.isWrapped();
	}

	/**
	 * Gives the player a gun of the stage's weapon set by its code: the pistol (4) without a limit,
	 * another gun with its shots, twice as many with the ammo power-up.
	 */
	protected void setWeaponMode(int code) {
		int shots = code == PISTOL ? -1 : extraShots(PowerUpSprite.SHOTS);
		player.equip(code == STORM_GUN && stormGun != null ? stormGun : weaponSet(), code, shots);
	}

	/** Shots of a gun or an ammo box; the ammo power-up doubles them. */
	private static int extraShots(int shots) {
		return GameProgress.getInstance().isAmmoOn() ? shots * 2 : shots;
	}

	/** The stage's weapon set, whichever name the stage gave it. */
	private WeaponFactory weaponSet() {
		if (weaponFactory != null)
			return weaponFactory;
		if (spawnSettings != null)
			return spawnSettings;
		if (templateBuilder != null)
			return templateBuilder;
		if (stage != null)
			return stage;
		if (levelSettings != null)
			return levelSettings;
		return weaponSet;
	}

	// ----- the frame -----
	@Override
	protected void update() {
		now = currentTime = System.currentTimeMillis();
		if (paused != wasPaused) {
			wasPaused = paused;
			if (paused)
				onPause();
			else
				onResume();
		}
		if (isOver() || paused)
			return;
		Player.applyScale();
		verticalScroll = verticalOffset = 0;
		updatePlayer();
		updateLevel();
		updateScene();
		updateState();
		updateScroll();
		updateWaves();
		updateEntities();
		continueScroll = 0;
		// falling off the bottom of the world
		if (player.getPositionY() + player.getHeight() < 0 && !hasPlatformBelow(playerCenterX, player.getPositionY()))
			player.setDepth(0);
		if (player.getDepth() <= 0) {
			player.setDead2(true);
			gameOver = true;
		} else if (!won && isComplete()) {
			won = true;
		}
		if (won && !unlocked) {
			unlocked = true;
			LevelProgress.getInstance().start();
			GameProgress.getInstance().unlockLevel(LevelProgress.getInstance().getLevelIndex());
		}
		scrollAllowed = true;
	}

	/** Moves the player by the input, with gravity and the platforms, and fires. */
	private void updatePlayer() {
		float speed = Scale.speed * 6f;
		player.resetScale();
		player.setVelocityX(crouching ? 0 : moveRight == moveLeft ? 0 : moveRight ? speed : -speed);
		// a jump clears 0.4 of the screen's height: the highest step a stage sets, from the crates up
		// to stage 3's elevator shaft, is 0.38
		if (jumpRequested && !jumpDisabled && player.getEffect() != null)
			player.setVelocityY(Scale.speed * 16f);
		jumpRequested = false;
		player.setOffset(0, 0);
		resolveGround(player);
		player.update();
		player.advance();
		blockBySolids(player);
		// the player stays inside the world and on the screen
		float left = Math.max(worldLeft, 0), right = Math.min(worldRight, Dimensions.width);
		if (player.getX() < left)
			player.setX(left);
		else if (player.getX() + player.getWidth() > right)
			player.setX(right - player.getWidth());
		if (player.getEffect() == null)
			player.setFrameById(StageIds.JUMP);
		else if (crouching)
			player.setFrameById(player.getVelocityX() == 0 ? StageIds.CROUCH : StageIds.CROUCH_WALK);
		else
			player.setFrameById(player.getVelocityX() == 0 ? StageIds.IDLE : StageIds.WALK);
		// a player facing left takes the mirrored angle and turns his gun half a turn further himself
		player.setAimAngle(aimAngle);
		player.updateAnimation();
		if (firing)
			fire();
		updateCenter();
	}

	private void updateCenter() {
		playerCenterX = targetX = player.getX() + player.getWidth() / 2;
		playerCenterY = targetY = player.getPositionY() + player.getHeight() / 2;
		playerRight = player.getX() + player.getWidth();
	}

	/** A shot of the gun in hand; the flamethrower's flame burns as well. */
	private void fire() {
		player.tryFire(now, playerShots);
		if (player.getWeaponRef().getSlotId() == 2 && player.getLauncher() != null)
			burnWithFlame();
	}

	/** The flamethrower's flame follows the aim; each node burns what it touches. */
	private void burnWithFlame() {
		ChainController flame = player.getLauncher();
		flame.place(player.getStockCenterX(), player.getStockCenterY(), player.getRotation());
		flame.act();
		for (ChainController.ChainNode node : flame.getChain()) {
			if (tryHitPlayer(node) || hitsPlayer(node) || handleTouch(node) || checkRiderCollision(node))
				continue;
			for (BaseActor enemy : liveEnemies()) {
				if (handleLaserHit(node, enemy))
					break;
			}
		}
	}

	/** Keeps an actor from walking into the side of a solid platform. */
	private void blockBySolids(BaseActor actor) {
		float feet = actor.getPositionY(), middle = feet + actor.getHeight() / 2;
		float step = actor.getEffect() instanceof Stairs ? actor.getHeight() / 3 : 1;
		for (Platform p : allPlatforms()) {
			if (!p.isSolid() || p == actor.getEffect() || !Collision.overlaps(actor.getFrame(), p.getFrame()))
				continue;
			// only a wall beside his legs stops him: not a floor under his feet, a ledge he steps on from
			// the stairs, nor a ceiling over his head
			if (p.getPositionY() + p.getHeight() <= feet + step || p.getPositionY() >= middle)
				continue;
			if (actor.getX() + actor.getWidth() / 2 < p.getX() + p.getWidth() / 2)
				actor.setX(p.getX() - actor.getWidth());
			else
				actor.setX(p.getX() + p.getWidth());
		}
	}

	/**
	 * Gravity and landing: an actor falls until its feet cross the top of a platform or the surface
	 * of a flight of stairs, where it stands and remembers what it stands on.
	 */
	protected void resolveGround(BaseActor actor) {
		// one in the air keeps his pace whatever the frame's length: his speed a frame follows it; how far
		// he may have gone past a floor is his last frame's step, unscaled
		float last = actor.getVelocityY();
		if (actor.getEffect() == null)
			actor.setVelocityY(last * Scale.change);
		// it stands on the bottom of its frame, as the stages place it; where its feet go is this frame's
		// step, the frame's gravity included
		float fall = Scale.speed * 0.6f * Scale.delta;
		float inset = actor.getInsetY(), feet = actor.getPositionY() + inset, next = feet + actor.getVelocityY() - fall;
		float left = actor.getX() + actor.getWidth() / 4, right = actor.getX() + actor.getWidth() * 3 / 4;
		// a wave's enemy keeps to the height of the platform it came in on until it comes into view
		float middle = actor.getX() + actor.getWidth() / 2;
		if (middle >= 0 && middle <= Dimensions.width)
			waveFloors.remove(actor);
		Platform standing = null, cameIn = waveFloors.get(actor);
		float top = -Float.MAX_VALUE;
		if (actor.getVelocityY() <= 0) {
			for (Platform p : allPlatforms()) {
				if (!p.isActive() || p != cameIn && (right < p.getX() || left > p.getX() + p.getWidth()))
					continue;
				float surface = surfaceOf(p, actor.getX() + actor.getWidth() / 2);
				boolean stairs = p instanceof Stairs;
				// on stairs the actor follows the slope up as well as down, and stays on the flight he
				// stands on when a floor above shoves him along it
				float reach = stairs ? actor.getHeight() / 3 : Math.max(Scale.speed, -last) + 1;
				if ((feet >= surface - reach || stairs && p == actor.getEffect()) && next <= surface + (stairs ? actor.getHeight() / 3 : 0) && surface > top) {
					top = surface;
					standing = p;
				}
			}
		}
		// the ground line holds whatever no platform holds, in a stage that walks on it
		float line = groundTop();
		if (groundLineHolds && standing == null && line > 0 && actor.getVelocityY() <= 0 && feet >= line - Scale.speed
				&& next <= line && !hasPlatformBelow(actor.getX() + actor.getWidth() / 2, feet)) {
			standing = groundLine();
			top = line;
		}
		// one that asks for a jump leaves the ground at its jump speed
		if (standing != null && actor.isJumpRequested()) {
			actor.setJumpRequested(false);
			actor.setVelocityY(actor.getJumpSpeed());
			standing = null;
		}
		if (standing != null) {
			actor.setPositionY(top - inset);
			actor.setVelocityY(0);
		} else {
			actor.setVelocityY(actor.getVelocityY() - fall);
		}
		actor.setEffect(standing);
		actor.setGrounded(standing != null);
		// the walkers read standing on the ground as being stunned, as the enemy bases do
		if (actor instanceof Steerable)
			actor.setStunned(standing != null);
		if (actor == player && standing != null && !(standing instanceof Stairs))
			playerGround = standing;
	}

	/** Height of a platform's walking surface at x; stairs rise or fall along their width. */
	private static float surfaceOf(Platform p, float x) {
		float top = p.getPositionY() + p.getHeight();
		if (!(p instanceof Stairs))
			return top;
		float share = Math.min(1, Math.max(0, (x - p.getX()) / p.getWidth()));
		if (p.isFlipX())
			share = 1 - share;
		return p.getPositionY() + p.getHeight() * share;
	}

	/**
	 * Scrolls the world so the player stays in the middle fifth of the screen, within the world's
	 * ends; a wave being fought, or a stage that forbids it this frame, holds the scrolling. The
	 * world also takes the vertical shift a stage set, or else follows the player up and down.
	 */
	private void updateScroll() {
		float dx = 0, dy = verticalScroll != 0 ? verticalScroll : verticalOffset;
		if (dy == 0 && !cameraLocked)
			dy = followPlayerY();
		float from = Dimensions.width * 0.4f, to = Dimensions.width * 0.6f;
		extendWorld();
		if (scrollAllowed && activeWave == null) {
			if (playerCenterX > to)
				dx = Math.max(to - playerCenterX, Dimensions.width - worldRight);
			else if (playerCenterX < from)
				dx = Math.min(from - playerCenterX, -worldLeft);
			if (dx > 0 && worldLeft >= 0 || dx < 0 && worldRight <= Dimensions.width)
				dx = 0;
		}
		Inertia follow = inertia != null ? inertia : hud2;
		if (follow != null && dx != 0) {
			follow.applyForce(Math.abs(dx));
			dx = dx * Math.min(1, -follow.getDrag() * 10);
		}
		scrollWorld(dx, dy);
		scrollDelta += continueScroll;
	}

	/** Moves the world, the player with it, by dx and dy. */
	private void scrollWorld(float dx, float dy) {
		scrollDelta = dx;
		scrollDeltaY = verticalScroll = dy;
		if (dx == 0 && dy == 0)
			return;
		worldLeft += dx;
		worldRight += dx;
		player.setPosition(player.getX() + dx, player.getPositionY() + dy);
		for (SpawnWave wave : spawnWaves)
			wave.shift(dx);
		Map<Widget, Boolean> moved = new IdentityHashMap<Widget, Boolean>();
		for (List<? extends Widget> list : worldLists())
			for (Widget w : list)
				if (moved.put(w, Boolean.TRUE) == null)
					w.setPosition(w.getX() + dx, w.getPositionY() + dy);
		if (background != null) {
			background.setOrigin(dx, dy);
			background.update();
		}
		onScroll(dx);
		updateCenter();
	}

	/**
	 * The vertical shift that follows the player: while he falls towards a platform below the
	 * floor's height the view goes down with him, and the platform he stands on is brought back to
	 * the floor's height when it lies below it or high above it. Over a pit he falls out of view.
	 */
	private float followPlayerY() {
		float feet = player.getPositionY();
		if (player.getEffect() instanceof Platform) {
			float top = surfaceOf((Platform) player.getEffect(), playerCenterX);
			if (top < floorHeight - 1 || top > floorHeight + Dimensions.height * 0.45f)
				return Math.max(-SCROLL_STEP, Math.min(SCROLL_STEP, floorHeight - top));
			return 0;
		}
		if (feet >= floorHeight || player.getVelocityY() >= 0)
			return 0;
		return hasPlatformBelow(playerCenterX, feet) ? floorHeight - feet : 0;
	}

	/** Whether a platform lies under x, below the height feet. */
	private boolean hasPlatformBelow(float x, float feet) {
		for (Platform p : allPlatforms())
			if (p.isActive() && p.getX() <= x && x <= p.getX() + p.getWidth() && surfaceOf(p, x) <= feet)
				return true;
		return false;
	}

	/** The world ends no nearer than the next wave, within the platforms the player can reach. */
	private void extendWorld() {
		if (!spawnWaves.isEmpty())
			worldRight = Math.max(worldRight, Math.min(spawnWaves.get(0).getStartX(), platformsRight()));
	}

	/** The right end of the rightmost platform one can stand on. */
	private float platformsRight() {
		float right = -Float.MAX_VALUE;
		for (Platform p : allPlatforms())
			if (p.isActive())
				right = Math.max(right, p.getX() + p.getWidth());
		return right;
	}

	/**
	 * Starts the next wave once the player reaches it and spawns its enemies at the screen edges,
	 * at most its limit alive at once; the wave is over when all of them are dead.
	 */
	private void updateWaves() {
		if (activeWave == null && !spawnWaves.isEmpty()) {
			float start = spawnWaves.get(0).getStartX();
			// a wave lying past the world's end starts when that end comes on screen
			if (playerRight >= start - 1 || start >= worldRight && worldRight <= Dimensions.width + 1)
				activeWave = spawnWaves.remove(0);
		}
		if (activeWave == null)
			return;
		List<BaseActor> live = liveEnemies();
		Iterator<BaseActor> it = waveEnemies.iterator();
		while (it.hasNext()) {
			BaseActor a = it.next();
			if (a.getDepth() <= 0 || !live.contains(a))
				it.remove();
		}
		if (!activeWave.enemyTypes.isEmpty() && waveEnemies.size() < activeWave.getLimit()) {
			BaseActor enemy = spawnEnemy(activeWave.enemyTypes.remove(0));
			if (enemy != null) {
				waveEnemies.add(enemy);
				enemyCount++;
			}
		} else if (activeWave.enemyTypes.isEmpty() && waveEnemies.isEmpty()) {
			activeWave = null;
			transitionToNext();
		}
	}

	/**
	 * One enemy of a wave, from the factory that makes its type, entering at a screen edge on a floor
	 * there: one joined to the floor the player last stood on (or the platform the stage marks as the
	 * one fought on), else the one nearest its height. The factories pick the edge the platform
	 * reaches past.
	 */
	private BaseActor spawnEnemy(int type) {
		Platform on = playerGround != null ? playerGround : currentPlatform;
		float x = random.nextBoolean() ? -Sizes.defaultSize : Dimensions.width;
		float y = on != null ? on.getPositionY() + on.getHeight() : groundTop();
		EnemyFactory humans = waveSpawner != null ? waveSpawner : enemyFactory;
		EnemyFactory2 monsters = waveController != null ? waveController : enemyFactory2;
		TrapFactory traps = playerSprites != null ? playerSprites : trapFactory;
		BaseActor enemy;
		if (type <= 11 && humans != null) {
			if (on != null)
				humans.addSpawnPoint(walkers, type, on, false, false);
			else
				walkers.add(humans.copyTemplateAt(type, x, y));
			enemy = walkers.get(walkers.size() - 1);
		} else if (type >= 51 && type <= 61 && traps != null) {
			enemy = (BaseActor) traps.createTrap(type, x, y);
			hazards.add(enemy);
		} else if (monsters != null) {
			if (on != null)
				monsters.placeEnemy(enemies, type, on, false, false);
			else
				enemies.add(monsters.cloneByType(type, x, y));
			enemy = enemies.get(enemies.size() - 1);
		} else {
			return null;
		}
		// it stands on a floor that goes on past its screen edge: of those at either edge, one joined to
		// its platform (the floors that meet it, and those that meet them) before one that is not, then
		// the nearest its height; the factories' edge where the other has none nearer
		if (on != null) {
			List<Platform> all = allPlatforms(), joined = new ArrayList<Platform>();
			joined.add(on);
			for (int i = 0; i < joined.size(); i++)
				for (Platform p : all)
					if (p.isActive() && !joined.contains(p) && p.getX() <= joined.get(i).getX() + joined.get(i).getWidth()
							&& joined.get(i).getX() <= p.getX() + p.getWidth())
						joined.add(p);
			float height = on.getPositionY() + on.getHeight(), edge = enemy.getX() < 0 ? 0 : Dimensions.width;
			Platform floor = floorAt(all, edge, height, joined), across = floorAt(all, Dimensions.width - edge, height, joined);
			if (across != null && (floor == null || farness(across, Dimensions.width - edge, height, joined) < farness(floor, edge, height, joined))) {
				edge = Dimensions.width - edge;
				floor = across;
				enemy.setX(edge == 0 ? -enemy.getWidth() : Dimensions.width);
			}
			if (floor != null)
				enemy.setPositionY(enemy.getPositionY() + surfaceOf(floor, edge) - height);
			waveFloors.put(enemy, floor != null ? floor : on);
		}
		// the frame's scroll, up and down too, moves it as it acts; a continue's, in the frame after it, is not its own
		enemy.setPosition(enemy.getX() - scrollDelta + continueScroll, enemy.getPositionY() - verticalScroll);
		return enemy;
	}

	/** Of the floors that go on past a screen edge, the nearest to the player's. */
	private static Platform floorAt(List<Platform> all, float edge, float height, List<Platform> joined) {
		Platform floor = null;
		for (Platform p : all)
			if (p.isActive() && p.getX() < edge && p.getX() + p.getWidth() > edge
					&& (floor == null || farness(p, edge, height, joined) < farness(floor, edge, height, joined)))
				floor = p;
		return floor;
	}

	/** How far a floor at a screen edge is from the player's: one not joined to his is farther than any that is. */
	private static float farness(Platform p, float edge, float height, List<Platform> joined) {
		return Math.abs(surfaceOf(p, edge) - height) + (joined.contains(p) ? 0 : Dimensions.height * 100);
	}

	/** The floor's top, whichever name the stage set it under. */
	private float groundTop() {
		if (groundY != 0)
			return groundY;
		if (floorY != 0)
			return floorY;
		if (floorTop != 0)
			return floorTop;
		if (platformTop != 0)
			return platformTop;
		return platformY;
	}

	// ----- actors -----
	/** The enemies the player's shots and flame can hit, of every list that holds them. */
	private List<BaseActor> liveEnemies() {
		List<BaseActor> all = new ArrayList<BaseActor>();
		all.addAll(enemies);
		all.addAll(flyers);
		all.addAll(monsters);
		all.addAll(chasers);
		all.addAll(walkers);
		all.addAll(hazards);
		all.addAll(platformEnemies);
		all.addAll(traps);
		all.addAll(bosses);
		return all;
	}

	/** Moves the enemies with the world, lets them act, drops the walkers onto the platforms and retires the dead. */
	private void updateActors() {
		float bottom = Float.MAX_VALUE, step = scrollDelta - continueScroll;
		for (Platform p : allPlatforms())
			bottom = Math.min(bottom, p.getPositionY());
		for (List<? extends BaseActor> list : actorLists()) {
			Iterator<? extends BaseActor> it = list.iterator();
			while (it.hasNext()) {
				BaseActor a = it.next();
				if (a.getDepth() <= 0) {
					// one that has a wrecked look is left showing it, for the stage that waits on it
					if (a.getFrames().containsKey(StageIds.DESTROYED))
						a.setFrameById(StageIds.DESTROYED);
					it.remove();
					kill(a);
					continue;
				}
				// one that fell below every platform is gone
				if (a.getPositionY() + a.getHeight() < Math.min(bottom, 0) - Dimensions.height) {
					it.remove();
					continue;
				}
				a.resetScale();
				if (a instanceof BaseEnemy)
					((BaseEnemy) a).setTarget(targetX, targetY);
				else if (a instanceof BaseCharacter)
					((BaseCharacter) a).setTarget(targetX, targetY);
				else if (a instanceof Steerable)
					((Steerable) a).setPosition2(targetX, targetY);
				a.setOffset(step, verticalScroll);
				if (list == walkers || list == enemies || list == monsters) {
					// its floor has scrolled already, and the scroll moves it only as it acts: it looks
					// for that floor where the scroll puts it
					a.setPosition(a.getX() + step, a.getPositionY() + verticalScroll);
					resolveGround(a);
					a.setPosition(a.getX() - step, a.getPositionY() - verticalScroll);
				}
				a.act();
				if (a instanceof ActionSource && ((ActionSource) a).isReady())
					((ActionSource) a).fire(now, enemyShots);
				if (!a.isOutOfBounds() && !a.isDead() && Collision.overlaps(player.getFrame(), a.getFrame()))
					hurtPlayer();
			}
		}
	}

	private List<List<? extends BaseActor>> actorLists() {
		List<List<? extends BaseActor>> lists = new ArrayList<List<? extends BaseActor>>();
		lists.add(enemies);
		lists.add(flyers);
		lists.add(monsters);
		lists.add(chasers);
		lists.add(walkers);
		lists.add(hazards);
		lists.add(platformEnemies);
		lists.add(traps);
		lists.add(bosses);
		return lists;
	}

	/** A kill: counted, scored, and marked by a splatter. */
	private void kill(BaseActor enemy) {
		GameProgress.getInstance().addKill();
		score += KILL_SCORE;
		enemiesRemoved++;
		removedCount++;
		spawnEffect(bloodEffects, enemy, enemy.getWidth());
	}

	/** The player's shots fly and hit; so do the enemies'. */
	private void updateShots() {
		Iterator<Weapon> it = playerShots.iterator();
		shots:
		while (it.hasNext()) {
			Weapon shot = it.next();
			shot.setOffset(scrollDelta, verticalScroll);
			shot.update();
			shot.advance();
			// a shot spent on a target is dead; the stages' own hit tests use the list as well
			if (shot.isOutOfBounds() || shot.isDead()) {
				it.remove();
				continue;
			}
			if (isDamageable(shot)) {
				it.remove();
				continue;
			}
			for (BaseActor enemy : liveEnemies()) {
				if (enemy.getDepth() > 0 && Collision.collides(shot, enemy)) {
					boolean headshot = shot.getPositionY() + shot.getHeight() / 2
							> enemy.getPositionY() + enemy.getHeight() * 0.8f;
					enemy.decreaseDepth(headshot ? getDamage(shot) * 2 : getDamage(shot));
					if (headshot && enemy.getDepth() <= 0) {
						GameProgress.getInstance().addHeadshot();
						score += HEADSHOT_SCORE;
						headshots.add(popups.spawnHeadshot(enemy.getX(), enemy.getPositionY() + enemy.getHeight()));
					}
					if (shot.getOwner() != null && shot.getOwner().getSlotId() == 3)
						explodeOnImpact(shot);
					else
						spawnEffect(bulletImpacts, shot, shot.getWidth() * 2);
					it.remove();
					continue shots;
				}
			}
		}
		for (List<Weapon> list : enemyShotLists()) {
			it = list.iterator();
			while (it.hasNext()) {
				Weapon shot = it.next();
				shot.setOffset(scrollDelta, verticalScroll);
				shot.update();
				shot.advance();
				if (shot.isOutOfBounds()) {
					it.remove();
				} else if (Collision.overlaps(player.getFrame(), shot.getFrame())) {
					it.remove();
					hitPlayer();
				}
			}
		}
	}

	private List<List<Weapon>> enemyShotLists() {
		List<List<Weapon>> lists = new ArrayList<List<Weapon>>();
		lists.add(enemyShots);
		lists.add(projectiles);
		lists.add(targets);
		return lists;
	}

	/** Explosions play out and hurt the player in their first frames; headshot popups fade. */
	private void updateEffects() {
		Iterator<TintedSprite> it = effects.iterator();
		while (it.hasNext()) {
			TintedSprite effect = it.next();
			effect.setPosition(effect.getX() + scrollDelta, effect.getPositionY() + verticalScroll);
			effect.update();
			if (effect.getCurrentFrame().isFinished()) {
				it.remove();
				continue;
			}
			if (effect.getColorIndex() <= 2 && effect.getCurrentFrame().getFrameIndex() < 6
					&& Collision.overlaps(player.getFrame(), effect.getFrame()))
				damagePlayer(EXPLOSION_DAMAGE, true, false);
		}
		Iterator<SimpleSprite> popup = headshots.iterator();
		while (popup.hasNext()) {
			SimpleSprite s = popup.next();
			s.setPosition(s.getX() + scrollDelta, s.getPositionY() + verticalScroll);
			s.update();
			if (s.getCurrentFrame().isFinished()) {
				popup.remove();
				popups.release(s);
			}
		}
	}

	/**
	 * Pick-ups the player touches give their effect and are gone; coins go to the score. Health
	 * Insurance doubles a health pack, the ammo power-up the shots of a gun or an ammo box.
	 */
	private void updatePickups() {
		for (List<Widget> list : pickupLists()) {
			Iterator<Widget> it = list.iterator();
			while (it.hasNext()) {
				Widget widget = it.next();
				if (!(widget instanceof PowerUpSprite))
					continue;
				PowerUpSprite item = (PowerUpSprite) widget;
				item.update();
				if (!Collision.overlaps(player.getFrame(), item.getFrame()) || !item.collect(player))
					continue;
				it.remove();
				score += item.getCoins();
				if (item.getId() == PowerUpSprite.HEALTH_PACK && GameProgress.getInstance().isHealthInsurance())
					player.heal(PowerUpSprite.HEALTH);
				else if (item.getId() != PowerUpSprite.HEALTH_PACK && item.getCoins() == 0)
					player.getWeaponRef().addAmmo(extraShots(PowerUpSprite.SHOTS) - PowerUpSprite.SHOTS);
			}
		}
	}

	private List<List<Widget>> pickupLists() {
		List<List<Widget>> lists = new ArrayList<List<Widget>>();
		lists.add(crates);
		lists.add(powerUps);
		lists.add(powerUpItems);
		lists.add(powerUpSprites);
		return lists;
	}

	// ----- hits on the player, with the abilities that soften them -----
	/** A shot hit the player; Kevlar halves it. */
	protected void hitPlayer() {
		damagePlayer(SHOT_DAMAGE, false, true);
	}

	/** The player ran into an enemy. */
	protected void hurtPlayer() {
		damagePlayer(CONTACT_DAMAGE, false, false);
	}

	protected void onPlayerHit() {
		hurtPlayer();
	}

	protected void onNormalHit() {
		hurtPlayer();
	}

	/** The hard mode's hit: twice the contact damage. */
	protected void onHardHit() {
		damagePlayer(CONTACT_DAMAGE * 2, false, false);
	}

	protected void onAcidHit() {
		damagePlayer(SHOT_DAMAGE, false, false);
		playFleshImpact();
	}

	/**
	 * Takes health from the player, at most once every half second. Born In Fire halves explosions,
	 * Kevlar halves bullets, and Last Resort's shield halves everything below a fifth of health.
	 */
	private void damagePlayer(int damage, boolean explosion, boolean bullet) {
		if (now - lastHurtTime < HURT_DELAY || player.getDepth() <= 0)
			return;
		GameProgress progress = GameProgress.getInstance();
		if (explosion && progress.isBornInFire() || bullet && progress.isKevlar())
			damage /= 2;
		if (isLowHealth() && progress.isLastResort())
			damage /= 2;
		lastHurtTime = now;
		player.takeDamage(Math.max(damage, 1));
		AudioManager.getInstance().playEffect(random.nextBoolean() ? "hurt 1" : "hurt 2");
	}

	private boolean isLowHealth() {
		return player.getDepth() < maxHealth() * LOW_HEALTH;
	}

	private int maxHealth() {
		return GameProgress.getInstance().isStrengthOn() ? STRONG_HEALTH : PLAYER_HEALTH;
	}

	protected void playFleshImpact() {
		AudioManager.getInstance().playEffect(random.nextBoolean() ? "flesh impact 1" : "flesh impact 2");
	}

	// ----- hits by the player, for the stages' own targets -----
	/**
	 * Damage of a player's shot: the impact power-up triples it, Adrenaline Rush doubles it below a
	 * fifth of health.
	 */
	protected int getDamage(Weapon shot) {
		int damage = shot.getDamage();
		if (GameProgress.getInstance().isImpactOn())
			damage *= 3;
		if (isLowHealth() && GameProgress.getInstance().isAdrenalineRush())
			damage *= 2;
		return damage;
	}

	/** A flame node touching a target burns it. */
	protected boolean handleLaserHit(ChainController.ChainNode node, PathSprite target) {
		if (!Collision.overlaps(node.getFrame(), target.getFrame()))
			return false;
		target.decreaseDepth(FLAME_DAMAGE);
		return true;
	}

	protected boolean collidesWith(ChainController.ChainNode node, Widget target) {
		return Collision.overlaps(node.getFrame(), target.getFrame());
	}

	protected boolean hits(ChainController.ChainNode node, Widget target) {
		return Collision.overlaps(node.getFrame(), target.getFrame());
	}

	/** A shot spent on a stage's own target leaves a bullet impact; the frame's update drops it. */
	protected void onWeaponHit(Weapon shot) {
		spawnEffect(bulletImpacts, shot, shot.getWidth() * 2);
		shot.setDead(true);
	}

	/** The same, but a bazooka shell bursts there, as it does on a foe. */
	protected void destroyShot(Weapon shot) {
		if (shot.getOwner() != null && shot.getOwner().getSlotId() == 3)
			explodeOnImpact(shot);
		else
			onWeaponHit(shot);
	}

	protected void destroyWeapon(Weapon shot) {
		onWeaponHit(shot);
	}

	/** A rocket or grenade bursts into an explosion that hurts the player too. */
	protected void explodeOnImpact(Weapon shot) {
		spawnEffect(explosions, shot, Sizes.defaultSize * 2);
		AudioManager.getInstance().playEffect("rocket explosion");
		shot.setDead(true);
	}

	protected void explodeFragment(Weapon shot) {
		explodeOnImpact(shot);
	}

	protected void detonate(Weapon item) {
		explodeOnImpact(item);
	}

	protected void explodeAcid(Weapon shot) {
		spawnEffect(bloodEffects, shot, shot.getWidth() * 3);
		AudioManager.getInstance().playEffect("acid splash");
		shot.setDead(true);
	}

	/** A splash where a shot struck, turned to the given angle. */
	protected void spawnSplash(Weapon shot, int angle) {
		TintedSprite splash = spawnEffect(bulletImpacts, shot, shot.getWidth() * 2);
		splash.setRotation(angle);
		shot.setDead(true);
	}

	/** An effect of the factory, centred on a widget. */
	private TintedSprite spawnEffect(ExplosionFactory factory, Widget at, float size) {
		TintedSprite effect = factory.spawnAt(at.getX() + (at.getWidth() - size) / 2,
				at.getPositionY() + (at.getHeight() - size) / 2, size, size);
		effects.add(effect);
		return effect;
	}

	// ----- small helpers the stages call -----
	/** Names some stages give {@link #setWeaponMode(int)}. */
	protected void setLevelMode(int code) {
		setWeaponMode(code);
	}

	protected void setLevelNumber(int code) {
		setWeaponMode(code);
	}

	protected void setWaveCount(int code) {
		setWeaponMode(code);
	}

	/** The player starts free of webs and grabs. */
	protected void initWebMessage() {
		player.setAltMode(false);
	}

	protected void prepareWorld() {
		initWebMessage();
	}

	/** The player stands on the ground under him. */
	protected void finishSetup() {
		// the highest surface under him that leaves him room below the top of the screen, so not a
		// ceiling; with none, the ground line
		float x = player.getX() + player.getWidth() / 2, top = -Float.MAX_VALUE;
		Platform standing = null;
		for (Platform p : allPlatforms()) {
			float surface = surfaceOf(p, x);
			if (p.isActive() && p.getX() <= x && x <= p.getX() + p.getWidth()
					&& surface + player.getHeight() <= Dimensions.height && surface > top) {
				top = surface;
				standing = p;
			}
		}
		player.setPositionY(standing != null ? top : groundTop());
		player.setVelocityY(0);
		player.setEffect(standing != null ? standing : groundLine());
		updateCenter();
	}

	/** The ground line as a platform across the whole world, so what walks on it keeps to the world. */
	private Platform groundLine() {
		groundLine.setPosition(worldLeft, 0);
		groundLine.resize(worldRight - worldLeft, groundTop());
		return groundLine;
	}

	protected void finishWorld() {
		finishSetup();
	}

	// ----- continue, stop -----
	/**
	 * A continue: the player gets his health back and the shield that keeps hits off for a while;
	 * one in the air or fallen out of the world stands again on the floor he last stood on, in view.
	 */
	@Override
	public void reset() {
		super.reset();
		player.setDepth(maxHealth());
		player.setDead(false);
		player.setDead2(false);
		player.setPowerUp(true);
		if (player.getEffect() == null && playerGround != null) {
			float x = Math.max(playerGround.getX(), Math.min(player.getX(),
					playerGround.getX() + playerGround.getWidth() - player.getWidth()));
			player.setPosition(x, playerGround.getPositionY() + playerGround.getHeight());
			player.setVelocityY(0);
			// the view comes back to him, as far as the world's ends let it
			float dx = Dimensions.width / 2 - x - player.getWidth() / 2;
			scrollWorld(Math.max(Math.min(dx, Math.max(0, -worldLeft)), Math.min(0, Dimensions.width - worldRight)), 0);
			// the actors take this scroll with the platforms they keep to; what else moves with the world
			// as it acts takes it in the next frame
			continueScroll = scrollDelta;
			scrollDelta = 0;
			for (List<? extends BaseActor> list : actorLists())
				for (BaseActor a : list)
					a.setX(a.getX() + continueScroll);
			updateCenter();
		}
		levelFinished = stopped = false;
		clearEntities();
		enemyShots.clear();
		lastHurtTime = now;
		onReset();
		resetRider();
	}

	@Override
	public void stopAudio() {
		super.stopAudio();
		onHide();
		onExit();
	}

	// ----- drawing -----
	@Override
	public void render(Batch batch) {
		viewX = offsetX = cameraX;
		viewY = offsetY = cameraY;
		batch.setColor(tintRed, tintGreen, tintBlue, 1);
		// a stage's sky, behind all the rest
		render5(batch);
		render6(batch);
		// the far layer, the stage's own sky or shade over it, then the nearer layers
		PairChain[] layers = {background, backdrop, activeLayer, clouds};
		for (int i = 0; i < layers.length; i++) {
			if (i == 1)
				drawBackground(batch);
			if (layers[i] != null) {
				layers[i].setOffset2(cameraX, cameraY);
				layers[i].draw(batch);
			}
		}
		// a boss stage's back wall, with the boss in front of it
		render4(batch);
		for (List<? extends Widget> list : sceneryLists(0))
			drawList(list, batch);
		drawList(allPlatforms(), batch);
		drawList(pickupsA, batch);
		drawList(pickupsB, batch);
		drawList(crates, batch);
		drawList(powerUps, batch);
		for (List<? extends Widget> list : sceneryLists(1))
			drawList(list, batch);
		for (List<? extends BaseActor> list : actorLists())
			for (BaseActor a : list) {
				drawWidget(a, batch);
				a.drawExtra(batch);
			}
		// a stage's own foes
		render2(batch);
		player.setOffset2(cameraX, cameraY);
		player.draw(batch);
		renderWorld(batch);
		drawEntities(batch);
		drawCar(batch);
		drawAll(batch);
		drawList(playerShots, batch);
		for (List<Weapon> list : enemyShotLists())
			drawList(list, batch);
		drawList(effects, batch);
		drawList(headshots, batch);
		draw(batch);
		for (List<? extends Widget> list : sceneryLists(2))
			drawList(list, batch);
		for (PathSprite sprite : new PathSprite[] {overlay, shadowSprite, jumpMessage, jumpWarning})
			if (sprite != null)
				drawWidget(sprite, batch);
		batch.setColor(1, 1, 1, 1);
		drawHud(batch);
	}

	/**
	 * Health bar, the gun in hand with its shots left (the pistol's are endless) and, once won, the
	 * "level complete" banner.
	 */
	private void drawHud(Batch batch) {
		progressBar.setProgress(Math.max(player.getDepth(), 0));
		progressBar.draw(batch);
		if (healthBarHud != null)
			healthBarHud.draw(batch);
		int gun = player.getWeaponRef().getSlotId();
		if (gun < GUN_PICTURES.length && GUN_PICTURES[gun] != null) {
			TextureWidget base = progressBar.getBackPart();
			float x = base.getX() + base.getWidth() + Dimensions.unit / 4, y = base.getPositionY();
			batch.draw(AssetRegistry.getInstance().loadTexture("powerUps/" + GUN_PICTURES[gun] + ".png"), x, y,
					base.getHeight(), base.getHeight());
			int shots = player.getWeaponRef().getAmmo();
			if (shots > 0)
				AssetRegistry.getInstance().getFont(3).draw(batch, String.valueOf(shots),
						x + base.getHeight() * 1.2f, y + base.getHeight());
		}
		if (isFinished()) {
			completeBanner.update();
			completeBanner.draw(batch);
		}
	}

	private void drawList(List<? extends Widget> list, Batch batch) {
		for (Widget w : list)
			drawWidget(w, batch);
	}

	/** Draws a scene part at the camera's offset. */
	private void drawWidget(Widget w, Batch batch) {
		if (w instanceof PathSprite) {
			((PathSprite) w).setOffset2(cameraX, cameraY);
			((PathSprite) w).draw(batch);
		} else if (w instanceof TextureWidget) {
			((TextureWidget) w).setDrawOffset(cameraX, cameraY);
			((TextureWidget) w).draw(batch);
		}
	}

	// stage drawing hooks, at their places in render
	protected void renderWorld(Batch batch) {
	}

	protected void drawEntities(Batch batch) {
	}

	protected void drawCar(Batch batch) {
	}

	protected void drawAll(Batch batch) {
	}

	protected void render2(Batch batch) {
	}

	protected void render4(Batch batch) {
	}

	protected void render5(Batch batch) {
	}

	protected void render6(Batch batch) {
	}

	// ----- the lists the world is made of -----
	private void initLayers() {
		backdrops = new ArrayList<Widget>();
		backScenery = new ArrayList<Widget>();
		backItems = new ArrayList<Widget>();
		highPlatforms = new ArrayList<Widget>();
		midPlatforms = new ArrayList<Widget>();
		lowPlatforms = new ArrayList<Widget>();
		floors = new ArrayList<Widget>();
		scenery = new ArrayList<Widget>();
		decor = new ArrayList<Widget>();
		layers = new ArrayList<Widget>();
		machines = new ArrayList<Widget>();
		monitors = new ArrayList<Widget>();
		rails = new ArrayList<Widget>();
		cables = new ArrayList<Widget>();
		pipes = new ArrayList<Widget>();
		valves = new ArrayList<Widget>();
		ducts = new ArrayList<Widget>();
		fans = new ArrayList<Widget>();
		lights = new ArrayList<Widget>();
		markers = new ArrayList<Widget>();
		airConditioners = new ArrayList<Widget>();
		enemiesHigh = new ArrayList<Widget>();
		enemiesMid = new ArrayList<Widget>();
		enemiesLow = new ArrayList<Widget>();
		enemiesTop = new ArrayList<Widget>();
		steamPipes = new ArrayList<Widget>();
		lowerProps = new ArrayList<Widget>();
		props = new ArrayList<Widget>();
		labItems = new ArrayList<Widget>();
		items = new ArrayList<Widget>();
		blocks = new ArrayList<Widget>();
		tanks = new ArrayList<Widget>();
		shadowedHazards = new ArrayList<Widget>();
		turretsBottom = new ArrayList<Widget>();
		turretsTop = new ArrayList<Widget>();
		powerUpItems = new ArrayList<Widget>();
		powerUpSprites = new ArrayList<Widget>();
		animations = new ArrayList<Widget>();
		actors = new ArrayList<Widget>();
		blackBlocks = new ArrayList<Widget>();
		frontItems = new ArrayList<Widget>();
		foreground = new ArrayList<Widget>();
		overlays = new ArrayList<Widget>();
	}

	/** Scenery behind the platforms (0), among the actors (1) and in front of everything (2). */
	private List<List<Widget>> sceneryLists(int depth) {
		List<List<Widget>> lists = new ArrayList<List<Widget>>();
		if (depth == 0) {
			lists.add(backdrops);
			lists.add(backScenery);
			lists.add(backItems);
			lists.add(highPlatforms);
			lists.add(midPlatforms);
			lists.add(lowPlatforms);
			lists.add(floors);
			lists.add(scenery);
			lists.add(decor);
			lists.add(layers);
			lists.add(machines);
			lists.add(monitors);
			lists.add(rails);
			lists.add(cables);
			lists.add(pipes);
			lists.add(valves);
			lists.add(ducts);
			lists.add(fans);
			lists.add(lights);
			lists.add(markers);
			lists.add(airConditioners);
			lists.add(enemiesHigh);
			lists.add(enemiesMid);
			lists.add(enemiesLow);
			lists.add(enemiesTop);
			lists.add(steamPipes);
			lists.add(lowerProps);
		} else if (depth == 1) {
			lists.add(props);
			lists.add(labItems);
			lists.add(items);
			lists.add(blocks);
			lists.add(tanks);
			lists.add(shadowedHazards);
			lists.add(turretsBottom);
			lists.add(turretsTop);
			lists.add(powerUpItems);
			lists.add(powerUpSprites);
			lists.add(animations);
			lists.add(actors);
			lists.add(blackBlocks);
		} else {
			lists.add(frontItems);
			lists.add(foreground);
			lists.add(overlays);
		}
		return lists;
	}

	/** Every platform and flight of stairs the actors can stand on. */
	private List<Platform> allPlatforms() {
		List<Platform> all = new ArrayList<Platform>();
		for (List<? extends Platform> list : platformLists())
			all.addAll(list);
		return all;
	}

	private List<List<? extends Platform>> platformLists() {
		List<List<? extends Platform>> lists = new ArrayList<List<? extends Platform>>();
		lists.add(platforms);
		lists.add(platformsA);
		lists.add(platformsB);
		lists.add(platformsC);
		lists.add(obstacles);
		lists.add(factoryPlatforms);
		lists.add(skyPlatforms);
		lists.add(sprites);
		lists.add(extraPlatforms);
		lists.add(groundBlocks);
		lists.add(blocksList);
		lists.add(stairs);
		lists.add(staircases);
		lists.add(stairsList);
		return lists;
	}

	/** What scrolls with the world besides the actors, which move by their offset. */
	private List<List<? extends Widget>> worldLists() {
		List<List<? extends Widget>> lists = new ArrayList<List<? extends Widget>>();
		lists.addAll(platformLists());
		for (int depth = 0; depth < 3; depth++)
			lists.addAll(sceneryLists(depth));
		lists.add(pickupsA);
		lists.add(pickupsB);
		lists.add(crates);
		lists.add(powerUps);
		return lists;
	}

	// ----- the player and the HUD -----
	/** The player: body animations, arms, and his health (more with the strength power-up). */
	private void createHero() {
		AssetRegistry assets = AssetRegistry.getInstance();
		float size = Sizes.defaultSize;
		player = new Player(Dimensions.width * 0.2f, Dimensions.height, size, size);
		List<Texture> frames = new LinkedList<Texture>();
		frames.add(assets.loadTexture("watchman/idle.png"));
		player.addAnimation(new Animation(StageIds.IDLE, frames));
		frames.clear();
		frames.add(assets.loadTexture("watchman/jump.png"));
		player.addAnimation(new Animation(StageIds.JUMP, frames));
		frames.clear();
		for (String run : new String[] {"1", "2", "3", "2", "5", "6", "7", "6"})
			frames.add(assets.loadTexture("watchman/run " + run + ".png"));
		Animation walk = new LoopAnimation(StageIds.WALK, frames);
		walk.setFrameDuration(75);
		player.addAnimation(walk);
		frames.clear();
		frames.add(assets.loadTexture("watchman/crouch/crouch idle.png"));
		player.addAnimation(new Animation(StageIds.CROUCH, frames));
		frames.clear();
		frames.add(assets.loadTexture("watchman/crouch/crouch walk.png"));
		player.addAnimation(new LoopAnimation(StageIds.CROUCH_WALK, frames));
		frames.clear();
		player.setAnimation(StageIds.IDLE);

		// the arms are 1400/857 of the body, placed as the body's art expects
		float armSize = 1400f * size / 857f, armX = -303f * size / 857f, armY = -219f * size / 857f;
		PathSprite frontArm = new PathSprite(0, 0, armSize, armSize);
		frames.add(assets.loadTexture("watchman/front arm.png"));
		frontArm.addAnimation(new Animation(StageIds.IDLE, frames));
		frames.clear();
		frames.add(assets.loadTexture("watchman/front arm shoot 1.png"));
		frames.add(assets.loadTexture("watchman/front arm shoot 2.png"));
		frames.add(assets.loadTexture("watchman/front arm shoot 1.png"));
		frames.add(assets.loadTexture("watchman/front arm.png"));
		frontArm.addAnimation(new Animation(StageIds.SHOOT, frames));
		frames.clear();
		frontArm.setAnimation(StageIds.IDLE);
		player.setFrontArm(frontArm, armX, armY);
		PathSprite backArm = new PathSprite(0, 0, armSize, armSize);
		frames.add(assets.loadTexture("watchman/back arm.png"));
		backArm.addAnimation(new Animation(StageIds.IDLE, frames));
		frames.clear();
		backArm.setAnimation(StageIds.IDLE);
		player.setBackArm(backArm, armX, armY);
		player.setBackHand(backArm);
		// the shield of a continue, as the diver's: it holds (CODE_0), then pulses out (CODE_24)
		PathSprite shield = new PathSprite(0, 0, size * 1.4f, size * 1.4f);
		frames.add(assets.loadTexture("shield/1.png"));
		Animation hold = new Animation(StageIds.CODE_0, frames);
		hold.setFrameDuration(6000);
		shield.addAnimation(hold);
		Animation fade = new Animation(StageIds.CODE_24, frames);
		fade.setFrameDuration(3000);
		shield.addAnimation(fade);
		frames.clear();
		player.setPowerUpSprite(shield);
		player.setDepth(maxHealth());
	}

	/** The player's health bar at the top left, and the banner a won stage shows. */
	private void createHud() {
		AssetRegistry assets = AssetRegistry.getInstance();
		float margin = Dimensions.unit / 4, height = Dimensions.unit * 0.75f;
		// the bar's parts are measured in pixels of the 2549 x 686 base image
		float scale = height / 686f;
		// an escort's companion has the top left for her bar; the player's goes under it
		float top = Dimensions.height - margin - (this instanceof BaseLevel ? height + margin : 0);
		TextureWidget base = new TextureWidget(margin, top - height, scale * 2549f, height,
				assets.loadTexture("gui/base.png"));
		TextureWidget bar = new TextureWidget(margin + scale * 549f, top - scale * 375f,
				scale * 1960f, scale * 260f, assets.loadTexture("gui/bar.png"));
		progressBar = new ScaledProgress(base, bar, maxHealth());
		float h = Dimensions.unit * 1.5f, w = 624 * h / 350;
		TextureWidget level = new TextureWidget(-w, Dimensions.height / 2, w, h, assets.loadTexture("gui/level.png"));
		w = 1200 * h / 350;
		TextureWidget complete = new TextureWidget(Dimensions.width, Dimensions.height / 2 - h, w, h,
				assets.loadTexture("gui/complete.png"));
		completeBanner = new ScrollPair(level, complete);
	}
}
