/*
 * Checks geometry helpers against worked numbers: a sprite orbiting a pivot, plus MathUtil's
 * direction, distance and angles, where angles below the x axis fold back into 0 to 180.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import app.scene.PathSprite;

public class MathUtilTest {

    @Test
    public void spriteOrbitsItsPivot() {
        PathSprite sprite = new PathSprite(8, -2, 4, 4); // centre (10, 0)
        // Rotating the centre (10, 0) by 90° about the origin gives (0, 10); with a 4x4 size, x =
        // 0 − 2 = −2 and y = 10 − 2 = 8.
        sprite.setPath(new Vector2(0, 0), 90);
        assertEquals(-2, sprite.getX(), 1e-4f); // centre now (0, 10)
        assertEquals(8, sprite.getPositionY(), 1e-4f);
    }

    @Test
    public void directionsAreUnitVectorsAndAnglesFoldIntoTheUpperHalf() {
        // From (1, 1) to (4, 5) the difference is (3, 4), of length 5, which gives the unit vector
        // (0.6, 0.8).
        Vector2 d = MathUtil.direction(1, 1, 4, 5);
        assertEquals(0.6f, d.x, 1e-6f);
        assertEquals(0.8f, d.y, 1e-6f);
        assertEquals(5, MathUtil.distance(1, 1, 4, 5), 1e-6f);
        // (−√3, −1) points at 210°; mirrored into the upper half it gives 360 − 210 = 150.
        // Likewise (0, −2) at 270° gives 90.
        assertEquals(150, MathUtil.angleOf(new Vector2(-(float) Math.sqrt(3), -1)), 1e-4f);
        assertEquals(90, MathUtil.toAngle(new Vector2(0, -2)), 1e-4f);
        assertTrue(Float.isNaN(MathUtil.angleOf(new Vector2(0, 0))));
        // The vector from (0, 0) to (−1, 1) points at 135°.
        assertEquals(135, MathUtil.angleBetween(0, 0, -1, 1), 1e-4f);
        assertEquals(4, MathUtil.difference(new Vector2(1, 1), new Vector2(5, 1)).x, 0f);
    }
}
