/*
 * Checks that AudioManager keeps its music and sound volumes in preferences across a restart of
 * its singleton, and applies them to tracks and effects. setUp isolates preferences, drops the
 * singleton and swaps Gdx.audio for a reflection proxy whose newMusic and newSound hand back
 * recorders, so no device is needed. tearDown restores the audio and deletes the preferences. Each
 * new track gets its own list in trackVolumes, while all effects share effectVolumes.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testing.GdxHeadless;
import testing.Restart;

public class AudioManagerTest {
    private Audio realAudio;
    /** Volumes the tracks were set to, one list per track created. */
    private final List<List<Float>> trackVolumes = new ArrayList<>();
    private final List<Float> effectVolumes = new ArrayList<>();

    @Before
    public void setUp() {
        GdxHeadless.start();
        Restart.isolatePreferences();
        Restart.restart(AudioManager.class, "instance");
        realAudio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Audio.class},
                (p, m, a) -> {
                    if (m.getName().equals("newMusic")) {
                        List<Float> volumes = new ArrayList<>();
                        trackVolumes.add(volumes);
                        return recorder(Music.class, "setVolume", volumes);
                    }
                    if (m.getName().equals("newSound")) return recorder(Sound.class, "play", effectVolumes);
                    // Any other Audio call returns null.
                    return null;
                });
    }

    @After
    public void tearDown() {
        Gdx.audio = realAudio;
        Restart.deletePreferences();
    }

    /** A Music or Sound that notes the float passed to the named method. */
    private static Object recorder(Class<?> type, String method, List<Float> into) {
        return Proxy.newProxyInstance(AudioManagerTest.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // Only one-argument calls to the named method are noted, which catches setVolume(f) on
            // a track and play(f) on a sound.
            if (m.getName().equals(method) && a != null && a.length == 1) into.add((Float) a[0]);
            Class<?> r = m.getReturnType();
            // A proxy that returns null for a primitive return type throws NullPointerException,
            // so boolean, long and float methods get zero values.
            if (r == boolean.class) return false;
            if (r == long.class) return 0L;
            return r == float.class ? (Object) 0f : null;
        });
    }

    @Test
    public void volumesAreKeptAcrossARestartAndApplied() {
        AudioManager audio = AudioManager.getInstance();
        // Volumes are read and written under this preferences name, so it is set before any volume
        // call.
        audio.setPrefsName("Watchman Settings");
        audio.setMusicVolume(0.3f);
        audio.setSoundVolume(0.8f);

        // Dropping the instance makes the next getInstance start from what preferences hold.
        Restart.restart(AudioManager.class, "instance");
        AudioManager restarted = AudioManager.getInstance();
        restarted.setPrefsName("Watchman Settings");
        assertEquals(0.3f, restarted.getMusicVolume(), 0f);
        assertEquals(0.8f, restarted.getSoundVolume(), 0f);

        restarted.addSoundName("music/1.mp3");
        restarted.addSoundName("music/2.mp3");
        restarted.loadQueuedSounds();
        restarted.loadEffect("shot", "sounds/shot.wav");
        restarted.refreshVolumes();
        restarted.playEffect("shot");

        assertEquals(2, trackVolumes.size());
        // One entry per track means loading and refreshing together set each track's volume
        // exactly once, to 0.3.
        assertEquals(List.of(0.3f), trackVolumes.get(0));
        assertEquals(List.of(0.3f), trackVolumes.get(1));
        assertEquals(List.of(0.8f), effectVolumes);
    }

    @Test
    public void unsetVolumesDefaultToFullMusicAndHalfSound() {
        AudioManager audio = AudioManager.getInstance();
        audio.setPrefsName("Watchman Settings");
        assertEquals(1f, audio.getMusicVolume(), 0f);
        assertEquals(0.5f, audio.getSoundVolume(), 0f);
    }
}
