/*
 * Builds enemy prototypes from integer codes and hands out positioned copies of them. The
 * constructor calls one builder per requested code and stores the result in prototypes. Each
 * builder loads textures through the AssetRegistry singleton and groups them into Animation
 * objects registered under StageIds codes, plus the literal ids 27 and 29. It then attaches
 * PathSprite or BaseActor parts and, for armed enemies, WeaponSlot objects from WeaponFactory.
 * cloneByType copies a stored prototype with the copy constructor of its concrete type, and
 * placeEnemy uses that to stand a copy on a platform's top edge at one of two horizontal spawn
 * positions. Copies exist only for codes passed to the constructor, so the constructor must be
 * given every code that will later be requested.
 */
package enemy;

import actor.BaseActor;
import actor.Player;
import actor2.Mine;
import actor2.Weapon;
import actor2.WeaponFactory;
import actor2.WeaponSlot;
import app.core2.AssetRegistry;
import app.scene.PathSprite;
import app.scene.TextureWidget;
import terrain.Platform;
import config.Sizes;
import config.StageIds;
import com.badlogic.gdx.graphics.Texture;
import animation.Animation;
import display.Dimensions;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds one prototype per enemy code plus the Player and Random that the builders and placeEnemy
 * share; an instance can only produce the codes given to its constructor.
 */
public class EnemyFactory2 {

	/**
	 * Prototype per code, filled only by the constructor; cloneByType reads it and nothing in this
	 * class adds to it later, so a code that was not requested yields a null source there.
	 */
	private Map<Integer, BaseEnemy> prototypes;
	/**
	 * Used only in placeEnemy, to pick the spawn side when the two side flags do not settle it.
	 */
	private Random random;
	/**
	 * Player passed to setController by the builders of most enemy kinds; the hornet, orb, wheel
	 * robot and fish builders do not use it.
	 */
	private Player world;

	/**
	 * Each key builds a fresh prototype. A repeated key builds it again and the later put replaces
	 * the earlier one. A key with no case, for example 30 or 40, is ignored and leaves that code
	 * without a prototype. Calling with no keys gives an empty array and an empty table.
	 */
	public EnemyFactory2(final Player world, final Integer... keys) {
		this.prototypes = new HashMap<Integer, BaseEnemy>();
		this.random = new Random();
		this.world = world;

		// keys is null only when the caller passes a null array explicitly; elements must not be
		// null, because the loop below unboxes each Integer to int.
		if (keys != null) {
			for (final int key : keys) {
				switch (key) {
				case 22:
					prototypes.put(key, createSpider());
					break;
				case 23:
					prototypes.put(key, createComplexInsect());
					break;
				case 24:
					prototypes.put(key, createHornet());
					break;
				case 25:
					prototypes.put(key, createSnail());
					break;
				case 26:
					prototypes.put(key, createRat());
					break;
				case 27:
					prototypes.put(key, createMosquito());
					break;
				case 28:
					prototypes.put(key, createSmallMosquito());
					break;
				case 29:
					prototypes.put(key, createTarantula());
					break;
				case 31:
					prototypes.put(key, createThing());
					break;
				case 32:
					prototypes.put(key, createGhoul());
					break;
				case 33:
					prototypes.put(key, createUpperBodyTerrorist());
					break;
				case 34:
					prototypes.put(key, createBullRunnerTerrorist());
					break;
				// Codes 35 and 36 each call createMonsterShooter through their own create method,
				// so the two prototypes get separate tanks rather than shared parts.
				case 35:
					prototypes.put(key, createShooterWithWeapon());
					break;
				case 36:
					prototypes.put(key, createShooterWithOtherWeapon());
					break;
				case 41:
					prototypes.put(key, createWheelRobot());
					break;
				case 42:
					prototypes.put(key, createOrb());
					break;
				case 71:
					prototypes.put(key, createFish());
					break;
				}
			}
		}
	}

	/**
	 * Dresses a mosquito body. The body texture becomes its CODE_0 animation, and five PathSprite
	 * parts are attached through setHead, setNeck, setTail, setLeftFoot and setRightFoot. Each
	 * part takes the body's width and height, so the part art is scaled to the body's box. Shared
	 * by createMosquito and createSmallMosquito, which differ only in size, inset, flip and
	 * weapon.
	 */
	private void addMosquitoParts(final float width, final float height,
			final Wanderer mosquito) {
		final AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();

		mosquito.setController(world);

		frames.add(assets.loadTexture("enemies/monsters/mosquito/body.png"));
		// The body texture is the only frame of CODE_0, and setFrameById selects it as the
		// starting animation.
		mosquito.addFrame(new Animation(StageIds.CODE_0, frames));
		mosquito.setFrameById(StageIds.CODE_0);

		// One list is reused for every part, so it is cleared after each Animation is built;
		// without a clear, the previous part's frames would sit at the front of the next part's
		// list.
		frames.clear();

		final PathSprite head = new PathSprite(0, 0, width, height);
		// Head 1 fills three of the four steps and head 2 the last, so at 300 per frame the head
		// holds for 900 and then changes for 300.
		frames.add(assets.loadTexture("enemies/monsters/mosquito/head 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/head 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/head 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/head 2.png"));

		final Animation firstFrames = new Animation(StageIds.CODE_0, frames);
		firstFrames.setFrameDuration(300);

		head.addFrame(firstFrames);
		head.setCurrentFrame(firstFrames);
		frames.clear();

		mosquito.setHead(head);

		final PathSprite neck = new PathSprite(0, 0, width, height);
		// Tail frames go 1, 2, 1, 3, with frame 1 returning between the two variants; a four-step
		// cycle at 100 each.
		frames.add(assets.loadTexture("enemies/monsters/mosquito/tail 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/tail 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/tail 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/tail 3.png"));

		final Animation neckAnim = new Animation(StageIds.CODE_0, frames);
		neckAnim.setFrameDuration(100);

		neck.addFrame(neckAnim);
		neck.setCurrentFrame(neckAnim);
		frames.clear();

		mosquito.setNeck(neck);

		// The wing art is stored through setTail; its two-frame cycle at 40 is the fastest of the
		// mosquito's parts.
		final PathSprite tail = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/mosquito/wings 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/wings 2.png"));

		final Animation wingAnim = new Animation(StageIds.CODE_0, frames);
		wingAnim.setFrameDuration(40);

		tail.addFrame(wingAnim);
		tail.setCurrentFrame(wingAnim);
		frames.clear();

		mosquito.setTail(tail);

		// Front legs have six frames at 75 (a 450 cycle) and are stored as the left foot. The back
		// legs below use six frames at 95 (a 570 cycle), so the two leg layers do not repeat in
		// step.
		final PathSprite leftLeg = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/front legs 1.png"));

		final Animation leftLegAnim = new Animation(StageIds.CODE_0, frames);
		leftLegAnim.setFrameDuration(75);

		leftLeg.addFrame(leftLegAnim);
		leftLeg.setCurrentFrame(leftLegAnim);
		frames.clear();

		mosquito.setLeftFoot(leftLeg);

		final PathSprite rightLeg = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/mosquito/back legs 1.png"));

		final Animation rightLegAnim = new Animation(StageIds.CODE_0, frames);
		rightLegAnim.setFrameDuration(95);

		rightLeg.addFrame(rightLegAnim);
		rightLeg.setCurrentFrame(rightLegAnim);
		frames.clear();

		mosquito.setRightFoot(rightLeg);
	}

	/**
	 * Builds the hornet as a Shooter twice the default size. It gets body animations for rest,
	 * sting attack (CODE_22), flight (CODE_23) and two death stages, plus two animated wing
	 * children. Its reach is two reach units, and it has two weapon slots, for projectile types 41
	 * and 42.
	 */
	private Shooter createHornet() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize * 2;
		final float height = width;

		final Shooter fighter = new Shooter(0, 0, width, height);

		// Inset is 160/400 of the height on both axes; for a 200-unit hornet that is 80.
		final float ofsHigh = 160 * height / 400;

		fighter.inset(ofsHigh, ofsHigh);
		fighter.setDepth(5);

		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));
		fighter.addFrame(new Animation(StageIds.CODE_0, frames));
		fighter.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Attack is five copies of sting preparation 1, then 2, 3 and the plain body, so the
		// sequence ends on the rest pose; eight frames at 65.
		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 1.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/sting preparation 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));

		final Animation attack = new Animation(StageIds.CODE_22, frames);
		attack.setFrameDuration(65);

		fighter.addFrame(attack);
		frames.clear();

		// Flight alternates body and body 2 four times, eight frames at 65.
		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/body 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/body 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/body 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/body 2.png"));

		final Animation fly = new Animation(StageIds.CODE_23, frames);
		fly.setFrameDuration(65);

		fighter.addFrame(fly);
		frames.clear();

		// Twelve copies of the body at 80 make CODE_11 a still pose lasting 960. Each wing below
		// gets a CODE_11 of the same twelve frames at 80, so body and wings hold for equal time.
		for (int index = 0; index < 12; index++)
			frames.add(assets.loadTexture("enemies/monsters/hornet/body.png"));

		final Animation die = new Animation(StageIds.CODE_11, frames);
		die.setFrameDuration(80);

		fighter.addFrame(die);
		frames.clear();

		// CODE_12 uses die 2/1.png to 4.png at the Animation's default duration.
		for (int index = 1; index <= 4; index++)
			frames.add(assets.loadTexture("enemies/monsters/hornet/die 2/"
					+ index + ".png"));

		fighter.addFrame(new Animation(StageIds.CODE_12, frames));
		frames.clear();

		// Back wing frames go from 1 up to 5 and back down to 2, eight frames, so looping from 2
		// to 1 continues the sweep without repeating an end frame.
		final PathSprite backWing = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/3.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/4.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/5.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/4.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/3.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/2.png"));

		final Animation backAnim = new Animation(StageIds.CODE_0, frames);
		backWing.addFrame(backAnim);
		backWing.setCurrentFrame(backAnim);
		frames.clear();

		for (int index = 0; index < 12; index++)
			frames.add(assets.loadTexture("enemies/monsters/hornet/back wing/1.png"));

		final Animation backDie = new Animation(StageIds.CODE_11, frames);
		backDie.setFrameDuration(80);

		backWing.addFrame(backDie);
		frames.clear();

		// Same eight-frame sweep and twelve-frame CODE_11 hold as the back wing, using the front
		// wing art.
		final PathSprite frontWing = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/3.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/4.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/5.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/4.png"));

		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/3.png"));
		frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/2.png"));

		final Animation frontAnim = new Animation(StageIds.CODE_0, frames);
		frontWing.addFrame(frontAnim);
		frontWing.setCurrentFrame(frontAnim);
		frames.clear();

		for (int index = 0; index < 12; index++)
			frames.add(assets.loadTexture("enemies/monsters/hornet/front wing/1.png"));

		final Animation frontDie = new Animation(StageIds.CODE_11, frames);
		frontDie.setFrameDuration(80);

		frontWing.addFrame(frontDie);
		frames.clear();

		fighter.addChildren(backWing, frontWing);
		fighter.setReach(Dimensions.reachUnit * 2);

		// Alternate shots use projectile type 41, sized to 0.65 of the hornet width with its
		// 444:250 proportions kept. For width 200 the bullet is 130 by about 73.2 and is inset
		// about 55.6 and 29.3, which are 190/444 and 100/250 of its size.
		final Weapon altBullets = WeaponFactory.getInstance().getProjectile(41);

		final float bulletWidth = width * 0.65f;
		final float bulletHeight = bulletWidth * 250 / 444;

		altBullets.resize(bulletWidth, bulletHeight);

		altBullets.inset(bulletWidth * 190 / 444, bulletHeight * 100 / 250);

		fighter.setAltBulletPool(new WeaponSlot<Weapon>(41, altBullets, 2500L));

		// Main shots use type 42 as a square of 250/400 of the width (125 for width 200). It is
		// inset 110/250 and 100/250 of that size (55 and 50), in a slot whose long argument is
		// 4000, against 2500 for the alternate slot.
		final Weapon bullets = WeaponFactory.getInstance().getProjectile(42);

		final float bulletSize = width * 250 / 400;

		bullets.resize(bulletSize, bulletSize);

		bullets.inset(110 * bulletSize / 250, bulletSize * 100 / 250);

		fighter.setBulletPool(new WeaponSlot<Weapon>(42, bullets, 4000L));
		return fighter;
	}

	/**
	 * Builds a small Bouncer, 0.38 of the default size, with a single-frame body and two parts
	 * three times its size: arms through setLeftPart and legs through setRightPart. Each part has
	 * a CODE_0 and a CODE_2 animation.
	 */
	private Bouncer createOrb() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize * 0.38f;
		final float height = width;

		final Bouncer orb = new Bouncer(0, 0, width, height);
		// Only a horizontal inset is set: width/5, with 0 vertically.
		orb.inset(width / 5, 0);

		frames.add(assets.loadTexture("enemies/robots/orb/orb.png"));
		orb.addFrame(new Animation(StageIds.CODE_0, frames));
		orb.setFrameById(StageIds.CODE_0);
		frames.clear();

		final float partWidth = width * 3;
		final float partHeight = partWidth;

		final PathSprite arms = new PathSprite(0, 0, partWidth, partHeight);
		frames.add(assets.loadTexture("enemies/robots/orb/orb arms 2.png"));

		final Animation passive = new Animation(StageIds.CODE_0, frames);
		arms.addFrame(passive);
		arms.setCurrentFrame(passive);
		frames.clear();

		frames.add(assets.loadTexture("enemies/robots/orb/orb arms 1.png"));
		frames.add(assets.loadTexture("enemies/robots/orb/orb arms 1.png"));

		final Animation shoot = new Animation(StageIds.CODE_2, frames);
		shoot.setFrameDuration(100);

		arms.addFrame(shoot);
		// This replaces the passive choice made above, so the arms start on their two-frame CODE_2
		// animation while the legs start on CODE_0.
		arms.setCurrentFrame(shoot);
		frames.clear();

		final PathSprite legs = new PathSprite(0, 0, partWidth, partHeight);
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 3.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		legs.addFrame(idle);
		legs.setCurrentFrame(idle);
		frames.clear();

		// Leg CODE_2 runs 1, 2, 3, then 4 held for four frames and back to 3: eight frames at 100.
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 1.png"));
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 2.png"));

		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 3.png"));
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 4.png"));

		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 4.png"));
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 4.png"));

		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 4.png"));
		frames.add(assets.loadTexture("enemies/robots/orb/orb legs 3.png"));

		final Animation fly = new Animation(StageIds.CODE_2, frames);
		fly.setFrameDuration(100);

		legs.addFrame(fly);
		frames.clear();

		orb.setLeftPart(arms);
		orb.setRightPart(legs);
		return orb;
	}

	/**
	 * Builds the insect as a WanderingEnemy 2.5 times the default width with a 3500:2045 aspect.
	 * It has body animations for rest, CODE_2 and a CODE_11 death that alternates with empty.png,
	 * and three children: legs, tongue and raptorials. The declared return type is GroupSprite,
	 * while cloneByType casts the stored prototype to WanderingEnemy.
	 */
	private GroupSprite createComplexInsect() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize * 2.5f;
		// Height is 2045 × width / 3500, about 0.584 of the width; for width 250 that is about
		// 146.1.
		final float height = 2045 * width / 3500;

		final WanderingEnemy insect = new WanderingEnemy(0, 0, width, height);
		// Horizontal inset is a third of the width, with none vertically.
		insect.inset(width / 3, 0);
		insect.setDepth(35);
		insect.setController(world);

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/body.png"));
		final Animation body = new Animation(StageIds.CODE_0, frames);

		insect.addFrame(body);
		insect.setCurrentFrame(body);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/jump.png"));
		insect.addFrame(new Animation(StageIds.CODE_2, frames));
		frames.clear();

		// Frames are appended here after a clear following the CODE_2 animation. This list therefore
		// starts with die 1.png.
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 4.png"));

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 5.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		// After die 1 to 6, the last pose is held four more frames, then four pairs alternate
		// empty.png with it: 6 + 4 + 8 = 18 frames at 80.
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		frames.add(assets.loadTexture("empty.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		frames.add(assets.loadTexture("empty.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		frames.add(assets.loadTexture("empty.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		frames.add(assets.loadTexture("empty.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/die/die 6.png"));

		final Animation die = new Animation(StageIds.CODE_11, frames);
		die.setFrameDuration(80);

		insect.addFrame(die);

		frames.clear();

		final PathSprite legs = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/legs 1.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		legs.addFrame(idle);
		legs.setCurrentFrame(idle);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/legs 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/legs 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/legs 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/legs 3.png"));

		// setCurrentFrame(walk) below overrides idle, so the legs start on the CODE_1 cycle 1, 2,
		// 1, 3 at the default duration.
		final Animation walk = new Animation(StageIds.CODE_1, frames);
		legs.addFrame(walk);
		legs.setCurrentFrame(walk);
		frames.clear();

		// The tongue has only CODE_0: three frames at the default duration, looping from 3
		// straight back to 1.
		final PathSprite tongue = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/tongue 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/tongue 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/tongue 3.png"));

		final Animation tongueSprite = new Animation(StageIds.CODE_0, frames);
		tongue.addFrame(tongueSprite);
		tongue.setCurrentFrame(tongueSprite);
		frames.clear();

		final PathSprite fur = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/raptorials 1.png"));

		fur.addFrame(new Animation(StageIds.CODE_0, frames));
		fur.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Raptorials start on a single-frame CODE_0; this CODE_13 cycles 1, 2, 1, 3 at 75.
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/raptorials 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/raptorials 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/raptorials 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/complex insect 1/raptorials 3.png"));

		final Animation tickle = new Animation(StageIds.CODE_13, frames);
		tickle.setFrameDuration(75);
		fur.addFrame(tickle);

		frames.clear();

		insect.addChildren(legs, tongue, fur);
		return insect;
	}

	/**
	 * Builds the spider as a Scout one default size high and 1024/724 as wide, with flipping
	 * turned off. All its animations are on the body: still (CODE_0), a four-frame walk (CODE_1),
	 * a ten-frame attack (CODE_13) and two death stages (CODE_11, CODE_12), all at the default
	 * duration.
	 */
	private Scout createSpider() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		List<Texture> frames = new LinkedList<Texture>();

		final float height = Sizes.defaultSize;
		final float width = 1024 * height / 724;

		// Inset is 159/400 of the height on both axes; for height 100 that is 39.75, and the width
		// is about 141.4.
		final float ofsHigh = 159 * height / 400;
		final float ofsDeep = ofsHigh;

		final Scout spider = new Scout(0, 0, width, height);
		spider.inset(ofsHigh, ofsDeep);

		spider.setNoFlip(true);
		spider.setController(world);

		frames.add(assets.loadTexture("enemies/monsters/spider/walk/1.png"));
		final Animation still = new Animation(StageIds.CODE_0, frames);

		spider.addFrame(still);
		spider.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Walk uses frames 1, 2, 1, 4; walk/3.png is not loaded here.
		frames.add(assets.loadTexture("enemies/monsters/spider/walk/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/walk/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/spider/walk/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/walk/4.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		spider.addFrame(walk);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/spider/attack/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/attack/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/spider/attack/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/attack/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/spider/attack/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/attack/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/spider/attack/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/attack/2.png"));

		frames.add(assets.loadTexture("enemies/monsters/spider/attack/1.png"));
		frames.add(assets.loadTexture("enemies/monsters/spider/attack/2.png"));

		final Animation attack = new Animation(StageIds.CODE_13, frames);
		spider.addFrame(attack);
		frames.clear();

		// CODE_11 uses destruction 1 frames 1 to 10, and CODE_12 below uses destruction 2 frames 1
		// to 8.
		for (int frame = 1; frame <= 10; frame++)
			frames.add(assets.loadTexture("enemies/monsters/spider/destruction 1/"
					+ frame + ".png"));

		final Animation destruction = new Animation(StageIds.CODE_11, frames);
		spider.addFrame(destruction);
		frames.clear();

		for (int frame = 1; frame <= 8; frame++)
			frames.add(assets.loadTexture("enemies/monsters/spider/destruction 2/"
					+ frame + ".png"));

		final Animation decay = new Animation(StageIds.CODE_12, frames);
		spider.addFrame(decay);
		frames.clear();

		spider.setVisible2(true);
		return spider;
	}

	/**
	 * Builds the wheel robot as a square Gunship of the default size. It has a single-frame body,
	 * a base part whose current animation is the two-frame CODE_1 track cycle, and two half-size
	 * BaseActor gun pieces as head and tail. Its slot fires a Mine wrapping projectile type 24.
	 */
	private Gunship createWheelRobot() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize;
		final float height = width;

		final Gunship enemy = new Gunship(0, 0, width, height);
		// Inset is 0.45 of the width horizontally and 1/20 vertically; for width 100 that is 45
		// and 5.
		enemy.inset(0.45f * width, width / 20);

		frames.add(assets.loadTexture("enemies/robots/wheel robot/wheel robot.png"));
		enemy.addFrame(new Animation(StageIds.CODE_0, frames));
		enemy.setFrameById(StageIds.CODE_0);
		frames.clear();

		final PathSprite static_ = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/robots/wheel robot/wheel tracks 1.png"));

		static_.addFrame(new Animation(StageIds.CODE_0, frames));
		static_.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/robots/wheel robot/wheel tracks 1.png"));
		frames.add(assets.loadTexture("enemies/robots/wheel robot/wheel tracks 2.png"));

		final Animation wheels = new Animation(StageIds.CODE_1, frames);
		static_.addFrame(wheels);
		// This overrides the CODE_0 selection made above, so the tracks start on their CODE_1
		// cycle.
		static_.setCurrentFrame(wheels);
		frames.clear();

		enemy.setBase(static_);
		final float partSize = width / 2;

		final BaseActor head = new BaseActor(0, 0, partSize, partSize);
		frames.add(assets.loadTexture("enemies/robots/wheel robot/gun part 2.png"));

		head.addFrame(new Animation(StageIds.CODE_0, frames));
		head.setFrameById(StageIds.CODE_0);

		enemy.setHead(head);
		frames.clear();

		final BaseActor tail = new BaseActor(0, 0, partSize, partSize);
		frames.add(assets.loadTexture("enemies/robots/wheel robot/gun part 1.png"));

		tail.addFrame(new Animation(StageIds.CODE_0, frames));
		tail.setFrameById(StageIds.CODE_0);

		enemy.setTail(tail);
		frames.clear();

		// The mine wraps projectile 24 and takes the gun parts' size, half the width. It is inset
		// 110/250 and 100/250 of that size, 22 and 20 for width 100, and goes into a slot whose
		// long argument is 300.
		final Weapon projectile = WeaponFactory.getInstance().getProjectile(24);
		final Mine mine = new Mine(projectile);

		final float mineWidth = partSize;
		final float mineHeight = mineWidth;

		mine.resize(mineWidth, mineHeight);

		mine.inset(110 * mineWidth / 250, mineHeight * 100 / 250);

		enemy.setBullets(new WeaponSlot<Mine>(24, mine, 300L));
		return enemy;
	}

	/**
	 * Gives a SliderBase a front PathSprite of its current size and stores it through
	 * setFrontSprite. The sprite has a single-frame CODE_0 and a six-frame CODE_1 walk at 75
	 * (frames 1, 2, 1, 4, 6, 4). The size is read from getWidth and getHeight at call time, so the
	 * enemy must already have its final size.
	 */
	public void addArms(final SliderBase enemy, final int id) {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final PathSprite front = new PathSprite(0, 0, enemy.getWidth(),
				enemy.getHeight());

		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/1.png"));
		front.addFrame(new Animation(StageIds.CODE_0, frames));
		front.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/1.png"));
		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/2.png"));

		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/1.png"));
		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/4.png"));

		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/6.png"));
		frames.add(assets.loadTexture("enemies/infected/thing/arms/1/4.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		walk.setFrameDuration(75);

		front.addFrame(walk);
		frames.clear();

		enemy.setFrontSprite(front);
	}

	/**
	 * Builds the middle PathSprite at the enemy's size with a single CODE_0 frame and hands it
	 * over through setHeadSprite whatever the id. Only id 31 adds more: depth, controller,
	 * metamorphosis animations, and a tentacle sprite and grabbing-tentacle TextureWidget set
	 * through ShooterEnemy setters. That branch requires the enemy to be a ShooterEnemy.
	 */
	public void addBody(final SliderBase enemy, final int id) {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final PathSprite middle = new PathSprite(0, 0, enemy.getWidth(),
				enemy.getHeight());

		frames.add(assets.loadTexture("enemies/infected/thing/body/1.png"));
		middle.addFrame(new Animation(StageIds.CODE_0, frames));
		middle.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Any id other than 31 leaves the middle sprite with only its CODE_0 animation.
		switch (id) {
		case 31: {
			enemy.setDepth(1);
			enemy.setController(world);

			for (int frame = 1; frame <= 5; frame++)
				frames.add(assets.loadTexture("enemies/infected/thing/metamorphosis/"
						+ frame + ".png"));

			// Metamorphosis is stored under the literal id 27, not a StageIds constant, as frames
			// 1 to 5 at 75. The CODE_13 animation after it holds frame 5 alone at 35.
			final Animation metamorphosis = new Animation(27, frames);
			metamorphosis.setFrameDuration(75);

			middle.addFrame(metamorphosis);
			frames.clear();

			frames.add(assets.loadTexture("enemies/infected/thing/metamorphosis/5.png"));

			final Animation metaAnim = new Animation(StageIds.CODE_13, frames);
			metaAnim.setFrameDuration(35);

			middle.addFrame(metaAnim);
			frames.clear();

			// Tentacles are 0.6 of the enemy width wide and 1.5 times that high, 0.9 of the width;
			// for width 100 that is 60 by 90.
			final float tentacleSize = enemy.getWidth() * 0.6f;
			final float tentacleHeight = tentacleSize * 1.5f;

			final PathSprite tentacles = new PathSprite(0, 0, tentacleSize,
					tentacleHeight);

			for (int frame = 1; frame <= 7; frame++)
				frames.add(assets.loadTexture("enemies/infected/thing/tentacles/"
						+ frame + ".png"));

			final Animation tentacleAnim = new Animation(StageIds.CODE_0, frames);
			tentacles.addFrame(tentacleAnim);
			tentacles.setCurrentFrame(tentacleAnim);

			// This cast throws ClassCastException if id 31 is passed with an enemy that is not a
			// ShooterEnemy; createThing passes a ShooterEnemy.
			final ShooterEnemy thing = (ShooterEnemy) enemy;
			thing.setWeaponSprite(tentacles);
			frames.clear();

			// The laser widget starts zero wide and as tall as the enemy, built from a single
			// texture rather than an Animation.
			final float laserWidth = 0;
			final float laserHeight = enemy.getHeight();

			final TextureWidget laser = new TextureWidget(0, 0, laserWidth,
					laserHeight, assets
							.loadTexture("enemies/infected/thing/tentacles/grabbing tentacle.png"));

			thing.setLaser(laser);
		}
		}

		// Runs after the switch, so the middle sprite already holds any animations added for id 31
		// when it is handed to the enemy.
		enemy.setHeadSprite(middle);
	}

	/**
	 * Adds a square head PathSprite with one CODE_0 frame and passes it to setBodySprite with two
	 * offsets. All three values are fractions of the enemy height over 857: size 400, offsets 245
	 * and 341. For height 100 that gives a size of about 46.7 and offsets of about 28.6 and 39.8.
	 */
	public void addHead(final SliderBase enemy, final int id) {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float size = 400 * enemy.getHeight() / 857;

		final PathSprite head = new PathSprite(0, 0, size, size);
		frames.add(assets.loadTexture("enemies/infected/thing/head/1.png"));

		head.addFrame(new Animation(StageIds.CODE_0, frames));
		head.setFrameById(StageIds.CODE_0);
		frames.clear();

		final float high = 245 * enemy.getHeight() / 857;
		final float deep = enemy.getHeight() * 341 / 857;

		enemy.setBodySprite(head, high, deep);
	}

	/**
	 * Unlike the other add methods, this adds its animations to the enemy itself rather than to a
	 * part. It adds a CODE_0 idle of two identical frames, made current, and a six-frame CODE_1
	 * walk at 75 from walk 1.png to walk 6.png.
	 */
	public void addLegs(final SliderBase enemy, final int id) {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		frames.add(assets.loadTexture("enemies/infected/thing/legs/idle.png"));
		frames.add(assets.loadTexture("enemies/infected/thing/legs/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		enemy.addFrame(idle);
		enemy.setCurrentFrame(idle);
		frames.clear();

		for (int frame = 1; frame <= 6; frame++)
			frames.add(assets.loadTexture("enemies/infected/thing/legs/walk "
					+ frame + ".png"));

		final Animation walkAnim = new Animation(StageIds.CODE_1, frames);
		walkAnim.setFrameDuration(75);
		enemy.addFrame(walkAnim);

		frames.clear();
	}

	/**
	 * Builds the ArtilleryTank used for codes 35 and 36. It has a body, a turret head, a large
	 * front arm with a CODE_3 shoot cycle passed to setHull, a back arm passed to setHullBounds,
	 * and front and back leg sprites with CODE_1 walks passed to setTreads and setBumper. Most
	 * sizes and offsets are fractions of the height over 857. No cannon or weapon is set here; the
	 * two create methods that call it add those.
	 */
	public ArtilleryTank createMonsterShooter() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize;
		final float height = width;

		final ArtilleryTank enemy = new ArtilleryTank(0, 0, width, height);
		// inset is called here with 57/857 of the height and again below with 400/857, the turret
		// size; for height 857 these are 57 and 400.
		enemy.inset(57 * height / 857, 0);

		enemy.setController(world);
		enemy.setDepth(15);

		frames.add(assets.loadTexture("enemies/infected/monster shooter/body.png"));

		final Animation frontSprite = new Animation(StageIds.CODE_0, frames);
		enemy.addFrame(frontSprite);

		final float size = 400 * height / 857;

		enemy.inset(size, 0);
		enemy.setFrameById(StageIds.CODE_0);

		frames.clear();

		final PathSprite turret = new PathSprite(0, 0, size, size);
		frames.add(assets.loadTexture("enemies/infected/monster shooter/head.png"));

		final Animation head = new Animation(StageIds.CODE_0, frames);
		turret.addFrame(head);
		turret.setFrameById(StageIds.CODE_0);

		frames.clear();

		// Turret offsets are 245/857 and 341/857 of the height, the same ratios addHead uses.
		final float ofsHigh = 245 * height / 857;

		final float ofsDeep = 341 * height / 857;

		enemy.setTurret(turret, ofsHigh, ofsDeep);

		// Arms are 1400/857 of the height, about 1.63 times the body; for height 100 that is about
		// 163.4.
		final float armSize = 1400 * height / 857;

		final PathSprite leftArm = new PathSprite(0, 0, armSize, armSize);
		frames.add(assets.loadTexture("enemies/terrorists/arms/1/front arm.png"));

		final Animation arm = new Animation(StageIds.CODE_0, frames);
		leftArm.addFrame(arm);
		leftArm.setFrameById(StageIds.CODE_0);

		frames.clear();

		// The shoot cycle is 1, 2, 1 and the plain arm, four frames at the default duration,
		// ending on the rest frame.
		frames.add(assets.loadTexture("enemies/terrorists/arms/1/front arm shoot 1.png"));
		frames.add(assets.loadTexture("enemies/terrorists/arms/1/front arm shoot 2.png"));

		frames.add(assets.loadTexture("enemies/terrorists/arms/1/front arm shoot 1.png"));
		frames.add(assets.loadTexture("enemies/terrorists/arms/1/front arm.png"));

		final Animation shoot = new Animation(StageIds.CODE_3, frames);
		leftArm.addFrame(shoot);
		frames.clear();

		// The arm offsets, 303/857 and 219/857 of the height, are passed negated: about -35.4 and
		// -25.6 for height 100.
		final float ofsX = 303 * height / 857;

		final float ofsY = 219 * height / 857;

		enemy.setHull(leftArm, -ofsX, -ofsY);

		final PathSprite rightArm = new PathSprite(0, 0, armSize, armSize);
		frames.add(assets.loadTexture("enemies/terrorists/arms/1/back arm.png"));

		final Animation back = new Animation(StageIds.CODE_0, frames);
		rightArm.addFrame(back);
		rightArm.setFrameById(StageIds.CODE_0);

		frames.clear();
		enemy.setHullBounds(rightArm);

		// Front legs (passed to setTreads) and back legs (setBumper) each start on a single CODE_0
		// frame and walk through frames 1, 2, 3 at 60.
		final PathSprite idle = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/monster shooter/front legs 1.png"));

		final Animation idleAnimation = new Animation(StageIds.CODE_0, frames);
		idle.addFrame(idleAnimation);
		idle.setFrameById(StageIds.CODE_0);

		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/monster shooter/front legs 1.png"));
		frames.add(assets.loadTexture("enemies/infected/monster shooter/front legs 2.png"));

		frames.add(assets.loadTexture("enemies/infected/monster shooter/front legs 3.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		walk.setFrameDuration(60);
		idle.addFrame(walk);

		frames.clear();
		enemy.setTreads(idle);

		final PathSprite right = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/monster shooter/back legs 1.png"));

		final Animation idleRight = new Animation(StageIds.CODE_0, frames);
		right.addFrame(idleRight);
		right.setFrameById(StageIds.CODE_0);

		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/monster shooter/back legs 1.png"));
		frames.add(assets.loadTexture("enemies/infected/monster shooter/back legs 2.png"));

		frames.add(assets.loadTexture("enemies/infected/monster shooter/back legs 3.png"));

		final Animation walkAnim = new Animation(StageIds.CODE_1, frames);
		walkAnim.setFrameDuration(60);
		right.addFrame(walkAnim);

		frames.clear();
		enemy.setBumper(right);

		return enemy;
	}

	/**
	 * Builds a MountedSprite of the default size whose own animations are the terrorist body
	 * (idle, CODE_2, walk, death). Its mount, set through setMount, is the bull runner, with a
	 * standing frame and its own CODE_11 death. Body and mount deaths are both 25 frames at 70, so
	 * each lasts 1750.
	 */
	public MountedSprite createBullRunnerTerrorist() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize;
		final float height = width;

		final MountedSprite enemy = new MountedSprite(0, 0, width, height);
		enemy.inset(width * 0.4f, 0);

		enemy.setController(world);

		frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		// Two identical idle frames at 500 give a still pose with a 1000 cycle.
		idle.setFrameDuration(500);

		enemy.addFrame(idle);
		enemy.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 1.png"));

		enemy.addFrame(new Animation(StageIds.CODE_2, frames));
		enemy.setFrameById(StageIds.CODE_2);
		frames.clear();

		// Walk frames are 1, 2, 3, 2, 5, 6, 7, 6; run 4.png is not loaded.
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 1.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 2.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 3.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 2.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 5.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 6.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 7.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 6.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		walk.setFrameDuration(75);
		enemy.addFrame(walk);

		// This overrides the CODE_2 selection made above, so the prototype starts on the CODE_1
		// walk.
		enemy.setCurrentFrame(walk);
		frames.clear();

		// Death is thirteen frames, four holds of frame 13, then four pairs alternating empty.png
		// with it: 13 + 4 + 8 = 25 frames.
		for (int frame = 1; frame <= 13; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/"
					+ frame + ".png"));

		for (int frame = 0; frame < 4; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/13.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/13.png"));
		}

		final Animation death = new Animation(StageIds.CODE_11, frames);
		death.setFrameDuration(70);
		enemy.addFrame(death);
		frames.clear();

		final PathSprite mount = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/bull runner/bull runner.png"));

		mount.addFrame(new Animation(StageIds.CODE_0, frames));
		mount.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Mount death is nine frames, eight holds of frame 9 and four empty.png pairs: 9 + 8 + 8 =
		// 25, matching the body's count.
		for (int frame = 1; frame <= 9; frame++)
			frames.add(assets.loadTexture("enemies/infected/bull runner/die/"
					+ frame + ".png"));

		for (int frame = 0; frame < 8; frame++)
			frames.add(assets.loadTexture("enemies/infected/bull runner/die/9.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));
			frames.add(assets.loadTexture("enemies/infected/bull runner/die/9.png"));
		}

		final Animation fallOffMount = new Animation(StageIds.CODE_11, frames);
		fallOffMount.setFrameDuration(70);
		mount.addFrame(fallOffMount);

		frames.clear();
		enemy.setMount(mount);
		return enemy;
	}

	/**
	 * Builds a Runner 1.2 times the default height and 6/5 as wide. Its body animations are idle,
	 * CODE_2, a four-frame run and a CODE_11 death. It has three parts: a tongue (setLeftSprite),
	 * a back arm (setRightSprite) and a front arm (setGuardSprite), each arm carrying a CODE_13
	 * cycle at 80.
	 */
	public Runner createGhoul() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float height = Sizes.defaultSize * 1.2f;
		final float width = 6 * height / 5;

		final Runner enemy = new Runner(0, 0, width, height);
		// Insets are 4/9 of the width and 1/5 of the height; for height 100 the width is 120,
		// giving about 53.3 and 20.
		enemy.inset(4 * width / 9, height / 5);

		enemy.setController(world);

		frames.add(assets.loadTexture("enemies/infected/ghoul/idle.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		// Two identical frames at 1500 give a still pose with a long cycle.
		idle.setFrameDuration(1500);

		enemy.addFrame(idle);
		enemy.setCurrentFrame(idle);
		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/ghoul/jump.png"));
		enemy.addFrame(new Animation(StageIds.CODE_2, frames));
		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/ghoul/run/run 1.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/run/run 2.png"));

		frames.add(assets.loadTexture("enemies/infected/ghoul/run/run 3.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/run/run 4.png"));

		final Animation run = new Animation(StageIds.CODE_1, frames);
		enemy.addFrame(run);
		frames.clear();

		// Death is die 1 to die 6, four holds of die 6 and four empty.png pairs: 18 frames at 70.
		for (int frame = 1; frame <= 6; frame++)
			frames.add(assets.loadTexture("enemies/infected/ghoul/die/die "
					+ frame + ".png"));

		for (int frame = 0; frame < 4; frame++)
			frames.add(assets.loadTexture("enemies/infected/ghoul/die/die 6.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));
			frames.add(assets.loadTexture("enemies/infected/ghoul/die/die 6.png"));
		}

		final Animation die = new Animation(StageIds.CODE_11, frames);
		die.setFrameDuration(70);
		enemy.addFrame(die);
		frames.clear();

		final PathSprite tongue = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/ghoul/tongue/tongue 1.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/tongue/tongue 2.png"));

		final Animation swing = new Animation(StageIds.CODE_0, frames);
		swing.setFrameDuration(75);

		tongue.addFrame(swing);
		tongue.setCurrentFrame(swing);
		frames.clear();
		enemy.setLeftSprite(tongue);

		final PathSprite backArm = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/back arm 1.png"));

		backArm.addFrame(new Animation(StageIds.CODE_0, frames));
		backArm.setFrameById(StageIds.CODE_0);
		frames.clear();

		// The back arm's CODE_13 runs 3, 2, 1, 2 while the front arm's runs 1, 2, 3, 2, so at
		// equal durations the two arms start from opposite ends of the cycle.
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/back arm 3.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/back arm 2.png"));

		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/back arm 1.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/back arm 2.png"));

		final Animation backAnim = new Animation(StageIds.CODE_13, frames);
		backAnim.setFrameDuration(80);
		backArm.addFrame(backAnim);

		frames.clear();
		enemy.setRightSprite(backArm);

		final PathSprite frontArm = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/front arm 1.png"));

		frontArm.addFrame(new Animation(StageIds.CODE_0, frames));
		frontArm.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/front arm 1.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/front arm 2.png"));

		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/front arm 3.png"));
		frames.add(assets.loadTexture("enemies/infected/ghoul/arms/front arm 2.png"));

		final Animation frontAnim = new Animation(StageIds.CODE_13, frames);
		frontAnim.setFrameDuration(80);
		frontArm.addFrame(frontAnim);

		frames.clear();
		enemy.setGuardSprite(frontArm);

		return enemy;
	}	

	/**
	 * Builds the large mosquito as a flipped Gunner 1.5 times the default height, with width at
	 * 300/329 of that. It is dressed by addMosquitoParts and gets a slot of projectile type 44
	 * whose long argument is 1500.
	 */
	public Gunner createMosquito() {
		final float height = Sizes.defaultSize * 1.5f;
		// For height 150 the width is about 136.8, and the insets below are 0.4 of each axis:
		// about 54.7 and 60.
		final float width = 300 * height / 329;

		final Gunner mosquito = new Gunner(0, 0, width, height);
		mosquito.inset(width * 0.4f, height * 0.4f);

		// The large mosquito is flipped; createSmallMosquito passes false.
		mosquito.setFlipped(true);
		addMosquitoParts(width, height, mosquito);

		final Weapon projectile = WeaponFactory.getInstance().getProjectile(44);

		mosquito.setBullets(new WeaponSlot<Weapon>(44, projectile, 1500L));

		return mosquito;
	}

	/**
	 * The tank gets gun and projectile type 0 in a slot whose long argument is 2000, aimed with an
	 * x offset of Sizes.smallGap.
	 */
	public ArtilleryTank createShooterWithWeapon() {
		final ArtilleryTank enemy = createMonsterShooter();

		enemy.setCannon(WeaponFactory.getInstance().getGun(0));

		final Weapon projectile = WeaponFactory.getInstance().getProjectile(0);

		enemy.setWeapon(new WeaponSlot<Weapon>(0, projectile, 2000L));

		enemy.setAimOffsetX(Sizes.smallGap);
		return enemy;
	}

	/**
	 * Same as createShooterWithWeapon, but with gun and projectile type 3 and an aim offset of
	 * Sizes.mediumSize.
	 */
	public ArtilleryTank createShooterWithOtherWeapon() {
		final ArtilleryTank enemy = createMonsterShooter();

		enemy.setCannon(WeaponFactory.getInstance().getGun(3));

		final Weapon projectile = WeaponFactory.getInstance().getProjectile(3);
		// Sets the frame duration of the current animation on the attachment of the object
		// getProjectile returned to 2, before that object goes into the slot.
		projectile.getAttachment().getCurrentFrame().setFrameDuration(2);

		enemy.setWeapon(new WeaponSlot<Weapon>(3, projectile, 2000L));

		enemy.setAimOffsetX(Sizes.mediumSize);
		return enemy;
	}

	/**
	 * Builds a square HomingSprite 1.15 times the default size with a single-frame body. A jaw
	 * part, passed to setBody, starts on one frame and has a four-frame CODE_13. A tail part,
	 * passed to setShadow, swims through frames 1, 2, 3, 2 at 100. Inset is a third of the size on
	 * both axes.
	 */
	public HomingSprite createFish() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize * 1.15f;
		final float height = width;

		final HomingSprite enemy = new HomingSprite(0, 0, width, height);

		final float ofsHigh = width / 3;
		final float ofsDeep = height / 3;

		enemy.inset(ofsHigh, ofsDeep);

		frames.add(assets.loadTexture("enemies/monsters/fish/head.png"));
		enemy.addFrame(new Animation(StageIds.CODE_0, frames));
		enemy.setFrameById(StageIds.CODE_0);
		frames.clear();

		final PathSprite head = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/fish/jaw 1.png"));

		head.addFrame(new Animation(StageIds.CODE_0, frames));
		head.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/fish/jaw 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/fish/jaw 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/fish/jaw 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/fish/jaw 2.png"));

		head.addFrame(new Animation(StageIds.CODE_13, frames));
		frames.clear();

		final PathSprite tail = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/fish/tail 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/fish/tail 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/fish/tail 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/fish/tail 2.png"));

		final Animation swim = new Animation(StageIds.CODE_0, frames);
		swim.setFrameDuration(100);

		tail.addFrame(swim);
		tail.setFrameById(StageIds.CODE_0);
		frames.clear();

		enemy.setBody(head);
		enemy.setShadow(tail);

		return enemy;
	}

	/**
	 * Builds the rat as a MonsterActor 1.2 times the default height and 1.5 times that wide, with
	 * no inset. It has body animations for idle, run, attack, jump and two deaths. A body part
	 * (setBody) holds the six-frame bite, and a tail part (setHitbox) has wave, jump and fall
	 * animations.
	 */
	public MonsterActor createRat() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float height = Sizes.defaultSize * 1.2f;
		final float width = 375 * height / 250;

		final MonsterActor rat = new MonsterActor(0, 0, width, height);
		rat.setController(world);

		frames.add(assets.loadTexture("enemies/monsters/rat/idle/idle.png"));
		frames.add(assets.loadTexture("enemies/monsters/rat/idle/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		idle.setFrameDuration(1500);

		rat.addFrame(idle);
		rat.setCurrentFrame(idle);

		frames.clear();

		// Run is frames 1 to 6 at the default duration.
		for (int frame = 1; frame <= 6; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/run/"
					+ frame + ".png"));

		final Animation run = new Animation(StageIds.CODE_1, frames);
		rat.addFrame(run);

		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/rat/attack/attack.png"));
		final Animation attack = new Animation(StageIds.CODE_13, frames);

		rat.addFrame(attack);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/rat/jump/jump.png"));
		final Animation jump = new Animation(StageIds.CODE_2, frames);

		rat.addFrame(jump);
		frames.clear();

		// First death is frames 1 to 7, five 6/7 pairs, three holds of 7 and four empty.png pairs:
		// 7 + 10 + 3 + 8 = 28 frames at 75, a 2100 run.
		for (int frame = 1; frame <= 7; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/die 1/"
					+ frame + ".png"));

		for (int frame = 0; frame < 5; frame++) {
			frames.add(assets.loadTexture("enemies/monsters/rat/die 1/6.png"));

			frames.add(assets.loadTexture("enemies/monsters/rat/die 1/7.png"));
		}

		for (int frame = 0; frame < 3; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/die 1/7.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));

			frames.add(assets.loadTexture("enemies/monsters/rat/die 1/7.png"));
		}

		final Animation die = new Animation(StageIds.CODE_11, frames);
		die.setFrameDuration(75);

		rat.addFrame(die);
		frames.clear();

		// Second death is frames 1 to 13, then 12, 14, 13, 15, three holds of 15 and four
		// empty.png pairs: 13 + 4 + 3 + 8 = 28 frames at 65, an 1820 run.
		for (int frame = 1; frame <= 13; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/die 2/"
					+ frame + ".png"));

		frames.add(assets.loadTexture("enemies/monsters/rat/die 2/12.png"));

		frames.add(assets.loadTexture("enemies/monsters/rat/die 2/14.png"));

		frames.add(assets.loadTexture("enemies/monsters/rat/die 2/13.png"));

		frames.add(assets.loadTexture("enemies/monsters/rat/die 2/15.png"));

		for (int frame = 0; frame < 3; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/die 2/15.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));

			frames.add(assets.loadTexture("enemies/monsters/rat/die 2/15.png"));
		}

		final Animation die2 = new Animation(StageIds.CODE_12, frames);
		die2.setFrameDuration(65);

		rat.addFrame(die2);
		frames.clear();

		final PathSprite body = new PathSprite(0, 0, width, height);

		// Bite is head arms attack 1 to 4 followed by 4 twice more, six frames, and is set current
		// on the body part.
		for (int frame = 1; frame <= 4; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/attack/head arms attack "
					+ frame + ".png"));

		for (int frame = 0; frame < 2; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/attack/head arms attack 4.png"));

		final Animation bite = new Animation(StageIds.CODE_13, frames);
		body.addFrame(bite);
		body.setCurrentFrame(bite);

		frames.clear();
		rat.setBody(body);

		final PathSprite tail = new PathSprite(0, 0, width, height);

		for (int frame = 1; frame <= 4; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/idle/tail idle "
					+ frame + ".png"));

		final Animation waveTail = new Animation(StageIds.CODE_0, frames);
		waveTail.setFrameDuration(100);

		tail.addFrame(waveTail);
		tail.setCurrentFrame(waveTail);

		frames.clear();

		for (int frame = 1; frame <= 3; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/jump/tail jump "
					+ frame + ".png"));

		final Animation tailJump = new Animation(StageIds.CODE_2, frames);
		tail.addFrame(tailJump);

		frames.clear();

		for (int frame = 1; frame <= 3; frame++)
			frames.add(assets.loadTexture("enemies/monsters/rat/jump/tail fall "
					+ frame + ".png"));

		// The tail's fall animation uses the literal id 29, not a StageIds constant; the wave
		// (CODE_0, four frames at 100) stays current.
		final Animation tailFall = new Animation(29, frames);
		tail.addFrame(tailFall);

		frames.clear();

		rat.setHitbox(tail);
		return rat;
	}

	/**
	 * Builds an unflipped BannerActor one third the large mosquito's height (0.5 of the default
	 * size) with the same 300/329 width ratio and insets of 0.2 per axis. It is dressed by
	 * addMosquitoParts, and no weapon slot is attached here.
	 */
	public BannerActor createSmallMosquito() {
		final float height = Sizes.defaultSize * 0.5f;
		final float width = 300 * height / 329;

		final BannerActor mosquito = new BannerActor(0, 0, width, height);
		mosquito.inset(width * 0.2f, height * 0.2f);

		mosquito.setFlipped(false);
		addMosquitoParts(width, height, mosquito);
		return mosquito;
	}

	/**
	 * Builds the same terrorist body as createBullRunnerTerrorist, with identical idle, CODE_2,
	 * walk and 25-frame death, but mounts the upper body/2 sprite instead of the bull runner. Its
	 * mount death is also 9 + 8 + 8 = 25 frames at 70.
	 */
	public MountedSprite createUpperBodyTerrorist() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float width = Sizes.defaultSize;
		final float height = width;

		final MountedSprite enemy = new MountedSprite(0, 0, width, height);
		enemy.inset(width * 0.4f, 0);

		enemy.setController(world);

		frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		idle.setFrameDuration(500);

		enemy.addFrame(idle);
		enemy.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 1.png"));

		enemy.addFrame(new Animation(StageIds.CODE_2, frames));
		enemy.setFrameById(StageIds.CODE_2);
		frames.clear();

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 1.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 2.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 3.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 2.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 5.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 6.png"));

		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 7.png"));
		frames.add(assets.loadTexture("enemies/terrorists/body/1/run 6.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		walk.setFrameDuration(75);
		enemy.addFrame(walk);

		// As in the bull runner, this overrides the CODE_2 selection, so the prototype starts on
		// the walk.
		enemy.setCurrentFrame(walk);
		frames.clear();

		for (int frame = 1; frame <= 13; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/"
					+ frame + ".png"));

		for (int frame = 0; frame < 4; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/13.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));
			frames.add(assets.loadTexture("enemies/terrorists/body/1/die 1/13.png"));
		}

		final Animation death = new Animation(StageIds.CODE_11, frames);
		death.setFrameDuration(70);
		enemy.addFrame(death);
		frames.clear();

		final PathSprite upperBody = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/terrorists/upper body/2/run.png"));

		upperBody.addFrame(new Animation(StageIds.CODE_0, frames));
		upperBody.setFrameById(StageIds.CODE_0);
		frames.clear();

		for (int frame = 1; frame <= 9; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/upper body/2/die/"
					+ frame + ".png"));

		for (int frame = 0; frame < 8; frame++)
			frames.add(assets.loadTexture("enemies/terrorists/upper body/2/die/9.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));

			frames.add(assets.loadTexture("enemies/terrorists/upper body/2/die/9.png"));
		}

		final Animation upperBodyDeath = new Animation(StageIds.CODE_11, frames);
		upperBodyDeath.setFrameDuration(70);
		upperBody.addFrame(upperBodyDeath);

		frames.clear();
		enemy.setMount(upperBody);
		return enemy;
	}

	/**
	 * Builds the snail as a Fighter twice the default height and 537/300 as wide, with no inset.
	 * Its body animations are idle, attack (CODE_13), CODE_23 and death. Parts are legs
	 * (setBodySprite), eyes (setArmSprite) and saliva (setFlameSprite), and a Mine slot is passed
	 * through setAnimation.
	 */
	public Fighter createSnail() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float height = Sizes.defaultSize * 2;
		final float width = 537 * height / 300;

		final Fighter snail = new Fighter(0, 0, width, height);
		snail.setController(world);

		frames.add(assets.loadTexture("enemies/monsters/snail/idle.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/idle.png"));

		final Animation idle = new Animation(StageIds.CODE_0, frames);
		idle.setFrameDuration(1000);

		snail.addFrame(idle);
		snail.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Attack is 12 prepare frames, attack 1, 18 of attack 2 and attack 3: 32 frames at 70
		// (2240). The saliva part's CODE_13 below also has 32 frames.
		for (int frame = 0; frame < 12; frame++)
			frames.add(assets.loadTexture("enemies/monsters/snail/prepare.png"));

		frames.add(assets.loadTexture("enemies/monsters/snail/attack 1.png"));

		for (int frame = 0; frame < 18; frame++)
			frames.add(assets.loadTexture("enemies/monsters/snail/attack 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/snail/attack 3.png"));

		final Animation attack = new Animation(StageIds.CODE_13, frames);
		attack.setFrameDuration(70);

		snail.addFrame(attack);
		frames.clear();

		// CODE_23 is 20 prepare frames at 120 (2400), the same count as the saliva part's 20-frame
		// CODE_23.
		for (int frame = 0; frame < 20; frame++)
			frames.add(assets.loadTexture("enemies/monsters/snail/prepare.png"));

		final Animation drum = new Animation(StageIds.CODE_23, frames);
		drum.setFrameDuration(120);

		snail.addFrame(drum);
		frames.clear();

		// Death is 7 frames, three holds of 7 and four empty.png pairs: 18 frames at 75.
		for (int frame = 1; frame <= 7; frame++)
			frames.add(assets.loadTexture("enemies/monsters/snail/die/"
					+ frame + ".png"));

		for (int frame = 0; frame < 3; frame++)
			frames.add(assets.loadTexture("enemies/monsters/snail/die/7.png"));

		for (int frame = 0; frame < 4; frame++) {
			frames.add(assets.loadTexture("empty.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/die/7.png"));
		}

		final Animation die = new Animation(StageIds.CODE_11, frames);
		die.setFrameDuration(75);

		snail.addFrame(die);
		frames.clear();

		final PathSprite body = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/snail/legs idle.png"));

		final Animation legs = new Animation(StageIds.CODE_0, frames);
		body.addFrame(legs);
		body.setFrameById(StageIds.CODE_0);

		frames.clear();
		frames.add(assets.loadTexture("enemies/monsters/snail/legs run 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/legs run 2.png"));

		final Animation run = new Animation(StageIds.CODE_1, frames);
		body.addFrame(run);

		frames.clear();
		snail.setBodySprite(body);

		final PathSprite eyes = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/snail/eyes 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/eyes 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/snail/eyes 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/eyes 2.png"));

		final Animation look = new Animation(StageIds.CODE_0, frames);
		look.setFrameDuration(120);

		eyes.addFrame(look);
		eyes.setFrameById(StageIds.CODE_0);

		frames.clear();
		snail.setArmSprite(eyes);

		final PathSprite tongue = new PathSprite(0, 0, width, height);

		// Spit is three prepare cycles of four (12), three attack-start frames, four cycles of 3,
		// 4, 5, 4 (16) and attack 3: 32 frames at the default duration. CODE_13 is selected on
		// this part.
		for (int index = 0; index < 3; index++) {
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 1.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 2.png"));

			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 3.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 2.png"));
		}

		frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 2.png"));

		for (int index = 0; index < 4; index++) {
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 3.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 4.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 5.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 2 4.png"));
		}

		frames.add(assets.loadTexture("enemies/monsters/snail/saliva attack 3.png"));

		final Animation spit = new Animation(StageIds.CODE_13, frames);
		tongue.addFrame(spit);
		tongue.setFrameById(StageIds.CODE_13);

		frames.clear();

		// Five prepare cycles of four give the 20 frames of the saliva CODE_23.
		for (int index = 0; index < 5; index++) {
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 1.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 2.png"));

			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 3.png"));
			frames.add(assets.loadTexture("enemies/monsters/snail/saliva prepare 2.png"));
		}

		final Animation swallow = new Animation(StageIds.CODE_23, frames);
		tongue.addFrame(swallow);

		frames.clear();
		snail.setFlameSprite(tongue);

		// The mine wraps projectile 41 at a fifth of the width, inset a third of its size. For
		// height 100 the width is 179, so the mine is 35.8 with insets of about 11.9, in a slot
		// whose long argument is 700.
		final Weapon projectile = WeaponFactory.getInstance().getProjectile(41);
		final Mine mine = new Mine(projectile);

		final float mineWidth = width / 5;
		final float mineHeight = mineWidth;

		mine.resize(mineWidth, mineHeight);

		mine.inset(mineWidth / 3, mineHeight / 3);

		snail.setAnimation(new WeaponSlot<Mine>(41, mine, 700L));

		return snail;
	}

	/**
	 * Builds a Chaser 1.5 times the default height and 657/400 as wide. Back legs go to
	 * setUpperBody, front legs to setLowerBody and the tongue to setLegs. Body animations are
	 * idle, CODE_13 and CODE_2, and a slot of projectile type 43 is passed through setAnimation.
	 */
	public Chaser createTarantula() {
		final AssetRegistry assets = AssetRegistry.getInstance();
		final List<Texture> frames = new LinkedList<Texture>();

		final float height = Sizes.defaultSize * 1.5f;
		final float width = height * 657 / 400;

		final Chaser enemy = new Chaser(0, 0, width, height);

		// Insets are 225/657 of the width and 90/400 of the height; for height 400 the width is
		// 657, giving 225 and 90.
		final float ofsHigh = 225 * width / 657;
		final float ofsDeep = 90 * height / 400;

		enemy.inset(ofsHigh, ofsDeep);
		enemy.setController(world);

		final PathSprite idle = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/tarantula/back legs 1.png"));

		idle.addFrame(new Animation(StageIds.CODE_0, frames));
		idle.setFrameById(StageIds.CODE_0);
		frames.clear();

		// Both leg parts start on a single frame 1 and walk on frames 2 and 3 at 70, without frame
		// 1 in the walk cycle.
		frames.add(assets.loadTexture("enemies/monsters/tarantula/back legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/back legs 3.png"));

		final Animation walk = new Animation(StageIds.CODE_1, frames);
		walk.setFrameDuration(70);

		idle.addFrame(walk);
		frames.clear();

		enemy.setUpperBody(idle);

		final PathSprite bite = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/tarantula/front legs 1.png"));

		bite.addFrame(new Animation(StageIds.CODE_0, frames));
		bite.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/tarantula/front legs 2.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/front legs 3.png"));

		final Animation bite1 = new Animation(StageIds.CODE_1, frames);
		bite1.setFrameDuration(70);

		bite.addFrame(bite1);
		frames.clear();

		enemy.setLowerBody(bite);

		final PathSprite tongue = new PathSprite(0, 0, width, height);
		frames.add(assets.loadTexture("enemies/monsters/tarantula/tongue 1.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/tongue 2.png"));

		frames.add(assets.loadTexture("enemies/monsters/tarantula/tongue 3.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/tongue 4.png"));

		final Animation tongueAnimation = new Animation(StageIds.CODE_0, frames);
		// The tongue's four frames at 30 make it the fastest loop on this enemy.
		tongueAnimation.setFrameDuration(30);

		tongue.addFrame(tongueAnimation);
		tongue.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/tarantula/body idle.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/body idle.png"));

		final Animation stand = new Animation(StageIds.CODE_0, frames);
		enemy.addFrame(stand);

		enemy.setFrameById(StageIds.CODE_0);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/tarantula/body attack.png"));
		frames.add(assets.loadTexture("enemies/monsters/tarantula/body attack.png"));

		final Animation bodyBite = new Animation(StageIds.CODE_13, frames);
		bodyBite.setFrameDuration(100);

		enemy.addFrame(bodyBite);
		frames.clear();

		frames.add(assets.loadTexture("enemies/monsters/tarantula/jump.png"));
		final Animation jump = new Animation(StageIds.CODE_2, frames);

		enemy.addFrame(jump);
		frames.clear();

		enemy.setLegs(tongue);

		final Weapon bullets = WeaponFactory.getInstance().getProjectile(43);

		enemy.setAnimation(new WeaponSlot<Weapon>(43, bullets, 700L));

		return enemy;
	}

	/**
	 * Assembles the ShooterEnemy for code 31 from the four add methods, passing 31 so addBody
	 * takes its extra branch. addLegs first sets the enemy's own idle and walk animations. Body,
	 * arms and head then attach parts sized from the enemy's default-size square.
	 */
	public ShooterEnemy createThing() {
		final float size = Sizes.defaultSize;
		final ShooterEnemy enemy = new ShooterEnemy(0, 0, size, size);

		addLegs(enemy, 31);
		addBody(enemy, 31);

		addArms(enemy, 31);
		addHead(enemy, 31);

		return enemy;
	}
	
	// СОЗДАНИЕ ВРАГА
	
	public BaseEnemy cloneByType(final int code, final float x, final float y) {
		// Copies the prototype for code with the copy constructor of its concrete type and moves
		// the copy to (x, y). Codes 33/34 share the MountedSprite branch and 35/36 the
		// ArtilleryTank branch. A code with no case returns null without positioning. A code with
		// a case but no prototype passes a null source to the copy constructor.
		final BaseEnemy source = prototypes.get(code);
		BaseEnemy output = null;
		
		switch (code) {
		case 41:
			// Only this branch catches a failed cast: it prints the code and the stack trace and
			// leaves output null. In the other branches a ClassCastException reaches the caller.
			try {
				output = new Gunship((Gunship) source);
			} catch (ClassCastException holy) {
				System.out.println("TYPE: " + code);
				holy.printStackTrace();
			}
			break;
		case 42:
			output = new Bouncer((Bouncer) source);
			break;
		case 71:
			output = new HomingSprite((HomingSprite) source);
			break;
		case 22:
			output = new Scout((Scout) source);
			break;
		case 23:
			output = new WanderingEnemy((WanderingEnemy) source);
			break;
		case 24:
			output = new Shooter((Shooter) source);
			break;
		case 25:
			output = new Fighter((Fighter) source);
			break;
		case 26:
			output = new MonsterActor((MonsterActor) source);
			break;
		case 27:
			output = new Gunner((Gunner) source);
			break;
		case 28:
			output = new BannerActor((BannerActor) source);
			break;
		case 29:
			output = new Chaser((Chaser) source);
			break;
		case 31:
			output = new ShooterEnemy((ShooterEnemy) source);
			break;
		case 32:
			output = new Runner((Runner) source);
			break;
		case 33:
		case 34:
			output = new MountedSprite((MountedSprite) source);
			break;
		case 35:
		case 36:
			output = new ArtilleryTank((ArtilleryTank) source);
			break;
		}

		// The null check covers codes with no case, and code 41 after a caught cast failure.
		if (output != null)
			output.setPosition(x, y);

		return output;
	}

	/**
	 * Clones code with its y on the platform's top edge (y + height) and chooses a spawn x of
	 * either -width, just past the left edge, or Dimensions.edgeX. It then appends the enemy to
	 * children. The platform's x and width only feed the two flags below. The code must give an
	 * enemy from cloneByType, since its width is read at once.
	 */
	public void placeEnemy(final List<BaseEnemy> children,
			final int code, final Platform platform, final boolean canActAtLeft,
			final boolean canActAtRight) {
		final float height = platform.getY() + platform.getHeight();
		final BaseEnemy enemy = cloneByType(code, 0, height);

		boolean shouldBeRerouted = false;
		boolean shouldBeRerouted2 = false;

		// Left flag: the platform starts more than one enemy width left of 0 and the enemy may not
		// act there. Example: platform x -100 and enemy width 50 give -50 < 0.
		if (platform.getX() + enemy.getWidth() < 0 && !canActAtLeft)
			shouldBeRerouted = true;

		// Right flag: the platform ends more than one enemy width beyond edgeX and the enemy may
		// not act there. Example: edgeX 800, platform x 500, width 400 and enemy width 50 give 850
		// > 800.
		if (platform.getX() + platform.getWidth() - enemy.getWidth() > Dimensions.edgeX
				&& !canActAtRight)
			shouldBeRerouted2 = true;

		// Враг появляется либо за левым краем (-ширина), либо у правого края
		float scatX = Dimensions.edgeX;

		// With the left flag only, the enemy goes to -width; with the right flag only, x stays
		// edgeX. With neither flag or both, nextBoolean decides: -width on false, edgeX on true.
		// In the left example with the right flag clear, the enemy is placed at x -50.
		if (shouldBeRerouted || !shouldBeRerouted2) {
			if (shouldBeRerouted && !shouldBeRerouted2 || !random.nextBoolean())
				scatX = -enemy.getWidth();
			else
				scatX = Dimensions.edgeX;
		}

		enemy.setX(scatX);
		children.add(enemy);
	}

}
