/*
 * Checks the two caches of the AssetRegistry singleton. Paths queued with queueLoad load in the
 * background and are then served from the static persistentStore until flushPersistent.
 * loadTexture on an unqueued path caches its texture until disposeTexture. Each test writes 4x4
 * PNG files into a temporary folder and runs its body inside GdxHeadless.run.
 */
package app.core2;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testing.GdxHeadless;

public class AssetRegistryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both tests share the singleton, so each uses its own file names.
     */
    private final AssetRegistry registry = AssetRegistry.getInstance();

    @Before
    public void setUp() {
        GdxHeadless.start();
    }

    private String png(String name) {
        File file = new File(tmp.getRoot(), name);
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        PixmapIO.writePNG(Gdx.files.absolute(file.getPath()), pixmap);
        pixmap.dispose();
        return file.getPath();
    }

    @Test
    public void queuedTexturesFinishLoadingAndAreServedFromTheStore() {
        GdxHeadless.run(() -> {
            String a = png("a.png");
            String b = png("b.png");
            registry.queueLoad(a);
            registry.queueLoad(b);
            // A 20 s deadline turns a load that never finishes into a failure instead of a hang.
            long deadline = System.currentTimeMillis() + 20000;
            while (!registry.isLoadingDone()) {
                assertTrue("loading never finished", System.currentTimeMillis() < deadline);
            }
            Texture texture = registry.loadTexture(a);
            assertSame(AssetRegistry.persistentStore.get(a, Texture.class), texture);
            assertSame(AssetRegistry.persistentStore.get(b, Texture.class), registry.loadTexture(b));

            registry.flushPersistent();
            // After the flush, the same path gives a new texture.
            assertNotSame(texture, registry.loadTexture(a));
        });
    }

    @Test
    public void unqueuedTexturesAreCachedUntilDisposed() {
        GdxHeadless.run(() -> {
            String c = png("c.png");
            Texture first = registry.loadTexture(c);
            assertSame(first, registry.loadTexture(c));
            registry.disposeTexture(first);
            // Disposing drops the cached entry, so the next load makes a new texture.
            assertNotSame(first, registry.loadTexture(c));
        });
    }
}
