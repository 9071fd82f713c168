/*
 * Checks that pooled effect sprites from ExplosionFactory and Popups play their animation to the
 * end at a fixed update step. It also checks that a released sprite is handed back by the next
 * spawn, rewound to its first frame. setUp starts the headless backend and sets each update to 50
 * ms, and tearDown puts back a 1/60 s step.
 */
package control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import actor.Popups;
import actor.SimpleSprite;
import actor.TintedSprite;
import app.scene.PathSprite;
import display.Scale;
import testing.GdxHeadless;

public class EffectsTest {

    @Before
    public void setUp() {
        GdxHeadless.start();
        Scale.update(0.05f); // every update is 50 ms
    }

    @After
    public void tearDown() {
        // Scale.update is called statically, so a 50 ms step left in place would carry into tests
        // that run after this class.
        Scale.update(1f / 60f);
    }

    /** Updates the sprite until its animation has played out; false if it never does. */
    private static boolean playsOut(PathSprite sprite, int maxUpdates) {
        for (int i = 0; i < maxUpdates; i++) {
            sprite.update();
            // The check comes after each update, so playsOut(sprite, n) succeeds when the
            // animation ends within n updates.
            if (sprite.getCurrentFrame().isFinished()) return true;
        }
        return false;
    }

    @Test
    public void anExplosionPlaysOutAndIsHandedOutAgainFromTheStartOnceReleased() {
        ExplosionFactory explosions = new ExplosionFactory(0);
        TintedSprite blast = explosions.spawnAt(10, 20, 50, 50);
        // 18 frames of 100 ms
        assertFalse(playsOut(blast, 35));
        // After 35 updates, 1750 of the 1800 ms the 18 frames need have passed, so the first of
        // these two updates (the 36th) is the one that ends it.
        assertTrue(playsOut(blast, 2));

        explosions.release(blast);
        TintedSprite next = explosions.spawnAt(0, 0, 50, 50);
        // assertSame proves the pool reuses the released instance rather than building a new one.
        assertSame(blast, next);
        assertFalse(next.getCurrentFrame().isFinished());
    }

    @Test
    public void aHeadshotMessageShowsItsFramesAndEnds() {
        Popups popups = new Popups();
        // The 16 frames of 60 ms last 960 ms, which 20 updates of 50 ms (1000 ms) cover.
        SimpleSprite headshot = popups.spawnHeadshot(5, 5);
        // 16 frames of 60 ms
        assertTrue(playsOut(headshot, 20));
        popups.release(headshot);
        assertSame(headshot, popups.spawnHeadshot(0, 0));
        assertFalse(headshot.getCurrentFrame().isFinished());
    }
}
