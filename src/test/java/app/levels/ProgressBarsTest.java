/*
 * Checks that progress bars size their fill widget by value against a maximum. A 120-wide fill
 * with maximum 40 shows 10 as 30 (10 / 40 × 120), and a negative value as 0. The health bar sets
 * its maximum through the base class's setters.
 */
package app.levels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.scene.TextureWidget;
import progress.ProgressBase;

public class ProgressBarsTest {

    private static TextureWidget part(float width) {
        return new TextureWidget(0, 0, width, 10, null);
    }

    @Test
    public void fillFollowsTheValueAgainstTheMaximum() {
        TextureWidget fill = part(120);
        ProgressBase bar = new ScaledProgress(part(120), fill, 40);
        bar.setProgress(10);
        assertEquals(30, fill.getWidth(), 0f);
        // A value below zero empties the fill rather than giving it a negative width.
        bar.setProgress(-5);
        assertEquals(0, fill.getWidth(), 0f);
    }

    @Test
    public void healthBarTakesItsMaximumThroughTheBase() {
        TextureWidget fill = part(200);
        ProgressBase bar = new ThreePartProgress(part(200), fill, part(200));
        // 25 fills a quarter of the 200-wide fill, before any maximum is set.
        bar.setValue(25);
        assertEquals(50, fill.getWidth(), 0f);
        // Once the maximum health is 50, a health of 25 is half, so the fill is 100 wide.
        bar.setMaxHealth(50);
        bar.setHealth(25);
        assertEquals(100, fill.getWidth(), 0f);
        bar.setMaximum(250);
        bar.setValue(250);
        assertEquals(200, fill.getWidth(), 0f);
    }
}
