package testing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.ObjectMap;

import java.lang.reflect.Field;
import java.util.UUID;

/** Test helper: keeps the headless app's preferences in a folder of their own, and simulates a restart of the game
 *  (preferences re-read from disk, singletons created anew). */
public final class Restart {
    private static String dir;

    /** Points the headless preferences at a new folder under the user's home; returns it (relative to home). */
    public static String isolatePreferences() {
        deletePreferences();
        dir = ".prefs/test-" + UUID.randomUUID() + "/";
        set(HeadlessApplication.class, Gdx.app, "preferencesdir", dir);
        forgetPreferences();
        return dir;
    }

    public static void deletePreferences() {
        if (dir != null) Gdx.files.external(dir).deleteDirectory();
    }

    /** Drops the preferences the app holds in memory and the singleton stored in cls's static field, so the next
     *  getInstance builds a new object that reads what was flushed. */
    public static void restart(Class<?> cls, String instanceField) {
        forgetPreferences();
        set(cls, null, instanceField, null);
    }

    private static void forgetPreferences() {
        try {
            Field f = HeadlessApplication.class.getDeclaredField("preferences");
            f.setAccessible(true);
            ((ObjectMap<?, ?>) f.get(Gdx.app)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> cls, Object target, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
