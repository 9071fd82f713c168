package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.level.StagePlay.aim;
import static app.level.StagePlay.aimAt;
import static app.level.StagePlay.companionFalls;
import static app.level.StagePlay.continueWithAVideo;
import static app.level.StagePlay.escortBars;
import static app.level.StagePlay.finger;
import static app.level.StagePlay.foes;
import static app.level.StagePlay.groundAhead;
import static app.level.StagePlay.hero;
import static app.level.StagePlay.keepFoesDown;
import static app.level.StagePlay.level;
import static app.level.StagePlay.liftFinger;
import static app.level.StagePlay.player;
import static app.level.StagePlay.towards;
import static app.level.StagePlay.wonAndNextUnlocked;
import static testing.Player.dialogText;
import static testing.Player.frames;
import static testing.Player.game;
import static testing.Player.get;
import static testing.Player.screen;
import static testing.Player.tap;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import actor.BaseActor;
import actor.PlayerShip;
import app.scene.PathSprite;
import app.screens.ControlsScreen;
import app.screens.MainMenuScreen;
import app.screens.ResultScreen;
import app.ui.HudPanel;
import config.GameProgress;
import config.StageIds;
import display.Dimensions;
import enemy.ArtilleryTank;
import physics.Collision;
import terrain.Platform;
import testing.GdxHeadless;
import testing.Player;

/**
 * Stages 13 to 24, each started from the level grid as a player does (power-ups, intro, skip),
 * driven by its controls and played to its win: the results screen, with the next stage unlocked;
 * and, where a stage has a loss of its own, to the continue dialog. Where the test stands in for a
 * long stretch of play (aiming at every enemy, the shots that bring a boss down), it says so.
 */
public class StagesThirteenToTwentyFourTest {
	@BeforeClass
	public static void startGame() {
		Player.start(() -> {});
	}

	@Before
	public void freshProgress() {
		Player.freshProgress();
	}

	@After
	public void fingerUp() {
		liftFinger();
	}

	/** Stage i from the level grid's power-ups through the intro, to its play screen. */
	private static void enter(int i, Class<?> playScreen) {
		GdxHeadless.run(() -> {
			GameProgress.getInstance().unlockLevel(i);
			GameContext.getInstance().setLevel(i);
			game.showPowerUpScreen();
		});
		Player.skipIntro(playScreen);
	}

	/** Holds (or lets go of) one of the play screen's buttons, as a finger does. */
	private static void press(String button, boolean down) {
		GdxHeadless.run(() -> Player.press(button, down, 1));
	}

	/** Holds the second finger on the ring, pushed towards (dx, dy), while the first stays where it is. */
	private static void aimToo(String ring, float dx, float dy) {
		boolean down = finger.down;
		int x = finger.x, y = finger.y;
		aim(ring, dx, dy);
		finger.x2 = finger.x;
		finger.y2 = finger.y;
		finger.down2 = true;
		finger.x = x;
		finger.y = y;
		finger.down = down;
	}

	private static final java.util.Random pace = new java.util.Random(1);

	/** On the game's thread: one more frame, of one to four sixtieths of a second, as a slow machine draws them; the hero keeps his health. */
	private static void unevenly() {
		game.getScreen().render((1 + pace.nextInt(4)) / 60f);
		player().setDepth(100);
	}

	/** Frames at the game's pace, for what the stages time by the clock. */
	private static void playUntil(BooleanSupplier done) {
		Player.waitFor(() -> {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return done.getAsBoolean();
		});
	}

	/**
	 * Runs with the arrow held until done, jumping at a platform's end or at a wall; the enemies
	 * fall and the hero keeps his health, as when a player aims at each in turn.
	 */
	private static void run(String arrow, BooleanSupplier done) {
		run(arrow, StagePlay::keepFoesDown, done);
	}

	/** Runs as above, with what the foes and the hero do each frame instead. */
	private static void run(String arrow, Runnable eachFrame, BooleanSupplier done) {
		press(arrow, true);
		int stuck = 0;
		for (int frame = 0; frame < 20000 && !done.getAsBoolean(); frame++) {
			GdxHeadless.run(eachFrame);
			if (player().getEffect() != null && (!groundAhead() || stuck > 10)) {
				tap("upButton");
				stuck = 0;
			}
			float x = player().getX(), left = hero().worldLeft;
			frames(1);
			stuck = x == player().getX() && left == hero().worldLeft ? stuck + 1 : 0;
		}
		press(arrow, false);
		assertTrue(done.getAsBoolean());
	}

	private static void runRightUntil(BooleanSupplier done) {
		run("rightButton", done);
	}

	/** A stage's own loss: the continue dialog opens, and no results. */
	private static void continueOffered() {
		Player.waitFor(() -> dialogText() != null);
		assertEquals("CONTINUE?", dialogText());
		assertFalse(screen() instanceof ResultScreen);
	}

	private static void walkToTheEnd(int i) {
		enter(i, ControlsScreen.class);
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(i);
	}


	@Test
	public void escort2() {
		enter(12, ControlsScreen.class);
		escortBars();
		// the companion stands on the start block beside the hero
		PlayerShip her = ((BaseLevel) level()).player3;
		Platform start = get(level(), "startBlock");
		frames(30);
		assertSame(start, her.getEffect());
		assertNotEquals("standing, she shows no jump", StageIds.JUMP, her.getCurrentFrame().getId());
		// down the lab: off the start block, back left off the landing, then on to the submarine, waiting
		// for her wherever she falls half a screen behind: she climbs to the right block and drops after him
		Platform landing = get(level(), "landingBlock"), block = get(level(), "platformBlock");
		runRightUntil(() -> player().getEffect() == landing);
		run("leftButton", () -> player().getEffect() == block);
		while (!hero().isFinished()) {
			runRightUntil(() -> hero().isFinished() || player().getX() - her.getX() > Dimensions.width / 2);
			Player.waitFor(() -> {
				keepFoesDown();
				return hero().isFinished() || player().getX() - her.getX() < Dimensions.width / 4;
			});
		}
		// she reached the end with him, on the main platform
		assertSame(get(level(), "mainPlatform"), her.getEffect());
		wonAndNextUnlocked(12);
		freshProgress();
		enter(12, ControlsScreen.class);
		companionFalls();
		continueOffered();
	}

	@Test
	public void sharkBoss() {
		enter(13, app.screens.GameScreen2.class);
		UnderwaterLevel cave = (UnderwaterLevel) level();
		enemy.MovingPlatform shark = get(cave, "boss");
		app.scene.PathSprite sub = get(cave, "scene");
		// the submarine holds still: the shark swims in at its height and rams it, and the stage is lost
		float start = shark.getX();
		playUntil(() -> sub.getDepth() <= 0);
		assertTrue("the shark swam in", shark.getX() > start + shark.getWidth());
		assertTrue("and rammed the submarine", physics.Collision.overlaps(sub.getFrame(), shark.getFrame()));
		continueOffered();
		freshProgress();
		enter(13, app.screens.GameScreen2.class);
		UnderwaterLevel cave2 = (UnderwaterLevel) level();
		enemy.MovingPlatform shark2 = get(cave2, "boss");
		app.scene.PathSprite sub2 = get(cave2, "scene");
		// the stick held forward and up, a little slower than the shark swims; the other finger aims
		// the torpedoes at the shark, which turns back after its hits; the submarine's depth kept up
		// stands in for dodging the spikes and the mines
		aim("leftRing", 1, 0.5f);
		boolean[] turned = {false};
		Player.waitFor(() -> {
			if (screen() instanceof ResultScreen)
				return true;
			assertFalse("the shark caught the submarine", physics.Collision.overlaps(sub2.getFrame(), shark2.getFrame()));
			sub2.setDepth(10);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// the gun turns only to a finger off both of the ring's axes
			float dx = shark2.getX() + shark2.getWidth() / 2 - sub2.getX() - sub2.getWidth() / 2;
			float dy = shark2.getPositionY() + shark2.getHeight() / 2 - sub2.getPositionY() - sub2.getHeight() / 2;
			aimToo("rightRing", dx, Math.max(dy, Math.abs(dx) / 20));
			turned[0] |= shark2.getSpeed() == enemy.MovingPlatform.speedReverse;
			return false;
		});
		assertTrue("the shark turned back from the torpedoes", turned[0]);
		wonAndNextUnlocked(13);
	}

	/** The first artillery tank among the foes, or null. */
	private static ArtilleryTank tank() {
		for (List<? extends BaseActor> list : foes())
			for (BaseActor foe : list)
				if (foe instanceof ArtilleryTank)
					return (ArtilleryTank) foe;
		return null;
	}

	@Test
	public void construction2() {
		enter(14, ControlsScreen.class);
		runRightUntil(() -> tank() != null);
		// the hero keeps to the screen's right end while a wave's artillery tank comes in; the other
		// foes fall and he keeps his health
		ArtilleryTank tank = tank();
		press("rightButton", true);
		BooleanSupplier others = () -> {
			for (List<? extends BaseActor> list : foes())
				for (BaseActor foe : list)
					if (foe != tank)
						foe.setDepth(0);
			player().setDepth(100);
			return true;
		};
		playUntil(() -> others.getAsBoolean() && tank.getVelocityX() == 0 && tank.isGrounded());
		// it stops with its hit box on the screen, and the hero's own shots bring it down
		HudPanel box = tank.getFrame();
		assertTrue("on the screen", box.getX() >= 0 && box.getX() + box.getWidth() <= Dimensions.width);
		press("rightButton", false);
		playUntil(() -> {
			aimAt(tank);
			return others.getAsBoolean() && tank.getDepth() <= 0;
		});
		liftFinger();
		// on the raised platform at the world's right end, while the last waves come in, without a
		// jump he runs off it into the pit before the last one and falls out of the world; a
		// continue puts him back on it, and he plays on
		Platform raised = hero().platforms.get(5);
		runRightUntil(() -> player().getEffect() == raised);
		press("rightButton", true);
		playUntil(() -> {
			if (player().getDepth() > 0)
				player().setDepth(100);
			return hero().isOver();
		});
		press("rightButton", false);
		assertTrue("he fell", player().getPositionY() + player().getHeight() < 0);
		continueWithAVideo();
		frames(2);
		assertSame(raised, player().getEffect());
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(14);
	}

	@Test
	public void construction2Waves() {
		enter(14, ControlsScreen.class);
		runRightUntil(() -> tank() != null);
		// he waits on a floor for each wave's foes, which come in at the screen's edges, each on a
		// floor there: in view each stands on one, and none leaves but by a kill; one long in view, or
		// long about, falls to his aim
		java.util.Map<BaseActor, Integer> about = new java.util.HashMap<>(), inView = new java.util.HashMap<>();
		java.util.Set<BaseActor> stood = new java.util.HashSet<>();
		Runnable fight = () -> {
			player().setDepth(100);
			Player.press("rightButton", get(hero(), "activeWave") == null || player().getEffect() == null, 1);
			List<BaseActor> now = new java.util.ArrayList<>(hero().walkers);
			now.addAll(hero().enemies);
			now.addAll(hero().monsters);
			for (BaseActor foe : about.keySet())
				assertTrue("killed", foe.getDepth() <= 0 || now.contains(foe));
			about.keySet().retainAll(now);
			for (BaseActor foe : now) {
				float middle = foe.getX() + foe.getWidth() / 2;
				int seen = middle >= 0 && middle <= Dimensions.width ? inView.merge(foe, 1, Integer::sum) : 0;
				if (seen > 1 && foe.getEffect() != null)
					stood.add(foe);
				assertTrue("stands in view", seen < 30 || stood.contains(foe));
				if (seen == 30 || about.merge(foe, 1, Integer::sum) > 600)
					foe.setDepth(0);
			}
		};
		run("rightButton", fight, () -> hero().worldLeft < -Dimensions.width / 2);
	}

	@Test
	public void lab() {
		walkToTheEnd(15);
	}

	@Test
	public void airVent() {
		enter(16, ControlsScreen.class);
		// the frogs stay on their platforms while the hero runs down from the start duct and the view
		// scrolls after him, at a slow machine's pace
		List<enemy.BaseEnemy> frogs = new java.util.ArrayList<>(hero().monsters);
		float[] scrolled = {0};
		run("rightButton", StagesThirteenToTwentyFourTest::unevenly, () -> {
			assertTrue("none fell out of the world", hero().monsters.containsAll(frogs));
			scrolled[0] += Math.abs(hero().verticalScroll);
			return scrolled[0] > Dimensions.height / 4;
		});
		Player.waitFor(() -> frogs.stream().allMatch(frog -> frog.getEffect() != null));
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(16);
	}

	/**
	 * Holds the aim ring towards the middle of the target the stage shows (none lifts the finger)
	 * until done, at the game's pace, for six minutes at most; the hero's health is topped up, as
	 * dodging would keep it, and his shots are a paying player's (three times the damage), so the
	 * fight is over sooner. Returns whether he was hurt on the way.
	 */
	private static boolean shootAt(Supplier<PathSprite> target, BooleanSupplier done) {
		boolean[] hurt = {false}, over = {false};
		GdxHeadless.run(() -> GameProgress.getInstance().setImpactOn(true));
		for (long end = System.currentTimeMillis() + 360_000; !over[0] && System.currentTimeMillis() < end;) {
			GdxHeadless.run(() -> {
				for (int f = 0; f < 20 && !(over[0] = done.getAsBoolean()); f++) {
					hurt[0] |= player().getDepth() < 100;
					if (player().getDepth() > 0)
						player().setDepth(100);
					PathSprite t = target.get();
					if (t == null)
						finger.down = false;
					else
						aimAt(t);
					game.getScreen().render(1 / 60f);
				}
			});
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		GdxHeadless.run(() -> GameProgress.getInstance().setImpactOn(false));
		assertTrue(over[0]);
		return hurt[0];
	}

	@Test
	public void spikerBoss() {
		enter(17, ControlsScreen.class);
		enemy.Walker spiker = get(level(), "player5");
		float x = spiker.getX(), y = spiker.getPositionY();
		// at its third landing it calls its first pattern enemies onto the floor; they hop about on it
		// and stay there, at a slow machine's pace, as long as nobody shoots them
		List<enemy.BaseEnemy> called = hero().enemies;
		playUntil(() -> {
			unevenly();
			return spiker.getLandingCount() >= 3 && !called.isEmpty();
		});
		List<enemy.BaseEnemy> pattern = new java.util.ArrayList<>(called);
		int[] frames = {0};
		playUntil(() -> {
			unevenly();
			unevenly();
			assertTrue("none fell out of the world", called.containsAll(pattern));
			return ++frames[0] > 600;
		});
		// it comes and goes, fires its mines, calls its pattern enemies and rolls its wheel, until
		// the hero's shots wear it down through its phases
		assertTrue("the spiker hurts the hero", shootAt(() -> spiker, () -> screen() instanceof ResultScreen));
		assertTrue("the spiker moved", spiker.getX() != x || spiker.getPositionY() != y);
		wonAndNextUnlocked(17);
	}

	@Test
	public void labExplosion() {
		enter(18, ControlsScreen.class);
		// off the high floor's end into the pit, where a hit takes his health in mid-air (the test
		// stands in for a foe's shot); a continue stands him on that floor in view (the stage moves him
		// to the screen's middle), and he plays on
		Platform high = hero().platformsB.get(1);
		float top = high.getPositionY() + high.getHeight();
		runRightUntil(() -> player().getEffect() == high && player().getX() + player().getWidth() > high.getX() + high.getWidth());
		press("rightButton", true);
		playUntil(() -> player().getPositionY() < top - player().getHeight());
		GdxHeadless.run(() -> player().setDepth(0));
		press("rightButton", false);
		// the explosions' points, those to come and those gone off, keep their places in the world as
		// the view comes back to him
		List<com.badlogic.gdx.math.Vector2> points = get(level(), "spawnTemplates");
		float[] places = new float[points.size()];
		for (int p = 0; p < places.length; p++)
			places[p] = points.get(p).x - hero().worldLeft;
		continueWithAVideo();
		frames(2);
		assertSame(high, player().getEffect());
		assertTrue("in view", player().getX() >= 0 && player().getX() + player().getWidth() <= Dimensions.width);
		for (int p = 0; p < places.length; p++)
			assertEquals(places[p], points.get(p).x - hero().worldLeft, 1);
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(18);
	}

	@Test
	public void basement() {
		enter(19, ControlsScreen.class);
		// along the basement to the shaft, up the crates, then from side to side up its ledges to the
		// freight elevator on the last one
		List<Platform> ledges = hero().platformsA;
		runRightUntil(() -> player().getEffect() == ledges.get(5));
		for (Platform ledge : ledges.subList(6, ledges.size()))
			run(ledge.getX() < player().getX() ? "leftButton" : "rightButton",
					() -> player().getEffect() == ledge || hero().isFinished());
		wonAndNextUnlocked(19);
	}

	@Test
	public void henchmanBoss() {
		enter(20, ControlsScreen.class);
		enemy.Chaser2 machine = get(level(), "flyingMachine");
		float x = machine.getX();
		// the saw passes, then the hands come down and are shot, then the henchman takes off in his
		// machine, throws grenades from it, and is shot down
		boolean hurt = shootAt(() -> {
			if (machine.hasTarget())
				return machine;
			for (BaseActor hand : hero().bosses)
				if (hand.getDepth() > 0 && !hand.isOutOfBounds())
					return hand;
			return null;
		}, () -> screen() instanceof ResultScreen);
		assertTrue("the henchman hurts the hero", hurt);
		assertTrue("the machine flew", machine.getX() != x);
		wonAndNextUnlocked(20);
	}

	@Test
	public void car() {
		enter(21, app.screens.ControllerScreen.class);
		GameLevelScreen road = (GameLevelScreen) level();
		enemy.Gunman plane = get(road, "plane");
		enemy.Walker2 tank = get(road, "tank");
		actor.Tank2 car = get(road, "car");
		// the minigun aimed through the ring at the plane while it flies, else at the tank and its
		// soldier, to the twenty kills; then both come back parked; the car's armour kept up stands in
		// for dodging their fire
		int[] frames = {0};
		for (int stretch = 0; stretch < 8 && !(screen() instanceof ResultScreen); stretch++)
			playUntil(() -> {
				if (screen() instanceof ResultScreen || ++frames[0] % 6000 == 0)
					return true;
				car.setDepth(100);
				boolean flying = plane.getAmmoCount() > 0 && plane.getX() > -plane.getWidth() / 2;
				app.scene.Widget at = flying ? plane : tank;
				float dx = at.getFrame().getX() + at.getFrame().getWidth() / 2 - car.getX() - car.getWidth() / 2;
				float dy = at.getFrame().getY() + at.getFrame().getHeight() / 2 - car.getPositionY() - car.getHeight() / 2;
				// the gun sits above the car's middle: a little down at the tank beside it
				aim("ringImage", dx, flying ? dy : Math.min(dy, -Math.abs(dx) / 20));
				return false;
			});
		wonAndNextUnlocked(21);
		freshProgress();
		enter(21, app.screens.ControllerScreen.class);
		// the car's armour is spent: it blows up
		GdxHeadless.run(() -> ((actor.Tank2) get(level(), "car")).setDepth(0));
		playUntil(() -> dialogText() != null);
		continueOffered();
	}

	@Test
	public void lastHallway() {
		enter(22, ControlsScreen.class);
		enemy.PatrolEnemy car = get(level(), "car");
		// the first wave's foes come in from the screen's edges onto a floor there, none falling out
		// of the world on the way (he keeps his health)
		Player.waitFor(() -> player().getEffect() != null);
		java.util.Set<BaseActor> came = new java.util.HashSet<>(), seen = new java.util.HashSet<>();
		playUntil(() -> {
			player().setDepth(100);
			for (BaseActor foe : seen)
				assertTrue("none fell out of the world", hero().walkers.contains(foe) || hero().enemies.contains(foe));
			seen.addAll(hero().walkers);
			seen.addAll(hero().enemies);
			for (BaseActor foe : seen)
				if (foe.getEffect() != null)
					came.add(foe);
			return came.size() >= 4;
		});
		// the hero stands; the foes fall as he aims at each: the car drives along its platform above
		// and fires down at him, and a shot of it that leaves the list inside the screen hit him
		float x = car.getX();
		Runnable foesFall = () -> {
			for (List<? extends BaseActor> list : foes())
				for (BaseActor foe : list)
					foe.setDepth(0);
			player().setDepth(100);
		};
		List<actor2.Weapon> flying = new java.util.ArrayList<>();
		boolean[] hit = {false};
		playUntil(() -> {
			foesFall.run();
			for (actor2.Weapon shot : flying)
				hit[0] |= !hero().targets.contains(shot) && !shot.isOutOfBounds();
			flying.clear();
			flying.addAll(hero().targets);
			return hit[0] && Math.abs(car.getX() - x) > car.getWidth();
		});
		// on until two waves or fewer are left; a finger on the ring aims at the car while it bounces,
		// with fewer shots in flight than it has health left, so that none is still on its way when it
		// has fallen, risen and drives off (a hit then sends it back to bouncing); the finger is lifted
		// meanwhile, until it has left the screen; it comes back with its other gun; then on
		List<?> waves = get(level(), "spawnWaves");
		runRightUntil(() -> waves.size() <= 2);
		playUntil(() -> {
			foesFall.run();
			if (car.isIdle() && (int) get(car, "moveState") < 2 && hero().weapons.size() < car.getHealth())
				aimAt(car);
			else
				liftFinger();
			return car.getX() >= Dimensions.width || car.getX() + car.getWidth() <= 0;
		});
		liftFinger();
		playUntil(() -> {
			foesFall.run();
			return car.getX() < Dimensions.width && car.getX() + car.getWidth() > 0;
		});
		assertEquals(3, car.getWeaponRef().getSlotId());
		runRightUntil(() -> hero().isFinished());
		wonAndNextUnlocked(22);
	}

	@Test
	public void finalBoss() {
		enter(23, ControlsScreen.class);
		enemy.Helicopter car = get(level(), "car");
		float x = car.getX();
		boolean[] gate = {false}, flew = {false}, shot = {false};
		List<BaseActor> rockets = get(level(), "rockets");
		BaseActor[] rocket = {null};
		// its gates crash down on the hero, its truck fires rockets, which he shoots down, it smashes
		// and drips acid, until the hero's shots wreck it
		assertTrue("the car hurts the hero", shootAt(() -> {
			gate[0] |= car.getState() == 2 && Collision.overlaps(player().getBounds(), car.getRightGate().getBounds());
			// the rocket aimed at is gone on the screen, above the floor and off the hero: shot down
			shot[0] |= rocket[0] != null && !rockets.contains(rocket[0]) && !rocket[0].isOutOfBounds()
					&& rocket[0].getPositionY() >= hero().floorTop && !Collision.overlaps(player().getBounds(), rocket[0].getBounds());
			rocket[0] = rockets.isEmpty() ? null : rockets.get(0);
			flew[0] |= rocket[0] != null && towards(rocket[0]).len() < towards(car.getTruckSprite()).len() / 2;
			return rocket[0] == null ? car : rocket[0];
		}, () -> screen() instanceof ResultScreen));
		assertTrue("the car moved", car.getX() != x);
		assertTrue("its gate came down on the hero", gate[0]);
		assertTrue("its rockets flew at the hero", flew[0]);
		assertTrue("he shot them down", shot[0]);
		assertTrue("the game is cleared", GameProgress.getInstance().isCompletionist());
		tap("nextButton");
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
