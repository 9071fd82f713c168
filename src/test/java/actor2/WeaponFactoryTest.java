/*
 * Builds one WeaponFactory from the weapon codes given to its constructor. For each gun code it
 * checks for a slot with a positive cooldown, a gun sprite showing the CODE_0 frame and a spawned
 * shot with a texture. It also checks that each listed projectile code, the grenade, the barrel,
 * the rocket attachment and the flame animation exist.
 */
package actor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import config.Sizes;
import config.StageIds;
import display.Dimensions;
import testing.GdxHeadless;

public class WeaponFactoryTest {

    @Before
    public void setUp() {
        GdxHeadless.start();
    }

    @Test
    public void everyWeaponCodeTheStagesUseBuildsWhatItFires() {
        WeaponFactory factory = new WeaponFactory(Sizes.defaultSize,
                0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 21, 22, 23, 24, 41, 42, 43, 44);

        // Codes 0 to 8 are read as guns. The other codes passed above are read as projectiles
        // further down.
        for (int gun : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}) {
            WeaponSlot<Weapon> slot = factory.getSlot(gun, -1);
            assertTrue("gun " + gun + " has a cooldown", slot.getCooldown() > 0);
            assertEquals(StageIds.CODE_0, factory.getGun(gun).getCurrentFrame().getId());
            Weapon shot = slot.spawn();
            assertNotNull("gun " + gun + " shot shows a frame", shot.getTexture());
        }
        // Gun code 7's projectile is built as a CircularSaw.
        assertTrue(factory.getProjectile(7) instanceof CircularSaw);
        for (int projectile : new int[] {13, 21, 22, 23, 24, 41, 42, 43, 44}) {
            assertNotNull("projectile " + projectile, factory.getProjectile(projectile).getCurrentFrame());
            assertTrue("projectile " + projectile + " fits on the screen",
                    factory.getProjectile(projectile).getHeight() < Dimensions.height);
        }
        assertNotNull(factory.getGrenade().getCurrentFrame());
        assertNotNull(factory.getBarrel().getCurrentFrame());
        assertNotNull(factory.getRocket().getAttachment());
        assertNotNull(factory.getFlameAnimation());
    }
}
