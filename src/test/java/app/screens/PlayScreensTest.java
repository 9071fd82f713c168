/*
 * Plays stages through the Game as a player does. The game starts once per class with every stage
 * unlocked, and each test turns premium off and returns to the main menu. enter walks the menu,
 * the level grid or GameContext, the power-up OK and the intro's skip button, then checks which
 * screen class hosts the stage. The tests cover pausing, continuing after a game over, retrying,
 * results and ratings, the last stage, and the order in which backgrounds are drawn, which is
 * caught with a proxy Batch. level() always reads the level GameContext currently holds.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Player.answer;
import static testing.Player.dialogText;
import static testing.Player.frames;
import static testing.Player.game;
import static testing.Player.get;
import static testing.Player.screen;
import static testing.Player.tap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.audio.AudioManager;
import app.core2.AssetRegistry;
import app.level.GameContext;
import app.levels.IconButton;
import config.GameProgress;
import display.Dimensions;
import testing.GdxHeadless;
import testing.Player;

/** The stages' screens, entered and left through the Game as a player does. */
public class PlayScreensTest {
    private static GameProgress progress() {
        return GameProgress.getInstance();
    }

    private static app.progress.GameScreen level() {
        // Looked up on each call, so it always gives the level the context holds at that moment.
        return GameContext.getInstance().getCurrentLevel();
    }

    @BeforeClass
    public static void startGame() {
        // Index 23 makes the unlocked count 24, which opens every stage.
        Player.start(() -> GameProgress.getInstance().unlockLevel(23));
    }

    @Before
    public void backToMenu() {
        GdxHeadless.run(() -> {
            // Reset because some tests turn premium on and can end before turning it off.
            progress().setPremium(false);
            game.showMainMenu();
        });
    }

    /** Stage n from the level grid's first page, or as its frame does on a later page, then through
     *  the power-ups and the intro: the skip button comes down once the stage's assets are loaded. */
    private static void enter(int stage, Class<?> playScreen) {
        tap("playButton");
        // Stages 0 to 5 are on the first page, where the frame index equals the stage; later
        // stages are chosen in the context and the power-up screen is shown directly, without
        // paging.
        if (stage < 6) {
            tap(((List<IconButton>) get(screen(), "frames")).get(stage));
        } else {
            GdxHeadless.run(() -> {
                GameContext.getInstance().setLevel(stage);
                game.showPowerUpScreen();
            });
        }
        tap("okButton");
        assertTrue(screen() instanceof LevelIntroScreen);
        Button skip = get(screen(), "skipButton");
        // The skip button stays parked above the screen until the stage's assets have loaded;
        // waitFor runs frames until it comes down.
        assertTrue("no skip while loading", skip.getY() > Dimensions.height);
        Player.waitFor(() -> skip.getY() < Dimensions.height);
        tap(skip);
        assertEquals(playScreen, screen().getClass());
        // A few frames let the stage run before the test acts on it.
        frames(3);
    }

    /** Pause, resume, pause again and leave for the menu. */
    private static void pauseResumeAndQuit(String pausedFlag) {
        // The flag is "paused" on most screens but "pausing" on ControllerScreen, hence the
        // parameter.
        tap("pauseButton");
        assertEquals("PAUSED", dialogText());
        assertTrue(get(screen(), pausedFlag));
        answer(true);
        assertFalse(get(screen(), pausedFlag));
        frames(3);
        tap("pauseButton");
        // Answering no on the pause dialog leaves the stage for the main menu.
        answer(false);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void platformStagePlaysOnTheControlsScreen() {
        enter(0, ControlsScreen.class);
        int track = AudioManager.getInstance().getCurrentIndex();
        // A normal stage plays track 1 or 2, a boss stage track 3, and the menu track 0.
        assertTrue("stage music", track == 1 || track == 2);
        pauseResumeAndQuit("paused");
    }

    @Test
    public void divingStagePlaysOnTheGameScreen() {
        enter(9, GameScreen.class);
        pauseResumeAndQuit("paused");
    }

    @Test
    public void sharkBossPlaysOnTheTwinStickScreen() {
        enter(13, GameScreen2.class);
        assertEquals("boss music", 3, AudioManager.getInstance().getCurrentIndex());
        pauseResumeAndQuit("paused");
    }

    @Test
    public void carStagePlaysOnTheControllerScreen() {
        enter(21, ControllerScreen.class);
        pauseResumeAndQuit("pausing");
    }

    @Test
    public void continueWithAVideoRestartsTheStageUnderPause() {
        enter(0, ControlsScreen.class);
        GdxHeadless.run(() -> level().setGameOver(true));
        // One frame lets the screen notice the game over and open the continue dialog.
        frames(1);
        assertEquals("CONTINUE?", dialogText());
        answer(true);
        // Watching the video grants one life.
        assertEquals(1, progress().getLives());
        frames(1);
        assertFalse("the stage restarted", level().isOver());
        assertFalse(progress().isTutorial());
        assertEquals("PAUSED", dialogText());
        // the video paused the game as on a phone: the stage waits under the dialog
        long time = get(level(), "now");
        // Sleeping lets wall time pass, so a stage that was still running would move "now" on.
        sleep();
        frames(3);
        assertEquals(time, (long) get(level(), "now"));
        answer(true);
        sleep();
        frames(3);
        assertTrue(screen() instanceof ControlsScreen);
        assertTrue("it runs again", (long) get(level(), "now") > time);
    }

    /**
     * Sleep that turns an interruption into an AssertionError, so the test fails instead of going
     * on.
     */
    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Stages 2, 4 and 21 draw their sky (the lab wall) behind the hero, stage 5 its sky behind its clouds. */
    @Test
    public void theSkyIsDrawnBehindTheHero() {
        // Indices are 0-based and the method comment counts from 1: index 1 is stage 2 and index
        // 20 is stage 21. skies[i] belongs to stages[i].
        int[] stages = {1, 3, 20, 4};
        String[] skies = {"backgrounds/sky.jpg", "backgrounds/sky.jpg", "backgrounds/lab wall.png", "backgrounds/sky.jpg"};
        for (int i = 0; i < stages.length; i++) {
            GdxHeadless.run(() -> game.showMainMenu());
            enter(stages[i], ControlsScreen.class);
            List<Texture> drawn = new ArrayList<>();
            // Records, in order, every Batch call whose first argument is a Texture. It returns a
            // copy of white for Color getters, 0 for float getters and null otherwise, so one
            // frame can render without a real batch.
            Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class},
                    (proxy, method, args) -> {
                        if (args != null && args[0] instanceof Texture)
                            drawn.add((Texture) args[0]);
                        return method.getReturnType() == Color.class ? new Color(Color.WHITE)
                                : method.getReturnType() == float.class ? 0f : null;
                    });
            Batch real = get(screen(), "batch");
            Player.setField(screen(), "batch", batch);
            frames(1);
            // The real batch goes back straight after the frame, so later frames draw normally.
            Player.setField(screen(), "batch", real);
            Texture sky = AssetRegistry.getInstance().loadTexture(skies[i]);
            // Stage index 4 is checked against its clouds; the others are checked against the
            // hero's current animation texture.
            Texture front = stages[i] == 4 ? AssetRegistry.getInstance().loadTexture("backgrounds/clouds 1.png")
                    : ((actor.Player) get(level(), "player")).getCurrentFrame().getTexture();
            assertTrue(drawn.contains(sky) && drawn.contains(front));
            // The last sky draw must come before the first front draw, so no sky ends up on top.
            assertTrue("stage " + (stages[i] + 1), drawn.lastIndexOf(sky) < drawn.indexOf(front));
        }
    }

    @Test
    public void continueWithoutAVideoRevivesAPremiumPlayer() {
        enter(0, ControlsScreen.class);
        GdxHeadless.run(() -> {
            progress().setPremium(true);
            // Premium is set in the same run as the game over, so the continue dialog already sees
            // a premium player, who is revived without a video.
            level().setGameOver(true);
        });
        frames(1);
        assertEquals("CONTINUE?", dialogText());
        answer(true);
        assertFalse(level().isOver());
        assertFalse(game.isContinueOpen());
        frames(3);
        assertTrue(screen() instanceof ControlsScreen);
    }

    @Test
    public void gameOverOffersRetryAndMenu() {
        enter(9, GameScreen.class);
        GdxHeadless.run(() -> level().setGameOver(true));
        frames(1);
        answer(false);
        assertTrue(screen() instanceof GameOverScreen);
        // The game-over screen's buttons are the stage's actors in order: first retry, second
        // menu.
        List<Actor> buttons = List.of(game.getStage().getActors().toArray());
        tap(buttons.get(0));
        assertTrue("retry: the same stage's power-ups", screen() instanceof PowerUpScreen);
        assertEquals(9, GameContext.getInstance().getLevel());
        // The screen is shown again directly instead of losing the stage a second time.
        GdxHeadless.run(() -> game.showGameOverScreen());
        tap(game.getStage().getActors().get(1));
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void finishedStageShowsTheResultsWithItsReward() {
        enter(9, GameScreen.class);
        GdxHeadless.run(() -> {
            progress().setCoins(100);
            // the stage is won: the context moves on, then the level reports it has finished
            GameContext.getInstance().start();
            // Set through reflection because the test marks the level as done instead of playing
            // it.
            Player.setField(level(), "finished", true);
        });
        frames(1);
        assertTrue(screen() instanceof ResultScreen);
        int reward = get(screen(), "reward");
        // Example: a roll of 3 gives 21, so the balance goes from 100 to 121.
        assertTrue("1 to 5 times 7 on normal", reward >= 7 && reward <= 35);
        assertEquals(100 + reward, progress().getCoins());
        tap("retryButton");
        assertTrue(screen() instanceof PowerUpScreen);
        assertEquals("retry: the stage just played", 9, GameContext.getInstance().getLevel());
        GdxHeadless.run(() -> {
            progress().setPendingKills(10);
            progress().setPendingHeadshots(4);
            // Starting moves the context on from the stage just retried, so the next button leads
            // to 10.
            GameContext.getInstance().start();
            game.showResultScreen();
        });
        // 4 headshots in 10 kills rates PRO and 2 in 10 rates ROOKIE, so the line falls between
        // those ratios.
        assertEquals("4 headshots in 10 kills", "PRO", get(screen(), "ratingText"));
        tap("nextButton");
        assertTrue(screen() instanceof PowerUpScreen);
        assertEquals("next: the following stage", 10, GameContext.getInstance().getLevel());
        GdxHeadless.run(() -> {
            progress().setPendingKills(10);
            progress().setPendingHeadshots(2);
            GameContext.getInstance().start();
            game.showResultScreen();
        });
        assertEquals("2 headshots in 10 kills", "ROOKIE", get(screen(), "ratingText"));
    }

    @Test
    public void finishingTheLastStageClearsTheGame() {
        GdxHeadless.run(() -> {
            GameContext.getInstance().setLevel(23);
            // Starting on the last index marks the game as cleared, and next has no stage to go
            // to, so it returns to the menu.
            GameContext.getInstance().start();
            game.showResultScreen();
        });
        assertTrue(progress().isCompletionist());
        tap("nextButton");
        assertTrue(screen() instanceof MainMenuScreen);
    }
}
