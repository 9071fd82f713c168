package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALMusic;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Every file the code loads (asset-paths.txt beside this class) is on the class path and loads the way the game loads
 * it, in a real lwjgl3 window: OpenAL (ALSOFT_DRIVERS=null, set by Surefire) really decodes the audio.
 */
public class AssetFilesTest {

    @Test
    public void everyListedAssetLoads() throws Exception {
        List<String> paths = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AssetFilesTest.class.getResourceAsStream("asset-paths.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                if (!line.isEmpty()) paths.add(line);
            }
        }
        List<String> failures = new ArrayList<>();
        int[] loaded = new int[1];
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(64, 64);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                for (String path : paths) {
                    try {
                        load(path);
                        loaded[0]++;
                    } catch (Throwable t) {
                        failures.add(path + ": " + t);
                    }
                }
                Gdx.app.exit();
            }
        }, config);
        assertTrue(failures.size() + " of " + paths.size() + " assets fail:\n" + String.join("\n", failures),
                failures.isEmpty());
        assertEquals(1699, loaded[0]);
    }

    private static void load(String path) {
        FileHandle file = Gdx.files.internal(path);
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            new Texture(file).dispose();
        } else if (path.startsWith("music/")) {
            // AudioManager.loadQueuedSounds: newMusic; the rate is read from the stream only with a real device.
            OpenALMusic music = (OpenALMusic) Gdx.audio.newMusic(file);
            assertTrue("no audio stream", music.getRate() > 0);
            music.dispose();
        } else if (path.startsWith("sound/")) {
            // AudioManager.loadEffect: newSound; the duration is set only when the whole file decoded.
            OpenALSound sound = (OpenALSound) Gdx.audio.newSound(file);
            assertTrue("nothing decoded", sound.duration() > 0);
            sound.dispose();
        } else if (path.endsWith(".ttf")) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(file);
            generator.generateFont(new FreeTypeFontGenerator.FreeTypeFontParameter()).dispose();
            generator.dispose();
        } else if (path.endsWith(".json")) {
            // The styles the code takes: Window "default" (MessageDialog), Slider "default-horizontal" (SettingsScreen).
            Skin skin = new Skin(file);
            new Dialog("", skin);
            new Slider(0, 1, 0.1f, false, skin);
            skin.dispose();
        } else {
            throw new AssertionError("unknown kind");
        }
    }
}
