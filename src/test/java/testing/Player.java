package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.screens.LevelIntroScreen;
import display.Dimensions;
import game.menus.DesktopLauncher;
import game.menus.MainMenuScreen;

/** Test helper: starts the game headless as the desktop launcher does, and plays it: frames, taps on
 *  scene2d buttons and dialog answers, on the libGDX thread. */
public final class Player {
    public static DesktopLauncher launcher;
    public static MainMenuScreen game;
    /** The screen the Game showed first, while its sounds loaded. */
    public static Screen firstScreen;

    /** Starts the Game with the launcher as its controller and waits for the main menu. Before is run
     *  first on the libGDX thread, on fresh preferences. */
    public static void start(Runnable before) {
        GdxHeadless.start();
        // A sized screen whose frames last 1/60 s, so scene2d's fades (dialogs closing) finish.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 480; }
            @Override public int getBackBufferWidth() { return 800; }
            @Override public int getBackBufferHeight() { return 480; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Runtime.getRuntime().addShutdownHook(new Thread(Restart::deletePreferences));
        GdxHeadless.run(() -> {
            Restart.isolatePreferences();
            before.run();
            launcher = new DesktopLauncher();
            game = new MainMenuScreen(launcher);
            GdxHeadless.listener = game;
            game.create();
            firstScreen = game.getScreen();
        });
        waitFor(() -> game.getScreen() instanceof app.screens.MainMenuScreen);
    }

    /** Progress as a new player's, from the main menu. */
    public static void freshProgress() {
        GdxHeadless.run(() -> {
            Restart.isolatePreferences();
            game.showMainMenu();
        });
    }

    public static Screen screen() {
        return game.getScreen();
    }

    /** Renders n frames of whatever screen is current, at 60 frames a second. */
    public static void frames(int n) {
        GdxHeadless.run(() -> {
            for (int i = 0; i < n; i++) game.getScreen().render(1 / 60f);
        });
    }

    /** Renders frames until the condition holds (checked before each frame), for two minutes at most:
     *  assets load on a thread of their own. */
    public static void waitFor(BooleanSupplier done) {
        boolean[] ok = {false};
        long end = System.currentTimeMillis() + 120_000;
        while (!ok[0] && System.currentTimeMillis() < end) {
            GdxHeadless.run(() -> {
                for (int f = 0; f < 20 && !(ok[0] = done.getAsBoolean()); f++) game.getScreen().render(1 / 60f);
            });
        }
        if (!ok[0]) throw new AssertionError("never happened");
    }

    /** From the power-ups screen: OK, then, once the stage is loaded and the intro's skip button has come down, skip;
     *  the stage must open on playScreen. */
    public static void skipIntro(Class<?> playScreen) {
        tap("okButton");
        assertTrue(screen() instanceof LevelIntroScreen);
        Button skip = get(screen(), "skipButton");
        waitFor(() -> skip.getY() < Dimensions.height);
        tap(skip);
        assertEquals(playScreen, screen().getClass());
        frames(3);
    }

    /** Taps the middle of the actor through the stage, as a finger would. */
    public static void tap(Actor actor) {
        GdxHeadless.run(() -> {
            touch(actor, true, 0);
            touch(actor, false, 0);
        });
    }

    /** Puts that finger down on (or lifts it from) the field's button on the current screen; on the libGDX thread. */
    public static void press(String button, boolean down, int pointer) {
        touch(get(screen(), button), down, pointer);
    }

    private static void touch(Actor actor, boolean down, int pointer) {
        Stage stage = game.getStage();
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        if (down)
            stage.touchDown((int) p.x, (int) p.y, pointer, Input.Buttons.LEFT);
        else
            stage.touchUp((int) p.x, (int) p.y, pointer, Input.Buttons.LEFT);
    }

    /** Taps the field's button on the current screen. */
    public static void tap(String button) {
        tap((Actor) get(screen(), button));
    }

    /** The dialog on the stage, or null. */
    public static Dialog dialog() {
        for (Actor a : game.getStage().getActors()) if (a instanceof Dialog) return (Dialog) a;
        return null;
    }

    /** Answers the open dialog with its first (yes) or second (no) button. */
    public static void answer(boolean yes) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no dialog open");
        tap(d.getButtonTable().getChildren().get(yes ? 0 : 1));
        // the fade-out that removes the answered dialog
        GdxHeadless.run(() -> {
            for (int i = 0; i < 5 && d.hasParent(); i++) d.act(1);
        });
    }

    /** The text of the open dialog. */
    public static String dialogText() {
        Dialog d = dialog();
        return d == null ? null : ((com.badlogic.gdx.scenes.scene2d.ui.Label) d.getContentTable().getChildren().first()).getText().toString();
    }

    public static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The named field of o, declared in its class or a superclass. */
    private static Field field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static void setField(Object o, String name, Object value) {
        try {
            field(o, name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        try {
            return (T) field(o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
