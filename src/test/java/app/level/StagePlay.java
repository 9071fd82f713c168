package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Player.game;
import static testing.Player.get;
import static testing.Player.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import actor.BaseActor;
import app.progress.GameScreen;
import app.scene.TextureWidget;
import app.scene.Widget;
import app.screens.ResultScreen;
import config.GameProgress;
import display.Dimensions;
import progress.ProgressBase;
import terrain.Platform;
import testing.GdxHeadless;
import testing.Player;

/** Test helper: the stage being played, as the stage tests read it. */
final class StagePlay {
	private StagePlay() {
	}

	static GameScreen level() {
		return GameContext.getInstance().getCurrentLevel();
	}

	static PlayScreen hero() {
		return (PlayScreen) level();
	}

	static actor.Player player() {
		return hero().player;
	}

	/** The lists in which the play screen keeps its foes. */
	static List<List<? extends BaseActor>> foes() {
		PlayScreen s = hero();
		return List.of(s.enemies, s.flyers, s.monsters, s.chasers, s.walkers, s.hazards, s.platformEnemies, s.traps,
				s.bosses);
	}

	/** On the game's thread: the enemies fall and the hero keeps his health. */
	static void keepFoesDown() {
		for (List<? extends BaseActor> list : foes())
			for (BaseActor foe : list)
				foe.setDepth(0);
		if (player().getDepth() > 0)
			player().setDepth(100);
	}

	/** Whether a platform or a flight of stairs lies under the front of the hero's feet. */
	static boolean groundAhead() {
		PlayScreen s = hero();
		float x = player().getX() + player().getWidth() * 0.3f, feet = player().getPositionY();
		for (List<? extends Platform> list : List.of(s.platforms, s.platformsA, s.platformsB, s.platformsC, s.obstacles,
				s.skyPlatforms, s.factoryPlatforms, s.extraPlatforms, s.sprites, s.stairs, s.staircases, s.blocksList,
				s.groundBlocks))
			for (Platform p : list) {
				float top = p.getPositionY() + p.getHeight();
				if (p.getX() <= x && x <= p.getX() + p.getWidth() && top <= feet + 5 && top > feet - Dimensions.height / 2)
					return true;
			}
		return false;
	}

	/** An escort's two health bars, the companion's at the top left and the hero's under it, both on the screen. */
	static void escortBars() {
		TextureWidget hers = ((BaseLevel) level()).hud.getBackPart();
		TextureWidget his = Player.<ProgressBase>get(hero(), "progressBar").getBackPart();
		assertTrue("the hero's bar under hers", his.getPositionY() + his.getHeight() <= hers.getPositionY());
		assertTrue("his on the screen", his.getPositionY() >= 0 && hers.getPositionY() + hers.getHeight() <= Dimensions.height);
	}

	/** The companion of an escort falls and dies. */
	static void companionFalls() {
		GdxHeadless.run(() -> {
			((BaseLevel) level()).player3.playAnimation(29);
			((BaseLevel) level()).player3.takeDamage(1000);
		});
	}

	/** A finger on the touch screen, where the play screens read their aim rings; and a second one. */
	static final class Finger extends MockInput {
		boolean down, down2;
		int x, y, x2, y2;

		@Override
		public boolean isTouched() {
			return down;
		}

		@Override
		public boolean isTouched(int pointer) {
			return pointer == 0 ? down : pointer == 1 && down2;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getX(int pointer) {
			return pointer == 0 ? x : x2;
		}

		@Override
		public int getY(int pointer) {
			return pointer == 0 ? y : y2;
		}
	}

	static final Finger finger = new Finger();
	/** The input the game had before the finger came down. */
	private static Input input;

	/** Holds a finger on the aim ring, pushed towards (dx, dy). */
	static void aim(String ring, float dx, float dy) {
		Widget r = get(screen(), ring);
		float n = (float) Math.sqrt(dx * dx + dy * dy);
		Vector2 p = game.getStage().stageToScreenCoordinates(new Vector2(r.getX() + r.getWidth() * (0.5f + 0.4f * dx / n),
				r.getPositionY() + r.getHeight() * (0.5f + 0.4f * dy / n)));
		if (Gdx.input != finger)
			input = Gdx.input;
		finger.x = (int) p.x;
		finger.y = (int) p.y;
		finger.down = true;
		Gdx.input = finger;
	}


	/** From the middle of the hero to the middle of the target. */
	static Vector2 towards(Widget target) {
		return new Vector2(target.getX() + target.getWidth() / 2 - player().getX() - player().getWidth() / 2,
				target.getPositionY() + target.getHeight() / 2 - player().getPositionY() - player().getHeight() / 2);
	}

	/** Holds a finger on the aim ring, pushed towards the target. */
	static void aimAt(Widget target) {
		Vector2 d = towards(target);
		aim("ring", d.x, d.y);
	}

	/** Lifts both fingers and gives the game its input back. */
	static void liftFinger() {
		if (input != null)
			Gdx.input = input;
		finger.down = finger.down2 = false;
	}

	/** Caught or fallen: the continue dialog opens; YES VIDEO, then RESUME under the pause the video leaves. */
	static void continueWithAVideo() {
		Player.waitFor(() -> Player.dialogText() != null);
		assertEquals("CONTINUE?", Player.dialogText());
		Player.answer(true);
		Player.frames(1);
		assertEquals("PAUSED", Player.dialogText());
		Player.answer(true);
		Player.frames(1);
		assertFalse("he plays on", hero().isOver());
	}

	/** The stage is won: its banner passes, the results follow and the next stage is open. */
	static void wonAndNextUnlocked(int i) {
		Player.waitFor(() -> screen() instanceof ResultScreen);
		assertEquals(i + 2, GameProgress.getInstance().getUnlockedLevels());
	}
}
