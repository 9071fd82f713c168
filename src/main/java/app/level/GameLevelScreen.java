/*
 * Runs one combat level: each tick, update advances the player's car, a plane, a tank carrying a
 * soldier, their projectiles and pooled effects, and render draws them and tracks level
 * completion. The constructor builds the ground, car, enemies, effect pools, parallax background,
 * health bar and banner in an order where later steps read the car. Input setters change the car's
 * fire mode, velocity and aim, and pick currentAngle, which then drives background scrolling and
 * the drift of decoys and shrapnel. Enemy fire lands in shared lists that update scans each tick;
 * projectiles that hit the car cost it health and, once dead, are replaced by effects drawn from
 * pools and returned when their animations finish. The player's bombs damage enemies or intercept
 * projectiles, and kills count toward a target after which enemies stop returning, letting render
 * set complete and, once the banner has scrolled, finished.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import actor.BaseActor;
import actor.Tank2;
import actor.TintedSprite;
import actor2.Decoy;
import actor2.Missile;
import actor2.Weapon;
import actor2.WeaponFactory;
import animation.Animation;
import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.levels.ScaledProgress;
import app.levels.ScrollPair;
import app.scene.PairChain;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import config.GameProgress;
import config.Sizes;
import config.StageIds;
import control.ActorFactory;
import control.ExplosionFactory;
import enemy.Gunman;
import enemy.RoamingActor;
import enemy.TrapFactory;
import enemy.VehicleFactory;
import enemy.Walker2;
import com.badlogic.gdx.graphics.Texture;
import display.Dimensions;
import display.Scale;
import physics.Collision;
import app.progress.GameScreen;
import terrain.Platform;

/**
 * Owns every actor of the level; its fields are shared between update, which changes them once per
 * tick, and render, which reads them and also sets the completion flags.
 */
public class GameLevelScreen extends GameScreen {

   /**
    * Bottom edge of the ground platform in units; createGround multiplies it by Dimensions.unit,
    * so the ground starts two units below the screen origin.
    */
   private static final float GROUND_Y = -2;
   /**
    * Fire-mode codes passed to car.setFireMode by the steering setters: left steering gives
    * MOVE_LEFT, right steering gives MOVE_RIGHT, and releasing either gives SHOOT_RAMP.
    */
   private static final int MOVE_LEFT = 0;
   private static final int SHOOT_RAMP = 1;
   private static final int MOVE_RIGHT = 2;
   /**
    * Base fall-velocity cap; resetRound multiplies it by Sizes.ratio and Scale.gravity into the
    * gravity field on every tick.
    */
   private static final float GRAVITY = -4.2f;

   ////////////////////////////////
   //===  instance variables  ===//
   ////////////////////////////////
   private TextureWidget skyImage;
   private TextureWidget moonImage;

   /**
    * Two-label banner that render scrolls across the screen once the level is complete; when it
    * wraps, finished is set.
    */
   private ScrollPair levelCompleteBanner;

   /**
    * Floor that the soldier's decoys land on and that shells and bombs burst against.
    */
   private Platform groundPlatform;

   /**
    * The player's vehicle; steering, firing, health and the death check all go through this
    * object.
    */
   private Tank2 car;
   private Walker2 tank;
   private Gunman plane;
   private TrapFactory uiFactory;

   private VehicleFactory spriteFactory;
   /**
    * Pool of Decoy projectiles based on the template built in createSprites; decoys taken from it
    * are released back when they leave the screen or explode.
    */
   private ActorFactory jetPool;

   /**
    * Six effect pools, each created with the color index that the effect loop in update switches
    * on to return finished effects.
    */
   private ExplosionFactory fireballPool;
   private ExplosionFactory blastPool;
   private ExplosionFactory shrapnelPool;
   private ExplosionFactory debrisPool;
   private ExplosionFactory explosionPool;
   private ExplosionFactory sparkPool;

   /**
    * Live projectile lists: flashes holds decoys thrown by the tank's soldier, planes holds
    * missiles from plane.fireSpecial, rockets holds throwGrenade output, shells holds fireRevolver
    * output and bombs holds the player's own shots from car.fire.
    */
   private List<Decoy> flashes;
   private List<Missile> planes;
   private List<Weapon> rockets;
   private List<Weapon> shells;
   private List<Weapon> bombs;
   /**
    * Running effects; each one is updated until its animation finishes and is then released to its
    * pool.
    */
   private List<TintedSprite> effects;

   protected boolean paused;
   /**
    * While one of these is false, update and render skip that enemy, and it waits out its respawn
    * delay.
    */
   private boolean planeActive;
   private boolean tankActive;
   /**
    * Explosion spawned once when car health drops to zero or below; null means none has spawned
    * yet, and reset clears it so a later death spawns a new one.
    */
   private TintedSprite deathExplosion;

   private PairChain background;

   /**
    * complete is set once by render when isLevelWon holds; finished follows when the banner has
    * wrapped.
    */
   private boolean finished;
   private boolean complete;

   /**
    * Horizontal clamp for the car: from two unitX up to eight unitX minus the car's width, applied
    * after the car moves in update.
    */
   private float minX;
   private float maxX;
   /**
    * Y of the ground platform's top edge; a rocket whose bottom reaches it is destroyed.
    */
   private float groundTop;
   /**
    * Timestamp from System.currentTimeMillis, taken at the start of each update; respawn delays,
    * enemy fire calls and the tank's explosion steps compare against it.
    */
   private long frameTime;
   /**
    * Scroll speed chosen by steering; the background origin, decoy drift and shrapnel velocity all
    * use it, so steering shifts them together.
    */
   private float currentAngle;
   /**
    * Scaled fall cap computed in resetRound; updateFlyer never lets a falling velocity go beyond
    * it.
    */
   private float gravity;

   /**
    * Kills needed before enemies stop returning: 32 when GameProgress.isDifficulty is set,
    * otherwise 20.
    */
   private int killTarget;
   private int kills;
   private int startHealth;
   /**
    * Damage that each player bomb applies to the plane, the soldier or the tank.
    */
   private int shotDamage;

   /**
    * Frame times of the last plane and tank destruction; a respawn waits 5000 ms or 6000 ms after
    * them.
    */
   private long planeDestroyTime;
   private long tankDestroyTime;

   /**
    * Horizontal car speed while a steer input is held, 1.8 times Scale.speed.
    */
   private float tiltSpeed;
   private Random random;

   /**
    * Scroll speeds for left, straight and right steering. All are negative and recomputed each
    * tick; with Scale.speed 1 they are -2.2, -3 and -3.8, so steering right scrolls fastest.
    */
   public float angleLeft, angleCenter, angleRight;

 //////////////////////////
 //===  constructor  ===//
 //////////////////////////
 public GameLevelScreen() {
    tiltSpeed = Scale.speed * 1.8f;
    flashes = new LinkedList<Decoy>();
    planes = new LinkedList<Missile>();
    rockets = new LinkedList<Weapon>();
    shells = new LinkedList<Weapon>();
    bombs = new LinkedList<Weapon>();
    effects = new LinkedList<TintedSprite>();
    planeDestroyTime = 0L;
    tankDestroyTime = 0L;
    // Order matters: the car must exist before the clamps because maxX needs its width,
    // Sizes.defaultSize must be set before createSprites sizes the ammunition, and createHud reads
    // the car's health for the bar's range.
    createGround();
    createCar();
    minX = 2 * Dimensions.unitX;
    maxX = Dimensions.unitX * 8 - car.getWidth();
    Sizes.defaultSize = Dimensions.unit * 1.8f;
    createSprites();
    createEffectPools();
    createBackground();
    createHud();
    createOverlays();
    angleLeft = -2.2f * Scale.speed;
    angleCenter = -3 * Scale.speed;
    angleRight = -3.8f * Scale.speed;
    // Scrolling starts at the straight-ahead speed until a steer setter changes it.
    currentAngle = angleCenter;
    random = new Random();
 }

 /////////////////////////
 //===  logic method ===//
 /////////////////////////

 // recompute scaled values each tick
 private void resetRound() {
    //1. reset scalable variables
    gravity = GRAVITY * Sizes.ratio * Scale.gravity;
    // These repeat the constructor's formulas so that a change to Scale takes effect on the next
    // tick; for example, GRAVITY -4.2 with ratio 1 and Scale.gravity 1 gives a cap of -4.2.
    angleLeft = -2.2f * Scale.speed;
    angleCenter = -3 * Scale.speed;
    angleRight = -3.8f * Scale.speed;
    tiltSpeed = Scale.speed * 1.8f;

    //2. rescale missiles, plane and tank
    for (Missile missile : planes) {
       // Missiles, plane and tank recompute their own sizes so they follow the current scaling.
       missile.computeSizes();
    }
    plane.updateScale();
    tank.computeSizes();
 }

 /**
  * Applies landing, jumping and a simple gravity model to one actor per tick; update calls it only
  * for the soldier's decoys. The ground reference is cleared first and set again only if the actor
  * lands this tick, and grounded is written last from that same result.
  */
 private void updateFlyer(BaseActor flyer) {
    if (!flyer.hasGravity())
       return;
    flyer.setGround(null);
    boolean standing = false;

    //1. land the actor on the ground platform
    if (!flyer.isJumpRequested() && !flyer.isRising()
          && Collision.landsOn(flyer.getFrame(), groundPlatform.getFrame())) {
       // Snaps the actor so that its frame, shifted by insetY, rests exactly on the platform top;
       // zero velocity stops any further sinking.
       flyer.setPositionY(groundPlatform.getPositionY() + groundPlatform.getHeight() - flyer.getInsetY());
       flyer.setVelocityY(0);
       flyer.setLaunching(false);
       flyer.setGround(groundPlatform);
       standing = true;
    }

    //2. update the flyer according to its current state
    flyer.setRising(false);
    // The branches are exclusive and checked in order: standing, a pending jump, dropping, rising,
    // falling, and finally at rest.
    if (standing) {
       flyer.setHidden(false);
    }
    else if (flyer.isJumpRequested()) {
       //start a jump
       flyer.setJumpRequested(false);
       // A jump consumes the request and starts at the actor's jump speed; rising stays true, so
       // the next tick skips the landing test.
       flyer.setVelocityY(flyer.getJumpSpeed());
       flyer.setRising(true);
    }
    else if (flyer.isDropping()) {
       //start falling
       flyer.setHidden(false);
       float gravity = -flyer.getFallSpeed();
       flyer.setVelocityY(gravity);
    }
    else if (flyer.getVelocityY() > 0) {
       //decelerate while moving up
       if (flyer.getVelocityY() > flyer.getFallSpeed()) {
          // Upward speed decays by 12 percent per tick while it is above fallSpeed; for example,
          // 10 becomes 8.8 and then 7.744. Once it falls to fallSpeed or below, it is zeroed and
          // the actor is hidden.
          float loss = flyer.getVelocityY() * 0.88f;
          flyer.setVelocityY(loss);
          flyer.setRising(true);
       }
       else {
          flyer.setVelocityY(0);
          flyer.setHidden(true);
       }
       flyer.setLaunching(false);
    }
    else if (flyer.getVelocityY() < 0) {
       //accelerate downwards until the scaled gravity is reached
       float newVelocity;
       // Falling speed grows by dividing by 0.88 until it reaches the negative cap; for example,
       // -1 becomes about -1.136. Any value at or beyond the cap is set to the cap, so the fall
       // never gets faster than it.
       if (!(flyer.getVelocityY() > gravity))
          newVelocity = gravity;
       else {
          float gain = flyer.getVelocityY() / 0.88f;
          newVelocity = gain;
       }
       flyer.setVelocityY(newVelocity);
    }
    else if (flyer.getVelocityY() == 0 || flyer.isGrounded()) {
       flyer.setHidden(true);
    }
    // Grounded reflects only this tick's landing test; the decoy loop in update reads it for its
    // grounded-contact damage.
    flyer.setGrounded(standing);
 }

 ////////////////////////////////////
 //===  sprite/drawable methods ===//
 ////////////////////////////////////
 
 private void createCar() {
    // Builds the player vehicle, sets its health and shot damage from GameProgress flags, and
    // assembles the parts handed to initParts.
    AssetRegistry registry = AssetRegistry.getInstance();
    List<Texture> frames = new LinkedList<Texture>();
    float carHeight = 1.6f * Dimensions.unit;
    // Width follows height at a fixed 585 to 300 ratio, so a height of 30 gives 58.5. The car
    // starts centred horizontally at 0.7 units, which equals groundTop.
    float carWidth = carHeight * 585 / 300;
    float carX = (Dimensions.width - carWidth) / 2;
    float carY = 0.7f * Dimensions.unit;
    this.car = new Tank2(carX, carY, carWidth, carHeight);
    this.car.inset(0, carHeight / 3);

    //1. set health and damage of the car
    startHealth = GameProgress.getInstance().isHardMode()
          ? 200
          : 100;
    // startHealth is kept so that reset can restore it; createHud also reads this value as the
    // bar's range.
    this.car.setHealth(startHealth);
    // Each player bomb deals 3 damage with impact on, otherwise 1.
    this.shotDamage = GameProgress.getInstance().isImpactOn()
          ? 3
          : 1;
    // The frames list is reused for every animation, so it is cleared after each Animation is
    // built and the next one starts empty.
    frames.add(registry.loadTexture("car/car.png"));
    this.car.addFrame(new Animation(StageIds.CODE_0, frames));
    this.car.setAnimation(StageIds.CODE_0);
    frames.clear();

    //2. build the car parts
    TextureWidget chassis = new TextureWidget(0, 0, carWidth, carHeight,
          registry.loadTexture("car/chassis.png"));
    float wheelSize = carHeight / 2;
    PathSprite wheel = new PathSprite(0, 0, wheelSize, wheelSize);
    frames.add(registry.loadTexture("car/wheel.png"));
    wheel.addFrame(new Animation(StageIds.CODE_0, frames));
    wheel.setAnimation(StageIds.CODE_0);
    frames.clear();
    wheel.setAngularSpeed(Scale.rotation * -10.0f);
    PathSprite wheelRight = new PathSprite(wheel);
    // Gun base and minigun sizes scale from the car width by fixed ratios; the minigun is
    // 3600/2866 of the car width, and its height is a quarter of its own width.
    TextureWidget gunBase = new TextureWidget(0, 0, carWidth, 1871 * carWidth / 2866,
          registry.loadTexture("car/gun base.png"));
    float minigunWidth = 3600 * carWidth / 2866;
    float minigunHeight = minigunWidth * 900 / 3600;
    PathSprite minigun = new PathSprite(0, 0, minigunWidth, minigunHeight);
    frames.add(registry.loadTexture("car/minigun 1.png"));
    minigun.addFrame(new Animation(StageIds.CODE_0, frames));
    minigun.setAnimation(StageIds.CODE_0);
    frames.clear();
    frames.add(registry.loadTexture("car/minigun 1.png"));
    frames.add(registry.loadTexture("car/minigun 2.png"));
    // The second minigun animation, under CODE_3, alternates two images, while CODE_0 holds the
    // single still image selected above.
    minigun.addFrame(new Animation(StageIds.CODE_3, frames));
    frames.clear();
    PathSprite flash = new PathSprite(0, 0, minigunWidth, minigunHeight);
    frames.add(registry.loadTexture("car/flash 1.png"));
    frames.add(registry.loadTexture("car/flash 2.png"));
    Animation flashSheet = new Animation(StageIds.CODE_3, frames);
    flash.addFrame(flashSheet);
    // The muzzle flash receives its sheet through setCurrentFrame rather than setAnimation.
    flash.setCurrentFrame(flashSheet);
    frames.clear();
    this.car.initParts(wheel, wheelRight, chassis, gunBase, minigun, flash);
 }

 private void createSprites() {
    // Builds the enemies and the decoy template; it must run after createCar because the vehicle
    // factory and the decoy size both read the car.
    WeaponFactory ammoFactory = new WeaponFactory(Sizes.defaultSize, 21, 23,
          22, 24, 12);
    spriteFactory = new VehicleFactory(this.car, 81, 83);
    this.plane = spriteFactory.spawnHelicopter(0, 0);
    // The plane starts at the top edge, and setAmmo(3) selects the missile attack for its first
    // appearance.
    this.plane.setPositionY(Dimensions.height - this.plane.getHeight());
    this.plane.setAmmo(3);
    this.tank = spriteFactory.spawnTruck(0, 0);
    // The tank starts at the right edge on the car's line, with the soldier attached as its tail
    // two units up.
    this.tank.setPosition(Dimensions.width - this.tank.getWidth(),
          this.car.getPositionY());
    uiFactory = new TrapFactory(null, 56);
    RoamingActor soldier = uiFactory.placeTerrorist(0, 0);
    soldier.setPosition(Dimensions.width - soldier.getWidth(),
          Dimensions.unit * 2);
    this.tank.setTail(soldier);
    // The template decoy is taken from the weapon factory's barrel and sized to a third of the
    // car's height; jetPool hands out decoys based on it.
    Decoy flash = new Decoy(ammoFactory.getBarrel());
    float flashSize = this.car.getHeight() / 3;
    flash.resize(flashSize, flashSize);
    jetPool = new ActorFactory(flash);
    planeActive = true;
    tankActive = true;
    killTarget = GameProgress.getInstance().isDifficulty()
          ? 32
          : 20;
 }

 private void createEffectPools() {
    // Uses in update: debris for missile blasts; explosion for the death, plane, tank, rocket and
    // some decoy blasts; spark for other decoys; shrapnel where shells and bombs hit the ground;
    // blast for metal hits; fireball for soldier hits.
    this.fireballPool = new ExplosionFactory(30);
    this.blastPool = new ExplosionFactory(36);
    this.shrapnelPool = new ExplosionFactory(13);
    this.debrisPool = new ExplosionFactory(0);
    this.explosionPool = new ExplosionFactory(1);
    this.sparkPool = new ExplosionFactory(2);
 }

 private void createHud() {
    AssetRegistry registry = AssetRegistry.getInstance();
    // All HUD sizes come from one scale, hudHeight divided by 686, applied to fixed image
    // measurements; a hudHeight of 686 gives a scale of 1 and a frame 2549 wide. Both pieces sit a
    // quarter unit in from the top-left corner.
    float hudHeight = Dimensions.unit * 0.75f;
    float scale = hudHeight / 686;
    TextureWidget barFrame = new TextureWidget(Dimensions.unit / 4f,
          Dimensions.height - Dimensions.unit / 4f - hudHeight,
          scale * 2549, hudHeight, registry.loadTexture("gui/base.png"));
    TextureWidget barFill = new TextureWidget(Dimensions.unit / 4f + scale * 549,
          Dimensions.height - Dimensions.unit / 4f - scale * 375, scale * 1960,
          scale * 260, registry.loadTexture("gui/bar.png"));
    // The car's starting health becomes the bar's range, and render passes the current health as
    // progress on every frame.
    float startX = this.car.getHealth();
    healthBar = new ScaledProgress(barFrame, barFill, startX);
 }

 private void createOverlays() {
    float levelHeight = Dimensions.unit * 1.5f;
    // The level label starts entirely left of x zero, and the complete label starts at the right
    // edge one label height lower, so both begin outside the screen until the banner scrolls them.
    float levelWidth = levelHeight * 624 / 350;
    TextureWidget levelLabel = new TextureWidget(-levelWidth, Dimensions.height / 2f,
          levelWidth, levelHeight,
          AssetRegistry.getInstance().loadTexture("gui/level.png"));
    TextureWidget completeLabel = new TextureWidget(Dimensions.width,
          Dimensions.height / 2f - levelHeight, levelHeight * 1200 / 350,
          levelHeight, AssetRegistry.getInstance().loadTexture("gui/complete.png"));
    levelCompleteBanner = new ScrollPair(levelLabel, completeLabel);
 }

 private void createGround() {
    // The platform spans the full width from -2 to 0.7 units, so groundTop is 0.7 units, the same
    // height at which the car starts.
    groundPlatform = new Platform(0, GROUND_Y * Dimensions.unit, Dimensions.width,
          Dimensions.unit * 2.7f,
          AssetRegistry.getInstance().loadTexture("empty.png"));
    groundPlatform.setFixed(true);
    groundTop = groundPlatform.getPositionY() + groundPlatform.getHeight();
 }

 // layered parallax background
 private void createBackground() {
    AssetRegistry registry = AssetRegistry.getInstance();
    // Width keeps a 1429 to 600 ratio at screen height, so a height of 600 gives 1429, but it is
    // never less than the screen width.
    float bgWidth = 1429 * Dimensions.height / 600;
    if (bgWidth <= Dimensions.width)
       bgWidth = Dimensions.width;
    // The six speed factors line up by position with the six textures, from the clouds at 0.015 to
    // the nearest pine trees at 1.0.
    background = new PairChain(0, 0, bgWidth, Dimensions.height, true,
          Arrays.asList(new Float[] { 0.015f, 0.07f, 0.15f,
                0.8f, 0.9f, 1.0f }),
          Arrays.asList(new Texture[] {
       registry.loadTexture("backgrounds/clouds 2.png"),
       registry.loadTexture("backgrounds/mountain 2.png"),
       registry.loadTexture("backgrounds/mountain 1.png"),
       registry.loadTexture("backgrounds/pine trees 4.png"),
       registry.loadTexture("backgrounds/pine trees 2.png"),
       registry.loadTexture("backgrounds/pine trees 1.png") }));
    skyImage = new TextureWidget(0, 0, Dimensions.width, Dimensions.height,
          registry.loadTexture("backgrounds/sky.jpg"));
    float moonSize = Dimensions.unit * 4;
    // The moon sits four unitX in from the left, touching the top edge.
    moonImage = new TextureWidget(Dimensions.unitX * 4, Dimensions.height - moonSize,
          moonSize, moonSize,
          registry.loadTexture("backgrounds/moon.png"));
 }

 ///////////////////////////
 //===  main functions ===//
 ///////////////////////////

 public void setCarVisible(boolean isVisible) {
    this.car.setFlipped(isVisible);
 }

 /**
  * Setting the flag shields the car and fires one shot into bombs, stamped with the last frame
  * time; clearing it only drops the shield.
  */
 public void setPaused(boolean isPaused) {
    paused = isPaused;
    if (isPaused) {
       car.setShielded(true);
       car.fire(frameTime, bombs);
    }
    else {
       car.setShielded(false);
    }
 }

 public void setSteerLeft(boolean steerLeft) {
    // Holding left slows the scroll to angleLeft and moves the car left at tiltSpeed; releasing
    // restores the centre scroll, SHOOT_RAMP and zero horizontal velocity.
    if (steerLeft) {
       currentAngle = angleLeft;
       this.car.setFireMode(MOVE_LEFT);
       this.car.setVelocityX(-tiltSpeed);
    }
    else {
       currentAngle = angleCenter;
       this.car.setFireMode(SHOOT_RAMP);
       this.car.setVelocityX(0);
    }
 }

 /**
  * Mirror of setSteerLeft: the faster angleRight scroll and a rightward velocity of tiltSpeed.
  */
 public void setSteerRight(boolean steerRight) {
    if (steerRight) {
       currentAngle = angleRight;
       this.car.setFireMode(MOVE_RIGHT);
       this.car.setVelocityX(tiltSpeed);
    }
    else {
       currentAngle = angleCenter;
       this.car.setFireMode(SHOOT_RAMP);
       this.car.setVelocityX(0);
    }
 }

 /**
  * The value only reaches car.aimAt; no field of this screen stores it.
  */
 public void setSpeed(float speed) {
    this.car.aimAt(speed);
 }

 public boolean isComplete() {
    return this.complete;
 }

 public boolean isFinished() {
    return this.finished;
 }

 /**
  * A win needs the kill target met, the plane parked in its reloading state and the tank frozen;
  * render checks this on every frame.
  */
 private boolean isLevelWon() {
    return kills >= killTarget
          && plane.isReloading() && tank.isFrozen();
 }

 // unload assets
 @Override
 public void unloadAssets() {
    AssetRegistry.getInstance().unload();
 }

 ///////////////
 //===  run ==//
 ///////////////

 @Override
 public void update() {
    // stop once the game is over
    if (gameOver)
       return;

    // create new death effect when player is destroyed
    if (car.getHealth() <= 0) {
       if (deathExplosion == null) {
          // The death blast is three car widths tall with a 500 to 281 width ratio, centred on the
          // car; a car 50 wide gives 150 by about 266.9.
          float explosionHeight = car.getWidth() * 3;
          float explosionWidth = explosionHeight * 500 / 281;
          deathExplosion = explosionPool.spawnAt(
                car.getX() + (car.getWidth() - explosionWidth) / 2,
                car.getPositionY() + (car.getHeight() - explosionHeight) / 2,
                explosionWidth, explosionHeight);
          effects.add(deathExplosion);
       }
       else if (deathExplosion.getAnimation().getFrameIndex() > 8) {
          // The game ends once the death animation passes frame 8; until then, the rest of each
          // tick still runs.
          gameOver = true;
          return;
       }
    }

    // reset per-tick values
    frameTime = System.currentTimeMillis();
    // resetRound runs after frameTime is taken and before the car moves, so every actor this tick
    // uses the same timestamp and the current scale.
    this.resetRound();
    car.updateClock(frameTime);
    car.update();
    car.advance();

    // keep player inside screen rectangle
    if (car.getX() < minX)
       car.setX(minX);
    else if (car.getX() > maxX)
       car.setX(maxX);

    // establish target coords for enemies to move towards
    float enemyX = car.getX() + car.getWidth() / 2;
    // The car centre is the point that the plane, the soldier and the missiles all aim at.
    float enemyY = car.getPositionY() + car.getHeight() / 2;
    // Once the kill target is met, respawns park the enemies instead of reactivating them; the
    // plane's reloading flag set below is one of the conditions isLevelWon checks.
    boolean reloadOnly = kills >= killTarget;

    //1. respawn plane 5 seconds after it was destroyed
    if (!planeActive && planeDestroyTime + 5000 <= frameTime) {
       // The plane re-enters from just off the left edge with an ammo count of 10; bombs call
       // useAmmo on it, and the plane is destroyed once getAmmoCount is zero or less.
       plane.setPosition(-plane.getWidth(), Dimensions.height - plane.getHeight());
       plane.setAmmoCount(10);
       if (reloadOnly) {
          plane.setReloading(true);
       }
       else {
          planeActive = true;
          // nextInt(3) yields 0, 1 or 2: a 1 gives attack 3 (missiles), a 2 gives attack 2
          // (grenades into rockets), and a 0 gives attack 1 (revolver shells).
          int random = this.random.nextInt(3);
          switch (random) {
             case 1:
                plane.setAmmo(3);
                break;
             case 2:
                plane.setAmmo(2);
                break;
             default:
                plane.setAmmo(1);
                break;
          }
       }
    }

    //1a. respawn tank 6 seconds after it was destroyed
    if (!tankActive && tankDestroyTime + 6000 <= frameTime) {
       // The tank returns at the right edge on the car's line with 20 health; points are reset to
       // 0 so that its next death replays the full explosion sequence.
       if (!tank.isAlive()) {
          tank.setPosition(Dimensions.width, car.getPositionY());
          if (reloadOnly) {
             tank.setLocked(true);
          }
          else {
             tank.setAlive(true);
             tank.setHealth(20);
             tank.setPoints(0);
             tank.respawn();
             tankActive = true;
          }
       }
    }

    //2. execute plane movements or fire ammunition
    if (planeActive) {
       // An exhausted ammo count destroys the plane: a seven-unit blast is centred on it, the
       // respawn timer starts, and a kill is counted.
       if (plane.getAmmoCount() <= 0) {
          float blastHeight = Dimensions.unit * 7;
          float blastWidth = blastHeight * 500 / 281;
          effects.add(explosionPool.spawnAt(
                plane.getX() + (plane.getWidth() - blastWidth) / 2,
                plane.getPositionY() + (plane.getHeight() - blastHeight) / 2,
                blastWidth, blastHeight));
          planeDestroyTime = frameTime;
          planeActive = false;
          kills++;
          GameProgress.getInstance().addKill();
          AudioManager.getInstance().playEffect("rocket explosion");
       }
       else {
          // The plane tracks the car centre, and its ammo value decides which list its fire call
          // adds to.
          plane.setTarget(enemyX, enemyY);
          plane.refreshSprites();
          plane.advance();
          if (plane.getAmmo() == 3)
             plane.fireSpecial(frameTime, planes);
          else if (plane.getAmmo() == 2)
             plane.throwGrenade(frameTime, rockets);
          else if (plane.getAmmo() == 1)
             plane.fireRevolver(frameTime, shells);
       }
    }

    //2a. update behavior of tank and move towards the player,
    //    or fire ammunition at the player
    if (tankActive) {

       //1. play the destroyed tank's explosions one after another
       if (!tank.isAlive()) {
          // While the tank is dead, points counts explosion steps from 0 to 4, each at least 70 ms
          // after the previous one, whose time is kept as elapsed time. When points reaches 5, the
          // tank goes inactive and its 6000 ms respawn wait begins.
          if (tank.getPoints() < 5) {
             if (tank.getElapsedTime() + 70 <= frameTime) {
                // Step positions along the tank: 0 at the left edge, 1 a quarter in, 2 centred, 3
                // three quarters in, and 4 at the right edge; only steps 0, 2 and 4 play a sound.
                switch (tank.getPoints()) {
                   case 2: {
                      float blastHeight = Dimensions.unit * 7;
                      float blastWidth = blastHeight * 500 / 281;
                      effects.add(explosionPool.spawnAt(
                            tank.getX() + (tank.getWidth() - blastWidth) / 2,
                            tank.getPositionY()
                                  + (tank.getHeight() - blastHeight) / 2,
                            blastWidth, blastHeight));
                      AudioManager.getInstance().playEffect("rocket explosion");
                      break;
                   }
                   case 3: {
                      float blastHeight = Dimensions.unit * 7;
                      float blastWidth = blastHeight * 500 / 281;
                      effects.add(explosionPool.spawnAt(
                            tank.getX() + (tank.getWidth() * 0.75f)
                                  - blastWidth / 2,
                            tank.getPositionY()
                                  + (tank.getHeight() - blastHeight) / 2,
                            blastWidth, blastHeight));
                      break;
                   }
                   case 1: {
                      float blastHeight = Dimensions.unit * 7;
                      float blastWidth = blastHeight * 500 / 281;
                      effects.add(explosionPool.spawnAt(
                            tank.getX() + tank.getWidth() / 4 - blastWidth / 2,
                            tank.getPositionY()
                                  + (tank.getHeight() - blastHeight) / 2,
                            blastWidth, blastHeight));
                      break;
                   }
                   case 0: {
                      float blastHeight = Dimensions.unit * 7;
                      float blastWidth = blastHeight * 500 / 281;
                      effects.add(explosionPool.spawnAt(
                            tank.getX() - blastWidth / 2,
                            tank.getPositionY()
                                  + (tank.getHeight() - blastHeight) / 2,
                            blastWidth, blastHeight));
                      AudioManager.getInstance().playEffect("rocket explosion");
                      break;
                   }
                   case 4: {
                      float blastHeight = Dimensions.unit * 7;
                      float blastWidth = blastHeight * 500 / 281;
                      effects.add(explosionPool.spawnAt(
                            tank.getX() + tank.getWidth() - blastWidth / 2,
                            tank.getPositionY()
                                  + (tank.getHeight() - blastHeight) / 2,
                            blastWidth, blastHeight));
                      AudioManager.getInstance().playEffect("rocket explosion");
                      break;
                   }
                }
                tank.setElapsedTime(frameTime);
                tank.setPoints(tank.getPoints() + 1);
             }
          }
          else {
             tankDestroyTime = frameTime;
             tankActive = false;
          }
       }
       // repel tank from car if they start to collide
       if (Collision.overlaps(car.getFrame(), tank.getFrame())) {
          // Overlap pushes the tank to the car's right edge before it updates, so the two frames
          // do not stay overlapped; this runs whether or not the tank is alive.
          tank.setX(car.getX() + car.getWidth());
          tank.kick();
       }
       tank.update();
       tank.advance();

       //2. let the soldier on the tank attack the player
       if (tank.getTail() != null) {

          //1. update soldier target
          tank.getTail().setTarget(enemyX, enemyY);
          //2. spawn projectile if currently attacking
          if (tank.getTail().isAttacking2()) {
             // Each attacking tick spawns one decoy just left of the soldier, at three quarters of
             // its height, with its flags set so it starts airborne and visible.
             Decoy flame = jetPool.spawn();
             flame.setPosition(tank.getTail().getX() - flame.getWidth(),
                   tank.getTail().getPositionY()
                         + tank.getTail().getHeight() * 0.75f);
             flame.setVelocityX(Scale.speed * 1.2f);
             flame.setAngularSpeed(Scale.rotation * 10);
             flame.setGrounded(false);
             flame.setHidden(false);
             flashes.add(flame);
          }
       }
    }

    //3. update flashes and hurt player on contact
    Iterator<Decoy> it = flashes.listIterator();
    while (it.hasNext()) {
       Decoy flash = it.next();
       // Off-screen decoys go back to the pool without an effect.
       if (flash.isOffScreen()) {
          jetPool.release(flash);
          it.remove();
       }
       else if (flash.isAlive()) {
          //1. hurt player if intersected by a flash,
          //   or if a grounded flash is within the car's width
          if (Collision.hits(car, flash)
                || (car.getX() < flash.getX()
                      && flash.getX() < car.getX() + car.getWidth()
                      && flash.isGrounded())) {
             // Contact, or a grounded decoy strictly between the car's edges, costs 15 health; the
             // decoy is only marked dead here and explodes on the next tick.
             car.takeDamage(15);
             flash.setAlive(false);
          }
          //2. move flash
          else {
             // Gravity first, then the decoy's own motion, then a drift by currentAngle, so decoys
             // scroll with the ground.
             updateFlyer(flash);
             flash.update();
             flash.translate(currentAngle, 0);
             flash.advance();
          }
       }
       else {
          //3a. initialize a tall explosion
          TintedSprite currentEffect;
          // Half the dead decoys get a wide explosion 12 or 10 decoy widths across; a width of 10
          // gives 120 by about 67.4, centred horizontally, with its bottom a third of its height
          // below the decoy's middle.
          if (random.nextBoolean()) {
             float explosionWidth = random.nextBoolean()
                   ? flash.getWidth() * 12
                   : flash.getWidth() * 10;
             float explosionHeight = explosionWidth * 281 / 500;
             float explosionX = flash.getX()
                   + (flash.getWidth() - explosionWidth) / 2;
             float explosionY = flash.getPositionY()
                   + (flash.getHeight()) / 2
                   - (explosionHeight / 3);
             currentEffect = explosionPool.spawnAt(
                   explosionX, explosionY,
                   explosionWidth, explosionHeight);
          }
          //3b. initialize a big spark effect
          else {
             // The rest get a spark eight decoy widths wide that is either square or 0.8 as tall
             // as it is wide.
             float effectWidth = 8 * flash.getWidth();
             float effectHeight = random.nextBoolean()
                   ? effectWidth
                   : effectWidth * 0.8f;
             float effectX = flash.getX()
                   + (flash.getWidth() - effectWidth) / 2;
             float effectY = flash.getPositionY() + (flash.getHeight()) / 2
                   - (effectHeight / 3);
             currentEffect = sparkPool.spawnAt(effectX, effectY,
                   effectWidth, effectHeight);
          }
          effects.add(currentEffect);

          //3. play explosion sound
          AudioManager.getInstance().playEffect("rocket explosion");
          jetPool.release(flash);
          it.remove();
       }
    }

    //4. update missiles and hurt player on contact
    ListIterator<Missile> it2 = planes.listIterator();
    while (it2.hasNext()) {
       Missile missile = it2.next();
       if (missile.isAlive()) {
          //1. hurt player if hit by a missile
          if (Collision.hits(car, missile)) {
             car.takeDamage(20);
             missile.setAlive(false);
          }
          //2. move missile
          else {
             // Live missiles home in on the car centre every tick; a hit costs 20 health and marks
             // the missile dead for the next pass.
             missile.steerTowards(enemyX, enemyY);
             missile.update();
             missile.advance();
          }
       }
       else {
          //3. initialize a small explosion effect
          float explosionHeight = missile.getWidth() * 4;
          // A dead missile leaves a square debris effect four missile widths across, centred on
          // it, and then returns to its own pool.
          float explosionWidth = explosionHeight;
          float explosionX = missile.getX()
                + (missile.getWidth() - explosionHeight) / 2;
          float explosionY = missile.getPositionY()
                + (missile.getHeight() - explosionHeight) / 2;
          effects.add(debrisPool.spawnAt(explosionX, explosionY, explosionWidth,
                explosionHeight));

          //4. remove missile as soon as it explodes
          AudioManager.getInstance().playEffect("rocket explosion");
          missile.getPool().recycle(missile);
          it2.remove();
       }
    }

    //5. update rockets
    ListIterator<Weapon> it3 = rockets.listIterator();
    while (it3.hasNext()) {
       Weapon rocket = it3.next();
       // Off-screen rockets skip this branch entirely and are recycled with no effect. Live
       // rockets hit the car for 20, die on reaching groundTop, or move; the continue keeps them
       // in the list.
       if (!rocket.isOffScreen()) {
          if (rocket.isAlive()) {
             //1a. hurt player if hit by a rocket
             if (Collision.hits(car, rocket)) {
                car.takeDamage(20);
                rocket.setAlive(false);
             }
             //1b. destroy rocket if it reached ground level
             else if (rocket.getFrame().getBottom() <= groundTop) {
                rocket.setAlive(false);
             }
             //1c. move rocket if it has not hit anything
             else {
                rocket.update();
                rocket.advance();
             }
             continue;
          }

          //2a. initialize an explosion effect
          float explosionHeight = rocket.getHeight() * 4;
          // A dead rocket explodes four rocket heights tall with a 500 to 281 width ratio; a
          // height of 9 gives 36 by about 64.1.
          float explosionWidth = explosionHeight * 500 / 281;
          float explosionX = rocket.getX()
                + (rocket.getWidth() - explosionWidth) / 2;
          float explosionY = rocket.getPositionY()
                + (rocket.getHeight() - explosionHeight) / 2;
          TintedSprite currentEffect = explosionPool.spawnAt(
                explosionX, explosionY, explosionWidth, explosionHeight);
          effects.add(currentEffect);

          //2b. play explosion sound
          AudioManager.getInstance().playEffect("rocket explosion");
       }
       // Off-screen and dead rockets both reach this point; live ones never do because of the
       // continue.
       rocket.getPool().recycle(rocket);
       it3.remove();
    }

    //6. update shells
    ListIterator<Weapon> it4 = shells.listIterator();
    while (it4.hasNext()) {
       Weapon shell = it4.next();
       // A shell on screen either hurts the car for 5 with a type 36 blast, or bursts as shrapnel
       // when it overlaps the platform; in both cases it is recycled below, and only a moving
       // shell continues.
       if (!shell.isOffScreen()) {
          //1. hurt player if hit by a shell
          if (Collision.hits(car, shell)) {
             car.takeDamage(5);

             //2. initialize an explosion effect
             float explosionHeight = shell.getWidth() * 2;
             float explosionWidth = explosionHeight;
             float explosionX = shell.getX()
                   + (shell.getWidth() - explosionHeight) / 2;
             float explosionY = shell.getPositionY()
                   + (shell.getHeight() - explosionHeight) / 2;
             TintedSprite currentEffect = blastPool.spawnAtType(
                   explosionX, explosionY, explosionWidth, explosionHeight,
                   36);
             effects.add(currentEffect);

             //3. play a metal sound
             playMetalSound();
          }
          //2. explode shell on contact with ground
          else if (Collision.overlaps(shell.getFrame(),
                groundPlatform.getFrame())) {
             float explosionHeight = shell.getWidth() * 2;
             float explosionWidth = explosionHeight;
             float explosionX = shell.getX()
                   + (shell.getWidth() - explosionHeight) / 2;
             // Shrapnel is placed at the ground top rather than at the shell's own height.
             float explosionY = groundPlatform.getPositionY()
                   + groundPlatform.getHeight();
             TintedSprite currentEffect = shrapnelPool.spawnAt(
                   explosionX, explosionY,
                   explosionWidth, explosionHeight);
             effects.add(currentEffect);
          }
          //3. move shell if it has not hit anything
          else {
             shell.update();
             shell.advance();
             continue;
          }
       }
       shell.getPool().recycle(shell);
       it4.remove();
    }

    //7. animate effects
    ListIterator<TintedSprite> it5 = effects.listIterator();
    while (it5.hasNext()) {
       TintedSprite effect = it5.next();
       // Finished effects go back to the pool whose number matches their color index: 0 debris, 1
       // explosion, 2 spark, 13 shrapnel, 30 fireball, 36 blast.
       if (effect.getAnimation().isFinished()) {
          switch (effect.getColorIndex()) {
             case 0:
                debrisPool.release(effect);
                break;
             case 1:
                explosionPool.release(effect);
                break;
             case 2:
                sparkPool.release(effect);
                break;
             case 13:
                shrapnelPool.release(effect);
                break;
             case 30:
                fireballPool.release(effect);
                break;
             case 36:
                blastPool.release(effect);
                break;
          }
          it5.remove();
       }
       else {
          effect.update();
          // Shrapnel takes currentAngle as its horizontal velocity, so it scrolls away with the
          // ground.
          if (effect.getColorIndex() == 13) {
             effect.setVelocityX(currentAngle);
          }
          effect.advance();
       }
    }

    //8. move the player's bombs and let them hit enemies, projectiles
    //   or the ground
    ListIterator<Weapon> it6 = bombs.listIterator();
    // Each check that consumes the bomb sets remove, which skips every later check and recycles
    // the bomb instead of moving it; the soldier hit is the only one that leaves remove unset.
    while (it6.hasNext()) {
       boolean remove = false;
       Weapon bomb = it6.next();

       //1. damage plane if struck by a bomb
       if (planeActive && Collision.overlaps(bomb.getFrame(), this.plane.getFrame())) {
          remove = true;
          // The plane's damage goes through useAmmo, which feeds the ammo-count check that
          // destroys it in update.
          plane.useAmmo(this.shotDamage);
          float explosionHeight = bomb.getWidth() * 2;
          float explosionWidth = explosionHeight;
          float explosionX = bomb.getX()
                + (bomb.getWidth() - explosionHeight) / 2;
          float explosionY = bomb.getPositionY()
                + (bomb.getHeight() - explosionHeight) / 2;
          TintedSprite currentEffect = this.blastPool.spawnAtType(
                explosionX, explosionY, explosionWidth, explosionHeight,
                36);
          effects.add(currentEffect);
          playMetalSound();
       }

       //2. damage the tank's soldier if struck by a bomb (the bomb flies on)
       if (!remove && tank.getTail() != null && tank.getTail().isAlive()
             && Collision.hits(bomb, tank.getTail())) {
          // A soldier hit always applies damage. A surviving soldier shows a fireball; a soldier
          // that dies switches to CODE_4, sets its tank's health to 1 and counts a kill.
          tank.getTail().takeDamage(this.shotDamage);
          if (tank.getTail().getHealth() > 0) {
             float explosionHeight = bomb.getWidth() * 2;
             float explosionWidth = explosionHeight;
             float explosionX = bomb.getX()
                   + (bomb.getWidth() - explosionHeight) / 2;
             float explosionY = bomb.getPositionY()
                   + (bomb.getHeight() - explosionHeight) / 2;
             TintedSprite currentEffect = this.fireballPool.spawnAtType(
                   explosionX, explosionY, explosionWidth, explosionHeight,
                   30);
             effects.add(currentEffect);
          }
          else {
             tank.getTail().setAnimation(StageIds.CODE_4);
             tank.getTail().setAlive(false);
             tank.setHealth(1);
             this.playHurtSound();
             kills++;
             GameProgress.getInstance().addKill();
          }
       }

       //2a. damage tank if struck by a bomb
       else if (!remove && tank.isAlive()
             && Collision.hits(bomb, tank)) {
          // This branch is the else of the soldier test, so the tank itself is checked only when
          // that test fails, for example not while a living soldier is being struck.
          remove = true;
          tank.takeDamage(this.shotDamage);
          if (tank.getHealth() > 0) {
             float explosionHeight = bomb.getWidth() * 2;
             float explosionWidth = explosionHeight;
             float explosionX = bomb.getX()
                   + (bomb.getWidth() - explosionHeight) / 2;
             float explosionY = bomb.getPositionY()
                   + (bomb.getHeight() - explosionHeight) / 2;
             TintedSprite currentEffect = this.blastPool.spawnAtType(
                   explosionX, explosionY, explosionWidth, explosionHeight,
                   36);
             effects.add(currentEffect);
             playMetalSound();
          }
          else {
             // A killed tank only gets alive set to false and a kill counted here; its explosion
             // sequence starts in the tank block on the next tick.
             tank.setAlive(false);
             kills++;
             GameProgress.getInstance().addKill();
          }
       }

       //3. destroy missile if struck by a bomb
       if (!remove) {
          // An intercept only marks the first projectile struck as dead; that projectile's own
          // loop turns it into an effect on the next tick.
          Iterator<Missile> missileIt = planes.iterator();
          while (missileIt.hasNext()) {
             Missile missile = missileIt.next();
             if (Collision.hits(bomb, missile)) {
                remove = true;
                missile.setAlive(false);
                break;
             }
          }
       }

       //4. destroy flash if struck by a bomb
       if (!remove) {
          Iterator<Decoy> flashIt = flashes.iterator();
          while (flashIt.hasNext()) {
             Decoy flash = flashIt.next();
             if (Collision.hits(bomb, flash)) {
                remove = true;
                flash.setAlive(false);
                break;
             }
          }
       }

       //5. destroy rocket if struck by a bomb
       if (!remove) {
          Iterator<Weapon> rocketIt = rockets.iterator();
          while (rocketIt.hasNext()) {
             Weapon rocket = rocketIt.next();
             if (Collision.hits(bomb, rocket)) {
                remove = true;
                rocket.setAlive(false);
                break;
             }
          }
       }

       //6. let bomb explode if struck by ground
       if (!remove
             && Collision.overlaps(bomb.getFrame(), groundPlatform.getFrame())) {
          remove = true;
          float explosionHeight = bomb.getWidth() * 2;
          float explosionWidth = explosionHeight;
          float explosionX = bomb.getX()
                + (bomb.getWidth() - explosionHeight) / 2;
          float explosionY = groundPlatform.getPositionY()
                + groundPlatform.getHeight();
          TintedSprite currentEffect = this.shrapnelPool.spawnAt(
                explosionX, explosionY, explosionWidth, explosionHeight);
          effects.add(currentEffect);
       }

       //7. move ahead if nothing special happen
       if (!remove) {
          bomb.update();
          bomb.advance();
       }
       else {
          // Consumed bombs go back to the car's ammo pool and leave the list.
          car.getAmmoPool().recycle(bomb);
          it6.remove();
       }
    }

    //9. scroll background
    background.setOrigin(currentAngle, 0);
    // The background shift uses currentAngle, the same value as the decoy drift, so the layers
    // follow the steering.
    background.update();
 }

 @Override
 public void reset() {
    // Restores the starting health, empties the shell, missile and decoy lists, and clears
    // deathExplosion so a later death spawns a new explosion.
    car.setHealth(startHealth);
    shells.clear();
    planes.clear();
    flashes.clear();
    gameOver = false;
    deathExplosion = null;
 }

 /////////////////////////
 //===  render method ===//
 /////////////////////////

 public void render(Batch batch) {
    // Layers are drawn back to front: sky, moon, parallax layers, rockets, plane, tank and bombs,
    // then the car, with decoys, missiles, shells and effects on top.
    skyImage.draw(batch);
    moonImage.draw(batch);
    background.render(batch);
    for (Weapon rocket : rockets) {
       rocket.render(batch);
    }
    if (planeActive) {
       plane.draw(batch);
    }
    if (tankActive) {
       tank.render(batch);
    }
    for (Weapon bomb : bombs) {
       bomb.render(batch);
    }
    this.car.render(batch);
    for (Decoy flash : flashes) {
       flash.render(batch);
    }
    for (Missile laser : planes) {
       laser.render(batch);
    }
    for (Weapon shell : shells) {
       shell.render(batch);
    }
    for (TintedSprite effect : effects) {
       effect.render(batch);
    }

    // trigger level completion sequence
    if (!complete && isLevelWon()) {
       // Completion fires only once because complete blocks a second call; the level reported by
       // GameContext is then unlocked in GameProgress.
       complete = true;
       GameContext.getInstance().completeLevel();
       GameProgress.getInstance().unlockLevel(
             GameContext.getInstance().getLevel());
    }

    // scroll the level complete banner until it is done
    if (complete) {
       // When the banner wraps, finished is set and the method returns before drawing the health
       // bar.
       if (levelCompleteBanner.isWrapped()) {
          finished = true;
          return;
       }
       levelCompleteBanner.update();
       levelCompleteBanner.draw(batch);
    }

    // draw health bar
    healthBar.setProgress(car.getHealth());
    healthBar.draw(batch);
 }

 ///////////////////////////
 //===  sound methods ===//
 ///////////////////////////

 protected void playHurtSound() {
    AudioManager am = AudioManager.getInstance();
    // Chooses between two clips with equal odds using the screen's shared Random, as
    // playMetalSound does.
    if (random.nextBoolean())
       am.playEffect("hurt 1");
    else
       am.playEffect("hurt 2");
 }

 protected void playMetalSound() {
    AudioManager am = AudioManager.getInstance();
    if (random.nextBoolean())
       am.playEffect("metal 1");
    else
       am.playEffect("metal 2");
 }

}
