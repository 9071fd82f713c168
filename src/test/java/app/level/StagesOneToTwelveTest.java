package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.level.StagePlay.companionFalls;
import static app.level.StagePlay.continueWithAVideo;
import static app.level.StagePlay.escortBars;
import static app.level.StagePlay.groundAhead;
import static app.level.StagePlay.hero;
import static app.level.StagePlay.keepFoesDown;
import static app.level.StagePlay.level;
import static app.level.StagePlay.player;
import static app.level.StagePlay.wonAndNextUnlocked;
import static testing.Player.dialogText;
import static testing.Player.frames;
import static testing.Player.game;
import static testing.Player.get;
import static testing.Player.press;
import static testing.Player.screen;
import static testing.Player.tap;

import com.badlogic.gdx.math.Vector2;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import actor.BaseActor;
import app.levels.IconButton;
import app.progress.GameScreen;
import app.screens.ControlsScreen;
import config.GameProgress;
import display.Dimensions;
import enemy.SnakeChain;
import terrain.Platform;
import testing.GdxHeadless;
import testing.Player;

/**
 * Stages 1 to 12, each started from the level grid as a player does, driven by its controls and
 * played to its win: the results screen, with the next stage unlocked. Where the test stands in
 * for a long stretch of play (aiming at every enemy, a climb, waiting for a boss), it says so.
 */
public class StagesOneToTwelveTest {
	@BeforeClass
	public static void startGame() {
		Player.start(() -> {});
	}

	@Before
	public void freshProgress() {
		Player.freshProgress();
	}

	/** Stage i from the level grid (its frame, or the power-ups its frame opens) through the intro. */
	private static void enter(int i, Class<?> playScreen) {
		GdxHeadless.run(() -> GameProgress.getInstance().unlockLevel(i));
		tap("playButton");
		if (i < 6) {
			tap(((List<IconButton>) get(screen(), "frames")).get(i));
		} else {
			GdxHeadless.run(() -> {
				GameContext.getInstance().setLevel(i);
				game.showPowerUpScreen();
			});
		}
		Player.skipIntro(playScreen);
	}

	private static void hold(String button, boolean down) {
		GdxHeadless.run(() -> press(button, down, 1));
	}

	private static float lastX, lastWorld;
	private static int stuck, back = 121;

	private static void runRightUntil(BooleanSupplier done) {
		run(true, true, done);
	}

	/**
	 * Runs with an arrow held until done, jumping (if he may) at a platform's end or at a wall and
	 * stepping back from a wall too high; the stage's enemies fall and the hero keeps his health, as
	 * when a player aims at each in turn and picks up what heals.
	 */
	private static void run(boolean right, boolean jumps, BooleanSupplier done) {
		run(right, jumps, StagePlay::keepFoesDown, done);
	}

	/** Runs as above, with what the foes and the hero do each frame instead. */
	private static void run(boolean right, boolean jumps, Runnable eachFrame, BooleanSupplier done) {
		String arrow = right ? "rightButton" : "leftButton", other = right ? "leftButton" : "rightButton";
		hold(arrow, true);
		for (int batch = 0; batch < 60 && !done.getAsBoolean(); batch++)
			GdxHeadless.run(() -> {
				for (int frame = 0; frame < 500 && !done.getAsBoolean(); frame++) {
					float world = get(hero(), "worldLeft");
					// held at a wall, not by a wave that holds the view nor while the view goes up or down
					boolean held = player().getX() == lastX && world == lastWorld && get(hero(), "activeWave") == null
							&& hero().verticalScroll == 0;
					stuck = held ? stuck + 1 : 0;
					lastX = player().getX();
					lastWorld = world;
					eachFrame.run();
					if (jumps && player().getEffect() != null && (!groundAhead() || stuck == 10)) {
						press("upButton", true, 2);
						press("upButton", false, 2);
					}
					// a wall he cannot jump: a step back, where the way may lead down
					if (stuck == 60) {
						press(arrow, false, 1);
						press(other, true, 3);
					} else if (stuck == 0 && back++ == 120) {
						press(other, false, 3);
						press(arrow, true, 1);
					}
					if (stuck >= 60)
						back = 0;
					game.getScreen().render(1 / 60f);
				}
			});
		hold(arrow, false);
		GdxHeadless.run(() -> press(other, false, 3));
		assertTrue(done.getAsBoolean());
	}

	/** A running jump: the arrow and the jump pressed at once, as two fingers do; then on until landed. */
	private static void leap(boolean right, BooleanSupplier landed) {
		GdxHeadless.run(() -> {
			press(right ? "rightButton" : "leftButton", true, 1);
			press("upButton", true, 2);
			press("upButton", false, 2);
		});
		run(right, true, landed);
	}

	/**
	 * Up the platforms one by one: to one above him by jumping where he stands, to one off to a side
	 * by running to his platform's edge and jumping from there.
	 */
	private static void climb(List<Platform> platforms) {
		for (Platform p : platforms) {
			Platform from = player().getEffect();
			boolean right = p.getX() > player().getX();
			float edge = right ? from.getX() + from.getWidth() : from.getX();
			if (p.getX() > edge || p.getX() + p.getWidth() < edge) {
				run(right, true, () -> (player().getX() + player().getWidth() / 2 - edge) * (right ? 1 : -1) >= 0);
				leap(right, () -> player().getEffect() == p);
			} else {
				run(right, true, () -> player().getEffect() == p);
			}
		}
	}

	/** Renders frames on the libGDX thread until the condition holds. */
	private static void until(BooleanSupplier done) {
		for (int batch = 0; batch < 60 && !done.getAsBoolean(); batch++)
			GdxHeadless.run(() -> {
				for (int frame = 0; frame < 500 && !done.getAsBoolean(); frame++)
					game.getScreen().render(1 / 60f);
			});
		assertTrue(done.getAsBoolean());
	}

	/** A stage's own loss: the continue dialog opens; declined, the game is over. */
	private static void continueOffered() {
		until(() -> dialogText() != null);
		assertEquals("CONTINUE?", dialogText());
		Player.answer(false);
		assertTrue(screen() instanceof app.screens.GameOverScreen);
	}

	private static void walkToTheEnd(int i) {
		enter(i, ControlsScreen.class);
		float x = player().getX();
		hold("rightButton", true);
		frames(10);
		hold("rightButton", false);
		assertTrue("the hero ran", player().getX() > x || (float) get(hero(), "worldLeft") < 0);
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(i);
	}

	@Test
	public void intro() {
		walkToTheEnd(0);
	}

	/** How high a jump from where he stands lifts him: its first frame lasts first, the next ones rest (seconds). */
	private static float jumpHeight(float first, float rest) {
		float[] top = {0};
		GdxHeadless.run(() -> {
			float ground = player().getPositionY();
			press("upButton", true, 2);
			press("upButton", false, 2);
			game.getScreen().render(first);
			while (player().getEffect() == null) {
				top[0] = Math.max(top[0], player().getPositionY() - ground);
				game.getScreen().render(rest);
			}
		});
		return top[0];
	}

	@Test
	public void aJumpRisesAsHighAtAnyFrameRate() {
		enter(0, ControlsScreen.class);
		float height = jumpHeight(1 / 60f, 1 / 60f);
		assertTrue("a jump clears 0.4 of the screen: " + height, height > Dimensions.height * 0.4f);
		assertEquals("at 30 frames a second", height, jumpHeight(1 / 30f, 1 / 30f), height / 20);
		assertEquals("after a frame that took long", height, jumpHeight(1 / 20f, 1 / 60f), height / 20);
	}

	@Test
	public void office() {
		enter(1, ControlsScreen.class);
		// off the top of the elevator shaft, down to the floor under it, and on
		Platform top = hero().platformsA.get(0), bottom = hero().platformsB.get(1);
		runRightUntil(() -> player().getEffect() == top);
		runRightUntil(() -> player().getEffect() == bottom);
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(1);
	}

	@Test
	public void roadToRooftop() {
		enter(2, ControlsScreen.class);
		// up each flight to its top at a world's end, the view following, then a jump back onto the
		// floor above
		for (int i = 0; i < 3; i++) {
			boolean right = i % 2 == 0;
			Platform flight = hero().blocksList.get(i), below = hero().platformsB.get(i), floor = hero().platformsB.get(i + 1);
			run(right, true, () -> player().getEffect() == flight);
			// the arrow held, no jump: he stays on the flight while the view follows him up
			run(right, false, () -> {
				assertNotSame("off the stairs", below, player().getEffect());
				return player().getEffect() == flight
						&& (right ? player().getX() + player().getWidth() >= Dimensions.width - 1 : player().getX() <= 1);
			});
			leap(!right, () -> player().getEffect() == floor);
		}
		// up the crates and the elevator shaft, then along the wall's top
		climb(hero().platformsA);
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(2);
	}

	@Test
	public void rooftop() {
		enter(3, ControlsScreen.class);
		// a step off a roof's edge: he falls out of the world; the foes on their towers keep their
		// places in the world through the continue, as the view comes back to him
		List<BaseActor> towers = new java.util.ArrayList<>(hero().walkers);
		run(true, true, () -> {
			for (List<? extends BaseActor> list : StagePlay.foes())
				for (BaseActor foe : list)
					if (!towers.contains(foe))
						foe.setDepth(0);
			player().setDepth(100);
		}, () -> player().getEffect() != null && !groundAhead());
		hold("rightButton", true);
		until(() -> player().getPositionY() < 0);
		hold("rightButton", false);
		until(() -> dialogText() != null);
		java.util.Map<BaseActor, Float> places = new java.util.HashMap<>();
		for (BaseActor foe : towers)
			places.put(foe, foe.getX() - (float) get(hero(), "worldLeft"));
		continueWithAVideo();
		for (BaseActor foe : towers)
			assertEquals("in its place", places.get(foe), foe.getX() - (float) get(hero(), "worldLeft"), 3);
		assertTrue("back on the roof", player().getPositionY() > 0);
		// the waves' foes come in at the screen's edges at the height of his floor; in view each
		// stands on a floor under it, or falls; one near him, or long about, falls to his aim
		java.util.Map<BaseActor, Integer> about = new java.util.HashMap<>();
		java.util.Set<BaseActor> inView = new java.util.HashSet<>();
		run(true, true, () -> {
			player().setDepth(100);
			for (List<? extends BaseActor> list : List.of(hero().walkers, hero().enemies, hero().monsters))
				for (BaseActor foe : list) {
					float middle = foe.getX() + foe.getWidth() / 2;
					Platform p = foe.getEffect();
					if (middle >= 0 && middle <= Dimensions.width && !inView.add(foe) && p != null)
						assertTrue("on a floor under it", foe.getX() + foe.getWidth() >= p.getX() && foe.getX() <= p.getX() + p.getWidth());
					if (Math.abs(middle - player().getX()) < Dimensions.width / 5 || about.merge(foe, 1, Integer::sum) > 600)
						foe.setDepth(0);
				}
		}, () -> hero().isFinished());
		wonAndNextUnlocked(3);
	}

	/** Runs frames near the game's pace, a finger on the aim ring pushed towards where aim says, until done. */
	private static void aimUntil(java.util.function.Supplier<Vector2> aim, BooleanSupplier done) {
		try {
			for (int batch = 0; batch < 200 && !done.getAsBoolean(); batch++)
				GdxHeadless.run(() -> {
					for (int frame = 0; frame < 500 && !done.getAsBoolean(); frame++) {
						Vector2 to = aim.get();
						StagePlay.aim("ring", to.x, to.y);
						game.getScreen().render(1 / 60f);
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							throw new AssertionError(e);
						}
					}
				});
			assertTrue(done.getAsBoolean());
		} finally {
			StagePlay.liftFinger();
		}
	}

	@Test
	public void helicopterBoss() {
		enter(4, ControlsScreen.class);
		enemy.Carrier helicopter = get(hero(), "helicopter");
		// the hero stands under the helicopter's path: it flies over and bombs him
		float x = helicopter.getX();
		until(() -> player().getDepth() < 100);
		assertTrue("the helicopter flew", helicopter.getX() != x);
		// a finger on the ring aims at the helicopter until it falls; the hero's health kept up stands
		// in for dodging the bombs, the shots and the troopers; the stage ends a while after it falls
		aimUntil(() -> StagePlay.towards(helicopter), () -> {
					player().setDepth(100);
					return hero().isFinished();
				});
		wonAndNextUnlocked(4);
	}

	@Test
	public void helicopterTakesTheBazookasBlast() {
		enter(4, ControlsScreen.class);
		enemy.Carrier helicopter = get(hero(), "helicopter");
		// the bazooka its second drop brings in his hand, five shells aimed through the ring: one
		// that strikes the helicopter bursts there, and the blast counts against it too
		GdxHeadless.run(() -> player().equip(3, 5));
		boolean[] burst = {false};
		aimUntil(() -> StagePlay.towards(helicopter), () -> {
					player().setDepth(100);
					for (actor.TintedSprite effect : hero().effects)
						burst[0] |= effect.getColorIndex() == 1 && helicopter.getTimestamp() == effect.getTimer();
					return burst[0] || player().getWeaponRef().getSlotId() != 3
							&& hero().playerShots.stream().noneMatch(shot -> shot.getOwner() != null && shot.getOwner().getSlotId() == 3);
				});
		assertTrue("a shell's blast hit the helicopter", burst[0]);
	}

	@Test
	public void rooftopHallway() {
		enter(5, ControlsScreen.class);
		// the gear drops in over the raised block, rolls along it off its end, falls into the gap
		// before the second roof and out of the world, and comes back over the first ledge
		BaseActor gear = get(hero(), "player4");
		Platform roof = hero().platformsB.get(1), ledge = hero().platformsB.get(4);
		until(() -> gear.getPositionY() + gear.getHeight() < roof.getPositionY() + roof.getHeight());
		until(() -> gear.getX() < ledge.getX() + gear.getWidth());
		// it rolls into him where a wave holds him; the shield of a continue lets him run out of it
		runRightUntil(() -> hero().isOver());
		continueWithAVideo();
		// without a jump he runs into the gap and falls out of the world; a continue puts him back
		// on the floor he last stood on, and he plays on
		run(true, false, () -> hero().isOver());
		assertTrue("he fell", player().getPositionY() + player().getHeight() < 0);
		Platform last = get(hero(), "playerGround");
		continueWithAVideo();
		frames(2);
		assertSame(last, player().getEffect());
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(5);
	}

	@Test
	public void airVentCentipede() {
		enter(6, ControlsScreen.class);
		// his front over the first duct's drop, he waits: the centipede crawls up behind him and catches him
		Platform duct = hero().platformsB.get(0);
		runRightUntil(() -> player().getX() + player().getWidth() > duct.getX() + duct.getWidth());
		continueWithAVideo();
		// set back behind him, it follows him down the ducts to the vent's end, where he has it
		runRightUntil(() -> (float) get(hero(), "worldRight") <= Dimensions.width);
		until(() -> hero().isFinished());
		wonAndNextUnlocked(6);
	}

	@Test
	public void centipedeBoss() throws InterruptedException {
		// coins the player has earned buy the impact power-up, three times the damage of a shot
		GdxHeadless.run(() -> {
			GameProgress.getInstance().unlockLevel(7);
			GameProgress.getInstance().setCoins(150);
			GameContext.getInstance().setLevel(7);
			game.showPowerUpScreen();
		});
		tap("impactButton");
		Player.skipIntro(ControlsScreen.class);
		SnakeChain centipede = get(hero(), "centipede");
		int health = centipede.getAmmo();
		// standing still at the start, clear of the stage's barrels, he keeps his health: 30 frames
		// over a second, more than a hurt's delay
		int full = player().getDepth();
		for (int frame = 0; frame < 30; frame++) {
			Thread.sleep(35);
			frames(1);
		}
		assertEquals(full, player().getDepth());
		// a finger on the ring follows a link of the centipede in sight until it is worn out and
		// leaves the room for good; the hero's health kept up stands in for dodging it and its shots
		aimUntil(() -> {
			Vector2 at = new Vector2(centipede.getHead().getX(), centipede.getHead().getPositionY());
			for (SnakeChain.ChainLink link : centipede.getChain())
				if (!link.isOutOfBounds())
					at.set(link.getX() + link.getWidth() / 2, link.getPositionY() + link.getHeight() / 2);
			return at.sub(player().getX() + player().getWidth() / 2, player().getPositionY() + player().getHeight() / 2);
		}, () -> {
			player().setDepth(100);
			return hero().isFinished();
		});
		assertTrue(health > 0 && centipede.getAmmo() <= 0);
		wonAndNextUnlocked(7);
	}

	@Test
	public void basementCave() {
		walkToTheEnd(8);
	}

	@Test
	public void diving() {
		enter(9, app.screens.GameScreen.class);
		DivingLevel diving = (DivingLevel) level();
		// a finger on the ring, towards the lab the arrow points at
		aimUntil(() -> {
			((actor.Cannon) get(diving, "scene")).setDepth(100);
			Vector2 lab = get(diving, "labCenter");
			return new Vector2(lab.x - Dimensions.width / 2, lab.y - Dimensions.height / 2);
		}, () -> get(diving, "started"));
		wonAndNextUnlocked(9);
		freshProgress();
		enter(9, app.screens.GameScreen.class);
		// the sharks and charges have worn the diver out
		GdxHeadless.run(() -> ((actor.Cannon) get(level(), "scene")).setDepth(0));
		continueOffered();
	}

	@Test
	public void underwaterLab() {
		walkToTheEnd(10);
	}

	@Test
	public void escort1() {
		walkToTheEnd(11);
		freshProgress();
		enter(11, ControlsScreen.class);
		// a jump in place; as he comes down, a frame a slow machine draws long (two to four sixtieths
		// of a second) takes him to a pixel over the base floor before its gravity: he lands on it
		// where he rose
		until(() -> player().getEffect() != null);
		Platform floor = player().getEffect();
		float x = player().getX(), top = floor.getPositionY() + floor.getHeight();
		GdxHeadless.run(() -> {
			press("upButton", true, 2);
			press("upButton", false, 2);
			boolean slow = false;
			for (int f = 0; f < 600 && (f == 0 || player().getEffect() == null); f++) {
				float frames = (player().getPositionY() - top - 1) / -player().getVelocityY();
				slow = !slow && player().getVelocityY() < 0 && frames >= 2 && frames <= 4;
				game.getScreen().render((slow ? frames : 1) / 60f);
			}
		});
		assertSame(floor, player().getEffect());
		assertEquals(x, player().getX(), 0);
		escortBars();
		companionFalls();
		continueOffered();
	}
}
