/*
 * Builds sprite templates for guns, projectiles and fire effects, keyed by integer weapon codes,
 * and hands out copies or shared instances of them. The constructor sends each requested code
 * through load, which picks one loader per code. Each loader fetches textures from AssetRegistry
 * and wraps them in Animation objects under ids such as CODE_0 for idle and CODE_3 or CODE_4 for
 * shooting or exploding. It then stores the result in gunSprites, projectileSprites or a dedicated
 * field. getGun and getProjectile load a missing code on first request and return new sprites
 * built from the stored template, and getSlot derives a firing cooldown from a gun's shoot
 * animation. The last factory constructed is published through the static instance.
 */
package actor2;

import actor.ChildSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.scene.ChainController;
import app.scene.ChainController.ChainNode;
import app.scene.PathSprite;
import app.core2.AssetRegistry;
import config.Sizes;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import animation.LoopAnimation;
import display.Dimensions;
import display.Scale;

public class WeaponFactory {

	/**
	 * Set at the end of the constructor, after every requested code has loaded, so getInstance
	 * returns null until a factory exists and afterwards returns the most recently built one.
	 */
	private static WeaponFactory instance;

	/**
	 * Flame effect templates built by loadFlameThrower; their getters return these instances
	 * themselves, so every caller shares the same sprite.
	 */
	private PathSprite collisionFire1, startingFire;
	private ChildSprite collisionFire2;
	/**
	 * Built by loadFlameAnimation as a chain of 18 nodes; stays null unless code 2 has been
	 * loaded.
	 */
	private ChainController flameAnimation;
	/**
	 * Holds only the most recently loaded grenade: codes 10 and 11 both write this field, so
	 * loading both leaves whichever ran later.
	 */
	private Grenade grenade;
	/**
	 * Set by code 12 and never put in projectileSprites, so getBarrel is the way to reach it.
	 */
	private Weapon barrel;
	/**
	 * The code 22 template, also kept in projectileSprites; getRocket returns this very object
	 * while getProjectile(22) returns a copy.
	 */
	private Missile rocket;
	/**
	 * Separate blade image set by the saw launcher loader, sized like that gun.
	 */
	private PathSprite sawBlade;
	
	/**
	 * Gun templates by weapon code; getGun hands out sprites built from them and getSlot reads
	 * their shoot animations.
	 */
	private Map<Integer, PathSprite> gunSprites = new HashMap<Integer, PathSprite>();	
	/**
	 * Projectile templates by weapon code; the loaders for codes 10, 11 and 12 add nothing here.
	 */
	private Map<Integer, Weapon> projectileSprites = new HashMap<Integer, Weapon>();
	/**
	 * Size passed to the loaders of codes 0, 1, 2 and 7; the other loaders size from
	 * Sizes.defaultSize or Dimensions.unit.
	 */
	private float w2;

	/**
	 * Codes load in the order given. A repeated code runs its loader again and replaces the
	 * earlier template, and a code with no case in load adds nothing.
	 */
	public WeaponFactory(float w2, int... guns) {
		this.w2 = w2;
		for (int gun: guns)
			load(gun);
		
		instance = this;
	}
	
	/**
	 * Maps a weapon code to its loader; a code with no matching case falls through the switch and
	 * loads nothing. Codes 10 and 11 share loadGrenade, which picks its images from the code.
	 */
	private void load(int gun) {

		switch (gun) {
		
		case 0:
			loadGun1(w2);
			break;
		case 1:
			loadGun2(w2);
			break;
		case 2:
			loadFlameThrower(w2);
			break;
		case 3:
			loadBazooka();
			break;
		case 4:
			loadPistol();
			break;
		case 5:
			loadRevolver();
			break;
		case 6:
			loadShotgun();
			break;
		case 7:
			loadSawLauncher(w2);
			break;
		case 8:
			loadStormGun();
			break;
			
		case 12:
			loadRollingBarrel();
			break;
			
		case 41:
			loadAcid();
			break;	
			
		case 10:
			loadGrenade(10);
			break;
			
		case 11:
			loadGrenade(11);
			break;	
		
		case 21:
			loadTorpedo();
			break;
		
		case 22:
			loadRocket();
			break;		
			
		case 23:
			loadHelicopterBomb();
			break;
		
		// Code 24 is a plain projectile a third of Sizes.defaultSize on each side; with
		// defaultSize 90 it is 30 by 30.
		case 24:
			loadProjectile(Sizes.defaultSize / 3);
			break;
			
		case 13:
			loadBombCluster();
			break;
			
		case 42:
			loadHornetSting();
			break;
			
			case 43:
				loadWeb();
				break;	
				
			case 44:
				loadMosquitoProjectile();
				break;	
		}
	}
	
	/**
	 * Loads 22 numbered frames, held 20 each, into a ChildSprite 0.8 times as wide as tall; with
	 * defaultSize 100 that is 180 by 225.
	 */
	private void loadCollisionFire2() {		
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String i = "collision fire/2/";		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = 2.25f * Sizes.defaultSize;
		float w = 0.8f * h;
		collisionFire2 = new ChildSprite(0, 0, w, h);		
		 
		for (int index = 1; 	index <= 22; 	index++)
		
			frames.add(assets.loadTexture(i + index + extension));		
		
		Animation anim = new Animation(StageIds.CODE_0 , frames);
		anim.setFrameDuration(20);
		
		collisionFire2.addFrame(anim);
		collisionFire2.setCurrentFrame(anim);
		
		frames.clear();
	}

	/**
	 * Six frames held 30 each on a sprite two and a half times as wide as tall; with defaultSize
	 * 100 it is 300 by 120. loadFlameThrower sizes its puff from this sprite, so this must run
	 * before that step.
	 */
	private void loadStartingFire() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String i = "starting fire/";		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = 1.2f * Sizes.defaultSize;
		float w = h * 5 / 2;
		startingFire = new PathSprite(0, 0, w, h);		
		
		for (int index = 1; 	index <= 6; 	index++)
		
			frames.add(assets.loadTexture(i + index + extension));		
		
		Animation anim = new Animation(StageIds.CODE_0 , frames);
		anim.setFrameDuration(30);
		
		startingFire.addFrame(anim);
		startingFire.setCurrentFrame(anim);
		
		frames.clear();
		
	}

	/**
	 * Receives w2 as h and makes a square gun of side h * 1400 / 857, about 163.4 for h 100. The
	 * shoot animation repeats the single idle image with a duration of 40, which still gives
	 * getSlot a cooldown of one frame times 40.
	 */
	private void loadFlameThrower(float h) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String i;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		i = "guns/3/";

		float w = h * 1400 / 857.0f;
		
		PathSprite flameT = new PathSprite(0, 0, w, w);
		
		frames.add(assets.loadTexture(i + "flame thrower" + extension));		
		
		flameT.addFrame(new Animation(StageIds.CODE_0, frames));
		flameT.setFrameById(StageIds.CODE_0);		
		// The same list is refilled for the next animation, so it is emptied after each animation
		// is built; without this the shoot animation would be built from two frames, the idle
		// image included.
		frames.clear();
		
		frames.add(assets.loadTexture(i + "flame thrower" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(40);
		
		flameT.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(2, flameT);
		
		// Order matters: the puff below reads startingFire's size and current animation, so
		// loadStartingFire has to run before it. The other effects are only stored for their
		// getters.
		loadFlameAnimation();		
		
		loadCollisionFire1();		
		loadStartingFire();		
		loadCollisionFire2();
		
		// The thrower fires short puffs of the starting fire, which carry the flame's hits.
		Weapon puff = new Weapon(0, 0, startingFire.getWidth() / 2, startingFire.getHeight() / 2);
		// The puff is half the starting fire on each axis, with an inset of a quarter of its own
		// size; with defaultSize 100 the fire is 300 by 120, the puff 150 by 60 and the insets
		// 37.5 and 15.
		puff.inset(puff.getWidth() / 4, puff.getHeight() / 4);
		puff.addFrame(new Animation(startingFire.getCurrentFrame()));
		puff.setFrameById(StageIds.CODE_0);
		projectileSprites.put(2, puff);
	}

	/**
	 * Square gun of side wx * 1400 / 857 with a four-frame shoot cycle that goes out and back
	 * through the first shot image and ends on the idle one. Each frame is held 27, so getSlot
	 * gives a cooldown of 4 times 27, which is 108.
	 */
	private void loadGun1(float wx) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/1/";

		float s = wx * 1400 / 857.0f;
		
		PathSprite gun = new PathSprite(0, 0, s, s);
		
		frames.add(assets.loadTexture(a + "gun" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));		
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "gun shoot 2" + extension));
		frames.add(assets.loadTexture(a + "gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "gun" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(27);
		
		gun.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(0, gun);
		
		// The bullet is a quarter of the gun's side, inset by a third across and 0.4 down; with wx
		// 100, s is about 163.4, the bullet about 40.8 and the insets about 13.6 and 16.3.
		float pWx = s / 4, pWy;
		pWy = pWx;	
		
		Weapon bullet = new Weapon(0, 0, pWx, pWy);
		bullet.inset(pWx / 3, 0.4f * pWy);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + extension));
		
		bullet.addFrame(new Animation(z, frames));
		bullet.setFrameById(z);
		frames.clear();
		
		projectileSprites.put(0, bullet);
	}

	
	/**
	 * Sized from Sizes.defaultSize, not w2. The shoot animation is three firing frames padded with
	 * four idle ones, seven in all at 50 each. getSlot therefore derives a cooldown of 350, and
	 * the padding lengthens the wait between shots without changing what is drawn while firing.
	 */
	private void loadPistol() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/pistol/";

		float wx = Sizes.defaultSize * 1400 / 857.0f ;
		float wy = wx;
		
		PathSprite gun = new PathSprite(0, 0, wx, wy);
		
		frames.add(assets.loadTexture(a + "idle" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));			
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "shoot 2" + extension));
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		
		for (int i = 0; i < 4; i++) frames.add(assets.loadTexture(a + "idle" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(50);
		
		gun.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(4, gun);
		
		// The bullet side is the gun's side divided by four, computed again here rather than read
		// from wx.
		float pWx = Sizes.defaultSize * 1400 / 857.0f / 4;
		float pWy = pWx;	
		
		Weapon bullet = new Weapon(0, 0, pWx, pWy);
		bullet.inset(pWx / 3, pWx / 3);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + extension));
		
		bullet.addFrame(new Animation(z, frames));
		bullet.setFrameById(z);
		frames.clear();
		
		projectileSprites.put(4, bullet);
	}

	
	
	/**
	 * Same layout as loadGun1, but the shoot animation gets no frame duration here. Its length,
	 * and the cooldown getSlot derives from it, therefore rest on Animation's default duration.
	 */
	public void loadGun2(float wx) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/2/";

		float s = wx * 1400 / 857.0f;
		
		PathSprite gun = new PathSprite(0, 0, s, s);
		
		frames.add(assets.loadTexture(a + "gun" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));		
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "gun shoot 2" + extension));
		frames.add(assets.loadTexture(a + "gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "gun" + extension));

		gun.addFrame(new Animation(StageIds.CODE_3, frames));
		frames.clear();
		
		gunSprites.put(1, gun);
		
		// The bullet side is one seventh of the gun's, s * 200 / 1400; with wx 100 that is about
		// 23.3, inset by a fifth across and 0.4 down.
		float pWy = s * 200 / 1400.0f, pWx;
		pWx = pWy;		
		
		Weapon bullet = new Weapon(0, 0, pWx, pWy);
		bullet.inset(pWx / 5, 0.4f * pWy);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + extension));
		
		bullet.addFrame(new Animation(z, frames));
		bullet.setFrameById(z);
		frames.clear();		
		
		projectileSprites.put(1, bullet);
	}
	
	/**
	 * Three firing frames plus thirteen idle ones make sixteen frames at 50, so getSlot gives a
	 * cooldown of 800, the longest of the durations set in this class.
	 */
	public void loadRevolver() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/revolver/";

		float wx = Sizes.defaultSize * 1400 / 857.0f ;
		float wy = wx;
		
		PathSprite gun = new PathSprite(0, 0, wx, wy);
		
		frames.add(assets.loadTexture(a + "idle" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));			
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "shoot 2" + extension));
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		
		for (int i = 0; i < 13; i++) frames.add(assets.loadTexture(a + "idle" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(50);
		
		gun.addFrame(shoot);		
		frames.clear();		
		gunSprites.put(5, gun);

		// The bullet is 0.4 of the gun's side, larger than the pistol's quarter, and is inset by
		// 0.36 of that across and a third down.
		float pWx = Sizes.defaultSize * 1400 / 857.0f * 0.4f;
		float pWy = pWx;	
		
		Weapon bullet = new Weapon(0, 0, pWx, pWy);
		bullet.inset(0.36f * pWx , pWx / 3);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + extension));
		
		bullet.addFrame(new Animation(z, frames));
		bullet.setFrameById(z);
		frames.clear();
		
		projectileSprites.put(5, bullet);
		
	}

	/**
	 * Returns null until a factory has been constructed.
	 */
	public static WeaponFactory getInstance() {
		return instance;
	}

	/**
	 * Only codes whose loader ran have an entry. Every call makes a new sprite from the stored
	 * template, and code 7 also keeps the CircularSaw type.
	 */
	public Weapon getProjectile(int code) {
		Weapon projectile;
		// A gun the stage did not ask for (one a pick-up brings) is loaded when first needed.
		if (!projectileSprites.containsKey(code))
			load(code);
		// code 7 is the saw launcher
		if (code == 7)
			projectile = new CircularSaw(projectileSprites.get(code));
		else 
			projectile = new Weapon(projectileSprites.get(code));
		
		return projectile;
	}

	/**
	 * Returns the shared template itself, which stays null until code 12 has been loaded by the
	 * constructor or a getProjectile or getGun call.
	 */
	public Weapon getBarrel() {
		return barrel;
	}

	/**
	 * Null until code 7 is loaded; returned without copying.
	 */
	public PathSprite getSawBlade() {
		return sawBlade;
	}
	
	/**
	 * Loads the code on first use, then returns a new PathSprite built from the template rather
	 * than the template itself.
	 */
	public PathSprite getGun(int type) {
		if (!gunSprites.containsKey(type))
			load(type);
		return new PathSprite(gunSprites.get(type));
	}

	/**
	 * Shared instance, set only when code 2 is loaded.
	 */
	public PathSprite getStartingFire() {
		return startingFire;
	}
	
	/**
	 * Returns the code 22 template itself; getProjectile(22) gives a copy instead.
	 */
	public Missile getRocket() {
		return rocket;
	}

	/**
	 * Twelve frames on a square of side 2.6 * defaultSize, 260 for defaultSize 100. No frame
	 * duration is set, so it plays at Animation's default.
	 */
	protected void loadCollisionFire1() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String i = "collision fire/1/";		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = 2.6f * Sizes.defaultSize;
		float w = h;
		collisionFire1 = new PathSprite(0, 0, w, h);		
		
		for (int index = 1; 	index <= 12; 	index++)
		
			frames.add(assets.loadTexture(i + index + extension));		
		
		Animation anim = new Animation(StageIds.CODE_0 , frames);		
		collisionFire1.addFrame(anim);
		collisionFire1.setCurrentFrame(anim);
		
		frames.clear();
	}

	/**
	 * Builds 18 chain nodes for the image indexes 2 to 19. The node for an index takes frame p
	 * from the folder "flame frame p" at that index, so each node loops its own 12-frame strip.
	 * Node height is 1.25 * defaultSize and width 95/600 of that, 125 by about 19.8 for
	 * defaultSize 100, inset 0.45 of each.
	 */
	protected void loadFlameAnimation() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String j, k;		
		String extension = ".png";		
		
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = 1.25f * Sizes.defaultSize;
		float w = 95 * h / 600.0f;
				
		List<ChainNode> nodes = new ArrayList<ChainNode>();
		
		for (int index = 2; 	index <= 19; 	index++) {
	
			ChainNode node = new ChainNode(0, 0, w, h);
			node.inset(w * 0.45f , 0.45f * h);
			
			for (int p = 1; p <= 12; p++) {
				j = "flame/";
				k = j + "flame frame " + p + "/" + index;				
				frames.add(assets.loadTexture(k + extension));		
			}
			
			// Uses LoopAnimation, unlike the other effects here; clearing the list per node keeps
			// each node to exactly its own 12 frames.
			node.addFrame(new LoopAnimation(StageIds.CODE_0 , frames));
			node.setFrameById(StageIds.CODE_0);
			frames.clear();
			
			nodes.add(node);
		}
		
		// The controller receives the nodes in index order, starting from index 2.
		flameAnimation = new ChainController(nodes);
	}

	/**
	 * Projectile only, with no gun: ten numbered frames on a square of side defaultSize, inset by
	 * a third.
	 */
	public void loadAcid() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float pWx = Sizes.defaultSize;
		float pWy = pWx;
		
		a = "projectiles/acid/";
		Weapon acid = new Weapon(0, 0, pWx, pWy);
		acid.inset(pWx / 3, pWx / 3);
		
		for (int index = 1; 	index <= 10; 	index++)
		
			frames.add(assets.loadTexture(a + index + extension));
		
		Animation aA = new Animation(StageIds.CODE_0, frames);
		
		acid.addFrame(aA);	
		acid.setCurrentFrame(aA);	
		
		frames.clear();
		
		projectileSprites.put(41, acid);
	}
	
	/**
	 * Gun plus a rocket half the gun's side that carries an animated exhaust of its own size as
	 * attachment. The shoot animation gets no frame duration, so the getSlot cooldown is four
	 * frames at Animation's default.
	 */
	public void loadBazooka() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float wx = Sizes.defaultSize * 1400 / 857.0f;
		float wy = wx;		
		
		a = "guns/bazooka/";		
		
		PathSprite gun = new PathSprite(0, 0, wx, wy);
		
		frames.add(assets.loadTexture(a + "idle" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));		
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "shoot 2" + extension));
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "idle" + extension));

		gun.addFrame(new Animation(StageIds.CODE_3, frames));
		frames.clear();
		
		gunSprites.put(3, gun);
		
		
		float pWx = wx / 2, pWy;
		pWy = pWx;		
		
		// A local Weapon that shares the field's name; it does not touch the rocket field, which
		// only loadRocket sets.
		Weapon rocket = new Weapon(0, 0, pWx, pWy);
		rocket.inset(pWx / 3, pWx / 3);
		
		frames.add(assets.loadTexture("projectiles/rocket/2/rocket.png"));
		rocket.addFrame(new Animation(z, frames));
		rocket.setFrameById(z);
		frames.clear();
		
		PathSprite exhaust = new PathSprite(0, 0, pWx, pWy);
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 1" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 2" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 3" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 2" + extension));

		Animation exh = new Animation(z, frames);
		// Exhaust frames last 1 each, far shorter than the 35 used for the code 22 rocket's
		// exhaust built from the same four images.
		exh.setFrameDuration(1);
		
		exhaust.addFrame(exh);
		exhaust.setCurrentFrame(exh);
		
		frames.clear();
		
		rocket.setAttachment(exhaust);
		
		projectileSprites.put(3, rocket);
		
	}

	/**
	 * Stores under code 24 whatever size it is given; load passes a third of defaultSize.
	 */
	public void loadProjectile(float s) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		List<Texture> frames = new LinkedList<Texture>();
		
		float pWx = s;		
		float pWy = pWx;	
		
		Weapon projectileSprite = new Weapon(0, 0, pWx, pWy);
		projectileSprite.inset(pWx / 3, pWx / 3);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + ".png"));
		projectileSprite.addFrame(new Animation(StageIds.CODE_0, frames));
		projectileSprite.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		projectileSprites.put(24, projectileSprite);
	}

	/**
	 * Square of side 3 * defaultSize, inset on both axes by 43/90 of that side; with defaultSize
	 * 100 the side is 300 and the inset about 143.3. Code 11 idles on two henchman images held 100
	 * each, and any other code on one grenade image. The 18-frame explosion sits under CODE_4.
	 */
	public void loadGrenade(int type) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;
		String extension = ".png";
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = Sizes.defaultSize * 3;
		float w = h;
		
		grenade = new Grenade(0, 0, w, h);
		
		float ellipseRadius = h * 43 / 90.0f;
		
		grenade.inset(ellipseRadius, ellipseRadius);

		if (type == 11) {
			frames.add(assets.loadTexture("projectiles/henchman grenade 1" + extension));

			a = "projectiles/henchman grenade 2" + extension;
		} else {
			a = "projectiles/grenade" + extension;
		}
		frames.add(assets.loadTexture(a));
		
		Animation idle = new Animation(StageIds.CODE_0, frames);
		idle.setFrameDuration(100);
		
		grenade.addFrame(idle);
		grenade.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		for (int index = 1; 	index <= 18; 	index++)
			
			frames.add(assets.loadTexture("explosions/explosion 0/" + index + extension));
		
		Animation expl = new Animation(StageIds.CODE_4, frames);
		
		grenade.addFrame(expl);
		frames.clear();
	}
	
	/**
	 * Square of 0.6 * defaultSize with no inset call.
	 */
	public void loadHelicopterBomb() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		float s = Sizes.defaultSize * 0.6f;
		float w = s;	
		
		// Declared as PathSprite though built as a Weapon, so the put below goes through a raw Map
		// to get past Map<Integer, Weapon>'s typing; the sting, cluster and web loaders do the
		// same.
		PathSprite hlcBomb = new Weapon(0, 0, w, s);
		
		frames.add(assets.loadTexture("projectiles/helicopter bomb.png"));
		
		hlcBomb.addFrame(new Animation(StageIds.CODE_0, frames));
		hlcBomb.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		((Map) projectileSprites).put(23, hlcBomb);
	}
	
	/**
	 * Idle sting image plus a five-frame CODE_4 animation built from the "e 1" to "e 5" images.
	 */
	public void loadHornetSting() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		PathSprite sting = new Weapon(0, 0, 0, 0);
		
		frames.add(assets.loadTexture("projectiles/hornet sting/sting.png"));
		
		sting.addFrame(new Animation(StageIds.CODE_0, frames));
		sting.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		String a = "projectiles/hornet sting/e "; 
		
		for (int i = 1; i <= 5; i++)
			frames.add(assets.loadTexture(a + i + ".png"));
		
		Animation s = new Animation(StageIds.CODE_4, frames);
		
		sting.addFrame(s);
		frames.clear();
		
		((Map) projectileSprites).put(42, sting);
	}
	
	/**
	 * Three copies of the helicopter bomb image at 40 each on a square of side defaultSize, larger
	 * than code 23's 0.6.
	 */
	public void loadBombCluster() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		float s = Sizes.defaultSize;
		float w = s;	
		
		PathSprite cluster = new Weapon(0, 0, w, s);
		
		frames.add(assets.loadTexture("projectiles/helicopter bomb.png"));
		frames.add(assets.loadTexture("projectiles/helicopter bomb.png"));
		frames.add(assets.loadTexture("projectiles/helicopter bomb.png"));
		
		Animation anim = new Animation(StageIds.CODE_0, frames);
		anim.setFrameDuration(40);
		
		cluster.addFrame(anim);		
		cluster.setCurrentFrame(anim);
		
		frames.clear();
		
		((Map) projectileSprites).put(13, cluster);
		
	}
	
	/**
	 * Small bullet of side 0.15 * defaultSize, 15 for defaultSize 100. Its frames are ordered 1,
	 * 2, 3, 2, so a repeat steps back through 2 rather than jumping from 3 to 1.
	 */
	public void loadMosquitoProjectile() {
		
		AssetRegistry assets = AssetRegistry.getInstance();		
		List<Texture> frames = new LinkedList<Texture>();
		
		float pWy = Sizes.defaultSize * 0.15f;
		float pWx = pWy;	
		
		Weapon bullet = new Weapon(0, 0, pWx, pWy);
		bullet.inset(pWx / 3, pWx / 3);
		
		frames.add(assets.loadTexture("projectiles/mosquito projectile/1.png"));
		frames.add(assets.loadTexture("projectiles/mosquito projectile/2.png"));
		frames.add(assets.loadTexture("projectiles/mosquito projectile/3.png"));
		frames.add(assets.loadTexture("projectiles/mosquito projectile/2.png"));
		
		bullet.addFrame(new Animation(StageIds.CODE_0, frames));
		bullet.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		projectileSprites.put(44, bullet);
	}
	
	/**
	 * Stored only in the barrel field. After the base size of 0.4 * defaultSize, setScaledWidth
	 * and setScaledHeight take 3.8 and 0.3 times Sizes.ratio * Scale.factor; with both at 1 those
	 * are 3.8 and 0.3.
	 */
	public void loadRollingBarrel() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		float h = Sizes.defaultSize * 0.4f;
		float w = h;		
		
		barrel = new Weapon(0, 0, w, h);	
		
		frames.add(assets.loadTexture("projectiles/rolling barrel.png"));
		
		barrel.addFrame(new Animation(StageIds.CODE_0, frames));		
		barrel.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		barrel.setNoFlip(true);		
		barrel.setScaledWidth(2 * 1.9f * Sizes.ratio * Scale.factor);	
		barrel.setScaledHeight(Sizes.ratio * 0.3f * Scale.factor);
		
	}
	
	/**
	 * Gun of side wx * 1400 / 857 with four shoot frames at 75 each, so getSlot gives a cooldown
	 * of 300. Its projectile is a CircularSaw a fifth of that side, and sawBlade is a separate
	 * sprite the full size of the gun.
	 */
	public void loadSawLauncher(float wx) {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/saw launcher/";

		float s = wx * 1400 / 857.0f;
		
		PathSprite gun = new PathSprite(0, 0, s, s);
		
		frames.add(assets.loadTexture(a + "idle" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));		
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "shoot 2" + extension));
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "idle" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(75);
		
		gun.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(7, gun);
		
		float pWx = s / 5, pWy;
		pWy = pWx;	
		
		// Stored as a CircularSaw so that getProjectile(7) can rebuild copies through the
		// CircularSaw constructor.
		CircularSaw saw = new CircularSaw(0, 0, pWx, pWy);
		saw.inset(pWx / 5, pWx / 5);
		
		frames.add(assets.loadTexture("projectiles/saw" + extension));
		
		saw.addFrame(new Animation(z, frames));
		saw.setFrameById(z);
		frames.clear();
		
		projectileSprites.put(7, saw);
		
		sawBlade = new PathSprite(0, 0, gun.getWidth(), gun.getHeight());
		frames.add(assets.loadTexture(a + "saw" + extension));
		sawBlade.addFrame(new Animation(z, frames));
		sawBlade.setFrameById(z);
		frames.clear();
		
	}
	
	/**
	 * The shoot animation is keyed by the literal id 32 instead of CODE_3, and getSlot takes any
	 * animation whose id differs from CODE_0 as the shoot one. Three firing frames and six idle
	 * ones at 60 make nine frames, 540 in all.
	 */
	public void loadShotgun() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		float wx = Sizes.defaultSize * 1400 / 857.0f ;
		float wy = wx;
		
		a = "guns/shotgun/";		
		
		PathSprite gun = new PathSprite(0, 0, wx, wy);
		
		frames.add(assets.loadTexture(a + "idle" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));			
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		frames.add(assets.loadTexture(a + "shoot 2" + extension));
		frames.add(assets.loadTexture(a + "shoot 1" + extension));
		
		for (int i = 0; i < 6; i++) frames.add(assets.loadTexture(a + "idle" + extension));

		Animation shoot = new Animation(Integer.valueOf(32), frames);
		shoot.setFrameDuration(60);
		
		gun.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(6, gun);
		
		
		// The pellet is a seventh of the gun's side, about 23.3 for a side of 163.4, inset by a
		// fifth on each axis.
		float pWy = wx * 200 / 1400.0f, pWx;
		pWx = pWy;		
		
		Weapon pellet = new Weapon(0, 0, pWx, pWy);
		pellet.inset(pWx / 5, pWx / 5);
		
		frames.add(assets.loadTexture("projectiles/projectile 1" + extension));
		pellet.addFrame(new Animation(StageIds.CODE_0, frames));
		pellet.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		projectileSprites.put(6, pellet);
		
	}
	
	/**
	 * Four shoot frames at 40 give getSlot a cooldown of 160. The projectile is half the gun's
	 * side, inset by a third across and 0.4 down.
	 */
	public void loadStormGun() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		
		String a;		
		String extension = ".png";		
		List<Texture> frames = new LinkedList<Texture>();
		
		a = "guns/storm gun/";

		float wx = Sizes.defaultSize * 1400 / 857.0f;
		float wy = wx;
		
		PathSprite gun = new PathSprite(0, 0, wx, wy);
		
		frames.add(assets.loadTexture(a + "storm gun" + extension));		
				
		gun.addFrame(new Animation(StageIds.CODE_0, frames));		
		Integer z = StageIds.CODE_0;
		
		gun.setFrameById(StageIds.CODE_0);	
		
		frames.clear();
		
		frames.add(assets.loadTexture(a + "storm gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "storm gun shoot 2" + extension));
		frames.add(assets.loadTexture(a + "storm gun shoot 1" + extension));
		frames.add(assets.loadTexture(a + "storm gun" + extension));

		Animation shoot = new Animation(StageIds.CODE_3, frames);
		shoot.setFrameDuration(40);
		
		gun.addFrame(shoot);
		frames.clear();
		
		gunSprites.put(8, gun);
		
		float pWx = wx / 2, pWy;
		pWy = pWx;		
		
		Weapon stormBullet = new Weapon(0, 0, pWx, pWy);
		stormBullet.inset(pWx / 3, 0.4f * pWy);
		
		frames.add(assets.loadTexture("projectiles/storm projectile" + extension));
		
		stormBullet.addFrame(new Animation(z, frames));
		stormBullet.setFrameById(z);
		frames.clear();		
		
		projectileSprites.put(8, stormBullet);
		
	}
	
	public void loadTorpedo() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		// The torpedo is sized from the screen's unit, not Sizes.defaultSize, so it scales with
		// the display rather than with other sprites.
		float s = Dimensions.unit * 0.8f;
		float w = s;	
		
		// Inset by a third of the side on each axis; with unit 10 the side is 8 and the inset
		// about 2.67.
		Weapon tpd = new Weapon(0, 0, w, s);		
		tpd.inset(w / 3, w / 3);
		
		frames.add(assets.loadTexture("projectiles/torpedo" + ".png"));
		
		tpd.addFrame(new Animation(StageIds.CODE_0, frames));
		tpd.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		projectileSprites.put(21, tpd);
	}
	
	/**
	 * Stores the Missile both in projectileSprites under 22 and in the rocket field; the local
	 * name hides the field until the last line assigns it.
	 */
	public void loadRocket() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		String extension = ".png";
		List<Texture> frames = new LinkedList<Texture>();
		
		// The rocket side is three times the screen's unit, and its inset is 0.4 of that on each
		// axis.
		float s = Dimensions.unit * 3;
		float w = s;	
		
		Missile rocket = new Missile(0, 0, w, s);		
		rocket.inset(0.4f * s, 0.4f * s);
		
		frames.add(assets.loadTexture("projectiles/rocket/rocket" + ".png"));
		
		rocket.addFrame(new Animation(StageIds.CODE_0, frames));
		rocket.setFrameById(StageIds.CODE_0);
		frames.clear();
		
		PathSprite exhaust = new PathSprite(0, 0, s, s);
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 1" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 2" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 3" + extension));
		frames.add(assets.loadTexture("projectiles/rocket/2/" + "exhaust 2" + extension));

		Animation exh = new Animation(StageIds.CODE_0, frames);
		// Exhaust frames are held 35 each, unlike the bazooka's exhaust made from the same images
		// at 1.
		exh.setFrameDuration(35);
		
		exhaust.addFrame(exh);
		exhaust.setCurrentFrame(exh);
		
		frames.clear();
		
		rocket.setAttachment(exhaust);
		
		projectileSprites.put(22, rocket);
		this.rocket = rocket;
	}
	
	/**
	 * A third as wide as tall: with defaultSize 100 the web is 20 by 60.
	 */
	public void loadWeb() {
		
		AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();
		
		float s = Sizes.defaultSize * 0.6f;
		float w = s;
		
		PathSprite web = new Weapon(0, 0, w / 3, s);		
		frames.add(assets.loadTexture("projectiles/web" + ".png"));
		
		web.addFrame(new Animation(StageIds.CODE_0, frames));
		web.setFrameById(StageIds.CODE_0);
		frames.clear();		
		
		((Map) projectileSprites).put(43, web);
	}

	/**
	 * Shared instance, null until code 2 has been loaded.
	 */
	public PathSprite getCollisionFire1() {
		return collisionFire1;
	}
	
	public ChildSprite getCollisionFire2() {
		return collisionFire2;
	}

	/**
	 * Null until code 2 has been loaded; every caller gets the same controller.
	 */
	public ChainController getFlameAnimation() {
		return flameAnimation;
	}

	/**
	 * Whichever of codes 10 or 11 loaded last; null if neither has loaded.
	 */
	public Grenade getGrenade() {
		return grenade;
	}
	
	/**
	 * The gun of the code as a slot firing copies of its projectile, limited to the given shots
	 * (-1 for no limit). It fires again once its shoot animation has played.
	 */
	public WeaponSlot<Weapon> getSlot(int code, int shots) {
		// Takes the length of the gun's non-idle animation as the cooldown, its frame count times
		// its frame duration. When a gun has several non-idle animations, the last one iterated
		// wins; the pistol's seven frames at 50 give 350.
		long cooldown = 0;
		for (Animation shoot : gunSprites.get(code).getFrames().values())
			if (!shoot.getId().equals(StageIds.CODE_0))
				cooldown = shoot.getFrames().size() * shoot.getFrameDuration();
		// getProjectile loads the projectile if needed and returns a fresh copy, so each slot
		// holds its own template to fire from.
		WeaponSlot<Weapon> slot = new WeaponSlot<Weapon>(code, getProjectile(code), cooldown);
		slot.setAmmo(shots);
		return slot;
	}
	
}
