/*
 * Steps a saw-blade trap and the spiker boss on the libGDX thread, with weapon 44 prepared once
 * before any test. Each test calls act() in a loop bounded at 100 000 steps and checks position
 * rules at every step or at the end.
 */
package enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actor2.WeaponFactory;
import app.scene.PathSprite;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import config.Sizes;
import display.Dimensions;
import terrain.Platform;

import org.junit.BeforeClass;
import org.junit.Test;

import testing.GdxHeadless;

public class BossAndTrapRulesTest {
    @BeforeClass
    public static void start() {
        GdxHeadless.start();
        // The factory is only constructed and its result discarded, so the tests depend only on
        // the effect of building it.
        GdxHeadless.run(() -> new WeaponFactory(Sizes.defaultSize, 44));
    }

    @Test
    public void sawBladeRidesHalfSunkInItsPlatformAndTurnsAtBothEdges() {
        GdxHeadless.run(() -> {
            PlatformRider saw = (PlatformRider) new TrapFactory(null, 55).createTrap(55, 300, 0);
            // The platform spans x 200 to 800 (600 wide) and y 50 to 90 (40 high), so its top edge
            // is at 90.
            Platform wall = new Platform(200, 50, 600, 40, new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));
            saw.attachRider(wall);
            // With its bottom at 90 minus half its height, the blade's centre sits on the
            // platform's top edge.
            assertEquals(90 - saw.getHeight() / 2, saw.getPositionY(), 0.01f);

            int turns = 0;
            float direction = saw.getVelocityX();
            // The loop ends after two changes of direction, or after 100 000 steps if the blade
            // never turns twice.
            for (int i = 0; i < 100_000 && turns < 2; i++) {
                saw.act();
                // Each bound allows one step's speed of overshoot, the distance the blade may pass
                // an edge before it turns.
                assertTrue(saw.getX() >= 200 - Math.abs(direction));
                assertTrue(saw.getX() + saw.getWidth() <= 800 + Math.abs(direction));
                if (Math.signum(saw.getVelocityX()) != Math.signum(direction)) {
                    turns++;
                    direction = saw.getVelocityX();
                }
            }
            assertEquals("it turned back at both edges", 2, turns);
        });
    }

    @Test
    public void spikerInItsLastPhaseRisesOffScreenAndFallsCentredOnItsTarget() {
        GdxHeadless.run(() -> {
            Walker spiker = new BossFactory(new PathSprite(0, 0, 1, 1), 102).getSpiker();
            spiker.setMode(3);
            spiker.setStayStill(true);
            spiker.setTarget(Dimensions.width / 3, 0);
            boolean offScreen = false;
            // isFlagG is taken as the landing signal, so the loop stops on landing.
            for (int i = 0; i < 100_000 && !spiker.isFlagG(); i++) {
                spiker.act();
                offScreen |= spiker.getPositionY() > Dimensions.height;
            }
            assertTrue(offScreen);
            assertTrue("it landed", spiker.isFlagG());
            // The centre is x plus half the width, and it must match the target at a third of the
            // screen width.
            assertEquals(Dimensions.width / 3, spiker.getX() + spiker.getWidth() / 2, 0.01f);
            // After rising past the screen height, it must come to rest at 2.5 units.
            assertEquals(2.5f * Dimensions.unit, spiker.getPositionY(), 0.01f);
        });
    }
}
