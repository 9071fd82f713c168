/*
 * Tests Collision's box checks with values just on either side of each edge. The edges are
 * exclusive, overlap reports a side, overlapDepth reports an x width, landing is tested from
 * above, and collisions between widgets go through their inset frames.
 */
package physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.scene.Widget;
import app.ui.HudPanel;

public class CollisionTest {

    @Test
    public void boxesOverlapOnlyWhenTheirInsidesMeet() {
        HudPanel a = new HudPanel(0, 0, 10, 10);
        // Panel a spans 0 to 10; the second panel shares 9 to 10 on both axes, so they overlap.
        // One starting at exactly 10 only touches and does not overlap.
        assertTrue(Collision.overlaps(a, new HudPanel(9, 9, 5, 5)));
        assertTrue(Collision.overlaps(new HudPanel(2, 2, 2, 2), a));
        assertFalse(Collision.overlaps(a, new HudPanel(10, 0, 5, 5)));
        assertFalse(Collision.overlaps(a, new HudPanel(0, -5, 10, 5)));
    }

    @Test
    public void overlapGivesTheSideAndOverlapDepthTheWidth() {
        HudPanel block = new HudPanel(10, 0, 10, 10);
        // A panel at 4 to 12 enters the block (10 to 20) from the left, giving −1, and one at 18
        // to 26 enters from the right, giving 1.
        assertEquals(-1, Collision.overlap(new HudPanel(4, 0, 8, 5), block));
        assertEquals(1, Collision.overlap(new HudPanel(18, 0, 8, 5), block));
        assertEquals(0, Collision.overlap(new HudPanel(30, 0, 8, 5), block));
        // A panel at 17 to 25 shares 17 to 20 with the block, a depth of 3; moved up to y 20 it
        // misses on y, so the depth is 0.
        assertEquals(3, Collision.overlapDepth(new HudPanel(17, 2, 8, 5), block));
        assertEquals(0, Collision.overlapDepth(new HudPanel(17, 20, 8, 5), block));
    }

    @Test
    public void landsOnWhileTheFeetAreWithinTheGroundFromAbove() {
        HudPanel ground = new HudPanel(0, 0, 100, 20);
        // Feet exactly on the ground's top (20) or inside it (12) count as landing. Feet at 21 are
        // above the ground, at −5 below it, and x 100 is past its right edge.
        assertTrue(Collision.landsOn(new HudPanel(10, 20, 5, 10), ground));
        assertTrue(Collision.landsOn(new HudPanel(10, 12, 5, 10), ground));
        assertFalse(Collision.landsOn(new HudPanel(10, 21, 5, 10), ground));
        assertFalse(Collision.landsOn(new HudPanel(10, -5, 5, 10), ground));
        assertFalse(Collision.landsOn(new HudPanel(100, 20, 5, 10), ground));
    }

    @Test
    public void widgetsCollideThroughTheirInsetFrames() {
        Widget a = new Widget(0, 0, 20, 20);
        Widget b = new Widget(18, 0, 20, 20);
        assertTrue(Collision.collides(a, b));
        // With the inset, b's frame starts at 21, past a's edge at 20; moved to x 14 it starts at
        // 17 and meets a.
        b.inset(3, 0);
        assertFalse(Collision.hits(a, b));
        b.setX(14);
        assertTrue(Collision.touches(a, b));
    }
}
